/*
 * Shows the result screen after a practice match: it reads a serialized GameState and a player
 * score from the launching intent and sets this match against best values kept in the MATCH
 * preferences. onCreate parses the match, sorts its played words by points and calls showStats,
 * which animates counters and horizontal bars and then writes back any beaten best while showing
 * record markers. updateAchievements runs afterwards, only on a fresh launch, setting one-way
 * flags in the ACHIEVEMENTS preferences and adding to running totals. The count helpers all read
 * the shared words list, so it must be filled and sorted before either step runs. Two buttons
 * start another offline match or, after a confirmation dialog, zero four saved bests.
 */
package com.garvavel.anotherwordgame.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.activity.FragmentNavigator;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.data.GameState;
import com.garvavel.anotherwordgame.visible.adapter.PracticeAdapter;
import com.garvavel.anotherwordgame.visible.dialog.MessageDialog;
import com.garvavel.anotherwordgame.visible.dialog.ResultCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScorePracticeActivity extends AbstractActivity {

    @Override
    public void onPause() {
        super.onPause();
        // The screen is registered only while it is in the foreground, and onResume adds it back
        // each time it returns.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
    }

    /**
     * Set from the intent's playerScore extra in onCreate before showStats reads it.
     */
    private Integer playerScore = 0;
    /**
     * Starts empty so the count helpers still work when the match carries no word list; onCreate
     * replaces it with the match's played words.
     */
    private List<GameState.PlayedWord> words = new ArrayList<>();
    /**
     * Milliseconds used by every counter and bar animator, so all of them run for the same time.
     */
    private int animationDuration = 2000;
    /**
     * Parsed from the statsData extra; onCreate finishes the activity when it is null, so the
     * methods below can dereference it.
     */
    private GameState match;

    /**
     * Slides a view from bias 0 (left edge) to value1 as a fraction of value2, e.g. 30 against a
     * best of 120 ends at bias 0.25. When value1 reaches or passes value2, including any value
     * against a best of 0, the target is clamped just below 1 and the division is never reached.
     */
    private void animateBias(final View view, final float value1, final float value2) {
        final ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofFloat(0, (value1 >= value2) ? 0.999999f : value1/ value2);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutParams.horizontalBias = (float) animation.getAnimatedValue();
                // Setting the params again makes the layout pick up the changed bias on each
                // frame; changing the field alone does not request a new layout.
                view.setLayoutParams(layoutParams);
            }
        });
        animator.start();
    }

    private void showStats() {
        final TextView swipeDistancePlayer = ((TextView) findViewById(R.id.swipeDistancePlayer));
        final TextView swipeDistanceMax = ((TextView) findViewById(R.id.swipeDistanceMax));
        final TextView numberOfLettersPlayer = ((TextView) findViewById(R.id.numberOfLettersPlayer));
        final TextView numberOfLettersMax = ((TextView) findViewById(R.id.numberOfLettersMax));
        final TextView accuracyPlayer = ((TextView) findViewById(R.id.accuracyPlayer));
        final TextView accuracyMax = ((TextView) findViewById(R.id.accuracyMax));
        final TextView numberOfWordsPlayer = ((TextView) findViewById(R.id.numberOfWordsPlayer));
        final TextView numberOfWordsMax = ((TextView) findViewById(R.id.numberOfWordsMax));
        final TextView scorePlayer = ((TextView) findViewById(R.id.scorePlayer));
        final TextView scoreMax = ((TextView) findViewById(R.id.scoreMax));

        // The Max texts and the bars below read the stored bests before the record checks further
        // down write new ones, so a record-breaking value is shown against the best from before
        // this match and its bar ends at the right edge.
        swipeDistanceMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_SEC_TIME_BONUS", 0) + " sec");
        numberOfLettersMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_LETTERS", 0) + "");
        accuracyMax.setText("100%");
        numberOfWordsMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_WORDS", 0) + "");
        scoreMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) + "");

        animateText(swipeDistancePlayer, match.getWordsFound(), " s");
        animateText(numberOfLettersPlayer, getLetterCount(), "");
        animatePercent(accuracyPlayer, getAccuracy());
        animateText(numberOfWordsPlayer, getWordCount(), "");
        animateText(scorePlayer, playerScore, "");

        // position each player value relative to the saved best
        animateBias(scorePlayer, playerScore, getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0));
        animateBias(numberOfWordsPlayer, getWordCount(), getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_WORDS", 0));
        animateBias(accuracyPlayer, getAccuracy(), 100.0f);
        animateBias(numberOfLettersPlayer, getLetterCount(), getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_LETTERS", 0));
        animateBias(swipeDistancePlayer, match.getWordsFound(), getSharedPreferences("MATCH",
                Context.MODE_PRIVATE).getInt("BEST_SEC_TIME_BONUS", 0));

        // Each check saves this match's value and shows its marker only on a strict increase over
        // the stored best, so a tie leaves the marker hidden.
        if (getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) < playerScore) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_MATCH", playerScore).apply();
            findViewById(R.id.ivNewRecordScore).setVisibility(View.VISIBLE);
        }
        if (getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_WORDS", 0) < getWordCount()) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_NUMBER_OF_WORDS", getWordCount()).apply();
            findViewById(R.id.ivNewRecordWords).setVisibility(View.VISIBLE);
        }
        if (getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_LETTERS", 0) < getLetterCount()) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_NUMBER_OF_LETTERS", getLetterCount()).apply();
            findViewById(R.id.ivNewRecordLetters).setVisibility(View.VISIBLE);
        }
        if (getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_SEC_TIME_BONUS", 0) < match.getWordsFound()) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_SEC_TIME_BONUS", match.getWordsFound()).apply();
            findViewById(R.id.ivNewRecordTime).setVisibility(View.VISIBLE);
        }

        // Accuracy has no stored best; its marker shows for any 100% result, which includes a
        // match with no words, since getAccuracy returns 100 then.
        if (getAccuracy() == 100) {
            findViewById(R.id.ivNewRecordAccuracy).setVisibility(View.VISIBLE);
        }

        // The adapter receives words already sorted highest score first by onCreate.
        ListView view = (ListView) findViewById(R.id.wordlistView);

        try {
            view.setAdapter(new PracticeAdapter(this, R.layout.practice_score_list_item, words));
        } catch (NullPointerException npe) {
            Logger.logDebug("NPE error");}
    }

    /**
     * Orders played words by points, highest first; comparing 40 with 70 gives 70 - 40 = 30 > 0,
     * so the 70-point word comes ahead.
     */
    private class ScoreDescendingComparator implements Comparator {

        public int compareByScore(GameState.PlayedWord entry1, GameState.PlayedWord entry2) {
            return entry2.getPoints() - entry1.getPoints();
        }

        @Override
        public int compare(Object o1, Object o2) {
            // The raw Comparator receives Objects, so the casts throw ClassCastException on any
            // element that is not a PlayedWord.
            return compareByScore((GameState.PlayedWord) o1, (GameState.PlayedWord) o2);
        }
    }

    private Integer getWordCount() {
        return words.size();
    }
    /**
     * Sums word lengths, e.g. "cat" and "house" give 3 + 5 = 8.
     */
    private Integer getLetterCount() {
        Integer numberOfLetters = 0;
        for (GameState.PlayedWord entry : words)
            numberOfLetters += entry.getWord().length();
        return numberOfLetters;
    }
    /**
     * Played words per turn as a rounded percentage: 8 words over 10 turns gives round(0.8 * 100)
     * = 80. The double cast keeps the division from truncating to 0.
     */
    private int getAccuracy() {
        // An empty word list returns 100 before the turn count is read at all.
        if (words.size() == 0)
            return 100;
        return (int)Math.round((words.size()/((double)match.getTurnCount() )) *100);
    }

    /**
     * One pass over words gathers total points, the highest-scoring word and the longest word, and
     * the flags and MATCH totals are then updated from those values.
     */
    private void updateAchievements() {
        int globalScore = 0;
        int bestWord = 0;
        int longestWord = 0;
        String bestWordS = "N/A";
        String longestWordS = "N/A";

        // Strict comparisons keep the earlier of two equal candidates, and since words is sorted
        // by points descending, that is the higher-scoring one.
        for (GameState.PlayedWord playedWord : words) {
            globalScore += playedWord.getPoints();
            if (playedWord.getWord().length() > longestWordS.length()) {
                longestWord = playedWord.getPoints();
                longestWordS = playedWord.getWord();
            }
            if (playedWord.getPoints() > bestWord) {
                bestWord =  playedWord.getPoints();
                bestWordS = playedWord.getWord();
            }
        }

        // clever: best word scores more than 150
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("clever", false))
            if (bestWord > 150)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("clever", true).apply();

        // wordsmith: best word scores more than 200
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("wordsmith", false))
            if (bestWord > 200)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("wordsmith", true).apply();

        // brainiac: best word scores more than 250
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("brainiac", false))
            if (bestWord > 250)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("brainiac", true).apply();

        // Like every flag in this method, this one is read first and only ever set to true, so an
        // earned achievement is never cleared by a later match.
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("speedyGonzales", false))
            if (match.getMatchEnded())
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("speedyGonzales", true).apply();


        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("bonusFreak", false))
            if (match.isCancelled())
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("bonusFreak", true).apply();

        // Sharpshooter: accuracy >90% and a score of more than 1500 points
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("sharpshooter", false))
            if (getAccuracy() > 90 && globalScore > 1500)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("sharpshooter", true).apply();

        // 5, 10, 20, 30, 40, 50, 60
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("fiveWords", false))
            if (words.size() >= 5)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("fiveWords", true).apply();
        // The word-count thresholds use >=, so a match with exactly ten words earns both fiveWords
        // and tenWords in the same call.
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("tenWords", false))
            if (words.size() >= 10)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("tenWords", true).apply();
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("twentyWords", false))
            if (words.size() >= 20)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("twentyWords", true).apply();
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("thirtyWords", false))
            if (words.size() >= 30)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("thirtyWords", true).apply();
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("fortyWords", false))
            if (words.size() >= 40)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("fortyWords", true).apply();
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("fiftyWords", false))
            if (words.size() >= 50)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("fiftyWords", true).apply();
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("sixtyWords", false))
            if (words.size() >= 60)
                getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("sixtyWords", true).apply();

        // globalScore is the sum of the word points, not the playerScore extra.
        // showStats may already have written BEST_MATCH from playerScore, and this
        // only raises it further.
        if (getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) < globalScore)
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_MATCH", globalScore).apply();

        // The word and its score are written together only when the score beats the stored best,
        // so the saved pair always comes from the same word.
        if (getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_WORD_SCORE", 0) < bestWord) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putString("BEST_WORD", bestWordS).apply();
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_WORD_SCORE", bestWord).apply();
        }

        // The longest word is judged by the length of the stored string, not by a stored score;
        // its points are saved next to it.
        if (getSharedPreferences("MATCH", Context.MODE_PRIVATE).getString("LONGEST_WORD", "N/A").length() < longestWordS.length()) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putString("LONGEST_WORD", longestWordS).apply();
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("LONGEST_WORD_SCORE", longestWord).apply();
        }

        Integer timePlayed = getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("TIME_PLAYED", 0);

        // TIME_PLAYED is a running total: each match adds its turnsTaken, e.g. 40 stored plus 12
        // turns gives 52.
        getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("TIME_PLAYED", timePlayed + match.getTurnsTaken()).apply();

        // Incremented once per match: onCreate skips this on a screen rebuilt from saved state.
        getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("MATCHES_PLAYED",
                getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("MATCHES_PLAYED", 0) + 1).apply();
    }

    /**
     * Counts an integer from 0 up to endValue with a % suffix; the decelerate interpolator makes
     * the count fast at first and slow near the end.
     */
    public void animatePercent(final TextView textView, int endValue) {
        ValueAnimator animator = ValueAnimator.ofInt(0, endValue);
        animator.setDuration(animationDuration);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textView.setText(valueAnimator.getAnimatedValue() + "%");
            }
        });
        animator.start();
    }

    /**
     * Same counter as animatePercent with a suffix chosen by the caller; the animated value is an
     * Integer, so the text never shows fractions.
     */
    public void animateText(final TextView textView, int endValue, final String extra) {
        ValueAnimator animator = ValueAnimator.ofInt(0, endValue);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(animationDuration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                textView.setText(valueAnimator.getAnimatedValue() + extra);
            }
        });
        animator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_practice);

        // Back only closes this screen, leaving the stored records and flags as they were after
        // creation.
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();

        // Both extras must be present or the screen closes at once, before any preference is read
        // or written.
        if (!intent.hasExtra("statsData")) {
            finish();
            return;
        }
        if (!intent.hasExtra("playerScore")) {
            finish();
            return;
        }

        Gson gson = new Gson();
        // Defaults to true and is captured for the play-again button, so the next match uses the
        // same mode.
        final boolean typeNormal = intent.getBooleanExtra("typeNormal", true);

        playerScore = intent.getIntExtra("playerScore", 0);
        String statsJson = intent.getStringExtra("statsData");

        findViewById(R.id.btnRemoveOldStats).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new MessageDialog(ScorePracticeActivity.this, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer result) {
                        // Result 100 zeroes the four bests that showStats compares against and
                        // redraws; with those at 0, every nonzero value of this match counts as a
                        // record and is written back with its marker shown. Any other result
                        // leaves for the overview and closes this screen.
                        if (result == 100) {
                            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_MATCH", 0).apply();
                            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_NUMBER_OF_WORDS", 0).apply();
                            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_NUMBER_OF_LETTERS", 0).apply();
                            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_SEC_TIME_BONUS", 0).apply();
                            showStats();
                        } else {
                            FragmentNavigator.getInstance().showOverview();
                            ScorePracticeActivity.this.finish();
                        }
                    }
                }, false).withTitle(R.string.title_action_required).
                        withMessage(getString(R.string.remove_saved_stats_question)).
                        withYesNoButtons().show();
            }
        });

        findViewById(R.id.buttonPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The next match is launched before this screen finishes, so the result screen
                // does not stay behind it.
                ActivityLauncher.openOfflineMatch(typeNormal);
                finish();
            }
        });


        // The TypeToken hands Gson the GameState type to build from the JSON string.
        match = gson.<GameState>fromJson(statsJson, new TypeToken<GameState>() {
        }.getType());
        // Stats that hold no match leave nothing to show either.
        if (match == null) {
            finish();
            return;
        }

        // words keeps its empty default unless both the match and its word list are present. It is
        // sorted before showStats hands it to the adapter.
        if (match != null) {
            if (match.getPlayedWords() != null) {
                words = match.getPlayedWords();
                Collections.sort(words, new ScoreDescendingComparator());
            }
        }

        // showStats runs on every creation, rebuilds included, so record checks repeat there,
        // while updateAchievements below is gated.
        showStats();

        // A screen built again from saved state, e.g. after a rotation, has counted this match
        // already.
        if (savedInstanceState == null)
            updateAchievements();
    }
}
