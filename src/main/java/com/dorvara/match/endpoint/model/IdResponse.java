package com.dorvara.match.endpoint.model;

/**
 * Model definition for IdResponse.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class IdResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.json.JsonString @com.google.api.client.util.Key
  private java.lang.Long id;

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return this.copy();
    }

    /**
     * Goes to super.set() directly. The set() override calls this method, so calling
     * it here would recurse forever.
     */
    public IdResponse setField(java.lang.String key, java.lang.Object value) {
        return (IdResponse) super.set(key, value);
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
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

}
