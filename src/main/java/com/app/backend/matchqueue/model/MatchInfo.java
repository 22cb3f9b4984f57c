/*
 * Models one queued match request from the match-queue service: the player, their display name and
 * rank values, the match language and type, a time deviation and a timestamp. Both Long fields are
 * JSON strings on the wire and are parsed back to numbers.
 */
package com.app.backend.matchqueue.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class MatchInfo extends com.google.api.client.json.GenericJson {

  @Key private String displayName;

  @JsonString
  @Key private Long id;

  @Key private Integer matchLanguage;

  @Key private Integer matchType;

  @Key private String playerId;

  @Key private Integer playerRank;

  @Key private Integer playerRankB;

  @Key private Integer timeDeviation;

  @JsonString
  @Key private Long timestamp;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public MatchInfo withField(String argName, Object argValue) {
    // Calls super.set, not set, which routes back here and would recurse.
    return (MatchInfo) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  public MatchInfo copy() {
    return (MatchInfo) super.clone();
  }

  public Long getId() {
    return this.id;
  }

  public Integer getMatchLanguage() {
    return this.matchLanguage;
  }

  public Integer getMatchType() {
    return this.matchType;
  }

  /**
   * Null when the reply has no "timestamp" key.
   */
  public Long getTimestamp() {
    return this.timestamp;
  }

}
