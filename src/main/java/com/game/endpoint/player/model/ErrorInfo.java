package com.game.endpoint.player.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ErrorInfo.
 */
public final class ErrorInfo extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private NestedError cause;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Integer errorCode;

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
    // Delegates to copyErrorInfo, which must keep calling super.clone, not clone, to avoid the two
    // calling each other forever.
    return copyErrorInfo();
  }

  /**
   * @see #set(String, Object)
   */
  public ErrorInfo withField(String fieldName, Object value) {
    // Calls super.set, not set, because set routes back here. The cast throws ClassCastException if the
    // result is not an ErrorInfo.
    return (ErrorInfo) super.set(fieldName, value);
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
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

}
