/*
 * Models the error object in match-queue replies. It has the same JSON keys as the leaderboard
 * error model but is typed against this package's ThrowableInfo and StackFrame. Only errorCode has
 * a getter; the other fields are read by key through GenericJson.
 */
package com.app.backend.matchqueue.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class ErrorInfo extends com.google.api.client.json.GenericJson {

  @Key private ThrowableInfo cause;

  @Key private Integer errorCode;

  @Key private String localizedMessage;

  @Key private String message;

  @Key private List<StackFrame> stackTrace;

  @Key private List<ThrowableInfo> suppressed;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public ErrorInfo withField(String argName, Object argValue) {
    return (ErrorInfo) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  public ErrorInfo copy() {
    return (ErrorInfo) super.clone();
  }

  /**
   * Boxed, so this is null when the reply carries no "errorCode".
   */
  public Integer getErrorCode() {
    return this.errorCode;
  }

  static {
    // References the list element type.
    Data.nullOf(StackFrame.class);
  }

}
