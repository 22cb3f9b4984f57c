/*
 * Shows a match's score screen along with a second list of every word the board allows. onCreate
 * checks four intent extras, parses the statsData JSON, and setupViews starts the counters and
 * wires both lists. loadAllWords then unpacks the language database if needed and runs
 * LoadWordsTask, whose result fills allWords, enables the all-words button and marks the words the
 * player found. The two buttons switch which list is visible. showFinalStats writes "mine / all"
 * figures and sets showingFinal so that running animators stop overwriting them. setupViews must
 * run before the task finishes, because onPostExecute uses the adapter and button it creates.
 */
package com.garvavel.anotherwordgame.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.WordScore;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.activity.custom.LoadButton;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.DatabaseUnpacker;
import com.garvavel.anotherwordgame.data.UserInfo;
import com.garvavel.anotherwordgame.database.solver.WordLoader;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.messages.MatchSummary;
import com.garvavel.anotherwordgame.visible.adapter.PracticeStickyAdapter;
import com.garvavel.anotherwordgame.visible.adapter.ScoreAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreWordListStickyActivity extends AbstractActivity
{
	// Match data
	private String board = "abcdefghijklmnop";
	/**
	 * Language code handed to DatabaseUnpacker and WordLoader. onCreate replaces it with the
	 * matchLanguage extra.
	 */
	private Integer matchLanguage = 10;
    /**
     * onCreate first sets this from the playerScore extra, then parseStats adds every word value
     * to it. An extra of 5 plus words worth 3 and 4 gives 12.
     */
    private Integer playerScore = 0;
    /**
     * Created in setupViews with allWords as its backing list. LoadWordsTask later adds to that
     * same list and notifies this adapter.
     */
    private PracticeStickyAdapter wordAdapter;
    private LoadButton loadButton;

    private MatchSummary stats = null;
    /**
     * onCreate points this at the parsed MatchSummary's item list, so sorting it also reorders the
     * summary's items.
     */
    private List<WordScore> myWords = new ArrayList<WordScore>();
    /**
     * Every board word as UserInfo entries: getUserId holds the word text, setUserName takes the
     * player's score for it, and setEnabled marks it as found.
     */
    private List<UserInfo> allWords = new ArrayList<UserInfo>();
    /**
     * Set once LoadWordsTask finishes. The my-words button checks it so it never re-enables the
     * all-words button before the list exists.
     */
    private boolean allWordsLoaded = false;


    /**
     * Once true, the animator listeners stop writing, so the "mine / all" text from showFinalStats
     * is not replaced by an animation frame. Nothing sets it back to false.
     */
    private boolean showingFinal = false;

    private int animationDuration = 1000;


    /**
     * The load always ends on the asynchronous LoadWordsTask, either at once or after the unpack
     * succeeds.
     */
    private void loadAllWords() throws Exception
	{

        // Unpack the database if not already unpacked for this language.
        if (!DatabaseUnpacker.isDatabaseValid(this, this.matchLanguage))
        {
            DatabaseUnpacker.unpackDatabase(this, matchLanguage, new ResultHandler<Boolean, Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    Logger.logError("SUCCESSFULLY UNPACKED DATABASE");

                    new LoadWordsTask(matchLanguage, board).execute(new ArrayList[]{});
                }

                @Override
                public void onFailure(Boolean result) {
                        // On failure only a log line is written. LoadWordsTask never runs, so the
                        // all-words button stays disabled.
                        Logger.logDebug("FAILED TO UNPACK DATABASE");
                }
            });
        }
        else
        {
            new LoadWordsTask(matchLanguage, board).execute(new ArrayList[]{});
        }
	}


    /**
     * Keys the player's words by text; if a word appears twice, the later entry's value wins. Each
     * board word found in that map is enabled and labelled with its score. For example, "cat"
     * worth 4 gets the user name "4".
     */
    private void markMatchedWords()
    {
        HashMap<String, WordScore> matchedWords = new HashMap<String, WordScore>();
        for(WordScore matchedWord : myWords)
        {
            matchedWords.put(matchedWord.getWord(), matchedWord);
        }

        for(UserInfo userWord : allWords)
        {
            if(matchedWords.containsKey(userWord.getUserId()))
            {
                // Mark entry as played
                userWord.setEnabled(true);

                userWord.setUserName("" + matchedWords.get(userWord.getUserId()).getValue());
            }
        }

        // Sort the list
        Collections.sort(allWords, new WordLengthComparator());
    }



    /**
     * Requires stats to be non-null and myWords to be set, which onCreate ensures before calling
     * this.
     */
    private void setupViews()
    {
        // Setup some props
        TextView tvScore = (TextView)findViewById(R.id.scoreP1R1);
        TextView tvWordsLetters = (TextView)findViewById(R.id.txtWordsLetters);
        TextView tvNumberWords = (TextView)findViewById(R.id.txtNumberOfWords);
        TextView tvNumberLetters = (TextView)findViewById(R.id.txtNumberOfLetters);
        TextView tvAccuracy = (TextView)findViewById(R.id.tvAccuracy);

        animateIntText(tvScore, this.playerScore);
        if(myWordCount() > 0) {
            // Letters per word here comes from the word strings themselves. For example, 18
            // letters over 4 words animates to 4.5.
            animateFloatText(tvWordsLetters, (float) myLetterCount() / (float) myWordCount());
        } else {
            tvWordsLetters.setText("0");
        }

        animateIntText(tvNumberWords, stats.getItemCount());
        animateIntText(tvNumberLetters, stats.getWins());
        animatePercentText(tvAccuracy, accuracyPercent());

        // Check best score
        SharedPreferences storedValues = getSharedPreferences("MATCH", MODE_PRIVATE);
        // Stores the score in the private "MATCH" preferences only when it beats the stored best,
        // which defaults to 0, so a lower score never overwrites it.
        int bestMatch = storedValues.getInt("BEST_MATCH", 0);
        if(bestMatch < playerScore) {
            getSharedPreferences("MATCH", MODE_PRIVATE).edit().putInt("BEST_MATCH", playerScore).apply();
        }


        try
        {
            loadButton = (LoadButton)findViewById(R.id.btnAllWords);
            final Button myWordsButton = (Button)findViewById(R.id.btnMyWords);
            final TextView allWordsLabel = (TextView)findViewById(R.id.tvAllWords);

            // Both buttons start disabled: the my-words list is already showing, and the all-words
            // list is enabled only when LoadWordsTask completes.
            loadButton.setEnabled(false);
            myWordsButton.setEnabled(false);


            // Double wordlist
            final ListView doubleWordList = (ListView)findViewById(R.id.doubleWordlistView);
            // The adapter is built over the still-empty allWords list, so it shows nothing until
            // the task adds words and notifies it.
            wordAdapter = new PracticeStickyAdapter(this,
                    R.layout.practice_score_list_item, allWords );
            doubleWordList.setAdapter(wordAdapter);
            wordAdapter.notifyDataSetChanged();


            // Score word wordlist
            Collections.sort(myWords, new WordScoreComparator());
            final ListView wordList = (ListView)findViewById(R.id.wordlistView);
            ScoreAdapter adapter = new ScoreAdapter(this, R.layout.practice_score_list_item, myWords);
            wordList.setAdapter(adapter);


            // Show great stats at top
            showPlayerStats();

            loadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches to the all-words view and disables this button so that the my-words
                    // button is the way back.
                    loadButton.setEnabled(false);
                    myWordsButton.setEnabled(true);
                    allWordsLabel.setVisibility(View.VISIBLE);
                    wordList.setVisibility(View.GONE);
                    doubleWordList.setVisibility(View.VISIBLE);

                    // Show the final stats
                    showFinalStats();
                }
            });


            // Update the count and switch back
            myWordsButton.setText(myWordsButton.getText() + " (" + myWords.size() + ")");
            myWordsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Before the background load finishes, going back must not enable the
                    // all-words button, because there is no list behind it yet.
                    if(allWordsLoaded) {
                        loadButton.setEnabled(true);
                    }

                    myWordsButton.setEnabled(false);
                    allWordsLabel.setVisibility(View.GONE);
                    wordList.setVisibility(View.VISIBLE);
                    doubleWordList.setVisibility(View.GONE);

                    // Show the changed stats
                    showPlayerStats();
                }
            });
        }
        catch(NullPointerException ex)
        {
            // A view id absent from the layout makes findViewById return null. The exception is
            // only logged, and any listeners not yet wired stay unset.
            Logger.logDebug("NPE error");
        }

    }

    /**
     * Shows every figure as the player's value over the board's value. For example, 6 of 40 words
     * becomes "6 / 40".
     */
    private void showFinalStats()
    {
        showingFinal = true;


        TextView tvAccuracy = (TextView)findViewById(R.id.tvAccuracy);
        TextView tvNumberWords = (TextView)findViewById(R.id.txtNumberOfWords);
        TextView tvNumberLetters = (TextView)findViewById(R.id.txtNumberOfLetters);
        TextView tvLettersPer = (TextView)findViewById(R.id.txtWordsLetters);

        // Setup the count props
        tvNumberWords.setText(myWordCount() + " / " + allWordCount());
        tvNumberLetters.setText(myLetterCount() + " / " + allLetterCount());
        tvLettersPer.setText(formatMyAverage() + " / " + formatAllAverage());
        // Accuracy has no board-wide counterpart, so it stays the player's percentage alone.
        tvAccuracy.setText(accuracyPercent() + "%");

    }


    /**
     * Restores the player-only figures; for example, words becomes "6" and letters per word "4.5".
     */
    private void showPlayerStats()
    {
        TextView tvAccuracy = (TextView)findViewById(R.id.tvAccuracy);
        TextView tvNumberWords = (TextView)findViewById(R.id.txtNumberOfWords);
        TextView tvNumberLetters = (TextView)findViewById(R.id.txtNumberOfLetters);
        TextView tvLettersPer = (TextView)findViewById(R.id.txtWordsLetters);


        // Setup the count props
        tvNumberWords.setText(myWordCount() + "");
        tvNumberLetters.setText(myLetterCount() + "");
        tvLettersPer.setText(formatMyAverage());
        tvAccuracy.setText(accuracyPercent() + "%");

    }



    /**
     * Score formatters
     */
    private String formatAllAverage()
    {
        String result = "0";
        // The zero check avoids formatting 0/0, which would print "NaN" before any words have
        // loaded.
        if(allWordCount() == 0) {
            return "0";
        }

        // Get the raw number
        float numberResult = (float)allLetterTotal() / (float)allWordCount();

        // Format it
        result = String.format(Locale.US, "%.1f", numberResult);

        return result;
    }


    private String formatMyAverage()
    {
        String result = "0";
        if(myWordCount() == 0) {
            return "0";
        }

        // Get the raw number
        float numberResult = (float)myLetterCount() / (float)myWordCount();

        // Format it
        result = String.format(Locale.US, "%.1f", numberResult);

        return result;
    }




    /**
     * Score counters
     */
    private Integer myWordCount()
    {
        return myWords.size();
    }

    private Integer allWordCount()
    {
        return allWords.size();
    }


    /**
     * Sums the lengths of the word texts of every board word.
     */
    private Integer allLetterCount()
    {
        Integer total = 0;
        for(UserInfo word : allWords)
        {
           total += word.getUserId().length();
        }

        return total;
    }

    /**
     * Computes the same letter sum as allLetterCount and is the one used for the board average.
     */
    private Integer allLetterTotal()
    {
        Integer total = 0;
        for(UserInfo word : allWords)
        {
            total += word.getUserId().length();
        }

        return total;
    }

    private Integer myLetterCount() {
        Integer total = 0;
        for(WordScore word : myWords) {
            total += word.getWord().length();
        }

        return total;
    }


    /**
     * With no words found this returns 100, not 0. Otherwise, for example, 6 words over 8 attempts
     * rounds to 75.
     */
    private int accuracyPercent() {
        if(myWords.size() == 0) {
            return 100;
        }

        double accuracy = (double)myWords.size() / (double)stats.getGamesPlayed();
        int result = (int)Math.round(accuracy * 100.0);

        return result;
    }


    /**
     * Parses the game data
     */
	public MatchSummary parseStats(String statsStr) throws JSONException
	{
		// Uses the same key-to-setter mapping as the non-sticky score screen; a missing key or a
		// wrong type throws JSONException.
		MatchSummary newStats = new MatchSummary();
		JSONObject statsObj = new JSONObject(statsStr);
		newStats.setName(statsObj.getString("bestWord"));
		newStats.setLosses(statsObj.getInt("bestWordScore"));
		newStats.setEmail(statsObj.getString("longestWord"));
		newStats.setTies(statsObj.getInt("longestWordScore"));
		newStats.setGamesPlayed(statsObj.getInt("numberOfAttempts"));
		newStats.setWins(statsObj.getInt("lettersUsed"));
		newStats.setTimePlayed(statsObj.getInt("timePlayed"));
		newStats.setAvatarUrl(statsObj.getString("playerId"));
		
		JSONArray wordList = new JSONArray(statsObj.getString("wordList"));
		for(int x = 0; x < wordList.length(); x++)
		{
			JSONObject wordEntry = wordList.getJSONObject(x);
			WordScore wordData = new WordScore();
			wordData.setWord(wordEntry.getString("word"));
			wordData.setValue(wordEntry.getInt("value"));

            newStats.getItems().add(wordData);

			// Adds each word value to playerScore, on top of whatever the playerScore extra has
			// already set.
			playerScore += wordEntry.getInt("value");
		}
		
		return newStats;
    }





    public void animateFloatText(final TextView targetText, float targetValue)
    {
        ValueAnimator counter = ValueAnimator.ofFloat(0, targetValue);
        counter.setDuration(animationDuration);
        counter.setInterpolator(new DecelerateInterpolator());
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Once showFinalStats has run, each frame is dropped so the "mine / all" text
                // stays in place.
                if(!showingFinal) {
                    targetText.setText(String.format(Locale.US, "%.1f", (Float) animation.getAnimatedValue()));
                }
            }
        });
        counter.start();
    }

    public void animateIntText(final TextView targetText, int targetValue)
    {
        ValueAnimator counter = ValueAnimator.ofInt(0, targetValue);
        counter.setInterpolator(new DecelerateInterpolator());
        counter.setDuration(animationDuration);
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(!showingFinal) {
                    targetText.setText("" + animation.getAnimatedValue());
                }
            }
        });

        counter.start();
    }

    public void animatePercentText(final TextView targetText, int targetValue)
    {
        ValueAnimator counter = ValueAnimator.ofInt(0, targetValue);
        counter.setDuration(animationDuration);
        counter.setInterpolator(new DecelerateInterpolator());
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if(!showingFinal) {
                    targetText.setText(animation.getAnimatedValue() + "%");
                }
            }
        });
        counter.start();
    }


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Inflate from XML template
		setContentView(R.layout.activity_score_word_sticky_list);
				
		findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
        // Process the passed intent
        Intent intent = getIntent();
        if( !intent.hasExtra("statsData") )
        {
            finish();
            return;
        }

        if( !intent.hasExtra("boardStr") )
        {
            finish();
            return;
        }

        if( !intent.hasExtra("matchLanguage") )
        {
            finish();
            return;
        }

        if( !intent.hasExtra("playerName") )
        {
            finish();
            return;
        }
        
        TextView titleTextView = (TextView)findViewById(R.id.tvTitle);
        titleTextView.setText(intent.getStringExtra("playerName"));

        // Setup the language and board
        matchLanguage = intent.getIntExtra("matchLanguage", 10);
        board = intent.getStringExtra("boardStr");
		// Must come before parseStats, which adds to this value instead of replacing it.
		playerScore = intent.getIntExtra("playerScore", 0);


		try
		{
			String statsStr = intent.getStringExtra("statsData");
			stats = parseStats(statsStr);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		// A parse failure, or a summary with no item list, leaves only the title filled: no
		// counters, no lists and no background load.
		if(stats == null || stats.getItems() == null) return;

        myWords = stats.getItems();
        // setupViews has to come before loadAllWords, because the task's onPostExecute uses the
        // wordAdapter and loadButton it creates.
        setupViews();

        try {
            loadAllWords();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
	 * When the Activity loses the spotlight
	 */
	@Override
	public void onPause()
	{
		super.onPause();

		ActivityTracker.unregisterActivity(this);
    }

    /**
     * When the Activity gains the spotlight
     */
    @Override
    public void onResume()
    {
        super.onResume();

        ActivityTracker.registerActivity(this);
    }
	
	
	private class WordScoreComparator implements Comparator<WordScore>
	{
		public int compare(WordScore lhs, WordScore rhs)
		{
			 return rhs.getValue() - lhs.getValue();
		}
	}

    private class WordLengthComparator implements Comparator<UserInfo>
    {
        public int compare(UserInfo lhs, UserInfo rhs)
        {
            // Subtracting left from right orders entries longest word first; "house" and "cat"
            // give 3 − 5 = −2, so "house" comes first.
            return rhs.getUserId().length() - lhs.getUserId().length();
        }
    }




    /**
     * Loads all words of the board in the background
     */
    private class LoadWordsTask extends AsyncTask<ArrayList<UserInfo>, Integer, ArrayList<UserInfo>> {
        int matchLanguage;
        String board;


        public LoadWordsTask(int matchLanguage, String board)  {
            this.board = board;
            this.matchLanguage = matchLanguage;
        }

        /**
         * Runs on a background thread, loading every word for the language and the activity's
         * current board.
         */
        protected ArrayList<UserInfo> doInBackground(ArrayList<UserInfo>... params) {
            ArrayList<UserInfo> result = WordLoader.loadWords(ScoreWordListStickyActivity.this,
                    matchLanguage, ScoreWordListStickyActivity.this.board.toString());

            return result;
        }

        /**
         * Runs on the UI thread. addAll keeps the same list object the adapter was built with, so
         * notifyDataSetChanged shows the new words.
         */
        protected void onPostExecute(ArrayList<UserInfo> result) {
            allWords.addAll(result);
            Collections.sort(allWords, new WordLengthComparator());
            allWordsLoaded = true;

            // Setup the double wordlist
            wordAdapter.notifyDataSetChanged();
            loadButton.hideLoader();
            loadButton.setEnabled(true);
            // Appends the board's word total to the button label, for example " (40)".
            loadButton.setText(loadButton.getText() + " (" + allWords.size() + ")");

            // Mark the played words
            markMatchedWords();
        }


    }



}
