package com.dorvara.match.endpoint.model;

/**
 * Model definition for WordScore.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class WordScore extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer value;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String word;

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return this.copy();
    }

    public WordScore setValue(java.lang.Integer value) {
        this.value = value;
        return this;
    }

    public WordScore setWord(java.lang.String word) {
        this.word = word;
        return this;
    }

    /**
     * Calls super.set(), not set(), because the set() override routes here and would otherwise
     * loop with no end.
     */
    public WordScore setField(java.lang.String key, java.lang.Object value) {
        return (WordScore) super.set(key, value);
  }

  /**
   * @return the value
   */
  public java.lang.Integer getValue() {
    // Null when unset. Unboxing it into an int then throws NullPointerException.
    return value;
  }


    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

  /**
   * @return the word
   */
  public java.lang.String getWord() {
    return word;
  }

    /**
     * Uses super.clone(), since clone() forwards here. The cast relies on super.clone() keeping
     * the runtime type.
     */
    public WordScore copy() {
    return (WordScore) super.clone();
  }

}
