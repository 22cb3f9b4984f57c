package com.game.endpoint.player.model;

import com.google.api.client.e.o;
import com.google.api.client.e.q;

/**
 * Model definition for Achievement.
 */
public final class Achievement extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @q
  private Boolean achieved;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer currentProgress;

  /**
   * The value may be {@code null}.
   */
  @q
  private Boolean hasProgress;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer id;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer points;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer targetProgress;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.c.h
  @q
  private Long timeAchieved;

  @Override
  public com.google.api.client.c.b clone() {
    // Delegates to copyAchievement so both names return the same copy. copyAchievement must keep
    // calling super.clone, not clone, or the two would call each other without end.
    return copyAchievement();
  }

  /**
   * @see #set(String, Object)
   */
  public Achievement withField(String __name, Object __value) {
    // Calls super.b, not b, because the override of b routes back here and calling it would
    // recurse without end. The cast throws ClassCastException if the result is not an Achievement.
    return (Achievement) super.b(__name, __value);
  }
  public Boolean getAchieved() {
    // Boxed and nullable; unboxing a missing value into a boolean throws NullPointerException.
    return achieved;
  }

  @Override
  public com.google.api.client.c.b b(String __name, Object __value) {
    return withField(__name, __value);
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

  @Override
  public o set(String __name, Object __value) {
    return withField(__name, __value);
  }
}
