package com.dorvara.match.endpoint.model;

import com.google.api.client.e.o;

/**
 * Model definition for StackFrame.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class StackFrame extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private java.lang.String className;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private java.lang.String fileName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private java.lang.Integer lineNumber;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private java.lang.String methodName;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private java.lang.Boolean nativeMethod;

    @Override
    public com.google.api.client.c.b clone() {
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
     * Goes to super.b() directly. The b() and set() overrides delegate here, so calling them would
     * recurse forever.
     */
    public StackFrame setField(java.lang.String key, java.lang.Object value) {
        return (StackFrame) super.b(key, value);
    }

    @Override
    public com.google.api.client.c.b b(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }


    @Override
    public o set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }
}
