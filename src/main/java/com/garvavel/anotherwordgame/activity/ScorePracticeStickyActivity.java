/*
 * Shows the results screen after a practice match. onCreate reads the language, tile seed, score
 * and a JSON GameState from the launching intent and rebuilds the rack from the tile bag. It then
 * animates the player's figures against bests stored in the "MATCH" shared preferences, and
 * records new bests and achievements in "MATCH" and "ACHIEVEMENTS". A background task asks
 * WordLoader.findWords for entries matching the rack letters, unpacking the language database
 * first when it is not valid, and marks the entries the player also played. Two buttons switch
 * between the player's own list and that loaded list, redrawing the word and letter bars against a
 * different maximum each time.
 */
package com.garvavel.anotherwordgame.activity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Card;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.activity.custom.LoadButton;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.DatabaseUnpacker;
import com.garvavel.anotherwordgame.data.GameState;
import com.garvavel.anotherwordgame.data.TileBagBuilder;
import com.garvavel.anotherwordgame.data.UserInfo;
import com.garvavel.anotherwordgame.database.solver.WordLoader;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.visible.adapter.PracticeAdapter;
import com.garvavel.anotherwordgame.visible.adapter.PracticeStickyAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ScorePracticeStickyActivity extends AbstractActivity {

    /**
     * First sixteen cards of the tile bag rebuilt in onCreate from the intent's language and seed.
     */
    private ArrayList<Card> rackTiles = new ArrayList<>();
    private ArrayList<Card> tileBuffer = new ArrayList<>();
    /**
     * Labels of rackTiles joined in order; this string is what the background lookup searches
     * with.
     */
    private StringBuilder tileLetters = new StringBuilder();
    private Integer languageId = 10;
    private Integer playerScore = 0;
    /**
     * Parsed from the intent's "statsData" JSON; stays null when that JSON yields nothing, and
     * then onCreate stops before any stats or records are touched.
     */
    private GameState matchStats = null;
    private List<GameState.PlayedWord> matchWords = new ArrayList<>();
    /**
     * Shared with PracticeStickyAdapter, which is built on this same list, so entries appended
     * after the lookup appear once the adapter is notified.
     */
    private List<UserInfo> scoredWords = new ArrayList<>();

    private PracticeStickyAdapter wordAdapter;
    private LoadButton allWordsButton;
    /**
     * Set once the loaded list is shown; from then on animatePercent stops writing to the accuracy
     * text.
     */
    private boolean allWordsShown = false;

    /**
     * Becomes true only in the lookup's completion step; the my-words button re-enables the
     * all-words button only after that.
     */
    private boolean wordsLoaded = false;

    /**
     * Length in milliseconds of every number and bias animation on this screen.
     */
    private int animDuration = 1000;

    // Animates the view's layout bias from 0 towards value / onMax.
    private void animateBias(final View view, float value, float onMax) {
        // The same params object is changed and set back on each frame, which makes the layout
        // place the view again at the new bias.
        final ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Values at or above the maximum stop just under 1; a maximum of 0 takes this branch for
        // any value of 0 or more. For example, a value of 30 against a maximum of 120 ends at
        // 0.25.
        float to = value >= onMax ? 0.999999f : value / onMax;
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, to);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                params.horizontalBias = (float) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        valueAnimator.start();
    }


    /**
     * Fills the comparison rows for the player's own words. The "max" labels and the bar targets
     * read the stored bests before the checks below overwrite them, so the bars show this match
     * against earlier matches.
     */
    private void showStats() {
        final TextView swipeDistancePlayer = (TextView) findViewById(R.id.swipeDistancePlayer);
        final TextView swipeDistanceMax = (TextView) findViewById(R.id.swipeDistanceMax);
        final TextView numberOfLettersPlayer = (TextView) findViewById(R.id.numberOfLettersPlayer);
        final TextView numberOfLettersMax = (TextView) findViewById(R.id.numberOfLettersMax);
        final TextView accuracyPlayer =  (TextView) findViewById(R.id.accuracyPlayer);
        final TextView accuracyMax =  (TextView) findViewById(R.id.accuracyMax);
        final TextView numberOfWordsPlayer = (TextView) findViewById(R.id.numberOfWordsPlayer);
        final TextView numberOfWordsMax = (TextView) findViewById(R.id.numberOfWordsMax);
        final TextView scorePlayer = (TextView) findViewById(R.id.scorePlayer);
        final TextView scoreMax = (TextView) findViewById(R.id.scoreMax);

        swipeDistanceMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_SEC_TIME_BONUS", 0) + " sec");
        numberOfLettersMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_LETTERS", 0) + "");
        accuracyMax.setText("100%");
        numberOfWordsMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_WORDS", 0) + "");
        scoreMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) + "");

        // Each player figure counts up from 0 while its bar slides from the left, both over
        // animDuration.
        animateTextWithSuffix(swipeDistancePlayer, matchStats.getTimeBonusSeconds(), " s");
        animateTextWithSuffix(numberOfLettersPlayer, getLetterCount(), "");
        animatePercent(accuracyPlayer, getAccuracyPercent());
        animateTextWithSuffix(numberOfWordsPlayer, getWordCount(), "");
        animateTextWithSuffix(scorePlayer, playerScore, "");

        {
            animateBias(scorePlayer, playerScore, getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0));
            animateBias(numberOfWordsPlayer, getWordCount(), getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_WORDS", 0));
            // Accuracy is drawn against a fixed 100, so 75% ends at a bias of 0.75.
            animateBias(accuracyPlayer, getAccuracyPercent(), 100);
            animateBias(numberOfLettersPlayer, getLetterCount(), getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_LETTERS", 0));
            animateBias(swipeDistancePlayer, matchStats.getTimeBonusSeconds(), getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_SEC_TIME_BONUS", 0));
        }

        // Each best is raised only when this match beats it strictly; an equal result leaves the
        // stored value alone.
        if(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) < playerScore) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_MATCH", playerScore).apply();
        }

        if(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_WORDS", 0) < getWordCount()) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_NUMBER_OF_WORDS", getWordCount()).apply();
        }

        if(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_LETTERS", 0) < getLetterCount()) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_NUMBER_OF_LETTERS", getLetterCount()).apply();
        }

        if(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_SEC_TIME_BONUS", 0) < matchStats.getTimeBonusSeconds()) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_SEC_TIME_BONUS", matchStats.getTimeBonusSeconds()).apply();
        }

        // A NullPointerException anywhere in this wiring, such as a view missing from the layout,
        // is logged and ends the setup early, leaving later lists and listeners unset.
        try {
            final LoadButton btnAllWords = (LoadButton) findViewById(R.id.btnAllWords);
            allWordsButton = btnAllWords;
            // Stays disabled until the background lookup finishes and enables it.
            btnAllWords.setEnabled(false);

            final Button myWords = (Button) findViewById(R.id.btnMyWords);

            final TextView tvAllWords = (TextView) findViewById(R.id.tvAllWords);

            // The my-words list is the one showing first, so its own button starts disabled.
            myWords.setEnabled(false);

            final ListView lv = (ListView) findViewById(R.id.doubleWordlistView);
            wordAdapter = new PracticeStickyAdapter(this, R.layout.practice_score_list_item, scoredWords);
            lv.setAdapter(wordAdapter);
            wordAdapter.notifyDataSetChanged();


            // Sorts the played words by points, highest first, before they reach the adapter.
            Collections.sort(matchWords, new ScoreComparator());
            final ListView lv1 = (ListView) findViewById(R.id.wordlistView);
            final PracticeAdapter adapter = new PracticeAdapter(this, R.layout.practice_score_list_item, matchWords);
            lv1.setAdapter(adapter);


            // Swaps to the loaded list: the list views trade visibility and the word and letter
            // bars are redrawn against the loaded list's totals.
            btnAllWords.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    btnAllWords.setEnabled(false);
                    myWords.setEnabled(true);
                    tvAllWords.setVisibility(View.VISIBLE);

                    lv1.setVisibility(View.GONE);
                    lv.setVisibility(View.VISIBLE);

                    showAllWordsStats();
                }
            });

            // Adds the played word count to the label, e.g. " (12)" after twelve words.
            myWords.setText(myWords.getText() + " (" + matchWords.size() + ")");

            myWords.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without this check, returning to the player's list before the lookup
                    // finished would enable a button whose list is still empty.
                    if (wordsLoaded) {
                        btnAllWords.setEnabled(true);
                    }
                    myWords.setEnabled(false);
                    tvAllWords.setVisibility(View.GONE);

                    lv1.setVisibility(View.VISIBLE);
                    lv.setVisibility(View.GONE);

                    showMyWordsStats();
                }
            });
        } catch (NullPointerException e) {
            Logger.logDebug("NPE error");
        }
    }

    /**
     * Runs WordLoader.findWords on a background thread and fills scoredWords on the UI thread.
     * When the stored database for languageId is not valid it is unpacked first, and the task
     * starts only in the success callback. On failure only an error is logged, so the all-words
     * button stays disabled and its list stays empty.
     */
    private void loadWords() throws Exception {

        class LoadWordsTask extends AsyncTask<ArrayList<UserInfo>, Void, ArrayList<UserInfo>> {
            String tiles;
            int language;

            public LoadWordsTask(int language, String tiles) {
                super();
                this.tiles = tiles;
                this.language = language;
            }

            protected ArrayList<UserInfo> loadWordsInBackground(
                    ArrayList<UserInfo>... params) {
                ArrayList<UserInfo> data;


                // Searches with the activity's tileLetters field, not the tiles value passed to
                // the constructor; both hold the same rack string here.
                data = WordLoader.findWords(ScorePracticeStickyActivity.this, language, tileLetters.toString());

                return data;
            }

            /**
             * Runs through onPostExecute on the UI thread, so touching the adapter and the button
             * is allowed here.
             */
            protected void onWordsLoaded(ArrayList<UserInfo> words) {

                scoredWords.addAll(words);
                // Orders the loaded entries by id length, longest first, before the adapter is
                // told of the change.
                Collections.sort(scoredWords, new LengthComparator());
                wordsLoaded = true;

                wordAdapter.notifyDataSetChanged();
                allWordsButton.hideLoader();
                allWordsButton.setEnabled(true);

                // Adds the loaded count to the label, e.g. " (40)" for forty entries.
                allWordsButton.setText(allWordsButton.getText() + " (" + scoredWords.size() + ")");
                markFoundWords();
            }

            @Override
            protected ArrayList<UserInfo> doInBackground(ArrayList<UserInfo>... params) {
                return loadWordsInBackground(params);
            }

            @Override
            protected void onPostExecute(ArrayList<UserInfo> words) {
                onWordsLoaded(words);
            }
        }

        if (!DatabaseUnpacker.isDatabaseValid(this, languageId)) {
            DatabaseUnpacker.unpackDatabase(this, languageId, new ResultHandler<Boolean, Boolean>(){
                @Override
                public void onSuccess(Boolean aBoolean) {
                    Logger.logError("SUCCESSFULLY UNPACKED DATABASE");
                    LoadWordsTask task = new LoadWordsTask(languageId, tileLetters.toString());
                    task.execute();
                }

                @Override
                public void onFailure(Boolean aBoolean) {
                    Logger.logError("FAILED TO UNPACK DATABASE");
                }
            } );
        } else {
            LoadWordsTask task = new LoadWordsTask(languageId, tileLetters.toString());
            task.execute();
        }
    }

    /**
     * Raw Comparator that orders UserInfo entries by id length, longest first. For lengths 3 and 5
     * it returns 5 - 3 = 2, so the five-letter entry sorts ahead.
     */
    private class LengthComparator implements Comparator {
        public int compareByLength(UserInfo c1, UserInfo c2) {
            Integer length = c1.getUserId().length();
            Integer otherLength = c2.getUserId().length();

            return otherLength - length;
        }

        @Override
        public int compare(Object o, Object t1) {
            return compareByLength((UserInfo) o, (UserInfo) t1);
        }
    }

    /**
     * Raw Comparator that orders played words by points, highest first. For 40 and 90 points it
     * returns 90 - 40 = 50, so the 90-point word comes first.
     */
    private class ScoreComparator implements Comparator {
        public int compareByScore(GameState.PlayedWord c1, GameState.PlayedWord c2) {
            Integer points = c1.getPoints();
            Integer otherPoints = c2.getPoints();

            return otherPoints - points;
        }

        @Override
        public int compare(Object o, Object t1) {
            return compareByScore((GameState.PlayedWord) o, (GameState.PlayedWord) t1);
        }
    }

    /**
     * Matches played words to loaded entries by comparing each word string with an entry's id.
     * Each match is enabled and its user name becomes the points text, e.g. "90". If the same word
     * was played twice, the map keeps the points of the later one.
     */
    private void markFoundWords() {
        Map<String, GameState.PlayedWord> myWordsMap = new HashMap<>();
        Set<String> notFoundWords = new HashSet<>();

        for (GameState.PlayedWord word : matchWords) {
            myWordsMap.put(word.getWord(), word);
            // Every played word starts as missing and is removed once a loaded entry has the same
            // id; whatever is left gets logged.
            notFoundWords.add(word.getWord());
        }

        for (UserInfo scoredWord : scoredWords) {
            if(myWordsMap.containsKey(scoredWord.getUserId())) {
                scoredWord.setEnabled(true);
                scoredWord.setUserName(myWordsMap.get(scoredWord.getUserId()).getPoints() + "");

                notFoundWords.remove(scoredWord.getUserId());
            }
        }

        Logger.logDebug("Missing words: " + new Gson().toJson(notFoundWords));

        // The list is sorted again by id length, longest first, after the entries are changed.
        Collections.sort(scoredWords, new LengthComparator());
    }

    /**
     * Redraws the word and letter rows for the loaded list. The maxima become the loaded entry
     * count and the sum of their id lengths, so 8 played words out of 40 loaded ends at a bias of
     * 0.2. Only those two rows are animated again; the other rows keep their last values.
     */
    private void showAllWordsStats() {
        // Stops later accuracy frames from writing over the screen while this list is shown.
        allWordsShown = true;
        final TextView swipeDistancePlayer = (TextView) findViewById(R.id.swipeDistancePlayer);
        final TextView swipeDistanceMax = (TextView) findViewById(R.id.swipeDistanceMax);
        final TextView numberOfLettersPlayer = (TextView) findViewById(R.id.numberOfLettersPlayer);
        final TextView numberOfLettersMax = (TextView) findViewById(R.id.numberOfLettersMax);
        final TextView accuracyPlayer =  (TextView) findViewById(R.id.accuracyPlayer);
        final TextView accuracyMax =  (TextView) findViewById(R.id.accuracyMax);
        final TextView numberOfWordsPlayer = (TextView) findViewById(R.id.numberOfWordsPlayer);
        final TextView numberOfWordsMax = (TextView) findViewById(R.id.numberOfWordsMax);
        final TextView scorePlayer = (TextView) findViewById(R.id.scorePlayer);
        final TextView scoreMax = (TextView) findViewById(R.id.scoreMax);

        swipeDistanceMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_SEC_TIME_BONUS", 0) + " sec");
        numberOfLettersMax.setText(getScoredLetterCount() + "");
        accuracyMax.setText("100%");
        numberOfWordsMax.setText(getScoredWordCount() + "");
        scoreMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) + "");

        animateTextWithSuffix(numberOfLettersPlayer, getLetterCount(), "");
        animateTextWithSuffix(numberOfWordsPlayer, getWordCount(), "");

        animateBias(numberOfWordsPlayer, getWordCount(), getScoredWordCount());
        animateBias(numberOfLettersPlayer, getLetterCount(), getScoredLetterCount());
    }

    /**
     * Restores the word and letter maxima from the stored bests after a switch back from the
     * loaded list. By now those bests already include this match's values written by showStats.
     */
    private void showMyWordsStats() {
        final TextView swipeDistancePlayer = (TextView) findViewById(R.id.swipeDistancePlayer);
        final TextView swipeDistanceMax = (TextView) findViewById(R.id.swipeDistanceMax);
        final TextView numberOfLettersPlayer = (TextView) findViewById(R.id.numberOfLettersPlayer);
        final TextView numberOfLettersMax = (TextView) findViewById(R.id.numberOfLettersMax);
        final TextView accuracyPlayer =  (TextView) findViewById(R.id.accuracyPlayer);
        final TextView accuracyMax =  (TextView) findViewById(R.id.accuracyMax);
        final TextView numberOfWordsPlayer = (TextView) findViewById(R.id.numberOfWordsPlayer);
        final TextView numberOfWordsMax = (TextView) findViewById(R.id.numberOfWordsMax);
        final TextView scorePlayer = (TextView) findViewById(R.id.scorePlayer);
        final TextView scoreMax = (TextView) findViewById(R.id.scoreMax);

        swipeDistanceMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_SEC_TIME_BONUS", 0) + " sec");
        numberOfLettersMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_LETTERS", 0) + "");
        accuracyMax.setText("100%");
        numberOfWordsMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_WORDS", 0) + "");
        scoreMax.setText(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) + "");

        animateTextWithSuffix(numberOfLettersPlayer, getLetterCount(), "");
        animateTextWithSuffix(numberOfWordsPlayer, getWordCount(), "");

        animateBias(numberOfWordsPlayer, getWordCount(), getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_WORDS", 0));
        animateBias(numberOfLettersPlayer, getLetterCount(), getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_NUMBER_OF_LETTERS", 0));
    }

    private Integer getWordCount() {
        return matchWords.size();
    }

    private Integer getScoredWordCount() {
        return scoredWords.size();
    }

    /**
     * Sums the id lengths of all loaded entries, e.g. ids of 5, 4 and 3 characters give 12; it is
     * 0 before the lookup finishes.
     */
    private Integer getScoredLetterCount() {
        Integer numberOfLetters = 0;
        for(UserInfo word : scoredWords) {
            numberOfLetters += word.getUserId().length();
        }
        return numberOfLetters;
    }

    /**
     * Sums the letters of the played words, counting a word played twice both times.
     */
    private Integer getLetterCount() {
        Integer numberOfLetters = 0;
        for(GameState.PlayedWord word : matchWords) {
            numberOfLetters += word.getWord().length();
        }
        return numberOfLetters;
    }

    /**
     * Played words as a share of attempts, rounded to a whole percent: 9 words in 12 attempts
     * gives 75. With no played words it reports 100 and never reads matchStats.
     */
    private int getAccuracyPercent() {
        if(matchWords.size() == 0) {
            return 100;
        }
        return (int)Math.round(((double)matchWords.size() / (double)matchStats.getAttemptCount()) * 100);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_practice_sticky);

        // Play again opens a new offline match and closes this screen, so it is not left behind in
        // the back stack.
        findViewById(R.id.buttonPlayAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityLauncher.openOfflineMatch(false);
                finish();
            }
        });

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Intent intent = getIntent();
        // The three required extras are each checked before any of them is read; a missing one
        // closes the screen with nothing shown or stored.
        if (!intent.hasExtra("statsData")) {
            finish();
            return;
        }

        if (!intent.hasExtra("seed")) {
            finish();
            return;
        }

        if (!intent.hasExtra("matchLanguage")) {
            finish();
            return;
        }

        languageId = intent.getIntExtra("matchLanguage", 10);

        Long seed = intent.getLongExtra("seed", 0L);
        // Takes the first sixteen cards of the bag built from language and seed; the result has to
        // match the rack used in the match for the lookup to fit the played words.
        rackTiles.addAll(TileBagBuilder.createTileBag(languageId, seed, 3, false).getCardList()
                .subList(0, 16));

        for (Card tile : rackTiles) {
            tileLetters.append(tile.getLabel());
        }

        // The score shown here comes from the intent, while saveMatchRecords sums the points of
        // the played words; the two can differ.
        playerScore = intent.getIntExtra("playerScore", 0);

        String statsData = intent.getStringExtra("statsData");
        matchStats = new Gson().fromJson(statsData, new TypeToken<GameState>() {
        }.getType());

        // Without parsed stats the screen stays as laid out: no stats, no stored records and no
        // lookup.
        if (matchStats == null || matchStats.getPlayedWords() == null) {
            return;
        }
        matchWords = matchStats.getPlayedWords();

        showStats();
        // A screen built again from saved state, e.g. after a rotation, has saved them already.
        if (savedInstanceState == null)
            saveMatchRecords();

        try {
            // Any exception while starting the lookup is only printed, and the screen stays up
            // with the all-words button disabled.
            loadWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Folds this match into long-term records: it sums the points of the played words, tracks the
     * top-scoring and the longest word, grants achievement flags once and adds to the lifetime
     * counters. MATCHES_PLAYED and TIME_PLAYED grow each time this runs, so a second call for the
     * same match would count it twice.
     */
    private void saveMatchRecords() {

        int maxScore = 0;
        String maxWord = "N/A";
        int maxWordScore = 0;
        // Starts as "N/A", three characters, and is replaced only by a strictly longer word, so a
        // match of three-letter words keeps "N/A" with a score of 0.
        String maxLetterWord = "N/A";
        int maxLetterWordScore = 0;

        for(GameState.PlayedWord word : matchWords) {

            maxScore += word.getPoints();

            if(word.getWord().length() > maxLetterWord.length()) {
                maxLetterWord = word.getWord();
                maxLetterWordScore = word.getPoints();
            }

            // Strict comparison, so of two words with equal top points the one played first is
            // kept.
            if(word.getPoints() > maxWordScore) {
                maxWord = word.getWord();
                maxWordScore = word.getPoints();
            }
        }


        // Each flag is set only from false to true and is never cleared here. The three score
        // badges nest: a best word of 210 points grants "clever" and "wordsmith" but not
        // "brainiac".
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("clever", false) && maxWordScore > 150)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("clever", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("wordsmith", false) && maxWordScore > 200)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("wordsmith", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("brainiac", false) && maxWordScore > 250)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("brainiac", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("speedyGonzales", false) && matchStats.isSpeedyGonzales())
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("speedyGonzales", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("bonusFreak", false) && matchStats.isBonusFreak())
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("bonusFreak", true).apply();

        // Needs accuracy above 90 and a point sum above 1500, e.g. 19 words in 20 attempts (95%)
        // worth 1600 points together.
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("sharpshooter", false) && getAccuracyPercent() > 90 && maxScore > 1500)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("sharpshooter", true).apply();

        // Word count badges use "at least" checks, so 25 played words grant fiveWords, tenWords
        // and twentyWords together.
        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("fiveWords", false) && matchWords.size() >= 5)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("fiveWords", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("tenWords", false) && matchWords.size() >= 10)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("tenWords", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("twentyWords", false) && matchWords.size() >= 20)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("twentyWords", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("thirtyWords", false) && matchWords.size() >= 30)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("thirtyWords", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("fortyWords", false) && matchWords.size() >= 40)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("fortyWords", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("fiftyWords", false) && matchWords.size() >= 50)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("fiftyWords", true).apply();

        if (!getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).getBoolean("sixtyWords", false) && matchWords.size() >= 60)
            getSharedPreferences("ACHIEVEMENTS", Context.MODE_PRIVATE).edit().putBoolean("sixtyWords", true).apply();


        // Compares against the summed points, not the intent score that showStats already stored
        // under the same key.
        if(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_MATCH", 0) < maxScore) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_MATCH", maxScore).apply();
        }

        if(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("BEST_WORD_SCORE", 0) < maxWordScore) {
            // Word and score go through two separate edits, each applied on its own.
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putString("BEST_WORD", maxWord).apply();
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("BEST_WORD_SCORE", maxWordScore).apply();
        }

        // Compares lengths only; the default "N/A" counts as three characters, so the first stored
        // longest word needs at least four.
        if(getSharedPreferences("MATCH", Context.MODE_PRIVATE).getString("LONGEST_WORD", "N/A").length() < maxLetterWord.length()) {
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putString("LONGEST_WORD", maxLetterWord).apply();
            getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("LONGEST_WORD_SCORE", maxLetterWordScore).apply();
        }

        int timePlayed = getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("TIME_PLAYED", 0);
        // Adds this match's play time to the running total kept across matches.
        getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("TIME_PLAYED", timePlayed + matchStats.getTimePlayed()).apply();

        getSharedPreferences("MATCH", Context.MODE_PRIVATE).edit().putInt("MATCHES_PLAYED", getSharedPreferences("MATCH", Context.MODE_PRIVATE).getInt("MATCHES_PLAYED", 0) + 1).apply();

    }


    /**
     * Counts the text from 0 up to the percent with a "%" suffix; frames that arrive after the
     * loaded list is shown are dropped.
     */
    public void animatePercent(final TextView textView, int to) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, to);
        valueAnimator.setDuration(animDuration);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                if(!allWordsShown) {
                    textView.setText(animation.getAnimatedValue() + "%");
                }
            }
        });
        valueAnimator.start();
    }

    /**
     * Counts the text from 0 up to the target over animDuration and adds the suffix to each frame,
     * e.g. "0 s" through "45 s".
     */
    public void animateTextWithSuffix(final TextView textView, int to, final String suffix) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, to);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                textView.setText(animation.getAnimatedValue() + suffix);
            }
        });
        valueAnimator.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        // The screen is registered with ActivityTracker only between onResume and onPause.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
    }
}
