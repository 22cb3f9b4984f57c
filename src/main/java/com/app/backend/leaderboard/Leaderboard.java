package com.app.backend.leaderboard;

import com.app.backend.leaderboard.model.LeaderboardResults;
import com.app.backend.leaderboard.model.RankedLeaderboard;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

import java.io.IOException;
import java.util.List;

/**
 * Client for the leaderboard endpoint service.
 */
public class Leaderboard extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

  static {
    // Passes only for major version 1 with minor 15 or above: 1.15 and 1.20 pass, 1.14 and 2.0
    // fail.
    Preconditions.checkArgument(
        com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION.intValue() == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION.intValue() >= 15,
        "You are currently running with version %s of google-api-client. "
            + "You need at least version 1.15 of google-api-client to run version "
            + "1.25.0 of the leaderboardendpoint library.",
        com.google.api.client.googleapis.GoogleUtils.VERSION);
  }

  /** Root URL of the service. */
  public static final String DEFAULT_ROOT_URL = "https://api.example/_ah/api/";

  /** Service path of the service. */
  public static final String DEFAULT_SERVICE_PATH = "leaderboardendpoint/v1/";

  /**
   * @param builder builder
   */
  Leaderboard(Builder builder) {
    super(builder);
  }

  /**
   * Both request factories pass each new request through here before returning it, so setup added
   * here applies to every request.
   */
  @Override
  protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
    super.initialize(httpClientRequest);
  }

  /**
   * Creates a request for the leaderboard result of the given language and access token.
   *
   * @param language
   * @param accessToken
   * @return the request
   */
  public ResultRequest leaderboardResult(Integer language,
      String accessToken) throws IOException {
    ResultRequest result = new ResultRequest(language, accessToken);
    // Runs before the request is returned, so callers never see a request that skipped this step.
    initialize(result);
    return result;
  }

  /**
   * Creates a request for the leaderboard of the given friends.
   *
   * @param language
   * @param friendIds
   * @return the request
   */
  public FriendsRequest friendsLeaderboard(
      Integer language, List<String> friendIds) throws IOException {
    FriendsRequest result = new FriendsRequest(language, friendIds);
    // Same order as leaderboardResult: create, pass through initialize, then return.
    initialize(result);
    return result;
  }

  /**
   * Request for the leaderboard result.
   */
  public class ResultRequest extends LeaderboardRequest<RankedLeaderboard> {

    /**
     * Placeholder names match the language and accessToken fields below; rename both together.
     */
    private static final String REST_PATH = "leaderboardresult/{language}/{accessToken}";

    /**
     * @param language
     * @param accessToken
     */
    protected ResultRequest(Integer language,
        String accessToken) {
      // The response class passed here matches the RankedLeaderboard type argument of this
      // request.
      super(Leaderboard.this, "GET", REST_PATH, null, RankedLeaderboard.class);
      this.language =
          Preconditions.checkNotNull(language, "Required parameter language must be specified.");
      this.accessToken =
          Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    public ResultRequest withField(String name, Object value) {
      // Calls super.setField; setField is overridden to route here, so calling it would recurse.
      return (ResultRequest) super.setField(name, value);
    }

    @Override
    public LeaderboardRequest setField(String name, Object value) {
      return withField(name, value);
    }

    @Override
    public ResultRequest set(String name, Object value) {
      return withField(name, value);
    }

    @Key
    private Integer language;

    @Key
    private String accessToken;

  }

  /**
   * Request for the leaderboard of a list of friends.
   */
  public class FriendsRequest extends LeaderboardRequest<LeaderboardResults> {

    /**
     * Unlike the path of ResultRequest, this one has no placeholders.
     */
    private static final String REST_PATH = "get_leaderboard_friends";

    /**
     * @param language
     * @param friendIds
     */
    protected FriendsRequest(
        Integer language, List<String> friendIds) {
      // LeaderboardResults matches the type argument; unlike RankedLeaderboard it has no position
      // fields.
      super(Leaderboard.this, "GET", REST_PATH, null, LeaderboardResults.class);
      this.language =
          Preconditions.checkNotNull(language, "Required parameter language must be specified.");
      this.friendIds =
          Preconditions.checkNotNull(friendIds, "Required parameter friendIds must be specified.");
    }

    public FriendsRequest withField(String name, Object value) {
      return (FriendsRequest) super.setField(name, value);
    }

    @Override
    public LeaderboardRequest setField(String name, Object value) {
      return withField(name, value);
    }

    @Override
    public FriendsRequest set(String name, Object value) {
      return withField(name, value);
    }

    @Key
    private Integer language;

    @Key
    private List<String> friendIds;

  }

  /**
   * Builder for {@link Leaderboard}.
   */
  public static final class Builder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

    /**
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer
     */
    public Builder(
        HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      super(
          transport,
          jsonFactory,
          com.garvavel.anotherwordgame.server.ServerCommands.rootUrl(DEFAULT_ROOT_URL),
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
      // Runs inside the constructor, so a setApplicationName call by the caller comes after it.
      setApplicationName("batch");
    }

    /** Builds a new instance of {@link Leaderboard}. */
    public Leaderboard build() {
      // The constructor is package-private, so code outside this package obtains a Leaderboard
      // only through build. Each call returns a new instance.
      return new Leaderboard(this);
    }

    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    public Builder setApplicationName(String applicationName) {
      return (Builder) super.setApplicationName(applicationName);
    }

  }
}
