/*
 * Shows a local player profile built only from values stored on the device: match statistics from
 * the "MATCH" shared preferences and achievement flags from the "ACHIEVEMENTS" shared preferences.
 * Both screens are drawn into one shared container, and each render first empties it and then
 * inflates a fresh layout, so only one screen is ever attached. Two toggle buttons act as tabs: a
 * click that leaves one checked unchecks the other and rebuilds the container. The stats screen is
 * shown when the activity is created, and the activity registers with the ActivityTracker while
 * resumed.
 */
package com.garvavel.anotherwordgame.activity;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.visible.image.AvatarHelper;

import java.util.Locale;

/**
 * Offline profile view with stats and achievements
 */
public class OfflineProfileActivity extends AppCompatActivity {

    // statsContainer used for modifying the view
    private LinearLayout statsContainer;

    /**
     * Sets the achievement state and makes
     * completed achievements colored and
     * incomplete achievements grey
     */
    private void setAchievementState(boolean state, ImageView ivAchievementImage, TextView tvAchievementDone) {
        // Visibility for the "achieved" label: it stays VISIBLE for a completed achievement and
        // switches to GONE in the incomplete branch.
        int val = View.VISIBLE;
        if (!state) {
            // grey out the icon
            ColorMatrix matrix = new ColorMatrix();
            // A saturation of 0 removes all colour, so the icon is drawn in greyscale.
            matrix.setSaturation(0);
            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
            Paint paint = new Paint();
            paint.setColorFilter(filter);
            // The filter is set as the paint of a software layer, not on the image itself, so it
            // greys whatever the view draws, including a drawable set after this call.
            ivAchievementImage.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
            val = View.GONE;
        } else {
            // Resetting the layer paint to null and clearing the colour filter undoes both ways a
            // tint could reach the icon, so a completed achievement always shows in full colour.
            ivAchievementImage.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ivAchievementImage.clearColorFilter();
        }

        // Incomplete achievements hide the label entirely (GONE) rather than leaving blank space.
        tvAchievementDone.setVisibility(val);
    }

    /**
     * Fetches all achievements from the storage and sets their states
     */
    private void showAchievements() {
        // Clearing first keeps a single screen in the container; without it every tab switch would
        // stack another inflated layout below the last.
        statsContainer.removeAllViews();

        // Inflated with no parent, so the layout's own root layout parameters are not applied and
        // the container's defaults are used when it is added.
        View mainView = getLayoutInflater().inflate(R.layout.offline_achievement, null);


        // get the achievements
        Context context = mainView.getContext();
        // Each flag defaults to false when its key was never written, so on a fresh install every
        // achievement is drawn greyed out with no label.
        Boolean clever = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("clever", false);
        Boolean brainiac = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("brainiac", false);
        Boolean wordsmith = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("wordsmith", false);
        Boolean speedyGonzales = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("speedyGonzales", false);
        Boolean bonusFreak = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("bonusFreak", false);
        Boolean sharpshooter = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("sharpshooter", false);
        Boolean fiveWords = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("fiveWords", false);
        Boolean tenWords = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("tenWords", false);
        Boolean twentyWords = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("twentyWords", false);
        Boolean thirtyWords = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("thirtyWords", false);
        Boolean fortyWords = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("fortyWords", false);
        Boolean fiftyWords = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("fiftyWords", false);
        Boolean sixtyWords = context
                .getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE)
                .getBoolean("sixtyWords", false);


