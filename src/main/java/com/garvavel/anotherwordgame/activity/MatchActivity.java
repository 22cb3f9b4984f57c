/*
 * Runs one timed word round, either for a cached online match or as practice, and reports how it
 * went. onCreate picks the deck (the stored cards of the player's current turn, or a freshly
 * seeded tile bag), deals the first 16 cards, and builds the touch board for sticky rounds.
 * startMatch then opens the word database and starts the ticker, which fires once a second. Card
 * taps collect hand positions in picked, and submitWord checks and scores the word in the shared
 * GameState; in normal rounds it also refills the hand from nextCard. The ticker, the back key,
 * the force-end broadcast and an empty bag all lead to endMatch, which opens the practice scores
 * or sends the turn through submitTurn.
 */
package com.garvavel.anotherwordgame.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvara.match.endpoint.model.Card;
import com.dorvara.match.endpoint.model.Match;
import com.dorvara.match.endpoint.model.MatchResponse;
import com.dorvara.match.endpoint.model.TurnStats;
import com.dorvara.match.endpoint.model.WordScore;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.backend.utility.sound.SoundPlayer;
import com.garvavel.anotherwordgame.data.DatabaseUnpacker;
import com.garvavel.anotherwordgame.data.GameState;
import com.garvavel.anotherwordgame.data.LetterScores;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.data.TileBagBuilder;
import com.garvavel.anotherwordgame.data.WordDatabase;
import com.garvavel.anotherwordgame.database.language.DatabaseLanguages;
import com.garvavel.anotherwordgame.database.solver.BoardCell;
import com.garvavel.anotherwordgame.database.solver.BoggleBoard;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.visible.adapter.LetterCardAdapter;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * A round: the player builds words from the cards until the time runs out. A normal round deals 16
 * cards from the bag and replaces the cards of every accepted word; a sticky round keeps the first
 * 16 cards of the bag as a 4x4 board on which a word runs through touching cards.
 */
public class MatchActivity extends AbstractActivity {

    private static final int HAND_SIZE = 16;
    /**
     * Seconds a time card (type T) adds to the round.
     */
    private static final int TIME_CARD_SECONDS = 5;

    private GameState state = new GameState();
    private Handler handler = new Handler();
    private BroadcastReceiver forceEndReceiver;
    private WordDatabase database;
    private LetterCardAdapter adapter;

    private boolean typeNormal = true;
    private boolean matchLive = false;
    private boolean matchOver = false;
    private Long matchId;
    private int round = 0;
    private Long seed;
    private int language = 10;

    private List<Card> deck;
    /**
     * Index of the next undealt deck card; the first 16 are on the table at the start, so it
     * starts at 16.
     */
    private int nextCard = HAND_SIZE;
    private ArrayList<Card> hand = new ArrayList<>();
    private ArrayList<BoardCell> boardCells;
    /**
     * Hand positions in the order they were tapped; the word is read from them and, on the sticky
     * board, the adjacency check uses them.
     */
    private ArrayList<Integer> picked = new ArrayList<>();
    /**
     * An identity set, so two cards with equal fields still count as separate bonus cards.
     */
    private Set<Card> usedBonusCards = Collections.newSetFromMap(new IdentityHashMap<Card, Boolean>());

