package com.game.endpoint.player.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for NestedError.
 */
public final class NestedError extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private NestedError cause;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String localizedMessage;

  /**
   * The value may be {@code null}.
   */
  @Key
  private String message;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<StackFrame> stackTrace;

  /**
   * The value may be {@code null}.
   */
  @Key
  private List<NestedError> suppressed;
  static {
    Data.nullOf(StackFrame.class);
  }

  @Override
  public com.google.api.client.json.GenericJson clone() {
    // Delegates to copyNestedError, which must keep calling super.clone, not clone, to avoid
    // endless recursion.
    return copyNestedError();
  }

  public NestedError copyNestedError() {
      // The cause field holds another NestedError, so errors form a chain. Code walking it should
      // stop at null.
      return (NestedError) super.clone();
  }

  /**
   * @see #set(String, Object)
   */
  public NestedError withField(String fieldName, Object value) {
    // Calls super.set, not set, since set routes back here. The cast throws ClassCastException if the
    // result is not a NestedError.
    return (NestedError) super.set(fieldName, value);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {
    return withField(fieldName, value);
  }
}
