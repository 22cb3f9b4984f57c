package com.dorvara.match.endpoint.model;

/**
 * Model definition for ErrorCause.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class ErrorCause extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ErrorCause cause;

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
  private java.util.List<StackFrame> stackTrace;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<ErrorCause> suppressed;

  static {
    // touches the StackFrame class when this class loads
    com.google.api.client.util.Data.nullOf(StackFrame.class);
  }

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return this.copy();
    }

    /**
     * Calls super.clone(), not clone(), because clone() forwards here. The cause field holds
     * another ErrorCause, so what a copy shares with the original is decided by super.clone().
     */
    public ErrorCause copy() {
    return (ErrorCause) super.clone();
  }

    /**
     * Goes to super.set() directly. The set() override delegates here, so routing
     * through it would recurse without end.
     */
    public ErrorCause setField(java.lang.String key, java.lang.Object value) {
        return (ErrorCause) super.set(key, value);
}

    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

}
