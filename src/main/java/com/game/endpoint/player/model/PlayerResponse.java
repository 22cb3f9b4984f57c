package com.game.endpoint.player.model;

import com.google.api.client.e.o;
import com.google.api.client.e.q;

/**
 * Model definition for PlayerResponse.
 */
public final class PlayerResponse extends com.google.api.client.c.b {

  /**
   * The value may be {@code null}.
   */
  @q
  private ErrorInfo error;

  /**
   * The value may be {@code null}.
   */
  @q
  private Player player;

  @Override
  public com.google.api.client.c.b clone() {
    // Delegates to copyPlayerResponse, which must keep calling super.clone, not clone, to avoid
    // endless recursion.
    return copyPlayerResponse();
  }

  /**
   * @see #set(String, Object)
   */
  public PlayerResponse withField(String __name, Object __value) {
    // Calls super.b, not b, since b routes back here. The cast throws ClassCastException if the
    // result is not a PlayerResponse.
    return (PlayerResponse) super.b(__name, __value);
  }

  public ErrorInfo getError() {
    // Both error and player may be null. Nothing here requires exactly one of them to be present.
    return error;
  }

  public Player getPlayer() {
    return player;
  }

  @Override
  public com.google.api.client.c.b b(String __name, Object __value) {
    return withField(__name, __value);
  }

  public PlayerResponse copyPlayerResponse() {
      return (PlayerResponse) super.clone();
  }

  @Override
  public o set(String __name, Object __value) {
    return withField(__name, __value);
  }

}
