/*
 * Wraps a single match-queue reply, holding the MatchInfo found under the "queue" key and the
 * ErrorInfo found under "error". Each is null when its key is absent, so callers should check
 * both.
 */
package com.app.backend.matchqueue.model;

import com.google.api.client.util.Key;

public final class QueueItem extends com.google.api.client.json.GenericJson {

  @Key private ErrorInfo error;

  @Key private MatchInfo queue;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public QueueItem withField(String argName, Object argValue) {
    // Calls super.set; set routes here, so calling it would recurse.
    return (QueueItem) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  public QueueItem copy() {
    return (QueueItem) super.clone();
  }

  /**
   * Null when the reply has no "error" key; check it before relying on getQueue().
   */
  public ErrorInfo getError() {
    return this.error;
  }

  public MatchInfo getQueue() {
    return this.queue;
  }

}
