package com.app.backend.matchqueue.model;

import com.google.api.client.e.o;
import com.google.api.client.e.q;

public final class QueueItem extends com.google.api.client.c.b {

  @q private ErrorInfo error;

  /**
   * Holds a full MatchInfo, unlike QueueStatus, whose queue field is a Long.
   */
  @q private MatchInfo queue;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public QueueItem withField(String argName, Object argValue) {
    // Calls super.b; b routes here, so calling it would recurse.
    return (QueueItem) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public QueueItem copy() {
    return (QueueItem) super.clone();
  }

  public ErrorInfo getError() {
    return this.error;
  }

  public MatchInfo getQueue() {
    return this.queue;
  }

}
