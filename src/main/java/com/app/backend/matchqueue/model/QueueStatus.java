/*
 * Wraps a match-queue reply that carries a single number under "queue", sent as a JSON string,
 * alongside an optional ErrorInfo.
 */
package com.app.backend.matchqueue.model;

import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

public final class QueueStatus extends com.google.api.client.json.GenericJson {

  @Key private ErrorInfo error;

  /**
   * A value such as "queue": "7" parses to 7L. A missing key leaves null, so callers of getQueue()
   * must check before unboxing.
   */
  @JsonString
  @Key private Long queue;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public QueueStatus withField(String argName, Object argValue) {
    return (QueueStatus) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  public QueueStatus copy() {
    return (QueueStatus) super.clone();
  }

  public ErrorInfo getError() {
    return this.error;
  }

  public Long getQueue() {
    return this.queue;
  }

}
