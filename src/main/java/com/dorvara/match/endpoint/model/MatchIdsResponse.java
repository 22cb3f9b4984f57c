package com.dorvara.match.endpoint.model;

import java.util.List;

/**
 * Model definition for MatchIdsResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class MatchIdsResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString @com.google.api.client.util.Key
  private List<java.lang.Long> matchList;

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return this.copy();
    }

    /**
     * Calls super.set(), not set(), because the set() override routes here. Calling back into
     * it would loop with no end.
     */
    public MatchIdsResponse setField(java.lang.String key, java.lang.Object value) {
        return (MatchIdsResponse) super.set(key, value);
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

}
