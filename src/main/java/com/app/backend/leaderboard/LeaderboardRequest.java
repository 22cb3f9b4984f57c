/*
 * Abstract base for leaderboard endpoint requests. It hands the HTTP method, URI template, body
 * and response class to the Google JSON client request, and setField gives the generic set a
 * chainable return type.
 */
package com.app.backend.leaderboard;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * Base request of the leaderboard endpoint.
 */
public abstract class LeaderboardRequest<T> extends AbstractGoogleJsonClientRequest<T> {

  public LeaderboardRequest(Leaderboard client, String method, String uriTemplate,
      Object content, Class<T> responseClass) {
    super(client, method, uriTemplate, content, responseClass);
  }

  public LeaderboardRequest<T> setField(String name, Object value) {
    // The cast holds because set returns the same request instance.
    return (LeaderboardRequest<T>) super.set(name, value);
  }

}
