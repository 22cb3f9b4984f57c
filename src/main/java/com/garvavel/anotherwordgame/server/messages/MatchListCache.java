/*
 * Holds six leaderboard lists, daily, weekly and all-time for global and for friends, in one
 * shared instance that screens can reuse instead of fetching again. Each group has a timestamp of
 * when it was last stored. The stale checks treat a group as expired when its daily list is
 * missing or its timestamp is more than 60 seconds old. invalidate forces both groups stale.
 */
package com.garvavel.anotherwordgame.server.messages;

import com.app.backend.leaderboard.model.LeaderboardEntry;

import java.util.List;

public class MatchListCache {
  private List<LeaderboardEntry> globalDaily;
  private List<LeaderboardEntry> globalWeekly;
  private List<LeaderboardEntry> globalAllTime;
  private List<LeaderboardEntry> friendsDaily;
  private List<LeaderboardEntry> friendsWeekly;
  private List<LeaderboardEntry> friendsAllTime;
  /**
   * Zero means never stored or invalidated.
   */
  private long globalTimestamp = 0;
  private long friendsTimestamp = 0;

  private static MatchListCache instance;
  private MatchListCache() {

  }

  synchronized public static MatchListCache getInstance() {
    if (instance == null) {
      instance = new MatchListCache();
    }
    return instance;
  }

  public List<LeaderboardEntry> getGlobalDaily() {
    return globalDaily;
  }

  public void setFriendsLists(
      List<LeaderboardEntry> friendsDaily,
      List<LeaderboardEntry> friendsWeekly,
      List<LeaderboardEntry> friendsAllTime
  ) {
    this.friendsDaily = friendsDaily;
    this.friendsWeekly = friendsWeekly;
    this.friendsAllTime = friendsAllTime;
    // Stamped after all three lists are assigned, so a fresh timestamp comes with the new lists.
    friendsTimestamp = System.currentTimeMillis();
  }

  public List<LeaderboardEntry> getGlobalWeekly() {
    return globalWeekly;
  }

  public List<LeaderboardEntry> getGlobalAllTime() {
    return globalAllTime;
  }

  public List<LeaderboardEntry> getFriendsDaily() {
    return friendsDaily;
  }

  public List<LeaderboardEntry> getFriendsWeekly() {
    return friendsWeekly;
  }

  public List<LeaderboardEntry> getFriendsAllTime() {
    return friendsAllTime;
  }

  public void invalidate() {
    // Zero is older than any current clock minus one minute, so both stale checks turn true while
    // the lists stay readable.
    globalTimestamp = 0;
    friendsTimestamp = 0;
  }

  public boolean isGlobalStale() {
    // Example: stored at 1,000,000 ms and checked at 1,070,000 ms, the limit is 1,010,000 and the
    // timestamp is below it, so the group is stale; checked at 1,050,000 ms it is fresh. Only the
    // daily list is checked for null.
    return (globalDaily == null || globalTimestamp < System.currentTimeMillis() - 60000);
  }

  public boolean isFriendsStale() {
    return (friendsDaily == null || friendsTimestamp < System.currentTimeMillis() - 60000);
  }
}
