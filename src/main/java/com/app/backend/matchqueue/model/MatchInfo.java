package com.app.backend.matchqueue.model;

import com.google.api.client.c.h;
import com.google.api.client.e.o;
import com.google.api.client.e.q;

/**
 * All fields are boxed, so each getter returns null for any value never set.
 */
public final class MatchInfo extends com.google.api.client.c.b {

  @q private String displayName;

  @h
  @q private Long id;

  @q private Integer matchLanguage;

  @q private Integer matchType;

  @q private String playerId;

  @q private Integer playerRank;

  @q private Integer playerRankB;

  @q private Integer timeDeviation;

  @h
  @q private Long timestamp;

  @Override
  public com.google.api.client.c.b clone() {
    return copy();
  }

  public MatchInfo withField(String argName, Object argValue) {
    // Calls super.b, not b, which routes back here and would recurse.
    return (MatchInfo) super.b(argName, argValue);
  }

  @Override
  public com.google.api.client.c.b b(String argName, Object argValue) {
    return withField(argName, argValue);
  }

  @Override
  public o set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public MatchInfo copy() {
    // Calls super.clone, not clone, which routes back here and would recurse.
    return (MatchInfo) super.clone();
  }

  public Long getId() {
    return this.id;
  }

  public Integer getMatchLanguage() {
    return this.matchLanguage;
  }

  public Integer getMatchType() {
    return this.matchType;
  }

  public Long getTimestamp() {
    return this.timestamp;
  }

}
