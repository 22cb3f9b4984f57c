/*
 * Wraps a match-queue reply that lists several queued matches as MatchInfo objects under
 * "queueList", with an ErrorInfo under "error" when the server reports one.
 */
package com.app.backend.matchqueue.model;

import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

public final class QueueList extends com.google.api.client.json.GenericJson {

  @Key private ErrorInfo error;

  @Key private List<MatchInfo> queueList;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    return copy();
  }

  public QueueList withField(String argName, Object argValue) {
    return (QueueList) super.set(argName, argValue);
  }

  @Override
  public com.google.api.client.json.GenericJson set(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  public QueueList copy() {
    return (QueueList) super.clone();
  }

  public ErrorInfo getError() {
    return this.error;
  }

  /**
   * Null, not an empty list, when the "queueList" key is absent; an empty JSON array gives an
   * empty list.
   */
  public List<MatchInfo> getQueueList() {
    return this.queueList;
  }

  static {
    // References the list element type.
    Data.nullOf(MatchInfo.class);
  }

}
