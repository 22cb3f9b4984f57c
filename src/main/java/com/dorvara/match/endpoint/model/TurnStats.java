package com.dorvara.match.endpoint.model;

/**
 * Model definition for TurnStats.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class TurnStats extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String accuracy;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Float accuracyF;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer amountOfWords;

    /**
     * The value may be null.
     */
    @com.google.api.client.util.Key
    private java.lang.String bestWord;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer bestWordScore;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean bonusCardsAchievement;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean finished;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String lettersPerWord;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer lettersUsed;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String longestWord;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer longestWordScore;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer numberOfAttempts;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean petty;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String playerId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer score;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean speedyGonzales;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer timePlayed;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer totalTurnScore;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer turnId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<WordScore> wordList;

  static {
    // touches the WordScore class when this class loads
    com.google.api.client.util.Data.nullOf(WordScore.class);
  }

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return this.copy();
    }

    /**
     * Every setter here writes one field and returns this, so calls chain, e.g. new
     * TurnStats().setTurnId(1).setScore(40). Passing null clears the field.
     */
    public TurnStats setBonusCardsAchievement(java.lang.Boolean bonusCardsAchievement) {
        this.bonusCardsAchievement = bonusCardsAchievement;
        return this;
    }

    public TurnStats setNumberOfAttempts(java.lang.Integer numberOfAttempts) {
        this.numberOfAttempts = numberOfAttempts;
        return this;
    }

    /**
     * Calls super.set(), not set(). The set() override lands here, so calling it
     * from this method would recurse forever.
     */
    public TurnStats setField(java.lang.String key, java.lang.Object value) {
        return (TurnStats) super.set(key, value);
  }

    /**
     * Keeps the caller's list itself, not a copy, so later edits to that list show up here.
     * Returns this for chaining.
     */
    public TurnStats setWordList(java.util.List<WordScore> wordList) {
        this.wordList = wordList;
        return this;
    }

  /**
   * @return the amountOfWords
   */
  public java.lang.Integer getAmountOfWords() {
    // Same null rule as getScore: treat a missing count as null, not zero, before unboxing.
    return amountOfWords;
  }

    public TurnStats setSpeedyGonzales(java.lang.Boolean speedyGonzales) {
        this.speedyGonzales = speedyGonzales;
        return this;
    }

    public TurnStats setScore(java.lang.Integer score) {
        this.score = score;
        return this;
    }

    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

  /**
   * @return the score
   */
  public java.lang.Integer getScore() {
    // Null when no score was set. Unboxing it into an int, as in int s = t.getScore(), throws
    // NullPointerException.
    return score;
  }

    /**
     * Calls super.clone() rather than clone(), because clone() forwards here. The cast relies on
     * super.clone() keeping the TurnStats type.
     */
    public TurnStats copy() {
    return (TurnStats) super.clone();
  }

    public TurnStats setTimePlayed(java.lang.Integer timePlayed) {
        this.timePlayed = timePlayed;
        return this;
    }

    public TurnStats setTotalTurnScore(java.lang.Integer totalTurnScore) {
        this.totalTurnScore = totalTurnScore;
        return this;
    }

    public TurnStats setTurnId(java.lang.Integer turnId) {
        this.turnId = turnId;
        return this;
    }
}
