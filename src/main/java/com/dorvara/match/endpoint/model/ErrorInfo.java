package com.dorvara.match.endpoint.model;

import java.util.List;

/**
 * Model definition for ErrorInfo.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class ErrorInfo extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ErrorCause cause;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer errorCode;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String localizedMessage;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String message;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<StackFrame> stackTrace;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<ErrorCause> suppressed;

  static {
    // touches the StackFrame class when this class loads
    com.google.api.client.util.Data.nullOf(StackFrame.class);
  }

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return this.copy();
    }

    /**
     * Calls super.set(), not set(), because the set() override delegates here and would
     * otherwise recurse without end.
     */
    public ErrorInfo setField(java.lang.String key, java.lang.Object value) {
        return (ErrorInfo) super.set(key, value);
  }

  /**
   * @return the errorCode
   */
  public java.lang.Integer getErrorCode() {
    // Null when the response carried no code. Unboxing it, as in int c = e.getErrorCode(), then
    // throws NullPointerException.
    return errorCode;
  }


    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

  /**
   * @return the message
   */
  public java.lang.String getMessage() {
    return message;
  }

    /**
     * Uses super.clone(), since clone() forwards here. The cast relies on super.clone() keeping
     * the ErrorInfo type.
     */
    public ErrorInfo copy() {
    return (ErrorInfo) super.clone();
  }
}
