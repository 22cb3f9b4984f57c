package com.app.backend.leaderboard.model;

import com.google.api.client.c.h;
import com.google.api.client.e.j;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

import java.util.List;

/**
 * Same fields as LeaderboardResults, plus myAllTimePosition, myDailyPosition and myWeeklyPosition.
 */
public final class RankedLeaderboard extends com.google.api.client.c.b {

  @q private List<LeaderboardEntry> alltime;

  @q private List<LeaderboardEntry> daily;

  @q private ErrorDetail error;

  @h
  @q private Long myAllTimePosition;

  @h
  @q private Long myDailyPosition;

  @h
  @q private Long myWeeklyPosition;

  @q private List<LeaderboardEntry> weekly;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public RankedLeaderboard withField(String argName, Object argValue) {
    return (RankedLeaderboard) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public RankedLeaderboard copy() {
    return (RankedLeaderboard) super.clone();
  }

  /**
   * The field is alltime in lowercase; only the getter spells it AllTime.
   */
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
    j.a(LeaderboardEntry.class);
  }

  static {
    // Matches the three list fields, all holding LeaderboardEntry.
    j.a(LeaderboardEntry.class);
  }

  static {
    j.a(LeaderboardEntry.class);
  }

}
