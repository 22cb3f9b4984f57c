/*
 * Shows the signed-in player's profile from PlayerSession as a header plus two tabs, statistics
 * and achievements, that share one container. Each tab method clears contentContainer, inflates
 * its own layout, fills it from the account and adds it back, so only one tab's view is present at
 * a time. The two toggle buttons act as a tab pair, and each click checks one and unchecks the
 * other. onResume refreshes the header and rebuilds whichever tab is checked, so changes made in
 * other screens, such as the avatar picker, show on return.
 */
package com.garvavel.anotherwordgame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.game.endpoint.player.model.Achievement;
import com.game.endpoint.player.model.Player;
import com.game.endpoint.player.model.SkillLevel;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.visible.adapter.AchievementAdapter;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;
import com.garvavel.anotherwordgame.visible.custom.ProgressWheel;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProfileActivity extends AbstractActivity {

    /**
     * Holds the current tab's view; it is set in onCreate and emptied by each tab method before
     * that method adds its new content.
     */
    private LinearLayout contentContainer;

    private void showStats() {
        // Cleared first so repeated calls from clicks and resumes replace the tab rather than
        // stacking views.
        contentContainer.removeAllViews();
        // Inflated with no parent, so the layout's root parameters are not applied until the
        // addView at the end.
        View view = getLayoutInflater().inflate(R.layout.stats_layout, null);
        Player playerAccount = PlayerSession.getPlayerAccount();

        LinearLayout llSkillChart = (LinearLayout) view.findViewById(R.id.llSkillChart);
        TextView tvHighestRank = (TextView) view.findViewById(R.id.tvHighestRank);
        TextView tvLowestRank = (TextView) view.findViewById(R.id.tvLowestRank);
        LineChart skillChart = (LineChart) view.findViewById(R.id.skillChart);

        // The rank chart and its labels appear only when the account has at least one skill level;
        // otherwise the whole block is hidden.
        if (playerAccount.getListSkillLevel11() != null && playerAccount.getListSkillLevel11().size() > 0) {
            llSkillChart.setVisibility(View.VISIBLE);
            skillChart.setDrawGridBackground(false);
            skillChart.setDrawBorders(false);
            skillChart.setDrawMarkers(false);
            // An empty description keeps the chart from drawing its default description text.
            skillChart.getDescription().setText("");

            skillChart.getAxisLeft().setEnabled(false);
            skillChart.getAxisRight().setEnabled(false);

            skillChart.setClickable(false);

            skillChart.getLegend().setEnabled(false);
            skillChart.getXAxis().c(false);
            skillChart.getXAxis().b(false);
            skillChart.getXAxis().a(false);
            skillChart.getXAxis().e(true);

            // Each skill level becomes one point, with x as its position in the list and y as its
            // rank, so the line follows the list's order.
            List<Entry> yVals = new ArrayList<Entry>();
            int i = 0;
            int highest = 0;
            // Zero means no lowest rank yet, so the first rank always replaces it: ranks 5, 3, 9
            // give highest 9 and lowest 3.
            int lowest = 0;
            for (SkillLevel skillLevel : playerAccount.getListSkillLevel11()) {
                yVals.add(new Entry(i++, skillLevel.getRank()));
                if (highest < skillLevel.getRank())
                    highest = skillLevel.getRank();
                if (lowest == 0 || skillLevel.getRank() < lowest)
                    lowest = skillLevel.getRank();
            }

            LineDataSet set1 = new LineDataSet(yVals, "Label");
            set1.setColor(getResources().getColor(R.color.orange_dark));
            set1.c(getResources().getColor(R.color.orange_dark));
            // The dataset label is blanked; the legend is disabled above, so no label is drawn for
            // the line.
            set1.setLabel("");
            set1.setLineWidth(3f);
            set1.b(8f);
            set1.c(4f);
            set1.g(getResources().getColor(R.color.orange_dark));
            set1.b(true);

            set1.a(false);

            LineData data = new LineData(set1);
            skillChart.setData(data);

            // Forces the chart to redraw with the data just set.
            skillChart.invalidate();

            tvHighestRank.setText("" + highest);
            tvLowestRank.setText("" + lowest);

        } else {
            llSkillChart.setVisibility(View.GONE);
        }

        ProgressWheel pwNumberOfWins = (ProgressWheel) view.findViewById(R.id.pwNumberOfWins);
        ProgressWheel pwNumberOfLosses = (ProgressWheel) view.findViewById(R.id.pwNumberOfLosses);
        ProgressWheel pwNumberOfDraws = (ProgressWheel) view.findViewById(R.id.pwNumberOfDraws);

        TextView txtCoins = (TextView) view.findViewById(R.id.txtCoins);
        TextView txtBestMatch = (TextView) view.findViewById(R.id.txtBestMatch);
        TextView txtBestTurn = (TextView) view.findViewById(R.id.txtBestTurn);
        TextView txtBestWord = (TextView) view.findViewById(R.id.txtBestWord);
        TextView txtLongestWord = (TextView) view.findViewById(R.id.txtLongestWord);
        TextView txtTimePlayed = (TextView) view.findViewById(R.id.txtTimePlayed);
        TextView tvBestWinStreak = (TextView) view.findViewById(R.id.txtBestWinStreak);

        TextView txtTitleNumberOfWins = (TextView) view.findViewById(R.id.txtTitleNumberOfWins);
        TextView txtTitleNumberOfLosses = (TextView) view.findViewById(R.id.txtTitleNumberOfLosses);
        TextView txtTitleNumberOfDraws = (TextView) view.findViewById(R.id.txtTitleNumberOfDraws);

        TextView tvComputerMatches = (TextView) view.findViewById(R.id.txtComputerMatches);


        // Each title combines the localized label with the raw count in brackets, such as the wins
        // label followed by "(12)".
        txtTitleNumberOfWins.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_wins), playerAccount.getTotalWins()));
        txtTitleNumberOfLosses.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_losses), playerAccount.getTotalLosses()));
        txtTitleNumberOfDraws.setText(String.format(Locale.ENGLISH, "%s (%d)", getString(R.string.title_number_of_draws), playerAccount.getTotalDraws()));

        // Each ring's progress comes from GameUtils.ratioToDegrees, given that category's count
        // and the total matches, so the three rings share one scale.
        pwNumberOfWins.setProgressAnimated(GameUtils.ratioToDegrees(playerAccount.getTotalWins().intValue(), playerAccount.getTotalMatches().intValue()));
        pwNumberOfLosses.setProgressAnimated(GameUtils.ratioToDegrees(playerAccount.getTotalLosses().intValue(), playerAccount.getTotalMatches().intValue()));
        pwNumberOfDraws.setProgressAnimated(GameUtils.ratioToDegrees(playerAccount.getTotalDraws().intValue(), playerAccount.getTotalMatches().intValue()));
        txtCoins.setText(String.format(Locale.ENGLISH, "%d", playerAccount.getInGameCurrency()));
        txtBestMatch.setText(String.format(Locale.ENGLISH, "%d", playerAccount.getBestMatch()));
        txtBestTurn.setText(String.format(Locale.ENGLISH, "%d", playerAccount.getBestTurn()));
        // The word stats pair each word with its score in brackets.
        txtBestWord.setText(String.format(Locale.ENGLISH, "%s (%d)", playerAccount.getBestWord(), playerAccount.getBestWordScore()));
        txtLongestWord.setText(String.format(Locale.ENGLISH, "%s (%d)", playerAccount.getLongestWord(), playerAccount.getLongestWordScore()));
        txtTimePlayed.setText(GameUtils.formatDuration(playerAccount.getTimePlayedSeconds().intValue(), this));
        tvComputerMatches.setText(String.format(Locale.ENGLISH, "%d", playerAccount.getComputerMatches()));
        // Shows the best run of wins with the current run in brackets, such as "7 (2)".
        tvBestWinStreak.setText(String.format(Locale.ENGLISH, "%d (%d)", playerAccount.getBestWinsInARow(), playerAccount.getCurrentWinsInARow()));


        contentContainer.addView(view);
    }

    private void showAchievements() {
        Player player = PlayerSession.getPlayerAccount();
        contentContainer.removeAllViews();
        View achievementsView = getLayoutInflater().inflate(R.layout.achievement_layout, null);

        View headerView = getLayoutInflater().inflate(R.layout.achievement_header, null);

        ProgressWheel pwAchievementsUnlocked = (ProgressWheel) headerView.findViewById(R.id.pwAchievementsUnlocked);
        ListView lvAchievements = (ListView) achievementsView.findViewById(R.id.lvAchievements);
        // The header holding the unlocked ring is added before the adapter is set, so it sits as
        // the list's first row and scrolls with the achievements.
        lvAchievements.addHeaderView(headerView);

        // Copied into a new list so that a null list on the account becomes an empty list.
        List<Achievement> listAchievements = new ArrayList<>();
        if (player.getListAchievements() != null)
            listAchievements.addAll(player.getListAchievements());

        // Counted as doubles for the ratio: with 3 of 12 achievements unlocked, the ring gets
        // ratioToDegrees(3.0, 12.0). An empty list passes 0 and 0.
        Double total = 0d, unlocked = 0d;
        for (Achievement achievement : listAchievements) {
            total++;
            if (achievement.getAchieved()) {
                unlocked++;
            }
        }

        pwAchievementsUnlocked.setProgressAnimated(GameUtils.ratioToDegrees(unlocked.doubleValue(), total.doubleValue()));
        lvAchievements.setAdapter(new AchievementAdapter(this, android.R.layout.simple_spinner_item, listAchievements, true));

        contentContainer.addView(achievementsView);
    }
    //region ANDROID LIFECYCLE METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must be set here, before onResume calls showStats, which clears and fills
        // this container.
        contentContainer = (LinearLayout) findViewById(R.id.statsContainerView);

        final ToggleButton tbStats = (ToggleButton) findViewById(R.id.tbStats);
        final ToggleButton tbAchievements = (ToggleButton) findViewById(R.id.tbAchievements);

        // The listener sets both buttons explicitly, because a ToggleButton click flips its own
        // state and would otherwise uncheck an already selected tab. It then rebuilds the
        // container.
        tbStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbStats.setChecked(true);
                tbAchievements.setChecked(false);

                showStats();
            }
        });

        tbAchievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tbStats.setChecked(false);
                tbAchievements.setChecked(true);

                showAchievements();
            }
        });

        // The avatar opens the avatar picker; the new icon is loaded in onResume on return.
        findViewById(R.id.ivAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openAvatarSelect();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Tracked with ActivityTracker only between onResume and onPause.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);

        // Any exception while refreshing the header or tab is printed and skips the remaining
        // steps, leaving the previous content on screen.
        try {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.p1FrameLayout);
            // Fades in the player frame on each resume.
            YoYo.with(Techniques.FadeIn).playOn(frameLayout);

            ImageView ivPlayerProfile = (ImageView) findViewById(R.id.ivAvatar);
            TextView txtDisplayName = (TextView) findViewById(R.id.txtDisplayName);
            TextView txtPlayerRank = (TextView) findViewById(R.id.txtPlayerRank);
            TextView tvPlayerLevel = (TextView) findViewById(R.id.tvPlayerLevel);


            Player playerAccount = PlayerSession.getPlayerAccount();
            // "%2d" pads to two characters, so level 7 shows as " 7".
            tvPlayerLevel.setText(String.format(Locale.ENGLISH, "%2d", playerAccount.getExperienceLevel()));
            AvatarHelper.loadAvatarInto(ivPlayerProfile, playerAccount.getIconId());
            txtDisplayName.setText(playerAccount.getDisplayName());
            // The rank shown comes from GameUtils.getRank for this account.
            txtPlayerRank.setText(String.format(Locale.ENGLISH, "%d", GameUtils.getRank(this, playerAccount)));

            // The checked tab is rebuilt on every resume from the current session account.
            if (((ToggleButton) findViewById(R.id.tbAchievements)).isChecked()) showAchievements();
            else showStats();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //endregion
}