        // clever
        TextView tvAchievementDone = (TextView) mainView.findViewById(R.id.tvCleverAchieved);
        ImageView ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivClever);
        // The state is applied before the icon is loaded; this order works because the grey filter
        // lives on the view's layer and not on the drawable.
        setAchievementState(clever, ivAchievementImage, tvAchievementDone);

        // load the clever icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_clever)
        );

        // brainiac
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvBrainiacAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivBrainiac);
        setAchievementState(brainiac, ivAchievementImage, tvAchievementDone);

        // load the brainiac icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_brainiac)
        );

        // wordsmith
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvWordsmithAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivWordsmith);
        setAchievementState(wordsmith, ivAchievementImage, tvAchievementDone);

        // load the wordsmith icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_wordsmith)
        );

        // Bonus Freak
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvBonusFreakAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivBonusFreak);
        setAchievementState(bonusFreak, ivAchievementImage, tvAchievementDone);

        // load the bonus freak icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_bonus_freak)
        );

        // speedy gonzales
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvSpeedyGonzalesAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivSpeedyGonzales);
        setAchievementState(speedyGonzales, ivAchievementImage, tvAchievementDone);

        // load the speedy gonzales icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_speedy_gonzales)
        );

        // sharpshooter
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvSharpshooterAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivSharpshooter);
        setAchievementState(sharpshooter, ivAchievementImage, tvAchievementDone);

        // load the sharpshooter icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_sharpshooter)
        );

        // 20 words
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvTwentyWordsAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivTwentyWords);
        setAchievementState(twentyWords, ivAchievementImage, tvAchievementDone);

        // load the twenty words icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_twenty_words)
        );

        // 30 words
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvThirtyWordsAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivThirtyWords);
        setAchievementState(thirtyWords, ivAchievementImage, tvAchievementDone);

        // load the thirty words icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_thirty_words)
        );

        // 40 words
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvFortyWordsAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivFortyWords);
        setAchievementState(fortyWords, ivAchievementImage, tvAchievementDone);

        // load the forty words icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_forty_words)
        );

        // 50 words
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvFiftyWordsAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivFiftyWords);
        setAchievementState(fiftyWords, ivAchievementImage, tvAchievementDone);

        // load the fifty words icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_fifty_words)
        );

        // 60 words
        tvAchievementDone = (TextView) mainView.findViewById(R.id.tvSixtyWordsAchieved);
        ivAchievementImage = (ImageView) mainView.findViewById(R.id.ivSixtyWords);
        setAchievementState(sixtyWords, ivAchievementImage, tvAchievementDone);

        // load the sixty words icon
        ivAchievementImage.setImageDrawable(
                AvatarHelper.loadGzipDrawable(this, R.raw.achievement_sixty_words)
        );

        TextView tvDescription = (TextView) mainView.findViewById(R.id.tvDescClever);
        // Clever, wordsmith and brainiac share one description format string, filled with point
        // thresholds of 500, 1000 and 2000 in that order.
        tvDescription.setText(getString(R.string.achievement_description_word_over_points, 500));

        tvDescription = (TextView) mainView.findViewById(R.id.tvDescWordsmith);
        tvDescription.setText(getString(R.string.achievement_description_word_over_points, 1000));

        tvDescription = (TextView) mainView.findViewById(R.id.tvDescBrainiac);
        tvDescription.setText(getString(R.string.achievement_description_word_over_points, 2000));


        // The view is attached only after every icon, state and description is bound.
        statsContainer.addView(mainView);
    }

    /**
     * Fetches the stats from the storage and displays them in
     * the stats container
     */
    private void showStats() {
        // Same clearing as the achievements screen, so switching tabs replaces the content rather
        // than appending to it.
        statsContainer.removeAllViews();
        View mainView = getLayoutInflater().inflate(R.layout.offline_stats, null);

        // get the statistics
        Integer bestMatch = getSharedPreferences("MATCH", Context.MODE_PRIVATE)
                .getInt("BEST_MATCH", 0);
        // Missing keys fall back to 0 for numbers and "N/A" for words, so with no saved match the
        // best word reads "N/A (0)".
        Integer bestWordScore = getSharedPreferences("MATCH", Context.MODE_PRIVATE)
                .getInt("BEST_WORD_SCORE", 0);
        String bestWord = getSharedPreferences("MATCH", Context.MODE_PRIVATE)
                .getString("BEST_WORD", "N/A");
        Integer longestWordScore = getSharedPreferences("MATCH", Context.MODE_PRIVATE)
                .getInt("LONGEST_WORD_SCORE", 0);
        String longestWord = getSharedPreferences("MATCH", Context.MODE_PRIVATE)
                .getString("LONGEST_WORD", "N/A");
        Integer timePlayed = getSharedPreferences("MATCH", Context.MODE_PRIVATE)
                .getInt("TIME_PLAYED", 0);
        Integer matchesPlayed = getSharedPreferences("MATCH", Context.MODE_PRIVATE)
                .getInt("MATCHES_PLAYED", 0);

        // set the statistics
        TextView tvBestMatch = (TextView) mainView.findViewById(R.id.txtBestMatch);
        TextView tvBestWord = (TextView) mainView.findViewById(R.id.txtBestWord);
        TextView tvLongestWord = (TextView) mainView.findViewById(R.id.txtLongestWord);
        TextView tvTimePlayed = (TextView) mainView.findViewById(R.id.txtTimePlayed);
        TextView tvNumberOfMatches = (TextView) mainView.findViewById(R.id.txtNumberOfMatches);

        // Locale.ENGLISH keeps the digits in ASCII form regardless of the device locale.
        tvBestMatch.setText(String.format(Locale.ENGLISH, "%d", bestMatch));
        // Word and score are shown together; for example a best word "QUIZ" scored 42 is rendered
        // as "QUIZ (42)".
        tvBestWord.setText(String.format(Locale.ENGLISH, "%s (%d)", bestWord, bestWordScore));
        tvLongestWord.setText(String.format(Locale.ENGLISH, "%s (%d)", longestWord, longestWordScore));
        // The stored play time integer is turned into display text by GameUtils.formatDuration,
        // which is given this activity as its context.
        tvTimePlayed.setText(GameUtils.formatDuration(timePlayed, this));
        tvNumberOfMatches.setText(String.format(Locale.ENGLISH, "%d", matchesPlayed));

        statsContainer.addView(mainView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.activity_offline_profile);

        // menu back clickListener
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // get the statsContainer view
        statsContainer = (LinearLayout) findViewById(R.id.statsContainerView);

        // get the buttons
        final ToggleButton tbStats = (ToggleButton) findViewById(R.id.tbStats);
        // The two toggles are kept mutually exclusive by hand in their click listeners; they are
        // final so the anonymous listeners can reference each other.
        final ToggleButton tbClaims = (ToggleButton) findViewById(R.id.tbAchievements);

        // create the click listeners
        tbStats.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ToggleButton flips its checked state before the click listener runs, so this
                // only rebuilds when the click turned stats on; clicking an already checked stats
                // button unchecks it and leaves the current content in place.
                if (tbStats.isChecked()) {
                    // set toggle claims off
                    tbClaims.setChecked(false);
                    // remove all views from the statsContainer
                    // and add stats
                    showStats();
                }
            }
        });

        tbClaims.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirrors the stats listener: only a click that turns achievements on unchecks
                // stats and swaps the container content to the achievements screen.
                if (tbClaims.isChecked()) {
                    // set toggle stats off
                    tbStats.setChecked(false);
                    // remove all views from the statsContainer
                    // and add achievements
                    showAchievements();
                }
            }
        });

        // show the statsContainer
        showStats();
    }

    @Override
    public void onPause() {
        // Unregistering on pause pairs with registering on resume, so the tracker holds this
        // activity only while it is in the foreground.
        super.onPause();
        // unregister activity from the tracker
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        // Registered on every resume, including the first one after onCreate, to balance the
        // unregister in onPause.
        super.onResume();
        // register this activity with the tracker
        ActivityTracker.registerActivity(this);
    }

}
