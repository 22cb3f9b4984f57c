package com.game.endpoint.player.model;

import com.google.api.client.e.o;
import com.google.api.client.e.q;

/**
 * Model definition for StackFrame.
 */
public final class StackFrame extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @q
  private String className;

  /**
   * The value may be {@code null}.
   */
  @q
  private String fileName;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer lineNumber;

  /**
   * The value may be {@code null}.
   */
  @q
  private String methodName;

  /**
   * The value may be {@code null}.
   */
  @q
  private Boolean nativeMethod;

  @Override
  public com.google.api.client.c.b clone() {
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
  public StackFrame withField(String __name, Object __value) {
    // Calls super.b, not b, because b and set both route back here. The cast throws
    // ClassCastException if the result is not a StackFrame.
    return (StackFrame) super.b(__name, __value);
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
