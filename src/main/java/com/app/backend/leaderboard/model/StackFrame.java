/*
 * Describes one frame of a server exception's stack trace, with the same values as
 * java.lang.StackTraceElement. It is the element type of the stackTrace lists in ErrorDetail and
 * ThrowableInfo.
 */
package com.app.backend.leaderboard.model;

import com.google.api.client.util.Key;

public final class StackFrame extends com.google.api.client.json.GenericJson {

  @Key private String className;

  @Key private String fileName;

  @Key private Integer lineNumber;

  @Key private String methodName;

  @Key private Boolean nativeMethod;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public StackFrame withField(String argName, Object argValue) {
    return (StackFrame) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  /**
   * Returns a copy made by GenericJson.clone, cast back to StackFrame.
   */
  public StackFrame copy() {
    return (StackFrame) super.clone();
  }

}
