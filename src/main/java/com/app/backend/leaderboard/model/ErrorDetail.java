/*
 * Models the error object of a leaderboard reply as a GenericJson whose @Key fields are filled by
 * JSON key name when a reply is parsed. Nested ThrowableInfo and StackFrame objects describe the
 * server-side exception.
 */
package com.app.backend.leaderboard.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class ErrorDetail extends com.google.api.client.json.GenericJson {

  /**
   * None of these fields has a getter, so they are read by JSON key through GenericJson, for
   * example get("errorCode").
   */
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

  public ErrorDetail withField(String argName, Object argValue) {
    return (ErrorDetail) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  public ErrorDetail copy() {
    return (ErrorDetail) super.clone();
  }

  static {
    // References the list element type.
    Data.nullOf(StackFrame.class);
  }

}
