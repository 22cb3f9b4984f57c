/*
 * Models the friends-leaderboard reply: three lists of LeaderboardEntry for all-time, daily and
 * weekly standings, plus an ErrorDetail when the server reports a failure. A list or the error
 * stays null when its key is absent from the JSON.
 */
package com.app.backend.leaderboard.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class LeaderboardResults extends com.google.api.client.json.GenericJson {

  /**
   * The JSON key is "alltime", all lower case, while the getter is named getAllTime.
   */
  @Key private List<LeaderboardEntry> alltime;

  @Key private List<LeaderboardEntry> daily;

  @Key private ErrorDetail error;

  @Key private List<LeaderboardEntry> weekly;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public LeaderboardResults withField(String argName, Object argValue) {
    return (LeaderboardResults) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  public LeaderboardResults copy() {
    return (LeaderboardResults) super.clone();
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

  public List<LeaderboardEntry> getWeekly() {
    return this.weekly;
  }

  static {
    // References the element type of each list field.
    Data.nullOf(LeaderboardEntry.class);
  }

  static {
    // Same call as the block above, one per list field; once LeaderboardEntry is initialized,
    // later calls return the library's cached null instance.
    Data.nullOf(LeaderboardEntry.class);
  }

  static {
    Data.nullOf(LeaderboardEntry.class);
  }

}
