package com.garvavel.anotherwordgame.server.messages;

import com.app.backend.leaderboard.model.LeaderboardEntry;

import java.util.List;

/**
 * Singleton holding the last fetched lists. A list counts as stale once it is more than 60 seconds
 * old.
 */
public class MatchListCache {
  private List<LeaderboardEntry> matchList;
  private List<LeaderboardEntry> matchMessages;
  private List<LeaderboardEntry> chatList;
  private List<LeaderboardEntry> queueList;
  private List<LeaderboardEntry> turnList;
  private List<LeaderboardEntry> archivedList;
  /**
   * Times are milliseconds since the epoch. 0 means never set or invalidated, which always reads
   * as stale.
   */
  private long listTimestamp = 0;
  private long queueTimestamp = 0;

  private static MatchListCache instance;
  private MatchListCache() {

  }

  synchronized public static MatchListCache getInstance() {
    if (instance == null) {
      instance = new MatchListCache();
    }
    return instance;
  }

  public List<LeaderboardEntry> getMatchList() {
    return matchList;
  }

  public void setQueueLists(
      List<LeaderboardEntry> queueList,
      List<LeaderboardEntry> turnList,
      List<LeaderboardEntry> archivedList
  ) {
    this.queueList = queueList;
    this.turnList = turnList;
    this.archivedList = archivedList;
    // The 60-second window starts when the lists are stored here.
    queueTimestamp = System.currentTimeMillis();
  }

  public List<LeaderboardEntry> getMatchMessages() {
    return matchMessages;
  }

  public List<LeaderboardEntry> getChatList() {
    return chatList;
  }

  public List<LeaderboardEntry> getQueueList() {
    return queueList;
  }

  public List<LeaderboardEntry> getTurnList() {
    return turnList;
  }

  public List<LeaderboardEntry> getArchivedList() {
    return archivedList;
  }

  /**
   * Keeps the lists, so the getters still return old data and only the staleness checks change.
   */
  public void invalidate() {
    listTimestamp = 0;
    queueTimestamp = 0;
  }

  public boolean isMatchListStale() {
    // A list stored at time 1,000,000 becomes stale once the clock passes 1,060,000.
    return (matchList == null || listTimestamp < System.currentTimeMillis() - 60000);
  }

  public boolean isQueueStale() {
    return (queueList == null || queueTimestamp < System.currentTimeMillis() - 60000);
  }
}
