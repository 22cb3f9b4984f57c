package com.dorvara.match.endpoint.model;

import com.google.api.client.e.o;

import java.util.List;

/**
 * Model definition for MatchesResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class MatchesResponse extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private List<Match> matchList;

    @Override
    public com.google.api.client.c.b clone() {
        return this.copy();
    }

    /**
     * Calls super.b(), not b(). The b() and set() overrides delegate here, so routing back through
     * them would never return.
     */
    public MatchesResponse setField(java.lang.String key, java.lang.Object value) {
        return (MatchesResponse) super.b(key, value);
  }

  /**
   * @return the error
   */
  public ErrorInfo getError() {
    return error;
  }


    @Override
    public com.google.api.client.c.b b(java.lang.String key, java.lang.Object value) {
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


    @Override
    public o set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }
}
