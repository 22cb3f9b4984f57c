package com.game.endpoint.player.model;

import com.google.api.client.e.j;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

import java.util.List;

/**
 * Model definition for NestedError.
 */
public final class NestedError extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @q
  private NestedError cause;

  /**
   * The value may be {@code null}.
   */
  @q
  private String localizedMessage;

  /**
   * The value may be {@code null}.
   */
  @q
  private String message;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<StackFrame> stackTrace;

  /**
   * The value may be {@code null}.
   */
  @q
  private List<NestedError> suppressed;
  static {
    j.a(StackFrame.class);
  }

  @Override
  public com.google.api.client.c.b clone() {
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
  public NestedError withField(String __name, Object __value) {
    // Calls super.b, not b, since b routes back here. The cast throws ClassCastException if the
    // result is not a NestedError.
    return (NestedError) super.b(__name, __value);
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
