package com.dorvara.match.endpoint.model;

/**
 * Model definition for StackFrame.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class StackFrame extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String className;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String fileName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer lineNumber;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String methodName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean nativeMethod;

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return copy();
    }

    /**
     * Calls super.clone(), not clone(), because clone() forwards here. The cast relies on
     * super.clone() keeping the StackFrame type.
     */
    public StackFrame copy() {
        return (StackFrame) super.clone();
    }

    /**
     * Goes to super.set() directly. The set() override delegates here, so calling it would
     * recurse forever.
     */
    public StackFrame setField(java.lang.String key, java.lang.Object value) {
        return (StackFrame) super.set(key, value);
    }

    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

}