    /**
     * Each run takes one second off the clock, plays the low-time sound only when exactly 10
     * seconds remain, and posts itself again until time is up.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            state.tick();
            if (state.getTimeLeft() == 10) {
                SoundPlayer.play(MatchActivity.this, SoundPlayer.SoundEffect.TimeLow, 0);
            }
            updateLabels();
            if (state.isTimeUp()) {
                // endMatch is called instead of reposting, so no further tick is scheduled.
                endMatch();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);

        Intent intent = getIntent();
        typeNormal = intent.getBooleanExtra("typeNormal", true);
        matchLive = intent.getBooleanExtra("matchLive", false);

        if (matchLive) {
            // The round to play is the next one of the local player in the cached match. Its time
            // is the GameState default of 60 seconds.
            matchId = intent.getLongExtra("matchId", 0);
            Match match = MatchCategories.getInstance().findMatch(matchId);
            if (match == null) {
                finish();
                return;
            }
            // The round index is this player's own turn counter, chosen by comparing the cached
            // player 1 id with the stored user id, ignoring case.
            round = match.getP1PersistentId().equalsIgnoreCase(PrefsStore.getUserId(this)) ? match.getP1CurrentTurn() : match.getP2CurrentTurn();
            seed = match.getDeckSeed().get(round);
            language = match.getMatchLanguage();
            // Round 0 takes the first turn's cards, round 1 the second, and every other value the
            // third.
            deck = (round == 0 ? match.getTurn1Cards() : round == 1 ? match.getTurn2Cards() : match.getTurn3Cards()).getCardList();
        } else {
            // A fresh random seed gives each practice round a new bag.
            seed = new Random().nextLong();
            language = PrefsStore.getSelectedMatchLanguage(this);
            deck = TileBagBuilder.createTileBag(language, seed, 3, false).getCardList();
            // The practice duration is stored in minutes.
            state.setTimeLeft(PrefsStore.getPracticeMatchDuration(this) * 60);
        }

        StringBuilder letters = new StringBuilder();
        // The deck must hold at least 16 cards, or subList throws before anything is shown.
        for (Card card : deck.subList(0, HAND_SIZE)) {
            card.setPressed(false);
            // The first deal plays the cards' entrance animation.
            card.setEnded(true);
            hand.add(card);
            letters.append(card.getLabel());
        }
        if (!typeNormal) {
            // The board gets the 16 labels in hand order, so a hand position is also the index of
            // its board cell; sticky rounds never replace cards, which keeps the two aligned.
            boardCells = new BoggleBoard(letters.toString()).getCells();
        }

        adapter = new LetterCardAdapter(this, hand);
        GridView gvCards = (GridView) findViewById(R.id.gvCards);
        gvCards.setAdapter(adapter);
        gvCards.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pickCard(position);
            }
        });

        findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitWord();
            }
        });
        findViewById(R.id.btnClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearWord();
            }
        });
        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        updateLabels();

        // The clock starts once the word database of the language is ready.
        if (DatabaseUnpacker.isDatabaseValid(this, language)) {
            startMatch();
        } else {
            try {
                // If unpacking fails or throws, the activity finishes and the clock never starts.
                DatabaseUnpacker.unpackDatabase(this, language, new ResultHandler<Boolean, Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        startMatch();
                    }

                    @Override
                    public void onFailure(Boolean result) {
                        Logger.logError("FAILED TO UNPACK DATABASE");
                        finish();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    private void startMatch() {
        // The unpack callback can arrive after the activity has already finished; in that case no
        // database is opened and no clock is started.
        if (isFinishing()) {
            return;
        }
        // Until this runs, database is null and submitWord ignores submissions.
        database = WordDatabase.open(this, DatabaseLanguages.getDatabaseFileName(language));
        handler.postDelayed(ticker, 1000);
    }

    /**
     * Joins the labels of the picked cards in tap order; with nothing picked it returns an empty
     * string.
     */
    private String currentWord() {
        StringBuilder word = new StringBuilder();
        for (int position : picked) {
            word.append(hand.get(position).getLabel());
        }
        return word.toString();
    }

    private void updateLabels() {
        ((TextView) findViewById(R.id.tvScore)).setText(getString(R.string.match_points, state.getPoints()));
        ((TextView) findViewById(R.id.tvTimeLeft)).setText(getString(R.string.match_time_left, state.getTimeLeft()));
        ((TextView) findViewById(R.id.tvWord)).setText(currentWord());
    }

    private void refreshCards() {
        adapter.notifyDataSetChanged();
        updateLabels();
    }

    private void pickCard(int position) {
        // A card that is already in the word cannot be picked twice.
        if (matchOver || picked.contains(position)) {
            return;
        }
        // On the sticky board each next card must touch the one picked before it.
        if (!typeNormal && !picked.isEmpty()
                && !boardCells.get(picked.get(picked.size() - 1)).getNeighbors().contains(boardCells.get(position))) {
            return;
        }
        // Clears, on every card, the ended flag that the first deal set, once the player begins
        // building a word.
        for (Card card : hand) {
            card.setEnded(false);
        }
        hand.get(position).setPressed(true);
        picked.add(position);
        SoundPlayer.play(this, SoundPlayer.SoundEffect.ButtonSelected, 2);
        refreshCards();
    }

