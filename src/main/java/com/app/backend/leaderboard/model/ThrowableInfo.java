package com.app.backend.leaderboard.model;

import com.google.api.client.e.j;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

import java.util.List;

/**
 * Nests through cause and suppressed with no fixed depth; matches ErrorDetail field for field
 * except errorCode.
 */
public final class ThrowableInfo extends com.google.api.client.c.b {

  @q private ThrowableInfo cause;

  @q private String localizedMessage;

  @q private String message;

  @q private List<StackFrame> stackTrace;

  @q private List<ThrowableInfo> suppressed;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public ThrowableInfo withField(String argName, Object argValue) {
    // Calls super.b; b routes here, so calling it would recurse.
    return (ThrowableInfo) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public ThrowableInfo copy() {
    return (ThrowableInfo) super.clone();
  }

  static {
    // References the list element type.
    j.a(StackFrame.class);
  }

}
