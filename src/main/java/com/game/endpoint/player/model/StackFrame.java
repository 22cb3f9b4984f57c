package com.game.endpoint.player.model;

import com.google.api.client.util.Key;

/**
 * Model definition for StackFrame.
 */
public final class StackFrame extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private String className;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String fileName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer lineNumber;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String methodName;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Boolean nativeMethod;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    // Delegates to copyStackFrame, which must keep calling super.clone, not clone, or the two
    // would call each other without end.
    return copyStackFrame();
  }

  public StackFrame copyStackFrame() {
      return (StackFrame) super.clone();
  }

  /**
   * @see #set(String, Object)
   */
  public StackFrame withField(String fieldName, Object value) {
    // Calls super.set, not set, because set routes back here. The cast throws
    // ClassCastException if the result is not a StackFrame.
    return (StackFrame) super.set(fieldName, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {
    return withField(fieldName, value);
  }
}
