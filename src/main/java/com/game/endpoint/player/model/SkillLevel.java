package com.game.endpoint.player.model;

import com.google.api.client.util.Key;

/**
 * Model definition for SkillLevel.
 */
public final class SkillLevel extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer rank;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString
  @Key
  private Long timeInstance;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    // Delegates to copySkillLevel, which must keep calling super.clone, not clone, or the two
    // would recurse.
    return copySkillLevel();
  }

  /**
   * @see #set(String, Object)
   */
  public SkillLevel withField(String fieldName, Object value) {
    // Calls super.set, not set, since set routes back here; the cast fails if the result is not a
    // SkillLevel.
    return (SkillLevel) super.set(fieldName, value);
  }

  public Integer getRank() {
    // Nullable; unboxing a missing rank throws NullPointerException.
    return rank;
  }

  public SkillLevel copySkillLevel() {
      return (SkillLevel) super.clone();
  }

  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

}
