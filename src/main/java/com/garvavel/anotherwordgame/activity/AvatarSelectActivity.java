/*
 * Lets the player choose an avatar from one of two grids, switched by a pair of toggle buttons: a
 * standard grid of level-gated avatars and a badge grid of premium avatars that can be bought. A
 * tap maps the grid position to an avatar id and compares it with the account in PlayerSession. It
 * then either sends SetIconIdTask or, for a locked premium avatar after a confirmation dialog,
 * UnlockIconIdTask. On success the player returned by the server replaces the session account and
 * the adapter's selection moves to the new id; on failure an error dialog is shown. Each switch
 * clears avatarContainer and builds a new grid and adapter.
 */
package com.garvavel.anotherwordgame.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.visible.adapter.AvatarAdapter;
import com.garvavel.anotherwordgame.visible.adapter.BadgeAvatarAdapter;
import com.garvavel.anotherwordgame.visible.custom.DialogHolder;
import com.garvavel.anotherwordgame.visible.custom.HeaderGridView;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;
import com.garvavel.anotherwordgame.visible.dialog.MessageDialog;
import com.garvavel.anotherwordgame.visible.dialog.ResultCallback;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.game.endpoint.player.model.ErrorInfo;
import com.game.endpoint.player.model.PlayerResponse;

import java.lang.ref.WeakReference;

public class AvatarSelectActivity extends AbstractActivity {

    //container layout
    private LinearLayout avatarContainer;

