package com.game.endpoint.player.model;

import com.google.api.client.e.o;
import com.google.api.client.e.q;

/**
 * Model definition for SkillLevel.
 */
public final class SkillLevel extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer rank;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.c.h
  @q
  private Long timeInstance;

  @Override
  public com.google.api.client.c.b clone() {
    // Delegates to copySkillLevel, which must keep calling super.clone, not clone, or the two
    // would recurse.
    return copySkillLevel();
  }

  /**
   * @see #set(String, Object)
   */
  public SkillLevel withField(String __name, Object __value) {
    // Calls super.b, not b, since b routes back here; the cast fails if the result is not a
    // SkillLevel.
    return (SkillLevel) super.b(__name, __value);
  }

  public Integer getRank() {
    // Nullable; unboxing a missing rank throws NullPointerException.
    return rank;
  }

  public SkillLevel copySkillLevel() {
      return (SkillLevel) super.clone();
  }

  @Override
  public com.google.api.client.c.b b(String __name, Object __value) {
    return withField(__name, __value);
  }

  @Override
  public o set(String __name, Object __value) {
    return withField(__name, __value);
  }

}
