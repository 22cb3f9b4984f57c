package com.dorvara.match.endpoint.model;

/**
 * Model definition for Card.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class Card extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String ct;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean enabled;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean ended;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.String l;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Boolean pressed;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer uid;

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.lang.Integer value;

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return copy();
    }

    public Card setEnabled(java.lang.Boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public Card setUid(java.lang.Integer uid) {
        this.uid = uid;
        return this;
    }

    /**
     * Stores into the field ct, which getCardType also reads. Renaming ct means changing both
     * accessors.
     */
    public Card setCardType(java.lang.String cardType) {
        this.ct = cardType;
        return this;
    }

    /**
     * Goes to super.set() directly. The set() override calls this method, so routing back
     * through it would loop forever.
     */
    public Card setField(java.lang.String key, java.lang.Object value) {
        return (Card) super.set(key, value);
  }

  /**
   * @return the ct
   */
  public java.lang.String getCardType() {
    return ct;
  }

    public Card setEnded(java.lang.Boolean ended) {
        this.ended = ended;
        return this;
    }

    public Card setValue(java.lang.Integer value) {
        this.value = value;
        return this;
    }

    /**
     * Stores into the field l, which getLabel reads. Like the other setters, it returns this, so
     * calls can be chained, e.g. new Card().setLabel(x).setValue(3).
     */
    public Card setLabel(java.lang.String label) {
        this.l = label;
        return this;
    }

    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

  /**
   * @return the enabled
   */
  public java.lang.Boolean getEnabled() {
    return enabled;
  }

    public Card setPressed(java.lang.Boolean pressed) {
        this.pressed = pressed;
        return this;
    }

  /**
   * @return the ended
   */
  public java.lang.Boolean getEnded() {
    return ended;
  }

  /**
   * @return the l
   */
  public java.lang.String getLabel() {
    return l;
  }

  /**
   * @return the pressed
   */
  public java.lang.Boolean getPressed() {
    return pressed;
  }

  /**
   * @return the value
   */
  public java.lang.Integer getValue() {
    // Null when unset. Unboxing it into an int then throws NullPointerException.
    return value;
  }

    /**
     * Calls super.clone(), not clone(), since clone() forwards here.
     */
    public Card copy() {
    return (Card) super.clone();
  }

}
