package com.app.backend.leaderboard.model;

import com.google.api.client.e.j;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

import java.util.List;

/**
 * Like RankedLeaderboard without the three position fields; each list getter returns null when
 * that field was never set.
 */
public final class LeaderboardResults extends com.google.api.client.c.b {

  @q private List<LeaderboardEntry> alltime;

  @q private List<LeaderboardEntry> daily;

  @q private ErrorDetail error;

  @q private List<LeaderboardEntry> weekly;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public LeaderboardResults withField(String argName, Object argValue) {
    return (LeaderboardResults) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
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
    j.a(LeaderboardEntry.class);
  }

  static {
    // The second and third blocks repeat the call for daily and weekly; all three lists share
    // LeaderboardEntry as element type.
    j.a(LeaderboardEntry.class);
  }

  static {
    j.a(LeaderboardEntry.class);
  }

}
