package com.garvavel.anotherwordgame.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.game.endpoint.player.model.Friend;
import com.app.backend.leaderboard.model.ErrorDetail;
import com.app.backend.leaderboard.model.LeaderboardEntry;
import com.app.backend.leaderboard.model.LeaderboardResults;
import com.app.backend.leaderboard.model.RankedLeaderboard;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.messages.MatchListCache;
import com.garvavel.anotherwordgame.visible.adapter.LeaderboardAdapter;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.garvavel.anotherwordgame.visible.dialog.MessageDialog;
import com.garvavel.anotherwordgame.visible.progress.AnimationBalls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that displays the leaderboard view
 */
public class LeaderboardActivity extends AbstractActivity {
    /**
     * Backing list of the adapter. It holds only the 4th place and below, because the top three go
     * to the header. Callers clear it before showEntries appends.
     */
    private ArrayList<LeaderboardEntry> entries = new ArrayList<>();
    private LeaderboardAdapter adapter;
    private View headerView;
    private TextView noScoreView;
    private TextView rankView;
    /**
     * Keyed "day", "week" and "all". It holds whichever scope (friends or global) was loaded last,
     * and each load overwrites all three keys.
     */
    private HashMap<String, List<LeaderboardEntry>> leaderboardMap = new HashMap<>();
    /**
     * -1 means no known rank and hides the rank line. Only a global server response sets these.
     */
    private Long myDailyRank = -1L;
    private Long myWeeklyRank = -1L;
    private Long myAllTimeRank = -1L;
    /**
     * monthlyButton opens the "all" list. Across these five buttons, the disabled one marks the
     * active tab or scope. A disabled view gets no clicks, so tapping the current tab does
     * nothing.
     */
    private TextView monthlyButton;
    private TextView weeklyButton;
    private TextView dailyButton;
    private TextView friendsButton;
    private TextView globalButton;
    private AnimationBalls loader;

    /**
     * Score comparator that sorts leaderboard entries from highest to lowest score
     */
    private class ScoreComparator implements Comparator {
        @Override
        public int compare(Object lhs, Object rhs) {
            // Raw Comparator, so the casts throw ClassCastException if anything other than a
            // LeaderboardEntry reaches the sort.
            return compareEntries((LeaderboardEntry) lhs, (LeaderboardEntry) rhs);
        }

        /**
         * Compare method for comparing LeaderboardEntry in the compare() method
         * @param lhs left entry
         * @param rhs right entry
         * @return the compare to value between both entries
         */
        public int compareEntries(LeaderboardEntry lhs, LeaderboardEntry rhs) {
            // Arguments are swapped so the sort runs from highest to lowest score: scores 10 and
            // 30 put 30 first. Scores must not be null, since compareTo is called on them.
            // Collections.sort is stable, so equal scores keep the order the server sent.
            return rhs.getScore().compareTo(lhs.getScore());
        }
    }

