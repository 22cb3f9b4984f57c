package com.game.endpoint.player.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Player.
 */
public final class Player extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String accessToken;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean banned;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer bestMatch;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer bestTurn;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer bestWinsInARow;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String bestWord;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer bestWordScore;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer computerMatches;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer computerRank;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer currentExperience;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer currentWinsInARow;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String displayName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer experienceLevel;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String filterDisplayName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String gcmId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer iconId;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer inGameCurrency;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @Key
  private Long lastUpdated;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Achievement> listAchievements;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Friend> listBlockedPlayers;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Friend> listFriends;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Friend> listRecentPlayers;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel10;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel11;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel12;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel13;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel14;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel15;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel16;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel17;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel18;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel19;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<SkillLevel> listSkillLevel20;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<Integer> listUnlockedAvatars;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String longestWord;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer longestWordScore;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank10;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank11;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank12;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank13;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank14;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank15;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank16;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank17;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank18;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank19;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank20;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation10;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation11;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation12;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation13;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation14;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation15;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation16;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation17;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation18;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation19;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Double ratingDeviation20;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String refreshToken;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer timePlayedSeconds;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer totalDraws;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer totalLosses;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer totalMatches;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer totalWins;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String userId;
  static {
    // Three Friend calls, one for each List<Friend> field: blocked players, friends and recent
    // players.
    Data.nullOf(Friend.class);
    Data.nullOf(Friend.class);
    Data.nullOf(Friend.class);
    // Eleven SkillLevel calls, one for each of listSkillLevel10 through listSkillLevel20.
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
    Data.nullOf(SkillLevel.class);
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
  public com.google.api.client.json.GenericJson clone() {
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
  public Player withField(String fieldName, Object value) {
    // Calls super.set, not set: set and withField both lead here, so calling the overridden set would
    // loop. The cast throws ClassCastException if the result is not a Player.
    return (Player) super.set(fieldName, value);
  }
  public Integer getBestMatch() {
    return bestMatch;
  }

  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {
    // Sends the superclass setter through withField, so setting by either name follows one path
    // and returns a Player.
    return withField(fieldName, value);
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
