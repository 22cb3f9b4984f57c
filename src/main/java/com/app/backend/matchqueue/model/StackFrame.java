package com.app.backend.matchqueue.model;

import com.google.api.client.e.o;
import com.google.api.client.e.q;

/**
 * Separate from the StackFrame in the leaderboard model package despite identical fields;
 * unqualified references in this package resolve to this one.
 */
public final class StackFrame extends com.google.api.client.c.b {

  @q private String className;

  @q private String fileName;

  @q private Integer lineNumber;

  @q private String methodName;

  @q private Boolean nativeMethod;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public StackFrame withField(String argName, Object argValue) {
    return (StackFrame) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public StackFrame copy() {
    return (StackFrame) super.clone();
  }

}
