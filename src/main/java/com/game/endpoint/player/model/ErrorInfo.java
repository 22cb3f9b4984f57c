package com.game.endpoint.player.model;

import com.google.api.client.e.j;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

import java.util.List;

/**
 * Model definition for ErrorInfo.
 */
public final class ErrorInfo extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @q
  private NestedError cause;

  /**
   * The value may be {@code null}.
   */
  @q
  private Integer errorCode;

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
    // Delegates to copyErrorInfo, which must keep calling super.clone, not clone, to avoid the two
    // calling each other forever.
    return copyErrorInfo();
  }

  /**
   * @see #set(String, Object)
   */
  public ErrorInfo withField(String __name, Object __value) {
    // Calls super.b, not b, because b routes back here. The cast throws ClassCastException if the
    // result is not an ErrorInfo.
    return (ErrorInfo) super.b(__name, __value);
  }

  public Integer getErrorCode() {
    // Nullable Integer. Comparing two such values with == compares references, so compare with
    // equals, or unbox after a null check.
    return errorCode;
  }

  public ErrorInfo copyErrorInfo() {
      return (ErrorInfo) super.clone();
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