    private void clearWord() {
        for (Card card : hand) {
            card.setPressed(false);
            card.setEnded(false);
        }
        picked.clear();
        refreshCards();
    }

    /**
     * Compares exact strings with a linear scan, so a word is refused if it was already scored in
     * this round.
     */
    private boolean isPlayed(String word) {
        for (GameState.PlayedWord played : state.getPlayedWords()) {
            if (played.getWord().equals(word)) {
                return true;
            }
        }
        return false;
    }

    private void submitWord() {
        if (matchOver || database == null || picked.isEmpty()) {
            return;
        }
        String word = currentWord();
        // Every word sent is an attempt, the refused ones included.
        state.nextTurn();
        // Both a repeat and an unknown word count against the player only as an attempt: the picks
        // are cleared and nothing is scored.
        if (isPlayed(word) || !database.isWord(word)) {
            SoundPlayer.play(this, SoundPlayer.SoundEffect.Incorrect, 3);
            clearWord();
            return;
        }

        // Letter values already hold the DL/TL bonus; DW and TW multiply the word, T adds time.
        int letterPoints = 0;
        int wordMultiplier = 1;
        int bonusSeconds = 0;
        boolean bonusUsed = false;
        for (int position : picked) {
            Card card = hand.get(position);
            // Worked example: cards worth 2, 1 and 3, one of them DW, give letterPoints 6 and
            // wordMultiplier 2. Two DW cards would give a multiplier of 4, and a DW with a TW
            // gives 6.
            letterPoints += card.getValue();
            switch (card.getCardType()) {
                case "DW":
                    wordMultiplier *= 2;
                    break;
                case "TW":
                    wordMultiplier *= 3;
                    break;
                case "T":
                    bonusSeconds += TIME_CARD_SECONDS;
                    break;
            }
            // Any type other than N is a bonus card, including the letter bonuses already counted
            // in the value; its card object is recorded for usedEveryBonusCard.
            if (!"N".equals(card.getCardType())) {
                usedBonusCards.add(card);
                bonusUsed = true;
            }
        }
        // Longer words score more: the level is the word's length.
        int points = Math.round(LetterScores.scaleByLevel(word.length(), letterPoints * wordMultiplier));
        state.addPoints(points);
        state.getPlayedWords().add(new GameState.PlayedWord(word, points));
        // Each T card in the word adds 5 seconds; if there were none, nothing is added.
        state.addTime(bonusSeconds);
        state.setWordsFound(state.getWordsFound() + bonusSeconds);
        SoundPlayer.play(this, bonusUsed ? SoundPlayer.SoundEffect.Combo : SoundPlayer.SoundEffect.Correct, 1);

        // Sticky rounds keep the same board, so only the picks are cleared.
        if (!typeNormal) {
            clearWord();
            return;
        }
        // A normal round is finished early when the bag cannot replace the cards played.
        if (nextCard + picked.size() > deck.size()) {
            state.setMatchEnded(true);
            endMatch();
            return;
        }
        // Refills go into the same positions, so the grid keeps its layout, and nextCard moves
        // past each card dealt.
        for (int position : picked) {
            Card card = deck.get(nextCard++);
            card.setPressed(false);
            card.setEnded(false);
            hand.set(position, card);
        }
        picked.clear();
        refreshCards();
    }

    /**
     * True when at least one bonus card went into a word and no bonus card left on the table was
     * never used.
     */
    private boolean usedEveryBonusCard() {
        // Only cards still on the table are checked. In normal rounds, cards already played have
        // been replaced, so only the new bonus cards in the hand can break the condition.
        for (Card card : hand) {
            if (!"N".equals(card.getCardType()) && !usedBonusCards.contains(card)) {
                return false;
            }
        }
        return !usedBonusCards.isEmpty();
    }

