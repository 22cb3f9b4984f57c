package com.app.backend.leaderboard.model;

import com.google.api.client.e.o;
import com.google.api.client.e.q;

/**
 * Only displayName, iconId, score and userId have getters; the other four fields have no accessor
 * in this class.
 */
public final class LeaderboardEntry extends com.google.api.client.c.b {

  @q private String compoundId;

  @q private String displayName;

  @q private Integer iconId;

  @q private Integer language;

  @q private Integer matchType;

  /**
   * May be null; unboxing it to int without a check throws NullPointerException.
   */
  @q private Integer score;

  @q private Integer type;

  @q private String userId;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public LeaderboardEntry withField(String argName, Object argValue) {
    return (LeaderboardEntry) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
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
