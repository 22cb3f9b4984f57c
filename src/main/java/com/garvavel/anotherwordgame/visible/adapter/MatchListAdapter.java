/*
 * Shows the player's matches as an expandable list. Its groups are category names, and its
 * children are Match objects read from the shared MatchCategories map under those same names.
 * Child rows show the opponent's name and avatar, the language flag, a relative timestamp, and a
 * background shape set by the row's place in its group. The match status then picks the tap action
 * through setOpenMatchListener, bindInvitation or bindFinishedMatch. Group headers show a label
 * with the child count, and the FINISHED header adds a button that hides finished matches. Which
 * side is the opponent, and who won, is decided against the local player id read at construction.
 */
package com.garvavel.anotherwordgame.visible.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Match;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.garvavel.anotherwordgame.visible.dialog.MessageDialog;
import com.garvavel.anotherwordgame.visible.dialog.ResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class MatchListAdapter extends BaseExpandableListAdapter
{
    // ***** FIELDS ********************************************************************************

    private Context context;
    /**
     * Compared case-insensitively with player ids from each match. It keeps its initial value if
     * the session lookup in the constructor throws.
     */
    private String localPlayerId = "";
    /**
     * Category names in display order. Group positions index into this list, and its strings are
     * the keys into childrenByGroup.
     */
    private ArrayList<String> groups;
    /**
     * Maps each category name to that category's matches.
     */
    private HashMap<String, ArrayList<Match>> childrenByGroup;



    // ***** OUTER CLASS - FUNCTIONS ****************************************************************

    public MatchListAdapter(Context context, ArrayList<String> listGroups) {
        this.context = context;
        this.groups = listGroups;
        // Holds the map reference returned by MatchCategories, so child counts and children are
        // read from that map each time the list asks.
        this.childrenByGroup = MatchCategories.getInstance();

        // Any exception while reading the account is printed and swallowed, so construction still
        // succeeds with the default id.
        try {
            this.localPlayerId = PlayerSession.getPlayerAccount().getUserId();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



    // ***** PRIVATE - FUNCTIONS *******************************************************************

    private void setLanguageFlag(ImageView listImage, int langCode) {
        // Codes 10 through 18 each pick one circular flag drawable. Any other code sets nothing,
        // so the view keeps the image it already had.
        try {
            switch (langCode) {
                case 10:
                    listImage.setImageResource(R.drawable.flag_usa_circle);
                    break;
                case 11:
                    listImage.setImageResource(R.drawable.flag_sweden_circle);
                    break;
                case 12:
                    listImage.setImageResource(R.drawable.flag_norway_circle);
                    break;
                case 13:
                    listImage.setImageResource(R.drawable.flag_germany_circle);
                    break;
                case 14:
                    listImage.setImageResource(R.drawable.flag_denmark_circle);
                    break;
                case 15:
                    listImage.setImageResource(R.drawable.flag_italy_circle);
                    break;
                case 16:
                    listImage.setImageResource(R.drawable.flag_france_circle);
                    break;
                case 17:
                    listImage.setImageResource(R.drawable.flag_spain_circle);
                    break;
                case 18:
                    listImage.setImageResource(R.drawable.flag_portugal_circle);
                    break;
            }
        } catch (Exception e) {
            // Failures are only logged, so a flag problem does not stop the row from binding.
            Log.e("BattleWordsException", "Error setting language in MatchListArrayAdapter");
        }
    }

    /**
     * Used for statuses 1000 to 1002: tapping the row opens the score screen for this match's id.
     */
    private void setOpenMatchListener(final Match match, View convertView) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            ActivityLauncher.openScore(match.getId());
            }
        });
    }

    /**
     * Invitation rows: both the row text and the dialog shown on tap depend on whether the local
     * player is player one of the match.
     */
    private void bindInvitation(final Match match, final String playerName, View convertView) {
        final TextView lastUpdated = (TextView) convertView.findViewById(R.id.buttonLastUpdated);

        // If the local player is player one, the invitation was sent by them. A dialog result of
        // 100 calls resignMatch; any other result does nothing.
        if (localPlayerId.equalsIgnoreCase(match.getP1PersistentId())) {
            lastUpdated.setText(R.string.title_invitation_from_you);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MessageDialog(context, new ResultCallback<Integer>() {
                        @Override
                        public void onResult(Integer result) {
                                if (result == 100) {
                                    // The current activity comes through a holder whose get() may
                                    // return null. Both the holder and its referent are checked
                                    // before acting, and otherwise the action is dropped with a
                                    // debug log.
                                    if (ActivityTracker.getCurrentActivity() != null && ActivityTracker.getCurrentActivity().get() != null)
                                        MainActivity.resignMatch(ActivityTracker.getCurrentActivity(), match);
                                    else Logger.logDebug("Activity is dead, aborting task");
                                }
                        }
                    }, true)
                            .withMessage(context.getString(R.string.dialog_stop_waiting))
                            .withTitle(R.string.title_automatch)
                            .withYesNoButtons()
                            .show();
                }
            });
        } else {
            // Otherwise the invitation came to the local player. Result 100 calls createMatch and
            // 200 calls resignMatch, each only while the current activity is alive; any other
            // result does nothing.
            lastUpdated.setText(R.string.title_invitation_to_you);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new MessageDialog(context, new ResultCallback<Integer>() {
                        @Override
                        public void onResult(Integer result) {
                            if (ActivityTracker.getCurrentActivity() != null && ActivityTracker.getCurrentActivity().get() != null) {
                                if (result == 100)
                                    MainActivity.createMatch(ActivityTracker.getCurrentActivity(), match);
                                else if (result == 200)
                                    MainActivity.resignMatch(ActivityTracker.getCurrentActivity(), match);
                            }
                            else Logger.logDebug("Activity is dead, aborting task");
                        }
                    }, true)
                            .withMessage(String.format(Locale.ENGLISH, context.getString(R.string.player_invites_you_to_play), playerName))
                            .withTitle(R.string.title_invitation)
                            .withYesNoButtons()
                            .show();
                }
            });
        }
    }

    /**
     * Finished matches open the score screen on tap and show a result line; the win icon is
     * visible only when the local player is the winner.
     */
    private void bindFinishedMatch(final Match match, View convertView) {
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openScore(match.getId());
            }
        });

        // Looked up from the row instead of the holder; it is the same view the holder caches as
        // wonIcon.
        ImageView wonIcon = (ImageView) convertView.findViewById(R.id.ivMatchWon);
        TextView lastUpdated = (TextView) convertView.findViewById(R.id.buttonLastUpdated);
        int textId;
        // equalsIgnoreCase returns false for a null winner id, so a match without a winner falls
        // through to the last branch.
        if (localPlayerId.equalsIgnoreCase(match.getWinnerId())) {
            wonIcon.setVisibility(View.VISIBLE);
            textId = R.string.finished_you_won;
        }
        else if (match.getWinnerId() != null) {
            wonIcon.setVisibility(View.INVISIBLE);
            textId = R.string.finished_you_lost;
        }
        else {
            wonIcon.setVisibility(View.INVISIBLE);
            // With no winner, status 1034 shows the expired text and any other status shows a tie.
            // For example, status 1031 with a null winner reads as a tie.
            textId = match.getStatus() == 1034 ? R.string.finished_expired : R.string.finished_tie;
        }
        lastUpdated.setText(textId);
    }



    // ***** PUBLIC FUNCTIONS OVERRIDE **************************************************************

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        try {
            // A position past the end throws IndexOutOfBoundsException. A category missing from
            // the map makes get return null, so the chained call throws NullPointerException. Both
            // cases yield a null child, which getChildView hides.
            return childrenByGroup.get(groups.get(groupPosition)).get(childPosition);
        }
        catch (IndexOutOfBoundsException | NullPointerException ex) {
            return null;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which matches hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        MatchViewHolder holder;

        if (convertView == null) {
            holder = new MatchViewHolder();
            LayoutInflater vi = LayoutInflater.from(context);
            convertView = vi.inflate(R.layout.match_button_layout, parent, false);
            convertView.setTag(holder);
            holder.wonIcon = (ImageView) convertView.findViewById(R.id.ivMatchWon);
            holder.languageView = (ImageView) convertView.findViewById(R.id.languageView);
            holder.titleView = (TextView) convertView.findViewById(R.id.buttonTitle);
            holder.lastUpdatedView = (TextView) convertView.findViewById(R.id.buttonLastUpdated);
            holder.matchImage = (ImageView) convertView.findViewById(R.id.matchImage);
            holder.matchTypeView = convertView.findViewById(R.id.ivMatchType);
        }
        else holder = (MatchViewHolder) convertView.getTag();

        // Reset the recycled row before binding; rows without a match stay hidden.
        convertView.setVisibility(View.VISIBLE);
        // bindFinishedMatch is the only binder that shows this icon, so every other status leaves
        // it gone.
        holder.wonIcon.setVisibility(View.GONE);

        Match child = (Match) getChild(groupPosition, childPosition);
        if (child == null) {
            convertView.setVisibility(View.GONE);
            return convertView;
        }

        // Match type 0 gets the normal circle; any other value gets the sticky one.
        holder.matchTypeView.setBackgroundResource(child.getMatchType() == 0 ? R.drawable.match_type_circle_normal : R.drawable.match_type_circle_sticky);

        String opponent = "";
        // When the local player is player one, the opponent is player two, and otherwise the
        // reverse. The chosen name is also kept in opponent for the invitation dialog text.
        if (localPlayerId.equalsIgnoreCase(child.getP1PersistentId())) {
            holder.titleView.setText(child.getP2DisplayName());
            opponent = child.getP2DisplayName();
            holder.matchImage.setImageDrawable(AvatarHelper.getAvatarDrawable(convertView.getContext(), child.getP2IconId()));
        }
        else {
            holder.titleView.setText(child.getP1DisplayName());
            opponent = child.getP1DisplayName();
            holder.matchImage.setImageDrawable(AvatarHelper.getAvatarDrawable(convertView.getContext(), child.getP1IconId()));
        }

        holder.lastUpdatedView.setText(
                GameUtils.getRelativeTime(child.getTimestamp())
        );

        setLanguageFlag(holder.languageView, child.getMatchLanguage());
        // The status selects the tap behavior. A status outside these cases sets no listener in
        // this bind.
        switch (child.getStatus()) {
            case 1000:
            case 1001:
            case 1002:
                setOpenMatchListener(child, convertView);
            break;
            case 1020:
                bindInvitation(child, opponent, convertView);
            break;
            case 1030:
            case 1031:
            case 1032:
            case 1034:
                bindFinishedMatch(child, convertView);
            break;
        }

        // Shape follows the row's place in its group. A lone child is single; otherwise index 0 is
        // top, the last index is bottom and the rest are middle. For a group of 3, rows 0, 1 and 2
        // get top, middle and bottom.
        convertView.setBackgroundResource(getChildrenCount(groupPosition) == 1 ? R.drawable.match_button_single_content : // Default listitem single
                (childPosition == 0 ? R.drawable.match_button_top_content : ( // Top of many
                        (getChildrenCount(groupPosition) == childPosition + 1 ? R.drawable.match_button_bottom_content : R.drawable.match_button_middle_content) // Middle/bottom of many
                ))
        );

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns zero when the shared map is missing or has no entry for this group's name.
        if (childrenByGroup == null) return 0;
        if (!childrenByGroup.containsKey(groups.get(groupPosition))) return 0;
        return childrenByGroup.get(groups.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        LayoutInflater vi = LayoutInflater.from(context);

        // Empty groups get the separate empty header layout, with no label or count.
        if (getChildrenCount(groupPosition) == 0)
            return vi.inflate(R.layout.expandable_list_header_empty, parent, false);

            // A fresh header is inflated on every call, because convertView is not reused for
            // group headers.
            convertView = vi.inflate(R.layout.expandable_list_header, parent, false);
            if (getChildrenCount(groupPosition) == 0) {
                convertView.setVisibility(View.GONE);
                return convertView;
            }
            else {
                convertView.setVisibility(View.VISIBLE);
                TextView lblListHeader = (TextView) convertView.findViewById(R.id.listHeader);

                String category = (String)getGroup(groupPosition);
                // The category string decides both the label and whether the remove-finished
                // button appears. The number in parentheses is the group's current size: FINISHED
                // with 3 matches shows the finished label followed by (3).
                if (category.equals("FINISHED")) {
                    convertView.findViewById(R.id.btnRemoveFinishedMatches).setVisibility(View.VISIBLE);
                    lblListHeader.setText(String.format(Locale.ENGLISH, "%s (%d)", context.getString(R.string.finished), getChildrenCount(groupPosition)));
                    convertView.findViewById(R.id.btnRemoveFinishedMatches).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The same live-activity check as the invitation dialogs runs before
                            // finished matches are hidden.
                            if (ActivityTracker.getCurrentActivity() != null && ActivityTracker.getCurrentActivity().get() != null)
                                MainActivity.hideFinishedMatches(ActivityTracker.getCurrentActivity());
                            else Logger.logDebug("Activity is dead, aborting task");
                        }
                    });
                }
                else {
                    // Headers for other categories clear the button's listener and hide the
                    // button.
                    convertView.findViewById(R.id.btnRemoveFinishedMatches).setOnClickListener(null);
                    convertView.findViewById(R.id.btnRemoveFinishedMatches).setVisibility(View.GONE);

                    // INVITATIONS and OTHER_INVITATIONS share one label. An unknown category keeps
                    // the layout's default header text.
                    switch (category) {
                        case "INVITATIONS":
                            lblListHeader.setText(String.format(Locale.ENGLISH, "%s (%d)", context.getString(R.string.other_invitations), getChildrenCount(groupPosition)));
                            break;
                        case "OTHER_INVITATIONS":
                            lblListHeader.setText(String.format(Locale.ENGLISH, "%s (%d)", context.getString(R.string.other_invitations), getChildrenCount(groupPosition)));
                            break;
                        case "MY_INVITATIONS":
                            lblListHeader.setText(String.format(Locale.ENGLISH, "%s (%d)", context.getString(R.string.my_invitations), getChildrenCount(groupPosition)));
                            break;
                        case "MY_TURN":
                            lblListHeader.setText(String.format(Locale.ENGLISH, "%s (%d)", context.getString(R.string.my_turn), getChildrenCount(groupPosition)));
                            break;
                        case "OPPONENTS_TURN":
                            lblListHeader.setText(String.format(Locale.ENGLISH, "%s (%d)", context.getString(R.string.opponents_turn), getChildrenCount(groupPosition)));
                            break;
                    }
                }
            }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Child ids are positions, which change with the list.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }





    // ***** INNER CLASS - FIELDS *******************************************************************

    private static class MatchViewHolder
    {
        /**
         * Cached views of one match row, stored as the row's tag by getChildView.
         */
        ImageView wonIcon, languageView, matchImage;
        TextView titleView, lastUpdatedView;
        View matchTypeView;
    }
}
