package com.dorvara.match.endpoint.model;

import com.google.api.client.e.o;

import java.util.List;

/**
 * Model definition for MatchIdsResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class MatchIdsResponse extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.c.h @com.google.api.client.e.q
  private List<java.lang.Long> matchList;

    @Override
    public com.google.api.client.c.b clone() {
        return this.copy();
    }

    /**
     * Calls super.b(), not b(), because the b() and set() overrides route here. Calling back into
     * either would loop with no end.
     */
    public MatchIdsResponse setField(java.lang.String key, java.lang.Object value) {
        return (MatchIdsResponse) super.b(key, value);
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
  public List<java.lang.Long> getMatchList() {
    return matchList;
  }

    /**
     * Uses super.clone() rather than clone(), since clone() forwards here. The cast relies on
     * super.clone() keeping the runtime type.
     */
    public MatchIdsResponse copy() {
    return (MatchIdsResponse) super.clone();
  }


    @Override
    public o set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }
}
