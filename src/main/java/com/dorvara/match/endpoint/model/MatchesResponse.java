package com.dorvara.match.endpoint.model;

import java.util.List;

/**
 * Model definition for MatchesResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class MatchesResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private List<Match> matchList;

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return this.copy();
    }

    /**
     * Calls super.set(), not set(). The set() override delegates here, so routing back through
     * it would never return.
     */
    public MatchesResponse setField(java.lang.String key, java.lang.Object value) {
        return (MatchesResponse) super.set(key, value);
  }

  /**
   * @return the error
   */
  public ErrorInfo getError() {
    return error;
  }


    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

  /**
   * @return the matchList
   */
  public List<Match> getMatchList() {
    return matchList;
  }

    /**
     * Uses super.clone(), since clone() forwards here. Calling clone() instead would overflow the
     * stack.
     */
    public MatchesResponse copy() {
    return (MatchesResponse) super.clone();
  }

}
