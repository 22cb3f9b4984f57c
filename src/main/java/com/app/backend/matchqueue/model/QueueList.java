package com.app.backend.matchqueue.model;

import com.google.api.client.e.j;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

import java.util.List;

public final class QueueList extends com.google.api.client.c.b {

  @q private ErrorInfo error;

  /**
   * Null when never set, and getQueueList returns this field as it is, so callers check before
   * iterating.
   */
  @q private List<MatchInfo> queueList;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public QueueList withField(String argName, Object argValue) {
    return (QueueList) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public QueueList copy() {
    // Calls super.clone; clone routes here, so calling it would recurse.
    return (QueueList) super.clone();
  }

  public ErrorInfo getError() {
    return this.error;
  }

  public List<MatchInfo> getQueueList() {
    return this.queueList;
  }

  static {
    // References the list element type.
    j.a(MatchInfo.class);
  }

}
