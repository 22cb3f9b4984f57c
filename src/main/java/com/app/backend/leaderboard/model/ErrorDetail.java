package com.app.backend.leaderboard.model;

import com.google.api.client.e.j;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

import java.util.List;

/**
 * Counterpart of ErrorInfo in the matchqueue model with the same fields; the two are unrelated
 * final types and cannot be cast to each other.
 */
public final class ErrorDetail extends com.google.api.client.c.b {

  @q private ThrowableInfo cause;

  @q private Integer errorCode;

  @q private String localizedMessage;

  @q private String message;

  @q private List<StackFrame> stackTrace;

  @q private List<ThrowableInfo> suppressed;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public ErrorDetail withField(String argName, Object argValue) {
    return (ErrorDetail) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public ErrorDetail copy() {
    // Calls super.clone; clone routes here, so calling it would recurse.
    return (ErrorDetail) super.clone();
  }

  static {
    // References the list element type.
    j.a(StackFrame.class);
  }

}
