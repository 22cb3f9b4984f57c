package com.dorvara.match.endpoint.model;

import com.google.api.client.e.o;

import java.util.List;

/**
 * Model definition for ErrorInfo.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class ErrorInfo extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private ErrorCause cause;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private java.lang.Integer errorCode;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private java.lang.String localizedMessage;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private java.lang.String message;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private List<StackFrame> stackTrace;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private List<ErrorCause> suppressed;

  static {
    // touches the StackFrame class when this class loads
    com.google.api.client.e.j.a(StackFrame.class);
  }

    @Override
    public com.google.api.client.c.b clone() {
        return this.copy();
    }

    /**
     * Calls super.b(), not b(), because the b() and set() overrides delegate here and would
     * otherwise recurse without end.
     */
    public ErrorInfo setField(java.lang.String key, java.lang.Object value) {
        return (ErrorInfo) super.b(key, value);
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
    public com.google.api.client.c.b b(java.lang.String key, java.lang.Object value) {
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

    @Override
    public o set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }
}