    /**
     * Measures the natural width of a view that is not attached to any layout, for use as the grid
     * column width. The view is placed in a throwaway FrameLayout so it carries WRAP_CONTENT
     * layout params while it is measured, and the parent is emptied afterwards so the view is
     * detached again.
     */
    private int measureViewWidth(Context context, View view){
        //add view to a temporary FrameLayout first
        FrameLayout temp = new FrameLayout(context);
        temp.addView(view, new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,AbsListView.LayoutParams.WRAP_CONTENT));
        // Passing 1000 as a raw spec leaves the mode bits at zero, which is
        // MeasureSpec.UNSPECIFIED, so the view reports the width it wants rather than being held
        // to a limit.
        view.forceLayout();
        //perform measurements
        view.measure(1000, 1000);
        int measureWidth = view.getMeasuredWidth();
        //remove views again
        temp.removeAllViews();
        return measureWidth;
    }
    
    /**
     * Standard-grid path: skips a tap on the current avatar, blocks avatars the player's level has
     * not unlocked, and otherwise asks the server to set the icon id while a please-wait dialog is
     * shown.
     */
    private void updateAvatarFromGrid(final Integer avatarId, final AvatarAdapter adapter){
        //validation
        if (avatarId == null)
            return;
        if (avatarId.intValue() == PlayerSession.getPlayerAccount().getIconId().intValue()){
            Logger.logDebug("Icon id is identical to current, aborting update...");
            return;
        }
        //validate unlocked status
        if (!GameUtils.isAvatarUnlockedByLevel(avatarId)){
            GameUtils.showColoredToast(this, R.string.avatar_is_not_unlocked_error, R.color.orange_dark);
            return;
        }
        //set avatar
        final Dialog dialog = DialogHolder.showDialog(this, R.string.dialog_please_wait);
        // The dialog is dismissed in both callbacks, so either outcome of the request closes it.
        dialog.show();
        final WeakReference<AvatarSelectActivity> activityRef = new WeakReference<>(this);
        new ServerCommands.SetIconIdTask(this, avatarId).setListener(new ResultHandler<PlayerResponse, ErrorInfo>() {
            @Override
            public void onSuccess(PlayerResponse result) {
                Logger.logDebug("Updated player icon");
                PlayerSession.setPlayerAccount(result.getPlayer());
                // The standard adapter is keyed by avatar id here, the same value showStandardView
                // passes from getIconId().
                adapter.setSelectedPosition(avatarId);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            @Override
            public void onFailure(ErrorInfo ex) {
                dialog.dismiss();
                DialogHelper.showError(activityRef, R.string.error_no_connection);
            }
        });
    }
    
    /**
     * Same flow as the grid version, without the level unlock check. selectAvatar calls this only
     * for avatars already in the unlocked list.
     */
    private void updateAvatarFromBadges(final Integer avatarId, final BadgeAvatarAdapter adapter){
        //validation
        if (avatarId == null)
            return;
        if (avatarId.intValue() == PlayerSession.getPlayerAccount().getIconId().intValue()){
            Logger.logDebug("Icon id is identical to current, aborting update...");
            return;
        }
        //set avatar
        final WeakReference<AvatarSelectActivity> activityRef = new WeakReference<>(this);
        final Dialog dialog = DialogHolder.showDialog(this, R.string.dialog_please_wait);
        dialog.show();
        new ServerCommands.SetIconIdTask(this, avatarId).setListener(new ResultHandler<PlayerResponse, ErrorInfo>() {
            @Override
            public void onSuccess(PlayerResponse result) {
                Logger.logDebug("Updated player icon");
                PlayerSession.setPlayerAccount(result.getPlayer());
                // The badge adapter uses setSelectedIndex, also given the avatar id, matching the
                // initial call in showBadgeView.
                adapter.setSelectedIndex(avatarId);
                adapter.notifyDataSetChanged();
                dialog.dismiss();
            }

            @Override
            public void onFailure(ErrorInfo ex) {
                dialog.dismiss();
                DialogHelper.showError(activityRef, R.string.error_no_connection);
            }
        });
    }

    /**
     * Linear scan of the account's unlocked list; a null list counts as nothing unlocked. The
     * Integer elements are unboxed for the comparison with the int, so values are compared, not
     * object identity.
     */
    private boolean isAvatarUnlocked(int avatarId){
        if (PlayerSession.getPlayerAccount().getListUnlockedAvatars() == null)
            return false;
        for(Integer unlockedId : PlayerSession.getPlayerAccount().getListUnlockedAvatars()){
            if (unlockedId == avatarId)
                return true;
        }
        return false;
    }

    /**
     * Badge-grid path. A premium avatar already in the unlocked list is set directly through
     * updateAvatarFromBadges. A locked one needs at least 1200 in-game currency and a confirming
     * answer before UnlockIconIdTask runs. For example, with a balance of 1199 the orange toast is
     * shown and no dialog opens.
     */
    private void selectAvatar(final Integer avatarId, final BadgeAvatarAdapter adapter){
        //validation
        if (avatarId == null)
            return;
        if (avatarId.intValue() == PlayerSession.getPlayerAccount().getIconId().intValue()){
            Logger.logDebug("Icon id is identical to current, aborting update...");
            return;
        }
        //validate unlocked status
        if (isAvatarUnlocked(avatarId)){
            Logger.logError("Avatar is already unlocked, setting it...");
            updateAvatarFromBadges(avatarId, adapter);
            return;
        }
        //show dialog
        if (PlayerSession.getPlayerAccount().getInGameCurrency() < 1200){
            GameUtils.showColoredToast(this, R.string.avatars_cannot_pay_for_avatar, R.color.orange_dark);
            return;
        }
        final WeakReference<AvatarSelectActivity> activityWeakReference = new WeakReference<>(this);
        new MessageDialog(this, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
                // MessageDialog reports the pressed button as an Integer; only 100 starts the
                // unlock, and any other value closes without a request.
                if (result.intValue() == 100){
                    //unlock avatar
                    final Dialog dialog = DialogHolder.showDialog(AvatarSelectActivity.this, R.string.dialog_please_wait);
                    dialog.show();
                    new ServerCommands.UnlockIconIdTask(AvatarSelectActivity.this, avatarId).setListener(new ResultHandler<PlayerResponse, ErrorInfo>() {
                        @Override
                        public void onSuccess(PlayerResponse result) {
                            // After an unlock the adapter marks the new avatar as selected
                            // straight from the response, with no separate SetIconIdTask.
                            PlayerSession.setPlayerAccount(result.getPlayer());
                            adapter.setSelectedIndex(avatarId);
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailure(ErrorInfo ex) {
                            dialog.dismiss();
                            DialogHelper.showError(activityWeakReference, "Could not save your avatar selection, are you connected to the internet?");
                        }
                    });
                }
            }
        }, true).withYesNoButtons().withQuestionIcon().withTitle(R.string.title_action_required).withMessage(R.string.avatars_pay_for_avatar).show();
    }

    /**
     * Rebuilds the standard grid each time it is called; removeAllViews comes first so switching
     * back and forth does not stack grids in the container.
     */
    private void showStandardView(){
        //remove previous view first
        avatarContainer.removeAllViews();

        //inflate grid view
        View gridView = getLayoutInflater().inflate(R.layout.avatar_normal_layout, null);
        final HeaderGridView gridViewInstance = (HeaderGridView) gridView.findViewById(R.id.gvAvatarGallery);

        //create avatars + adapter
        final AvatarAdapter avatarAdapter = new AvatarAdapter(this, R.layout.avatar_entry, AvatarHelper.getStandardAvatarIds(gridView.getContext()));
        // The current icon id from the session account is shown as selected before any tap.
        avatarAdapter.setSelectedPosition(PlayerSession.getPlayerAccount().getIconId());

        //apply adapter
        gridViewInstance.setAdapter(avatarAdapter);

        //measure the size of what we added as column, set it
        View measureView = getLayoutInflater().inflate(R.layout.avatar_entry, null);
        int measureViewWidth = measureViewWidth(this, measureView);
        // The column width comes from measuring a fresh avatar_entry, so the grid lays out as many
        // columns of that width as fit.
        gridViewInstance.setColumnWidth(measureViewWidth);

        //apply click listener
        gridViewInstance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions start at 0 and standard avatar ids at 1, so the first cell (position
                // 0) maps to id 1 and position 4 to id 5.
                updateAvatarFromGrid(position+1, avatarAdapter);
            }
        });

        avatarContainer.addView(gridView);
    }

    private void showBadgeView(){
        //remove previous view first
        avatarContainer.removeAllViews();

        //inflate grid view
        View gridView = getLayoutInflater().inflate(R.layout.avatar_badges_layout, null);
        final HeaderGridView gridViewInstance = (HeaderGridView) gridView.findViewById(R.id.gvAvatarGallery);

        //create avatars + adapter
        final BadgeAvatarAdapter avatarAdapter = new BadgeAvatarAdapter(this, R.layout.avatar_entry, AvatarHelper.getPremiumAvatarIds(gridView.getContext()), PlayerSession.getPlayerAccount());
        // The premium adapter also receives the session account, and its initial selection is the
        // current icon id.
        avatarAdapter.setSelectedIndex(PlayerSession.getPlayerAccount().getIconId());

        //apply adapter
        View header = getLayoutInflater().inflate(R.layout.avatar_header, null);
        // The header view is added to the grid ahead of the avatar cells, which affects the
        // position values the click listener receives.
        gridViewInstance.addHeaderView(header);
        gridViewInstance.setAdapter(avatarAdapter);

        //measure the size of what we added as column, set it
        View measureView = getLayoutInflater().inflate(R.layout.avatar_entry, null);
        int measureViewWidth = measureViewWidth(this, measureView);
        gridViewInstance.setColumnWidth(measureViewWidth);

        //apply click listener
        gridViewInstance.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is computed as position minus getNumColumns() plus 481 (60 * 8 + 1), with
                // the column count read at tap time. With 4 columns, position 4 gives 4 - 4 + 481
                // = 481 and position 5 gives 482.
                selectAvatar(position + 60 * 8 + 1 - gridViewInstance.getNumColumns(), avatarAdapter);
            }
        });

        avatarContainer.addView(gridView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar_select);

        ////////////////////////////////////////
        // ACTIONBAR
        ////////////////////////////////////////
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //apply elements
        avatarContainer = (LinearLayout) findViewById(R.id.avatarContainerView);
        final ToggleButton statsButton = (ToggleButton) findViewById(R.id.tbStats);
        final ToggleButton achievementsButton = ((ToggleButton) findViewById(R.id.tbAchievements));
        // The two toggles act as a pair: checking one unchecks the other and swaps the grid. A tap
        // that unchecks a button leaves the current grid as it is, because nothing runs when
        // isChecked() is false.
        statsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (statsButton.isChecked()){
                    achievementsButton.setChecked(false);
                    showStandardView();
                }
            }
        });
        achievementsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (achievementsButton.isChecked()){
                    statsButton.setChecked(false);
                    showBadgeView();
                }
            }
        });

        //add standard view
        showStandardView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // AbstractActivity.onPause has already unregistered this activity from ActivityTracker and
        // dropped the broadcast receiver before this line runs.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after AbstractActivity.onResume, which has already registered the activity and a
        // new receiver.
        ActivityTracker.registerActivity(this);
    }
}
