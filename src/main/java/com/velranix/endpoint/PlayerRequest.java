package com.velranix.endpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;
import com.google.api.client.util.Key;

/**
 * Base request of the player endpoint.
 */
public abstract class PlayerRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  /**
   * @param client player endpoint client
   * @param method HTTP Method
   * @param uriTemplate URI template for the path relative to the base URL
   * @param content content to send or {@code null} for none
   * @param responseClass response class to parse into
   */
  public PlayerRequest(PlayerEndpoint client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  public final PlayerEndpoint getPlayerEndpoint() {
    return (PlayerEndpoint) super.getAbstractGoogleClient();
  }

  // Standard query parameters, serialized by name through @Key.
  @Key
  private String alt;

  @Key
  private String fields;

  @Key
  private String key;

  @Key("oauth_token")
  private String oauthToken;

  @Key
  private Boolean prettyPrint;

  @Key
  private String quotaUser;

  @Key
  private String userIp;

  public PlayerRequest<T> setParameter(String name, Object value) {
    return (PlayerRequest<T>) super.set(name, value);
  }

  @Override
  public AbstractGoogleJsonClient getAbstractGoogleClient() {
    return getPlayerEndpoint();
  }

  @Override
  public PlayerRequest<T> set(String name, Object value) {
    return setParameter(name, value);
  }

}
