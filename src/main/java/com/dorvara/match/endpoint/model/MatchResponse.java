package com.dorvara.match.endpoint.model;

/**
 * Model definition for MatchResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class MatchResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private Match match;

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return this.copy();
    }

    /**
     * Delegates to super.set() and not to set(). That override calls this method, so
     * using it here would loop forever.
     */
    public MatchResponse setField(java.lang.String key, java.lang.Object value) {
        return (MatchResponse) super.set(key, value);
  }

  /**
   * @return the error
   */
  public ErrorInfo getError() {
    return error;
  }

  /**
   * @return the match
   */
  public Match getMatch() {
    return match;
  }


    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

    /**
     * Calls super.clone(), not clone(), because clone() forwards here. The cast assumes the
     * runtime type is kept.
     */
    public MatchResponse copy() {
    return (MatchResponse) super.clone();
  }

}
