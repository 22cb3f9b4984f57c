package com.dorvara.match.endpoint.model;

import com.google.api.client.e.o;

/**
 * Model definition for IdResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class IdResponse extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.e.q
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.c.h @com.google.api.client.e.q
  private java.lang.Long id;

    @Override
    public com.google.api.client.c.b clone() {
        return this.copy();
    }

    /**
     * Goes to super.b() directly. The b() and set() overrides both call this method, so calling
     * either of them here would recurse forever.
     */
    public IdResponse setField(java.lang.String key, java.lang.Object value) {
        return (IdResponse) super.b(key, value);
  }

  /**
   * @return the error
   */
  public ErrorInfo getError() {
    return error;
  }


    /**
     * Calls super.clone(), not clone(), because clone() forwards to this method.
     */
    public IdResponse copy() {
    return (IdResponse) super.clone();
  }

    @Override
    public com.google.api.client.c.b b(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }


    @Override
    public o set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }
}
