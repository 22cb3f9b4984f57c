package com.game.endpoint.player.model;

import com.google.api.client.util.Key;

/**
 * Model definition for PlayerResponse.
 */
public final class PlayerResponse extends com.google.api.client.json.GenericJson {

  /**
   * The value may be {@code null}.
   */
  @Key
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @Key
  private Player player;

  @Override
  public com.google.api.client.json.GenericJson clone() {
    // Delegates to copyPlayerResponse, which must keep calling super.clone, not clone, to avoid
    // endless recursion.
    return copyPlayerResponse();
  }

  /**
   * @see #set(String, Object)
   */
  public PlayerResponse withField(String fieldName, Object value) {
    // Calls super.set, not set, since set routes back here. The cast throws ClassCastException if the
    // result is not a PlayerResponse.
    return (PlayerResponse) super.set(fieldName, value);
  }

  public ErrorInfo getError() {
    // Both error and player may be null. Nothing here requires exactly one of them to be present.
    return error;
  }

  public Player getPlayer() {
    return player;
  }

  @Override
  public com.google.api.client.json.GenericJson set(String fieldName, Object value) {
    return withField(fieldName, value);
  }

  public PlayerResponse copyPlayerResponse() {
      return (PlayerResponse) super.clone();
  }

}
