/*
 * Turns a list of Player objects into list rows, inflating the given layout and filling in the
 * avatar, display name and rank for each row. A row whose user id matches the session account's
 * id, ignoring case, gets no stats button and no click action. Every other row opens a remote
 * profile from its stats button. Tapping such a row shows a MatchTypeDialog, and the choice sends
 * that player an invitation in the stored match language. Because rows are recycled, both branches
 * set the visibility and both listeners every time, so a reused view never keeps handlers bound to
 * an earlier player.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.endpoint.player.model.Player;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.garvavel.anotherwordgame.visible.dialog.MatchTypeDialog;
import com.garvavel.anotherwordgame.visible.dialog.ResultCallback;

import java.util.List;
import java.util.Locale;

/**
 * A class that is responsible for taking your objects / data source and convert it to Views-> UI Widgets.
 */
public class PlayerAdapter extends ArrayAdapter<Player> {

    /**
     * The same list handed to the superclass; getView reads each row's player from it by position.
     */
    private List<Player> players = null;
    private Context context;
    private int layoutResId;
    private Context appContext;

    public PlayerAdapter(Context context, int layoutResourceId,  List<Player> players) {
        super(context, layoutResourceId, players);

        this.context = context;
        this.layoutResId = layoutResourceId;
        // Holds the same Context as the context field; it is the one passed to the rank lookup
        // below.
        this.appContext = context;
        this.players = players;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The list hands back a recycled row when it has one, so the layout is only inflated for
        // new rows; attachToRoot is false because the list attaches rows itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        }

        // Final so the click listeners created below capture this row's player and not a later
        // one.
        final Player player = players.get(position);

        ImageButton ibStats = convertView.findViewById(R.id.ibStats);
        if (player.getUserId().equalsIgnoreCase(PlayerSession.getPlayerAccount().getUserId())) {
            // Cleared explicitly because a recycled view may still carry listeners and visibility
            // set for another player's row.
            ibStats.setOnClickListener(null);
            ibStats.setVisibility(View.GONE);
            convertView.setOnClickListener(null);
        } else {
            ibStats.setVisibility(View.VISIBLE);
            ibStats.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActivityLauncher.openRemoteProfile(player);
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog needs a live activity; the tracker holds a reference that may be
                    // null or already cleared, and in either case the tap does nothing.
                    if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) {
                        return;
                    }

                    new MatchTypeDialog(ActivityTracker.getCurrentActivity().get(), new ResultCallback<Integer>() {
                        @Override
                        public void onResult(Integer result) {
                            // Maps the dialog's button code to an invitation mode: NORMAL sends
                            // mode 0 and STICKY sends mode 1, both to this row's user id; any
                            // other code is ignored.
                            switch (result) {
                                case MatchTypeDialog.NORMAL: {
                                    MainActivity mainActivity = MainActivity.getInstance().get();
                                    // The language comes from stored preferences read through the
                                    // current activity, and the invitation is sent through that
                                    // same activity reference.
                                    MainActivity.sendInvitation(ActivityTracker.getCurrentActivity(), PrefsStore.getSelectedMatchLanguage(ActivityTracker.getCurrentActivity().get()), 0, player.getUserId());
                                    break;
                                }
                                case MatchTypeDialog.STICKY: {
                                    MainActivity mainActivity = MainActivity.getInstance().get();
                                    MainActivity.sendInvitation(ActivityTracker.getCurrentActivity(), PrefsStore.getSelectedMatchLanguage(ActivityTracker.getCurrentActivity().get()), 1, player.getUserId());
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    }).show();
                }
            });
        }

        ImageView ivAvatar = convertView.findViewById(R.id.ivAvatar);
        ivAvatar.setImageDrawable(AvatarHelper.getAvatarDrawable(getContext(), player.getIconId()));

        TextView tvName = convertView.findViewById(R.id.tvName);
        tvName.setText(player.getDisplayName());

        TextView tvRating = convertView.findViewById(R.id.tvRating);
        // Locale.ENGLISH keeps the digits ASCII whatever the device locale is; for example, a rank
        // label L and a rank of 12 give "L: 12".
        tvRating.setText(String.format(Locale.ENGLISH, "%s: %d", context.getString(R.string.title_rank), GameUtils.getRank(this.appContext, player)));

        return convertView;
    }
}
