/*
 * Models the single-player leaderboard reply: the same all-time, daily and weekly entry lists and
 * error as the friends reply, plus the caller's own position in each period. Positions travel as
 * JSON strings and are converted to Long when parsed and back to strings when serialized.
 */
package com.app.backend.leaderboard.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class RankedLeaderboard extends com.google.api.client.json.GenericJson {

  @Key private List<LeaderboardEntry> alltime;

  @Key private List<LeaderboardEntry> daily;

  @Key private ErrorDetail error;

  @JsonString
  @Key private Long myAllTimePosition;

  @JsonString
  @Key private Long myDailyPosition;

  @JsonString
  @Key private Long myWeeklyPosition;

  @Key private List<LeaderboardEntry> weekly;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public RankedLeaderboard withField(String argName, Object argValue) {
    return (RankedLeaderboard) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  public RankedLeaderboard copy() {
    return (RankedLeaderboard) super.clone();
  }

  public List<LeaderboardEntry> getAllTime() {
    return this.alltime;
  }

  public List<LeaderboardEntry> getDaily() {
    return this.daily;
  }

  public ErrorDetail getError() {
    return this.error;
  }

  public Long getMyAllTimePosition() {
    return this.myAllTimePosition;
  }

  public Long getMyDailyPosition() {
    return this.myDailyPosition;
  }

  public Long getMyWeeklyPosition() {
    return this.myWeeklyPosition;
  }

  public List<LeaderboardEntry> getWeekly() {
    return this.weekly;
  }

  static {
    // References the element type of each list field.
    Data.nullOf(LeaderboardEntry.class);
  }

  static {
    // Repeats the LeaderboardEntry reference for the second list field; the first call has already
    // loaded the class.
    Data.nullOf(LeaderboardEntry.class);
  }

  static {
    Data.nullOf(LeaderboardEntry.class);
  }

}
