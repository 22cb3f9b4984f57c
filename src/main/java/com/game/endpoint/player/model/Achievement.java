package com.game.endpoint.player.model;

import com.google.api.client.util.Key;

/**
 * Model definition for Achievement.
 */
public final class Achievement extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean achieved;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer currentProgress;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean hasProgress;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer id;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer points;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer targetProgress;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @Key
  private Long timeAchieved;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    // Delegates to copyAchievement so both names return the same copy. copyAchievement must keep
    // calling super.clone, not clone, or the two would call each other without end.
    return copyAchievement();
  }

  /**
   * @see #set(String, Object)
   */
  public Achievement withField(String fieldName, Object value) {
    // Calls super.set, not set, because the override of set routes back here and calling it would
    // recurse without end. The cast throws ClassCastException if the result is not an Achievement.
    return (Achievement) super.set(fieldName, value);
  }
  public Boolean getAchieved() {
    // Boxed and nullable; unboxing a missing value into a boolean throws NullPointerException.
    return achieved;
  }

  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public Integer getCurrentProgress() {
    return currentProgress;
  }

  public Boolean getHasProgress() {
    return hasProgress;
  }

  public Integer getId() {
    return id;
  }

  public Integer getPoints() {
    return points;
  }

  public Integer getTargetProgress() {
    return targetProgress;
  }

  public Achievement copyAchievement() {
      return (Achievement) super.clone();
  }
}
