/*
 * Shows the results of an offline match from a game state passed in as JSON, together with the
 * player's score. onCreate checks the intent extras, parses the played words, sorts them by points
 * and then calls showResults. showResults fills the summary fields and the word list and updates
 * the stored best score. Word count, letter count, average length and accuracy are all derived
 * from participantDataList, so that list must be set before showResults runs.
 */
package com.garvavel.anotherwordgame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.GameState;
import com.garvavel.anotherwordgame.visible.adapter.PracticeAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class OfflineScoreActivity extends AppCompatActivity {

    /**
     * Set from the required "playerScore" extra in onCreate before showResults reads it.
     */
    private Integer playerScore = 0;
    private GameState gameState;
    /**
     * Starts empty so the counts and accuracy still work when the state carries no played words;
     * it is replaced by the parsed list otherwise.
     */
    private List<GameState.PlayedWord> participantDataList = new ArrayList<GameState.PlayedWord>();

    private void showResults() {

        TextView tvPlayerScore = (TextView) findViewById(R.id.scoreP1R1);
        TextView bestMatch = (TextView) findViewById(R.id.tvBestScore);
        TextView tvAccuracy = (TextView) findViewById(R.id.tvAccuracy);
        TextView txtWordsLetters = (TextView) findViewById(R.id.txtWordsLetters);
        TextView txtNumberOfWords = (TextView) findViewById(R.id.txtNumberOfWords);
        TextView txtNumberOfLetters = (TextView) findViewById(R.id.txtNumberOfLetters);

        // The best score is read before the update below, so the screen shows the previous record:
        // with 40 stored and a score of 55, it shows 40 and then stores 55.
        Integer bestScore = getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0);
        bestMatch.setText(String.format(Locale.ENGLISH, "%d", bestScore));

        // Only a strictly higher score is written; a tie leaves the stored value untouched.
        if (getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) < playerScore)
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_MATCH", playerScore).apply();

        tvPlayerScore.setText(String.format(Locale.ENGLISH, "%d", playerScore));
        tvAccuracy.setText(getAccuracy() + "%");
        txtWordsLetters.setText(getAverageWordLength());
        txtNumberOfWords.setText(String.format(Locale.ENGLISH, "%d", getWordCount()));
        txtNumberOfLetters.setText(String.format(Locale.ENGLISH, "%d", getLetterCount()));

        ListView wordListView = (ListView) findViewById(R.id.wordlistView);

        try {
            // The adapter gets the list already sorted in onCreate, so rows run from highest to
            // lowest points.
            wordListView.setAdapter(new PracticeAdapter(this, R.layout.practice_score_list_item, participantDataList));
        } catch (NullPointerException ex) {
            Logger.logDebug("NPE error");
        }
    }

    /**
     * Gives letters per word with one decimal, formatted with Locale.US so the separator is a dot:
     * 23 letters over 5 words gives "4.6". With no words it returns "0" before any division.
     */
    private String getAverageWordLength() {
        if (getWordCount() == 0) return "0";
        return String.format(Locale.US, "%.1f", (float) getLetterCount() / (float) getWordCount());

    }

    private Integer getWordCount() {
        return participantDataList.size();
    }

    private Integer getLetterCount() {
        Integer letterCount = 0;
        for (GameState.PlayedWord data : participantDataList) {
            letterCount += data.getWord().length();
        }
        return letterCount;
    }

    /**
     * Gives played words as a rounded whole percent of the turns in the game state: 8 words over
     * 10 turns gives 80. With no words it returns 100 without touching gameState. The list only
     * becomes non-empty when the state parsed, so a null state is not read here.
     */
    private int getAccuracy() {
        if (participantDataList.size() == 0)
            return 100;
        return (int) Math.round((double) participantDataList.size() / (double) gameState.getTurnCount() * 100);
    }

    //region ANDROID LIFECYCLE METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_score);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // Both extras are required; without either one, the activity finishes before anything is
        // parsed or shown.
        if (!intent.hasExtra("statsData")) {
            finish();
            return;
        }
        if (!intent.hasExtra("playerScore")) {
            finish();
            return;
        }

        final Gson gson = new Gson();
        // Defaults to true when absent and is captured for the play-again button, which reopens
        // the same match type.
        final boolean typeNormal = intent.getBooleanExtra("typeNormal", true);
        playerScore = intent.getIntExtra("playerScore", 0);
        String participantData = intent.getStringExtra("statsData");

        findViewById(R.id.buttonPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openOfflineMatch(typeNormal);
                finish();
            }
        });

        gameState = gson.fromJson(participantData, new TypeToken<GameState>() {
        }.getType());

        // A null state or word list leaves the empty list in place, and showResults still runs
        // with zero counts.
        if (gameState != null && gameState.getPlayedWords() != null) {
            participantDataList = gameState.getPlayedWords();
            Collections.sort(participantDataList, new ScoreComparator());
        }
        showResults();
    }

    // Orders played words by points, highest first
    private class ScoreComparator implements Comparator {

        public int compareByScore(GameState.PlayedWord playedWord, GameState.PlayedWord playedWord2){
            return (playedWord2.getPoints() - playedWord.getPoints());
        }

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareByScore((GameState.PlayedWord)obj1 , (GameState.PlayedWord)obj2);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered with ActivityTracker in onResume and unregistered in onPause, so it is
        // tracked only while in the foreground.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    //endregion
}
