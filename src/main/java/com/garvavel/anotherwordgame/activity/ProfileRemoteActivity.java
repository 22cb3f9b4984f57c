/*
 * Shows another player's profile, loaded from the server by the "playerId" intent extra. onCreate
 * starts FindPlayerTask; on success it stores the player in a field and calls showStats, which
 * first calls bindProfile to fill the header and the friend buttons. Two toggle buttons then swap
 * the lower panel between showStats and showAchievements, both of which rebuild the single child
 * of statsContainer. The friend buttons send add or remove requests and replace the session's
 * account with the player the server returns. The activity registers with ActivityTracker while
 * resumed, and the server callbacks read ActivityTracker.getCurrentActivity() before touching
 * views.
 */
package com.garvavel.anotherwordgame.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.game.endpoint.player.model.Achievement;
import com.game.endpoint.player.model.ErrorInfo;
import com.game.endpoint.player.model.Friend;
import com.game.endpoint.player.model.Player;
import com.game.endpoint.player.model.PlayerResponse;
import com.game.endpoint.player.model.SkillLevel;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.ViewAnimations;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.visible.adapter.AchievementAdapter;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;
import com.garvavel.anotherwordgame.visible.dialog.MessageDialog;
import com.garvavel.anotherwordgame.visible.custom.ProgressWheel;
import com.garvavel.anotherwordgame.visible.progress.AnimationBalls;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfileRemoteActivity extends AbstractActivity {

    /**
     * Holds one inflated panel at a time; showStats and showAchievements each clear it before
     * adding their own view.
     */
    private LinearLayout statsContainer;
    /**
     * Faded in only after a player has been loaded successfully.
     */
    private LinearLayout statsLayout;
    private AnimationBalls loader;
    /**
     * Stays null until FindPlayerTask returns a player; the toggle listeners do nothing while it
     * is null.
     */
    private Player player;
    public static Long lastId = 0L;

    private ImageView avatarView;
    private TextView displayNameView;
    private TextView rankView;

    /**
     * Starts from add shown and remove hidden, then shows remove instead if the player is in the
     * session account's friend list. Click listeners are attached only when the profile is not the
     * signed-in player's own; for the own profile both buttons end up hidden.
     */
    private void bindProfile(final Player player) {
        final CardView addFriendButton = (CardView) findViewById(R.id.ibAddFriend);
        final CardView removeFriendButton = (CardView) findViewById(R.id.ibRemoveFriend);
        addFriendButton.setVisibility(View.VISIBLE);
        removeFriendButton.setVisibility(View.GONE);
        AvatarHelper.loadAvatarInto(avatarView, player.getIconId());
        displayNameView.setText(player.getDisplayName());
        // The rank is computed by GameUtils.getRank from the whole player object, not read from a
        // single field.
        rankView.setText(String.format(Locale.ENGLISH, "%d", GameUtils.getRank(this, player)));

        final TextView levelView = (TextView) findViewById(R.id.tvPlayerLevel);
        // "%2d" pads to two characters, so level 7 is shown as " 7" and level 12 as "12".
        levelView.setText(String.format(Locale.ENGLISH, "%2d", player.getExperienceLevel()));

        // User ids are compared ignoring case, both here and against each friend below.
        if (!player.getUserId().equalsIgnoreCase(PlayerSession.getPlayerAccount().getUserId())) {
            // With a null friend list the loop is skipped and the add button stays visible.
            if (PlayerSession.getPlayerAccount().getListFriends() != null)
                for (Friend friend : PlayerSession.getPlayerAccount().getListFriends()) {
                    if (friend.getUserId().equalsIgnoreCase(player.getUserId())) {
                        addFriendButton.setVisibility(View.GONE);
                        removeFriendButton.setVisibility(View.VISIBLE);
                    }
                }

            // Passed to DialogHelper.showError from the callbacks below, so the listeners hold
            // this activity only weakly.
            final WeakReference<ProfileRemoteActivity> activityRef = new WeakReference<>(this);

            addFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Disabling the tapped button blocks a second request while this one runs; it
                    // is re-enabled only on failure, and on success it is hidden instead.
                    addFriendButton.setEnabled(false);
                    removeFriendButton.setEnabled(true);
               // Uses the activity ActivityTracker reports as current as the task's context; the
               // result arrives through the listener set here.
               new ServerCommands.AddFriendTask(ActivityTracker.getCurrentActivity().get(), player.getUserId()).setListener(new ResultHandler<PlayerResponse, ErrorInfo>() {
                    @Override
                    public void onSuccess(PlayerResponse result) {
                        // Abort if activity is dead
                        if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) return;
                        // Replacing the session account with the server's copy keeps its friend
                        // list current, so a later bindProfile finds the new friend.
                        PlayerSession.setPlayerAccount(result.getPlayer());
                        addFriendButton.setVisibility(View.GONE);
                        removeFriendButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        // Abort if activity is dead
                        if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) return;
                        addFriendButton.setEnabled(true);
                        // The same no-connection message is shown whatever error the server
                        // returns.
                        DialogHelper.showError(activityRef, R.string.error_no_connection);
                    }
                });
            }});

            removeFriendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirrors the add path: the remove button is locked until the request fails,
                    // and the add button is made tappable again.
                    removeFriendButton.setEnabled(false);
                    addFriendButton.setEnabled(true);
                new ServerCommands.RemoveFriendTask(ActivityTracker.getCurrentActivity().get(), player.getUserId()).setListener(new ResultHandler<PlayerResponse, ErrorInfo>() {
                    @Override
                    public void onSuccess(PlayerResponse result) {
                        // Abort if activity is dead
                        if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) return;
                        // The returned account no longer lists this player, so a later bindProfile
                        // shows the add button.
                        PlayerSession.setPlayerAccount(result.getPlayer());
                        addFriendButton.setVisibility(View.VISIBLE);
                        removeFriendButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(ErrorInfo error) {
                        // Abort if activity is dead
                        if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) return;
                        removeFriendButton.setEnabled(true);
                        // The same no-connection message is shown whatever error the server
                        // returns.
                        DialogHelper.showError(activityRef, R.string.error_no_connection);
                    }
                });
            }});
        }

        // Runs after the friend-list check, so it overrides any visibility set above when the
        // profile is the user's own.
        if (player.getUserId().equalsIgnoreCase(PlayerSession.getPlayerAccount().getUserId())) {
            addFriendButton.setVisibility(View.GONE);
            removeFriendButton.setVisibility(View.GONE);
        }
    }


    /**
     * Rebinds the header every time the stats panel is shown, then builds a fresh stats view to
     * replace whatever is in statsContainer.
     */
    private void showStats(Player player) {
        bindProfile(player);

        statsContainer.removeAllViews();
        final View statsView = getLayoutInflater().inflate(R.layout.stats_layout, null);

        final LinearLayout skillChartLayout = (LinearLayout) statsView.findViewById(R.id.llSkillChart);
        final TextView highestRankView = (TextView) statsView.findViewById(R.id.tvHighestRank);
        final TextView lowestRankView = (TextView) statsView.findViewById(R.id.tvLowestRank);
        LineChart skillChart = (LineChart) statsView.findViewById(R.id.skillChart);

        // The chart section appears only when the skill history has at least one entry; otherwise
        // it is hidden and the highest and lowest labels are not set.
        if (player.getListSkillLevel11() != null && player.getListSkillLevel11().size() > 0) {
            skillChartLayout.setVisibility(View.VISIBLE);

            skillChart.setDrawGridBackground(false);
            skillChart.setDrawBorders(false);
            skillChart.setDrawMarkers(false);
            skillChart.getDescription().setText("");
            skillChart.getAxisLeft().setEnabled(false);
            skillChart.getAxisRight().setEnabled(false);
            skillChart.setClickable(false);
            skillChart.getLegend().setEnabled(false);
            skillChart.getXAxis().c(false);

            skillChart.getXAxis().b(false);
            skillChart.getXAxis().a(false);
            skillChart.getXAxis().e(true);

            // Each point's x value is its position in the list, so points are evenly spaced in
            // list order.
            int index = 0;
            List<Entry> values = new ArrayList<>();

            // Trace for ranks 5, 3, 8: highest goes 5 then 8, lowest goes 5 then 3, so the labels
            // read 8 and 3.
            int highestRank = 0;
            int lowestRank = 0;
            for (SkillLevel skillLevel: player.getListSkillLevel11()) {
                values.add(new Entry(index++, skillLevel.getRank().intValue()));
                if (highestRank < skillLevel.getRank().intValue())
                    highestRank = skillLevel.getRank();

                // A lowestRank of 0 means nothing has been recorded yet, so the first entry is
                // always taken.
                if (lowestRank == 0 || skillLevel.getRank().intValue() < lowestRank)
                    lowestRank = skillLevel.getRank();
            }

            // The "Label" text is cleared right after by setLabel, and the chart legend is
            // disabled above.
            LineDataSet d1 = new LineDataSet(values, "Label");
            d1.setColor(getResources().getColor(R.color.orange_dark));
            d1.c(getResources().getColor(R.color.orange_dark));
            d1.setLabel("");
            d1.setLineWidth(3f);
            d1.b(8f);
            d1.c(4f);
            d1.g(getResources().getColor(R.color.orange_dark));
            d1.b(true);
            d1.a(false);

            LineData linedata = new LineData(d1);
            // invalidate after setData makes the chart redraw with the new data set.
            skillChart.setData(linedata);
            skillChart.invalidate();

            // String concatenation turns the ints into plain digits without locale formatting.
            highestRankView.setText("" + highestRank);
            lowestRankView.setText("" + lowestRank);
        } else {
            skillChartLayout.setVisibility(View.GONE);
        }

        final ProgressWheel pwWinsRatio = (ProgressWheel) statsView.findViewById(R.id.pwNumberOfWins);
        final ProgressWheel pwLossesRatio = (ProgressWheel) statsView.findViewById(R.id.pwNumberOfLosses);
        final ProgressWheel pwDrawsRatio = (ProgressWheel) statsView.findViewById(R.id.pwNumberOfDraws);

        final TextView coinsView = (TextView) statsView.findViewById(R.id.txtCoins);
        final TextView bestMatchView = (TextView) statsView.findViewById(R.id.txtBestMatch);
        final TextView bestTurnView = (TextView) statsView.findViewById(R.id.txtBestTurn);
        final TextView bestWordView = (TextView) statsView.findViewById(R.id.txtBestWord);
        final TextView longestWordView = (TextView) statsView.findViewById(R.id.txtLongestWord);
        final TextView txtTimePlayed = (TextView) statsView.findViewById(R.id.txtTimePlayed);
        final TextView txtBestWinsInARow = (TextView) statsView.findViewById(R.id.txtBestWinStreak);

        final TextView txtNumberOfWins = (TextView) statsView.findViewById(R.id.txtTitleNumberOfWins);
        final TextView txtNumberOfLosses = (TextView) statsView.findViewById(R.id.txtTitleNumberOfLosses);
        final TextView txtNumberOfDraws = (TextView) statsView.findViewById(R.id.txtTitleNumberOfDraws);
        final TextView txtComputerMatches = (TextView) statsView.findViewById(R.id.txtComputerMatches);

        // Each title is followed by its count in parentheses, formatted with an English locale.
        txtNumberOfWins.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_wins), player.getTotalWins()));
        txtNumberOfLosses.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_losses), player.getTotalLosses()));
        txtNumberOfDraws.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_draws), player.getTotalDraws()));

        // Each count is scaled to a share of 360 of all matches; for 6 wins in 10 matches, 6 / 10
        // * 360 = 216.
        Double winsRatio = player.getTotalWins().doubleValue() / player.getTotalMatches().doubleValue() * 360d;
        Double lossesRatio = player.getTotalLosses().doubleValue() / player.getTotalMatches().doubleValue() * 360d;
        Double drawsRatio = player.getTotalDraws().doubleValue() / player.getTotalMatches().doubleValue() * 360d;

        // Rounded to the nearest whole number, so 1 win in 3 matches gives 120.0 and then 120.
        pwWinsRatio.setProgressAnimated((int) Math.round(winsRatio.doubleValue()));
        pwLossesRatio.setProgressAnimated((int) Math.round(lossesRatio.doubleValue()));
        pwDrawsRatio.setProgressAnimated((int) Math.round(drawsRatio.doubleValue()));

        coinsView.setText(String.format(Locale.ENGLISH, "%d", player.getInGameCurrency()));
        bestMatchView.setText(String.format(Locale.ENGLISH, "%d", player.getBestMatch()));
        bestTurnView.setText(String.format(Locale.ENGLISH, "%d", player.getBestTurn()));
        // The word is shown with its score in parentheses; longest word uses the same pattern.
        bestWordView.setText(String.format(Locale.ENGLISH, "%s (%d)", player.getBestWord(), player.getBestWordScore()));
        longestWordView.setText(String.format(Locale.ENGLISH, "%s (%d)", player.getLongestWord(), player.getLongestWordScore()));
        // The seconds are turned into display text by GameUtils.formatDuration with this activity
        // as context.
        txtTimePlayed.setText(GameUtils.formatDuration(player.getTimePlayedSeconds().intValue(), this));
        txtComputerMatches.setText(String.format(Locale.ENGLISH, "%d", player.getComputerMatches()));
        // Best streak first, then the current streak in parentheses, for example "7 (2)".
        txtBestWinsInARow.setText(String.format(Locale.ENGLISH, "%d (%d)", player.getBestWinsInARow(), player.getCurrentWinsInARow()));

        statsContainer.addView(statsView);
    }

    /**
     * Replaces the panel with an achievement list whose header holds a wheel showing the share of
     * unlocked achievements; the header is not rebound here.
     */
    private void showAchievements(Player player) {
        statsContainer.removeAllViews();

        final View statsView = getLayoutInflater().inflate(R.layout.achievement_layout, null);
        final View headerView = getLayoutInflater().inflate(R.layout.achievement_header, null);
        final ProgressWheel pwAchievments = (ProgressWheel) headerView.findViewById(R.id.pwAchievementsUnlocked);

        ListView listView = (ListView) statsView.findViewById(R.id.lvAchievements);
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        listView.addHeaderView(headerView);

        List<Achievement> values = new ArrayList<>();

        // A null achievement list is treated as empty.
        if (player.getListAchievements() != null)
            values.addAll(player.getListAchievements());

        // Counts all achievements and the unlocked ones as doubles so the division below is not
        // integer division.
        Double total = 0.0;
        Double achieved = 0.0;
        for (Achievement achievement: values) {
            total = total + 1.0;
            if (achievement.getAchieved())
                achieved = achieved + 1.0;
        }

        // 3 unlocked out of 12 gives 3 / 12 * 360 = 90. With no achievements, 0.0 / 0.0 is NaN and
        // Math.round(NaN) returns 0.
        pwAchievments.setProgressAnimated((int) Math.round(achieved.doubleValue() / total.doubleValue() * 360.0));

        listView.setAdapter(new AchievementAdapter(this,
                android.R.layout.simple_spinner_item, values, false));

        statsContainer.addView(statsView);
    }

    private void showLoader() {
        loader.show();
    }

    private void hideLoader() {
        loader.hide();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below.
        setContentView(R.layout.activity_profile_remote);

        final View back = findViewById(R.id.menu_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        statsContainer = (LinearLayout) findViewById(R.id.statsContainerView);
        statsLayout = (LinearLayout) findViewById(R.id.statsLayout);

        loader = (AnimationBalls) findViewById(R.id.pbLoader);
        avatarView = (ImageView) findViewById(R.id.ivAvatar);
        displayNameView = (TextView) findViewById(R.id.txtDisplayName);
        rankView = (TextView) findViewById(R.id.txtPlayerRank);

        final Intent intent = getIntent();

        // Without a player id the activity closes before showing the loader or sending any
        // request.
        if (!intent.hasExtra("playerId")) {
            finish();
            return;
        }

        showLoader();

        // The request runs asynchronously; views are updated only in the listener.
        new ServerCommands.FindPlayerTask(this, intent.getStringExtra("playerId")).setListener(new ResultHandler<PlayerResponse, ErrorInfo>() {
            @Override
            public void onSuccess(PlayerResponse result) {
                hideLoader();
                // A successful response without a player hides the loader but leaves the stats
                // layout unshown and shows no message.
                if (result.getPlayer() != null) {
                    player = result.getPlayer();
                    showStats(result.getPlayer());
                    ViewAnimations.fadeIn(statsLayout);
                }
            }

            @Override
            public void onFailure(ErrorInfo error) {
                // The loader is hidden before the liveness check, even if the dialog is then
                // skipped.
                hideLoader();
                // Abort if activity is dead
                if (ActivityTracker.getCurrentActivity() == null || ActivityTracker.getCurrentActivity().get() == null) {
                    Logger.logDebug("Activity is dead, aborting task");
                    return;
                }
                // A null error is reported as a connection problem; any non-null error is reported
                // as player not found.
                if (error == null) {
                    new MessageDialog(ActivityTracker.getCurrentActivity().get(), null, true)
                            .withOkButton()
                            .withErrorIcon().withTitle(R.string.title_error)
                            .withMessage(R.string.error_no_connection).show();
                } else {
                    new MessageDialog(ActivityTracker.getCurrentActivity().get(), null, true)
                            .withOkButton()
                            .withErrorIcon().withTitle(R.string.title_error)
                            .withMessage(R.string.error_player_not_found).show();
                }
            }
        });

        // The two toggles act as a pair: checking one unchecks the other and swaps the panel.
        final ToggleButton statsToggle = (ToggleButton) findViewById(R.id.tbStats);
        final ToggleButton achievementsToggle = (ToggleButton) findViewById(R.id.tbAchievements);

        statsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;

                // Only a tap that leaves the toggle checked does anything; unchecking it leaves
                // the current panel in place.
                if (statsToggle.isChecked()) {
                    achievementsToggle.setChecked(false);
                    showStats(player);
                }
            }
        });

        achievementsToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) return;
                if (achievementsToggle.isChecked()) {
                    statsToggle.setChecked(false);
                    showAchievements(player);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering on pause pairs with registering on resume, which the server callbacks
        // depend on when they look up the current activity.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
    }
}