    private void endMatch() {
        // Several paths can call this: the ticker, back, the force-end broadcast and the empty
        // bag. The flag makes every call after the first do nothing.
        if (matchOver) {
            return;
        }
        matchOver = true;
        handler.removeCallbacks(ticker);
        SoundPlayer.play(this, SoundPlayer.SoundEffect.MatchEnded, 4);
        if (usedEveryBonusCard()) {
            // The bonus-card result is kept in the state through cancel; submitTurn reads it back
            // with isCancelled as the bonus-cards achievement.
            state.cancel();
        }

        if (!matchLive) {
            if (typeNormal) {
                ActivityLauncher.openPracticeScores(state, true);
            } else {
                // The sticky score screen also receives the seed and language of this round.
                ActivityLauncher.openStickyPracticeScores(state, false, seed, language);
            }
            finish();
            return;
        }
        submitTurn();
    }

    private void submitTurn() {
        List<WordScore> wordList = new ArrayList<>();
        String bestWord = "";
        int bestWordScore = 0;
        String longestWord = "";
        int longestWordScore = 0;
        int lettersUsed = 0;
        for (GameState.PlayedWord played : state.getPlayedWords()) {
            wordList.add(new WordScore().setWord(played.getWord()).setValue(played.getPoints()));
            lettersUsed += played.getWord().length();
            // Strictly greater keeps the earliest word on ties. With no words played, the best and
            // longest stay empty strings with score 0.
            if (played.getPoints() > bestWordScore) {
                bestWord = played.getWord();
                bestWordScore = played.getPoints();
            }
            if (played.getWord().length() > longestWord.length()) {
                longestWord = played.getWord();
                longestWordScore = played.getPoints();
            }
        }

        // Turn ids sent to the server are 1-based, so round 0 is sent as turn 1.
        TurnStats stats = new TurnStats()
                .setTurnId(round + 1)
                .setScore(state.getPoints())
                .setTotalTurnScore(state.getPoints())
                .setTimePlayed(state.getTurnsTaken())
                .setNumberOfAttempts(state.getTurnCount())
                .setSpeedyGonzales(state.getMatchEnded())
                .setBonusCardsAchievement(state.isCancelled())
                .setWordList(wordList);
        // These values go into the request as extra named fields next to the typed ones.
        stats.setField("amountOfWords", wordList.size())
                .setField("bestWord", bestWord)
                .setField("bestWordScore", bestWordScore)
                .setField("longestWord", longestWord)
                .setField("longestWordScore", longestWordScore)
                .setField("lettersUsed", lettersUsed)
                .setField("playerId", PrefsStore.getUserId(this));

        // The listener holds only a weak reference, so it can show the error without keeping a
        // finished activity alive.
        final WeakReference<MatchActivity> activityRef = new WeakReference<MatchActivity>(this);
        new ServerCommands.UpdateMatchTask(this, matchId, stats).setListener(new ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo>() {
            @Override
            public void onSuccess(MatchResponse result) {
                MatchCategories.getInstance().updateMatch(result.getMatch());
                ActivityLauncher.openScore(matchId);
                finish();
            }

            @Override
            public void onFailure(com.dorvara.match.endpoint.model.ErrorInfo errorInfo) {
                // On failure the activity stays open with matchOver set, so the next back press
                // leaves through super.onBackPressed.
                DialogHelper.showError(activityRef, R.string.error_no_connection);
            }
        });
    }

    /**
     * Back ends the round (an online round is sent as played); once it is over, back leaves.
     */
    @Override
    public void onBackPressed() {
        if (matchOver) {
            super.onBackPressed();
        } else {
            endMatch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("MATCH_FORCE_END");
        filter.addCategory("CATEGORY_MATCH");
        // The force-end receiver is created here on each resume and dropped in onPause, so a
        // force-end broadcast only ends the round while the activity is in the foreground.
        forceEndReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                endMatch();
            }
        };
        registerReceiver(forceEndReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (forceEndReceiver != null) {
            unregisterReceiver(forceEndReceiver);
            forceEndReceiver = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any tick still pending, so the ticker does not run on a destroyed activity.
        handler.removeCallbacks(ticker);
    }
}
