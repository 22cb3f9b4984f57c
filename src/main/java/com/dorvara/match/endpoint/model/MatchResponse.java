package com.dorvara.match.endpoint.model;

import com.google.api.client.e.o;

/**
 * Model definition for MatchResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class MatchResponse extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private Match match;

    @Override
    public com.google.api.client.c.b clone() {
        return this.copy();
    }

    /**
     * Delegates to super.b() and not to b() or set(). Both of those overrides call this method, so
     * using them here would loop forever.
     */
    public MatchResponse setField(java.lang.String key, java.lang.Object value) {
        return (MatchResponse) super.b(key, value);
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
    public com.google.api.client.c.b b(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

    /**
     * Calls super.clone(), not clone(), because clone() forwards here. The cast assumes the
     * runtime type is kept.
     */
    public MatchResponse copy() {
    return (MatchResponse) super.clone();
  }


    @Override
    public o set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }
}
