package com.dorvara.match.endpoint.model;

/**
 * Model definition for CardList.
 *
 * <p> This is the Java data model class that specifies how to parse/serialize into JSON.
 * </p>
 *
 */
public final class CardList extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @com.google.api.client.util.Key
  private java.util.List<Card> cardList;

  static {
    // touches the Card class when this class loads
    com.google.api.client.util.Data.nullOf(Card.class);
  }

    @Override
    public com.google.api.client.json.GenericJson clone() {
        return copy();
    }

    /**
     * Calls super.set(), not set(), because the set() override routes here and would otherwise
     * recurse.
     */
    public CardList setField(java.lang.String key, java.lang.Object value) {
        return (CardList) super.set(key, value);
  }

  /**
   * @param cardList the cardList to set
   */
  public CardList setCardList(java.util.List<Card> cardList) {
    // Keeps the caller's list itself, so later changes to that list show up here. Returns this so
    // calls can be chained; null is accepted and clears the field.
    this.cardList = cardList;
    return this;
  }

  /**
   * @return the cardList
   */
  public java.util.List<Card> getCardList() {
    return cardList;
  }

    public CardList copy() {
    return (CardList) super.clone();
  }


    @Override
    public com.google.api.client.json.GenericJson set(java.lang.String key, java.lang.Object value) {
        return setField(key, value);
  }

}
