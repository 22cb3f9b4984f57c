package com.garvavel.anotherwordgame.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Mutable state of a match in progress: score, timer, counters and played
 * words. Fields are plain updates with no synchronization.
 */
public class GameState {
    private Boolean isActive = false;
    private Integer score = 0;
    private Long createdAt = 0L;
    private Boolean matchEnded = false;
    private Boolean cancelled = false;
    private Long lastActionTime = 0L;
    private Long matchStartTime = 0L;
    /**
     * Remaining time starts at 60 and the word limit at 10. A null passed to setTimeLeft or
     * setMoveCount makes the next tick throw while unboxing.
     */
    private Integer timeLeft = 60;
    private Integer moveCount = 0;
    private Integer turnsTaken = 0;
    private Integer wordsFound = 0;
    private Integer wordLimit = 10;
    private Integer points = 0;
    private Integer turnCount = 0;
    private Boolean isReady = false;
    private Boolean isPaused = false;
    private Boolean timeUp = false;

    /**
     * Package-private, and getPlayedWords returns this very list, so callers add words to it
     * directly. Nothing here caps it at wordLimit.
     */
    List<PlayedWord> playedWords = new ArrayList<>();

    /** Advances the turn counter. */
    public void nextTurn(){

        // Only this method moves turnCount; tick bumps the separate turnsTaken.
        turnCount++;
    }

    /** Adds {@code time} to the remaining time. */
    public void addTime(int time){

        timeLeft+=time;
    }

    public void setMatchEnded(Boolean matchEnded){
        this.matchEnded = matchEnded;
    }

    public void setScore(Integer score){
        this.score = score;
    }

    public void setLastActionTime(Long lastActionTime){
        this.lastActionTime = lastActionTime;
    }

    /**
     * Decrements {@link #timeLeft}, bumps the move and turn counters, and sets
     * {@link #timeUp} once timeLeft reaches zero.
     */
    public void tick(){
        timeLeft--;

        // Nothing clears timeUp, so it stays true even if addTime or setTimeLeft later raise
        // timeLeft above zero. Further ticks take timeLeft below zero.
        if(timeLeft <= 0){
            timeUp = true;
        }

        moveCount++;
        turnsTaken++;
    }

    /** Adds {@code num} to the running points. */
    public void addPoints(int num){
        points+=num;
    }

    /** Sets the remaining time; tick() decrements it. */
    public void setTimeLeft(Integer num){
        timeLeft = num;
    }

    /** Sets the cancelled flag; nothing resets it. */
    public void cancel(){
        cancelled = true;
    }

    public void setMoveCount(Integer value){
        moveCount = value;
    }

    public List<PlayedWord> getPlayedWords(){
        return playedWords;
    }

    public void setWordsFound(Integer value){
        wordsFound = value;
    }

    public Integer getScore(){
        return score;
    }

    /**
     * Sets the word-count limit.
     *
     * @param value word-count limit
     */
    public void setWordLimit(Integer value){
        wordLimit = value;
    }

    public Boolean getMatchEnded(){
        return matchEnded;
    }

    /** True after {@link #cancel()} has been called. */
    public Boolean isCancelled(){
        return cancelled;
    }

    public Long getLastActionTime(){
        return lastActionTime;
    }

    public Integer getTimeLeft(){
        return timeLeft;
    }

    public Integer getMoveCount(){
        return moveCount;
    }

    public Integer getTurnsTaken(){
        return turnsTaken;
    }

    public Integer getWordsFound(){
        return wordsFound;
    }

    public Integer getWordLimit(){
        return wordLimit;
    }

    public Integer getPoints(){
        return points;
    }

    public Integer getTurnCount(){
        return turnCount;
    }

    public Boolean isTimeUp(){
        return timeUp;
    }

    // The practice score screens read these values under two sets of names: the time bonus is
    // wordsFound, the attempts turnCount, the time played turnsTaken (one per tick), and the two
    // achievement flags are matchEnded and cancelled.
    public Integer getTimeBonusSeconds(){
        return wordsFound;
    }

    public Integer getAttemptCount(){
        return turnCount;
    }

    public Boolean isSpeedyGonzales(){
        return matchEnded;
    }

    public Boolean isBonusFreak(){
        return cancelled;
    }

    public Integer getTimePlayed(){
        return turnsTaken;
    }

    /**
     * A played word and the points it scored.
     */
    public static class PlayedWord
    {
        /**
         * Both fields are final, so a recorded word never changes; toString gives e.g. "CAT 12".
         */
        private final String word;
        private final Integer points;

        public PlayedWord(String word, Integer points){
            this.word = word;
            this.points = points;
        }

        public String getWord() {
            return word;
        }

        public Integer getPoints() {
            return points;
        }

        @Override
        public String toString(){
            return this.word + " " + this.points;
        }
    }
}
