package com.dorvara.match.endpoint.model;

import java.util.List;

/**
 * Model definition for Match.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class Match extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString @com.google.api.client.util.Key
  private List<java.lang.Long> deckSeed;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString @com.google.api.client.util.Key
  private java.lang.Long id;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String loserDisplayName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String loserId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer matchLanguage;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer matchType;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String nextTurnPlayer;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer p1CurrentTurn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String p1DisplayName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String p1GcmId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer p1IconId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String p1PersistentId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer p2CurrentTurn;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String p2DisplayName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String p2GcmId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer p2IconId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String p2PersistentId;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer rankDifferenceP1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer rankDifferenceP2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString @com.google.api.client.util.Key
  private java.lang.Long removeQueueP1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString @com.google.api.client.util.Key
  private java.lang.Long removeQueueP2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer status;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString @com.google.api.client.util.Key
  private java.lang.Long timestamp;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private CardList turn1Cards;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private CardList turn2Cards;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private CardList turn3Cards;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private TurnStats turnP1T1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private TurnStats turnP1T2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private TurnStats turnP1T3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private TurnStats turnP2T1;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private TurnStats turnP2T2;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private TurnStats turnP2T3;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String winnerDisplayName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String winnerId;

    /**
     * Returns the held TurnStats itself, so edits made through it change this Match. Null when
     * unset.
     */
    public TurnStats getTurnP2T2() {
        return turnP2T2;
    }

    public TurnStats getTurnP2T3() {
        return turnP2T3;
    }

    public java.lang.String getWinnerDisplayName() {
        return winnerDisplayName;
    }

    public java.lang.String getWinnerId() {
        return winnerId;
    }

    /**
     * Calls super.clone(), not clone(), because clone() below forwards here and the two would
     * otherwise call each other until the stack overflows. The cast to Match holds only while
     * super.clone() returns an object of this runtime class.
     */
    public Match copy() {
    return (Match) super.clone();
  }

    /**
     * Forwards to copy(), so callers holding the base type still get a Match back. copy() must
     * keep calling super.clone() for this to end.
     */
    @Override
    public com.google.api.client.json.GenericJson clone() {
        return this.copy();
    }

    /**
     * Goes through super.set(), not set(). The set() override below lands here, so
     * calling it from this method would loop without end. The cast assumes super.set()
     * returns this same object type.
     */
    public Match setField(java.lang.String key, java.lang.Object value) {
        return (Match) super.set(key, value);
}

  /**
   * @return the deckSeed
   */
  public List<java.lang.Long> getDeckSeed() {
    // Returns the held list itself, not a copy, so changes made by the caller show up in this
    // Match. Null when the field was never filled.
    return deckSeed;
  }


    /**
     * Sends the inherited two-argument set() through setField, so base-typed callers and typed
     * callers take one path.
     */
    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

  /**
   * @return the id
   */
  public java.lang.Long getId() {
    // Compare ids with equals(), not ==. On two Long objects == compares references, so two
    // separate Long objects both holding 1000 are not ==.
    return id;
  }


  /**
   * @return the matchLanguage
   */
  public java.lang.Integer getMatchLanguage() {
    return matchLanguage;
  }

  /**
   * @return the matchType
   */
  public java.lang.Integer getMatchType() {
    return matchType;
  }

  /**
   * @return the nextTurnPlayer
   */
  public java.lang.String getNextTurnPlayer() {
    return nextTurnPlayer;
  }

  /**
   * @return the p1CurrentTurn
   */
  public java.lang.Integer getP1CurrentTurn() {
    return p1CurrentTurn;
  }

  /**
   * @return the p1DisplayName
   */
  public java.lang.String getP1DisplayName() {
    return p1DisplayName;
  }

  /**
   * @return the p1IconId
   */
  public java.lang.Integer getP1IconId() {
    return p1IconId;
  }

  /**
   * @return the p1PersistentId
   */
  public java.lang.String getP1PersistentId() {
    return p1PersistentId;
  }

  /**
   * @return the p2CurrentTurn
   */
  public java.lang.Integer getP2CurrentTurn() {
    return p2CurrentTurn;
  }

  /**
   * @return the p2DisplayName
   */
  public java.lang.String getP2DisplayName() {
    return p2DisplayName;
  }

  /**
   * @return the p2IconId
   */
  public java.lang.Integer getP2IconId() {
    return p2IconId;
  }

  /**
   * @return the p2PersistentId
   */
  public java.lang.String getP2PersistentId() {
    return p2PersistentId;
  }

  /**
   * @return the rankDifferenceP1
   */
  public java.lang.Integer getRankDifferenceP1() {
    return rankDifferenceP1;
  }

  /**
   * @return the rankDifferenceP2
   */
  public java.lang.Integer getRankDifferenceP2() {
    return rankDifferenceP2;
  }

  /**
   * @return the removeQueueP1
   */
  public java.lang.Long getRemoveQueueP1() {
    return removeQueueP1;
  }

  /**
   * @return the removeQueueP2
   */
  public java.lang.Long getRemoveQueueP2() {
    return removeQueueP2;
  }

  /**
   * @return the status
   */
  public java.lang.Integer getStatus() {
    // Null when no status is set. Unboxing it, as in int s = m.getStatus(), then throws
    // NullPointerException.
    return status;
  }

  /**
   * @return the timestamp
   */
  public java.lang.Long getTimestamp() {
    // Same null rule as status: assigning a missing timestamp to a long throws
    // NullPointerException.
    return timestamp;
  }


  /**
   * @return the turn1Cards
   */
  public CardList getTurn1Cards() {
    return turn1Cards;
  }

  /**
   * @return the turn2Cards
   */
  public CardList getTurn2Cards() {
    return turn2Cards;
  }

  /**
   * @return the turn3Cards
   */
  public CardList getTurn3Cards() {
    return turn3Cards;
  }

  /**
   * @return the turnP1T1
   */
  public TurnStats getTurnP1T1() {
    return turnP1T1;
  }

  /**
   * @return the turnP1T2
   */
  public TurnStats getTurnP1T2() {
    return turnP1T2;
  }

  /**
   * @return the turnP1T3
   */
  public TurnStats getTurnP1T3() {
    return turnP1T3;
  }

  /**
   * @return the turnP2T1
   */
  public TurnStats getTurnP2T1() {
    return turnP2T1;
  }
}
