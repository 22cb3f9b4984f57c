/*
 * Holds one row of a leaderboard list as parsed from JSON: who the player is, their icon and
 * score, plus language, match type and type values. Only four fields have getters; the rest can be
 * read by key through GenericJson.
 */
package com.app.backend.leaderboard.model;

import com.google.api.client.util.Key;

public final class LeaderboardEntry extends com.google.api.client.json.GenericJson {

  @Key private String compoundId;

  @Key private String displayName;

  @Key private Integer iconId;

  @Key private Integer language;

  @Key private Integer matchType;

  /**
   * Boxed, so a missing "score" key leaves null, and callers that unbox getScore() must check for
   * that first.
   */
  @Key private Integer score;

  @Key private Integer type;

  @Key private String userId;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public LeaderboardEntry withField(String argName, Object argValue) {
    return (LeaderboardEntry) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  public LeaderboardEntry copy() {
    return (LeaderboardEntry) super.clone();
  }

  public String getDisplayName() {
    return this.displayName;
  }

  public Integer getIconId() {
    return this.iconId;
  }

  public Integer getScore() {
    return this.score;
  }

  public String getUserId() {
    return this.userId;
  }

}
