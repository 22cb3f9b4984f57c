package com.game.endpoint.player.model;

import com.google.api.client.e.j;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

import java.util.List;

/**
 * Model definition for Player.
 */
public final class Player extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @q
  private String accessToken;

  /**
   * The value may be {@code null}.
   */
  @q
  private Boolean banned;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer bestMatch;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer bestTurn;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer bestWinsInARow;

  /**
   * The value may be {@code null}.
   */
  @q
  private String bestWord;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer bestWordScore;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer computerMatches;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer computerRank;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer currentExperience;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer currentWinsInARow;

  /**
   * The value may be {@code null}.
   */
  @q
  private String displayName;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer experienceLevel;

  /**
   * The value may be {@code null}.
   */
  @q
  private String filterDisplayName;

  /**
   * The value may be {@code null}.
   */
  @q
  private String gcmId;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer iconId;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer inGameCurrency;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.c.h
  @q
  private Long lastUpdated;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<Achievement> listAchievements;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<Friend> listBlockedPlayers;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<Friend> listFriends;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<Friend> listRecentPlayers;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel10;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel11;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel12;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel13;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel14;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel15;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel16;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel17;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel18;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel19;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<SkillLevel> listSkillLevel20;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<Integer> listUnlockedAvatars;

  /**
   * The value may be {@code null}.
   */
  @q
  private String longestWord;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer longestWordScore;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank10;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank11;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank12;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank13;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank14;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank15;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank16;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank17;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank18;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank19;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank20;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation10;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation11;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation12;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation13;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation14;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation15;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation16;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation17;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation18;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation19;

  /**
   * The value may be {@code null}.
   */
  @q
  private Double ratingDeviation20;

  /**
   * The value may be {@code null}.
   */
  @q
  private String refreshToken;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer timePlayedSeconds;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer totalDraws;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer totalLosses;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer totalMatches;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer totalWins;

  /**
   * The value may be {@code null}.
   */
  @q
  private String userId;
  static {
    // Three Friend calls, one for each List<Friend> field: blocked players, friends and recent
    // players.
    j.a(Friend.class);
    j.a(Friend.class);
    j.a(Friend.class);
    // Eleven SkillLevel calls, one for each of listSkillLevel10 through listSkillLevel20.
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
    j.a(SkillLevel.class);
  }

  public Integer getRank17() {
    // rank10 through rank20 are separate nullable fields, so unboxing a missing one into an int
    // throws NullPointerException.
    return rank17;
  }

  public Integer getRank18() {
    return rank18;
  }

  public Integer getTimePlayedSeconds() {
    // Whole seconds in an Integer. The largest value, 2,147,483,647, is about 68 years, so adding
    // to it in int arithmetic past that wraps to a negative number.
    return timePlayedSeconds;
  }

  public Integer getTotalDraws() {
    return totalDraws;
  }

  public Integer getTotalLosses() {
    return totalLosses;
  }

  @Override
  public com.google.api.client.c.b clone() {
    // Delegates to copyPlayer. copyPlayer must keep calling super.clone, not clone, or the two
    // would call each other without end.
    return copyPlayer();
  }

  public Integer getTotalMatches() {
    // Stored as its own field, not computed from wins, losses and draws, so nothing in this class
    // keeps the four consistent.
    return totalMatches;
  }

  public Integer getTotalWins() {
    return totalWins;
  }

  public String getUserId() {
    return userId;
  }

  public Player copyPlayer() {
      return (Player) super.clone();
  }

  /**
   * @see #set(String, Object)
   */
  public Player withField(String __name, Object __value) {
    // Calls super.b, not b: b, set and withField all lead here, so calling the overridden b would
    // loop. The cast throws ClassCastException if the result is not a Player.
    return (Player) super.b(__name, __value);
  }
  public Integer getBestMatch() {
    return bestMatch;
  }

  @Override
  public com.google.api.client.c.b b(String __name, Object __value) {
    // Sends the superclass setter through withField, so setting by either name follows one path
    // and returns a Player.
    return withField(__name, __value);
  }

  public Integer getBestTurn() {
    return bestTurn;
  }

  public Integer getBestWinsInARow() {
    return bestWinsInARow;
  }

  public String getBestWord() {
    return bestWord;
  }

  public Integer getBestWordScore() {
    return bestWordScore;
  }

  public Integer getComputerMatches() {
    return computerMatches;
  }

  /**
   * Nullable like every counter here, so a missing streak is null, not zero.
   */
  public Integer getCurrentWinsInARow() {
    return currentWinsInARow;
  }

  public String getDisplayName() {
    return displayName;
  }

  public Integer getExperienceLevel() {
    return experienceLevel;
  }

  public Integer getIconId() {
    return iconId;
  }

  public Integer getInGameCurrency() {
    return inGameCurrency;
  }

  public List<Achievement> getListAchievements() {
    // Returns the stored list itself, not a copy, so changes made through it change this Player.
    // It may be null rather than empty.
    return listAchievements;
  }

  public List<Friend> getListBlockedPlayers() {
    // The stored list itself, not a copy; may be null.
    return listBlockedPlayers;
  }

  public List<Friend> getListFriends() {
    // The stored list itself, not a copy; may be null.
    return listFriends;
  }

  public List<Friend> getListRecentPlayers() {
    // The stored list itself, not a copy; may be null.
    return listRecentPlayers;
  }

  public List<SkillLevel> getListSkillLevel11() {
    // The stored list itself, not a copy; may be null.
    return listSkillLevel11;
  }

  public List<Integer> getListUnlockedAvatars() {
    // The stored list itself, not a copy. Its elements are boxed Integers and may include null.
    return listUnlockedAvatars;
  }

  public String getLongestWord() {
    return longestWord;
  }

  public Integer getLongestWordScore() {
    return longestWordScore;
  }

  @Override
  public o set(String __name, Object __value) {
    // Same path as b, so set also ends in withField and never recurses into itself.
    return withField(__name, __value);
  }

  public Integer getRank10() {
    return rank10;
  }

  public Integer getRank11() {
    return rank11;
  }

  public Integer getRank12() {
    return rank12;
  }

  public Integer getRank13() {
    return rank13;
  }

  public Integer getRank14() {
    return rank14;
  }

  public Integer getRank15() {
    return rank15;
  }

  public Integer getRank16() {
    return rank16;
  }
}
