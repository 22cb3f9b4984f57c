/*
 * Describes a server-side throwable in match-queue errors: its messages, its stack frames, and
 * cause and suppressed entries. Those entries are themselves ThrowableInfo, so nested causes parse
 * into a chain of objects.
 */
package com.app.backend.matchqueue.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class ThrowableInfo extends com.google.api.client.json.GenericJson {

  @Key private ThrowableInfo cause;

  @Key private String localizedMessage;

  @Key private String message;

  @Key private List<StackFrame> stackTrace;

  @Key private List<ThrowableInfo> suppressed;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public ThrowableInfo withField(String argName, Object argValue) {
    return (ThrowableInfo) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  /**
   * Returns a copy from GenericJson.clone, cast to ThrowableInfo; clone delegates here, so both
   * give the same result.
   */
  public ThrowableInfo copy() {
    return (ThrowableInfo) super.clone();
  }

  static {
    // References the list element type.
    Data.nullOf(StackFrame.class);
  }

}
