package com.app.backend.matchqueue.model;

import com.google.api.client.c.h;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

public final class QueueStatus extends com.google.api.client.c.b {

  @q private ErrorInfo error;

  @h
  @q private Long queue;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public QueueStatus withField(String argName, Object argValue) {
    return (QueueStatus) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public QueueStatus copy() {
    // Calls super.clone; clone routes here, so calling it would recurse.
    return (QueueStatus) super.clone();
  }

  public ErrorInfo getError() {
    return this.error;
  }

  public Long getQueue() {
    return this.queue;
  }

}
