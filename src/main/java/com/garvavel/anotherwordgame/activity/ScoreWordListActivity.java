/*
 * Shows a finished match's score screen. onCreate needs the statsData and playerName extras and
 * parses the statsData JSON into a MatchSummary, summing the word values into totalScore along the
 * way; showStats then fills the layout. Each counter animates from zero to its value. The words go
 * into a list sorted by score, highest first, and an accuracy percentage comes from the word count
 * and the attempt count. The activity registers with ActivityTracker while resumed.
 */
package com.garvavel.anotherwordgame.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.WordScore;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.server.messages.MatchSummary;
import com.garvavel.anotherwordgame.visible.adapter.ScoreAdapter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreWordListActivity extends AbstractActivity
{
	/**
	 * Sum of every word value, added to by parseStats. It starts at 0 and is never reset, so
	 * parseStats must run only once per activity instance or the score is counted twice.
	 */
	private Integer totalScore = 0;
	/**
	 * Stays null when the statsData extra fails to parse, and showStats then shows nothing.
	 */
	private MatchSummary stats = null;

    /**
     * Length in milliseconds of every counter animation on this screen.
     */
    private int animationDuration = 1000;


    /**
     * Returns found words per attempt as a rounded whole percent. For example, 6 words over 8
     * attempts gives 0.75, which becomes 75.
     */
    private int computeAccuracy(List<WordScore> items, MatchSummary stats)
	{
        int result;
		// An empty word list returns 0 before the division runs, so the attempt count is not read
		// in that case.
		if(items.size() == 0)
		{
			return 0;
		}
		
		double accuracy = (double)items.size() / (double)stats.getGamesPlayed();
		result = (int)Math.round(accuracy * 100.0);

		return result;
	}


	/**
	 * Must run after parseStats has set both stats and totalScore, because it reads both.
	 */
	private void showStats()
	{
		if(stats == null) {
			return;
		}

        try
        {
            TextView tvScoreP1R1 = (TextView)findViewById(R.id.scoreP1R1);
            TextView tvWordsLetters = (TextView)findViewById(R.id.txtWordsLetters);
            TextView tvNumberWords = (TextView)findViewById(R.id.txtNumberOfWords);
            TextView tvNumberLetters = (TextView)findViewById(R.id.txtNumberOfLetters);
            TextView accuracy = (TextView)findViewById(R.id.tvAccuracy);

            this.animateIntText(tvScoreP1R1, this.totalScore);
            // The letters counter shows the wins field, which parseStats fills from the
            // lettersUsed key.
            this.animateIntText(tvNumberWords, stats.getItemCount());
            this.animateIntText(tvNumberLetters, stats.getWins());
            // The item count guards the division. With 20 letters over 4 words the counter runs up
            // to 5.0; with no words the text is set straight to "0".
            if(stats.getItemCount() > 0) {
                this.animateFloatText(tvWordsLetters, (float) stats.getWins() / (float) stats.getItemCount());
            } else {
                tvWordsLetters.setText("0");
            }


            if(	stats.getItems() != null)
            {
                List<WordScore> items = stats.getItems();
                // Sorts the MatchSummary's own list in place, highest value first, so the adapter
                // shows the best words at the top.
                Collections.sort(items, new WordScoreComparator());

                ListView lvWords = (ListView)findViewById(R.id.wordlistView);
                ScoreAdapter adapter = new ScoreAdapter(this,
                        R.layout.practice_score_list_item, items);

                lvWords.setAdapter(adapter);

                this.animatePercentText(accuracy, this.computeAccuracy(items, stats));
            }
        }
        catch(NullPointerException ex)
        {
            Log.e("Garvavel", "initializeData error", ex);
        }

	}

	/**
	 * Maps fixed JSON keys onto MatchSummary setters as they stand; for example, bestWord goes to
	 * setName and numberOfAttempts to setGamesPlayed. A missing key or a wrong type throws
	 * JSONException.
	 */
	public MatchSummary parseStats(String statsStr) throws JSONException
	{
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
		
		// The wordList value is read as a string and then parsed a second time as a JSON array.
		JSONArray wordList = new JSONArray(statsObj.getString("wordList"));
		for(int x = 0; x < wordList.length(); x++)
		{
			JSONObject wordEntry = wordList.getJSONObject(x);
			WordScore wordData = new WordScore();
			wordData.setWord(wordEntry.getString("word"));
			wordData.setValue(wordEntry.getInt("value"));
			newStats.getItems().add(wordData);
			// Adds each word's value to the totalScore field as a side effect. Two words worth 3
			// and 7 leave totalScore 10 higher.
			totalScore += wordEntry.getInt("value");
		}
		
		return newStats;
	}





    public void animateFloatText(final TextView targetText, float targetValue)
    {
        // The counter decelerates from 0 to the target over animationDuration. Locale.US keeps the
        // decimal separator a dot, so 4.25 is shown as "4.3".
        ValueAnimator counter = ValueAnimator.ofFloat(0, targetValue);
        counter.setDuration(animationDuration);
        counter.setInterpolator(new DecelerateInterpolator());
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                targetText.setText(String.format(Locale.US, "%.1f", (Float)animation.getAnimatedValue()));
            }
        });
        counter.start();
    }

    public void animateIntText(final TextView targetText, int targetValue)
    {
        // ofInt produces Integer values, which are concatenated straight into the text on each
        // animation frame.
        ValueAnimator counter = ValueAnimator.ofInt(0, targetValue);
        counter.setInterpolator(new DecelerateInterpolator());
        counter.setDuration(animationDuration);
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                targetText.setText("" + animation.getAnimatedValue());
            }
        });

        counter.start();
    }

    public void animatePercentText(final TextView targetText, int targetValue)
    {
        // This is the same integer count-up as animateIntText, with "%" added to each frame's
        // text.
        ValueAnimator counter = ValueAnimator.ofInt(0, targetValue);
        counter.setDuration(animationDuration);
        counter.setInterpolator(new DecelerateInterpolator());
        counter.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                targetText.setText(animation.getAnimatedValue() + "%");
            }
        });
        counter.start();
    }




	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Inflate from XML template
		setContentView(R.layout.activity_score_word_list);
				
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
        // A missing extra closes the screen, and the return stops the rest of onCreate from
        // running on a finishing activity.
        if( !intent.hasExtra("statsData") )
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

		try
		{
			String statsStr = intent.getStringExtra("statsData");
			stats = parseStats(statsStr);
		}
		catch (JSONException e)
		{
			// A parse failure leaves stats null, so showStats returns at once and only the title
			// is filled.
			e.printStackTrace();
		}
		
		showStats();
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
			 // Subtracting left from right orders entries by descending value. With values 3 and
			 // 7, compare(3, 7) returns 4, so 7 comes first.
			 return rhs.getValue() - lhs.getValue();
		}
	}

}