    /**
     * Shows the provided LeaderboardEntry's in the header
     * view. The entry may be null when there is no entry
     * available for the position
     *
     * @param first first leaderboard entry (1st place)
     * @param second second leaderboard entry (2nd place)
     * @param third third leaderboard entry (3rd place)
     */
    private void showTopThree(final LeaderboardEntry first,
                              final LeaderboardEntry second,
                              final LeaderboardEntry third
    ) {

        // grab the containers, text views and image views from
        // the header view
        FrameLayout llPlayerOne = (FrameLayout)
                headerView.findViewById(R.id.llPlayerOne);
        FrameLayout llPlayerTwo = (FrameLayout)
                headerView.findViewById(R.id.llPlayerTwo);
        FrameLayout llPlayerThree = (FrameLayout)
                headerView.findViewById(R.id.llPlayerThree);
        TextView txtPlayerOne = (TextView) headerView.findViewById(R.id.txtPlayerOne);
        TextView txtPlayerTwo = (TextView) headerView.findViewById(R.id.txtPlayerTwo);
        TextView txtPlayerThree = (TextView) headerView.findViewById(R.id.txtPlayerThree);
        TextView txtScoreOne = (TextView) headerView.findViewById(R.id.txtScoreOne);
        TextView txtScoreTwo = (TextView) headerView.findViewById(R.id.txtScoreTwo);
        TextView txtScoreThree = (TextView) headerView.findViewById(R.id.txtScoreThree);
        ImageView avatarOne = (ImageView) headerView.findViewById(R.id.ivPlayerOneIcon);
        ImageView avatarTwo = (ImageView) headerView.findViewById(R.id.ivPlayerTwoIcon);
        ImageView avatarThree = (ImageView) headerView.findViewById(R.id.ivPlayerThreeIcon);

        // set the data for the first leaderboard entry (top player)
        if (first != null) {
            // set the image
            AvatarHelper.loadAvatarInto(avatarOne, first.getIconId());
            // set the name
            txtPlayerOne.setText(first.getDisplayName());
            // set the score
            txtScoreOne.setText(String.format("%s", first.getScore()));
            // show the entry and open the profile on click
            llPlayerOne.setVisibility(View.VISIBLE);
            txtScoreOne.setVisibility(View.VISIBLE);
            txtPlayerOne.setVisibility(View.VISIBLE);
            // The listener captures this call's entry and is set again on every call, so the slot
            // always opens the player it currently shows.
            llPlayerOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.openRemoteProfileById(first.getUserId());
                }
            });
        } else {
            // Dropping the listener keeps an empty slot from opening the profile of the player who
            // was shown there before.
            llPlayerOne.setOnClickListener(null);
            // INVISIBLE rather than GONE keeps the slot's space, so the other podium positions do
            // not shift.
            llPlayerOne.setVisibility(View.INVISIBLE);
            txtScoreOne.setVisibility(View.INVISIBLE);
            txtPlayerOne.setVisibility(View.INVISIBLE);
        }

        // set the data for the second leaderboard entry (second place)
        if (second != null) {
            // set the image
            AvatarHelper.loadAvatarInto(avatarTwo, second.getIconId());
            // set the name
            txtPlayerTwo.setText(second.getDisplayName());
            // set the score
            txtScoreTwo.setText(String.format("%s", second.getScore()));
            // show the entry and open the profile on click
            llPlayerTwo.setVisibility(View.VISIBLE);
            txtScoreTwo.setVisibility(View.VISIBLE);
            txtPlayerTwo.setVisibility(View.VISIBLE);
            llPlayerTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.openRemoteProfileById(second.getUserId());
                }
            });
        } else {
            llPlayerTwo.setOnClickListener(null);
            txtScoreTwo.setVisibility(View.INVISIBLE);
            txtPlayerTwo.setVisibility(View.INVISIBLE);
            llPlayerTwo.setVisibility(View.INVISIBLE);
        }

        // set the data for the third leaderboard entry (third place)
        if (third != null) {
            // set the image
            AvatarHelper.loadAvatarInto(avatarThree, third.getIconId());
            // set the name
            txtPlayerThree.setText(third.getDisplayName());
            // set the score
            txtScoreThree.setText(String.format("%s", third.getScore()));
            // show the entry and open the profile on click
            llPlayerThree.setVisibility(View.VISIBLE);
            txtScoreThree.setVisibility(View.VISIBLE);
            txtPlayerThree.setVisibility(View.VISIBLE);
            llPlayerThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ActivityLauncher.openRemoteProfileById(third.getUserId());
                }
            });
        } else {
            llPlayerThree.setOnClickListener(null);
            llPlayerThree.setVisibility(View.INVISIBLE);
            txtScoreThree.setVisibility(View.INVISIBLE);
            txtPlayerThree.setVisibility(View.INVISIBLE);
        }

        // make the header entry visible
        headerView.setVisibility(View.VISIBLE);

        // get the slide in container from the header view
        ImageView ivSlideIn = (ImageView) headerView.findViewById(R.id.ivSlideIn);
        // play bounce in up
        YoYo.with(Techniques.BounceInUp).playOn(ivSlideIn);
        // get the slide in down container from the header view
        ConstraintLayout clSlideIn = (ConstraintLayout) headerView.findViewById(R.id.clSlideIn);
        // play bounce in down
        YoYo.with(Techniques.BounceInDown).playOn(clSlideIn);
    }

    /**
     * Shows the list of LeaderboardEntry's in the header and list view
     *
     * @param entryList list with leaderboard entries, can be null if no
     *                  entries are available for this list
     */
    private void showEntries(List<LeaderboardEntry> entryList) {
        noScoreView.setVisibility(View.GONE);

        // Only a null list shows the no-score text. An empty list just hides all three podium
        // slots. The sort below reorders the stored list in place.
        if (entryList == null) {
            // the score list is null, show no score yet view
            noScoreView.setVisibility(View.VISIBLE);
            // hide the top three
            showTopThree(null, null, null);
        } else {
            // sort the leaderboard scores
            Collections.sort(entryList, new ScoreComparator());
            // show top 3 kings
            showTopThree(entryList.size() > 0 ? entryList.get(0) : null,
                    entryList.size() > 1 ? entryList.get(1) : null,
                    entryList.size() > 2 ? entryList.get(2) : null);

            // add the remaining entries to the list view
            if (entryList.size() > 3) {
                // Example: 5 sorted entries put places 1 to 3 in the header and indices 3 and 4 in
                // the list.
                for (int i = 3; i < entryList.size(); i++) {
                    entries.add(entryList.get(i));
                }
            }

        }

        // notify the list view adapter that the contents have changed
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the stored daily leaderboard in the header and list view
     */
    private void showDaily() {
        // clear entries
        entries.clear();

        // The rank line is shown only in global mode (friendsButton is enabled only then), because
        // only the global response carries the player's ranks.
        if (myDailyRank > -1L && friendsButton.isEnabled()) {
            // show the your rank
            rankView.setVisibility(View.VISIBLE);
            rankView.setText(getString(R.string.leaderboard_you_are_ranked_number, myDailyRank));

            // play the bounce in animation
            YoYo.with(Techniques.BounceInDown).playOn(rankView);
        } else {
            // hide the your rank
            rankView.setVisibility(View.GONE);
        }

        // if we have the list, add the extra entries to the adapter
        if (leaderboardMap.containsKey("day")) {
            showEntries(leaderboardMap.get("day"));
        }

        // Marks daily as the active tab.
        dailyButton.setEnabled(false);
        weeklyButton.setEnabled(true);
        monthlyButton.setEnabled(true);
    }

    /**
     * Shows the stored weekly leaderboard in the header and list view
     */
    private void showWeekly() {
        // clear entries
        entries.clear();

        if (myWeeklyRank > -1L && friendsButton.isEnabled()) {
            // show the your rank
            rankView.setVisibility(View.VISIBLE);
            rankView.setText(getString(R.string.leaderboard_you_are_ranked_number, myWeeklyRank));

            // play the bounce in animation
            YoYo.with(Techniques.BounceInDown).playOn(rankView);
        } else {
            // hide the your rank
            rankView.setVisibility(View.GONE);
        }

        // if we have the list, add the extra entries to the adapter
        if (leaderboardMap.containsKey("week")) {
            showEntries(leaderboardMap.get("week"));
        }

        dailyButton.setEnabled(true);
        weeklyButton.setEnabled(false);
        monthlyButton.setEnabled(true);
    }

    /**
     * Shows the stored all time leaderboard in the header and list view
     */
    private void showAllTime() {
        // clear entries
        entries.clear();

        if (myAllTimeRank > -1L && friendsButton.isEnabled()) {
            // show the your rank
            rankView.setVisibility(View.VISIBLE);
            rankView.setText(getString(R.string.leaderboard_you_are_ranked_number, myAllTimeRank));

            // play the bounce in animation
            YoYo.with(Techniques.BounceInDown).playOn(rankView);
        } else {
            // hide the your rank
            rankView.setVisibility(View.GONE);
        }

        // if we have the list, add the extra entries to the adapter
        if (leaderboardMap.containsKey("all")) {
            showEntries(leaderboardMap.get("all"));
        }

        dailyButton.setEnabled(true);
        weeklyButton.setEnabled(true);
        monthlyButton.setEnabled(false);
    }

    /**
     * Loads all the friends of the player and requests the server
     * for the scores of your buddies
     */
    private void loadFriends() {

        // Without an account the tap does nothing.
        if (PlayerSession.getPlayerAccount() == null) {
            return;
        }

        // A null or empty friend list shows an error dialog and leaves the mode buttons and the
        // screen as they were.
        if (PlayerSession.getPlayerAccount().getListFriends() != null
                && PlayerSession.getPlayerAccount().getListFriends().size() != 0) {
            // The buttons are switched before the cache check and the request, so showDaily sees
            // friends mode and hides the rank line.
            friendsButton.setEnabled(false);
            globalButton.setEnabled(true);

            // create a list populated with the player + friends
            List<String> friendList = new ArrayList<>();
            // add current player id
            friendList.add(PlayerSession.getPlayerAccount().getUserId());
            // fill the list with friend ids
            for (Friend friend : PlayerSession.getPlayerAccount().getListFriends()) {
                // The player's own id goes in first so their score is ranked among their friends.
                friendList.add(friend.getUserId());
            }

            // check if we already have the cached leaderboard
            if (!MatchListCache.getInstance().isFriendsStale()) {
                // populate the complete map with the information
                leaderboardMap.put("all", MatchListCache.getInstance().getFriendsAllTime());
                // Cache getters map to keys as all-time to "all", weekly to "week" and daily to
                // "day". This must stay in line with the argument order of setFriendsLists below.
                leaderboardMap.put("week", MatchListCache.getInstance().getFriendsWeekly());
                leaderboardMap.put("day", MatchListCache.getInstance().getFriendsDaily());
                // call show daily to process the items
                showDaily();
                // done
                return;
            }

            // show the loader
            showLoading();

            // request the server for friends data
            new ServerCommands.FriendsLeaderboardTask(this, friendList, PrefsStore.getSelectedMatchLanguage(this))
                    .setListener(new ResultHandler<LeaderboardResults, ErrorDetail>() {
                        @Override
                        public void onFailure(ErrorDetail errorDetail) {
                            // remove the loader
                            hideLoading();
                            // The map and screen keep their previous contents; only the loader is
                            // removed.
                            Logger.logError("Could not fetch friends leaderboard...");
                        }

                        @Override
                        public void onSuccess(LeaderboardResults result) {
                            // The map is filled before showDaily reads it, and the loader is
                            // hidden only after the list is shown.
                            leaderboardMap.put("all", result.getAllTime());
                            leaderboardMap.put("week", result.getWeekly());
                            leaderboardMap.put("day", result.getDaily());

                            // store the data in the cache
                            MatchListCache.getInstance().setFriendsLists(
                                    result.getDaily(),
                                    result.getWeekly(),
                                    result.getAllTime());

                            // show the daily leaderboard
                            showDaily();

                            // remove the loader
                            hideLoading();
                        }
                    });
        } else {
            // the friends list is empty, show error
            new MessageDialog(this, null, true)
                    .withTitle(R.string.title_error)
                    .withMessage(R.string.leaderboard_no_friends)
                    .withErrorIcon()
                    .withOkButton()
                    .show();
        }
    }

    /**
     * Loads the global leaderboard and store the
     * ranks of the current player
     */
    private void loadGlobal() {
        // The buttons are switched before showDaily runs, so its friendsButton check already sees
        // global mode and can show the rank line.
        friendsButton.setEnabled(true);
        globalButton.setEnabled(false);

        // check if we already have the cached leaderboard
        if (!MatchListCache.getInstance().isGlobalStale()) {
            // populate the complete map with the information
            leaderboardMap.put("all", MatchListCache.getInstance().getGlobalAllTime());
            // A cache hit leaves the ranks as this activity already holds them. On a fresh open
            // they are still -1, so the rank line stays hidden.
            leaderboardMap.put("week", MatchListCache.getInstance().getGlobalWeekly());
            leaderboardMap.put("day", MatchListCache.getInstance().getGlobalDaily());
            // call show daily to process the items
            showDaily();
            // done
            return;
        }

        // show the loader
        showLoading();

        // request the server for global leaderboard data
        new ServerCommands.LeaderboardResultTask(this, PrefsStore.getSelectedMatchLanguage(this)).setListener(
                new ResultHandler<RankedLeaderboard, ErrorDetail>() {
                    @Override
                    public void onFailure(ErrorDetail errorDetail) {
                        // remove the loader
                        hideLoading();
                        Logger.logError("Could not fetch leaderboard...");
                    }

                    @Override
                    public void onSuccess(RankedLeaderboard result) {
                        leaderboardMap.put("all", result.getAllTime());
                        leaderboardMap.put("week", result.getWeekly());
                        leaderboardMap.put("day", result.getDaily());

                        // store the player ranks
                        myDailyRank = result.getMyDailyPosition();
                        // The ranks are stored before showDaily so the rank line uses the values
                        // from this response.
                        myWeeklyRank = result.getMyWeeklyPosition();
                        myAllTimeRank = result.getMyAllTimePosition();

                        // show the daily leaderboard
                        showDaily();

                        // remove the loader
                        hideLoading();
                    }
                });
    }

    /**
     * Shows the loader
     */
    private void showLoading() {
        loader.show();
    }

    /**
     * Hides the loader
     */
    private void hideLoading() {
        loader.hide();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderboard);

        // menu back listener
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // nothing to show without a logged in player
        if (PlayerSession.getPlayerAccount() == null) {
            // not logged in, stop here
            return;
        }

        // grab loader and buttons
        loader = (AnimationBalls) findViewById(R.id.pbLoader);
        // Reached only with a logged-in player. After the early return above, these fields stay
        // null and only the back button works.
        dailyButton = (TextView) findViewById(R.id.btnDaily);
        weeklyButton = (TextView) findViewById(R.id.btnWeekly);
        monthlyButton = (TextView) findViewById(R.id.btnMonthly);
        friendsButton = (TextView) findViewById(R.id.btnFriends);
        globalButton = (TextView) findViewById(R.id.btnGlobal);

        // set the listeners on the buttons
        dailyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDaily();
            }
        });

        weeklyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWeekly();
            }
        });

        monthlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAllTime();
            }
        });

        // Each tap reloads from the cache if it is fresh, otherwise from the server.
        friendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFriends();
            }
        });

        globalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadGlobal();
            }
        });


        // link the list view element to the layout and
        // set the header
        ListView leaderboardListView = (ListView) findViewById(R.id.listViewLeaderboard);

        // grab the layout inflater
        LayoutInflater inflater = getLayoutInflater();
        // set the header view
        headerView = inflater.inflate(R.layout.leaderboard_header, leaderboardListView, false);
        // grab the no score text view
        noScoreView = (TextView) headerView.findViewById(R.id.txtNoScoreYet);
        // remove the divider
        leaderboardListView.setDividerHeight(0);
        // add the header view to the list view
        leaderboardListView.addHeaderView(headerView);
        // hide the header until the entries are shown
        headerView.setVisibility(View.INVISIBLE);
        // grab the your rank text view
        rankView = (TextView) headerView.findViewById(R.id.tvYourRank);

        // create the adapter that will manage the entities
        adapter = new LeaderboardAdapter(this, R.layout.leaderboard_entry, entries);
        // set the adapter of the list view
        leaderboardListView.setAdapter(adapter);

        // show the global leaderboard
        loadGlobal();
    }

    @Override
    public void onPause() {
        // The tracker holds this activity only while it is resumed, paired with onResume.
        super.onPause();
        // unregister activity from the tracker
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // register this activity with the tracker
        ActivityTracker.registerActivity(this);
    }
}
