package com.app.backend.matchqueue.model;

import com.google.api.client.e.j;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

import java.util.List;

/**
 * Same fields as ThrowableInfo plus errorCode, which is the only one with a getter.
 */
public final class ErrorInfo extends com.google.api.client.c.b {

  /**
   * Typed as ThrowableInfo, so a cause chain can nest to any depth.
   */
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

  public ErrorInfo withField(String argName, Object argValue) {
    return (ErrorInfo) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public ErrorInfo copy() {
    return (ErrorInfo) super.clone();
  }

  public Integer getErrorCode() {
    return this.errorCode;
  }

  static {
    // References the list element type.
    j.a(StackFrame.class);
  }

}
