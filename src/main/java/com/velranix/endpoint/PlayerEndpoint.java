/*
 * Builds typed HTTP requests for a remote player service on top of the Google API Java client. A
 * caller makes a PlayerEndpoint through its Builder, then calls a factory method that builds an
 * inner request bound to this client, rejects null arguments, runs initialize, and returns the
 * request unsent. Each inner request fixes a relative path and HTTP verb and parses the reply as
 * PlayerResponse. It keeps its arguments in @Key fields, which the library writes into the query
 * string because no path has placeholders. Extra parameters go in through set, setParameter or
 * withParameter, which all end in the same library call.
 */
package com.velranix.endpoint;

import com.game.endpoint.player.model.PlayerResponse;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

/**
 * Client for the bwplayerendpoint v1 service.
 *
 * <p>
 * Each request class carries its query parameters in {@link Key} fields, which are serialized by
 * field name.
 * </p>
 */
public class PlayerEndpoint extends AbstractGoogleJsonClient {

  // Fails early when the google-api-client in use is older than 1.15.
  static {
    // Runs once, when the class is first loaded: library 1.14 or 2.0 fails, 1.15 and 1.25 pass,
    // since the major version must be exactly 1. A failure is an IllegalArgumentException that
    // surfaces as ExceptionInInitializerError, so no client of this type can be built on an
    // unsupported library.
    Preconditions.checkArgument(
        GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
        "You are currently running with version %s of google-api-client. " +
        "You need at least version 1.15 of google-api-client to run version " +
        "1.25.0 of the bwplayerendpoint library.", GoogleUtils.VERSION);
  }

  /** Root URL of the service. */
  public static final String DEFAULT_ROOT_URL = "https://players.example/_ah/api/";

  /** Service path of the service. */
  public static final String DEFAULT_SERVICE_PATH = "bwplayerendpoint/v1/";

  /** Batch path of the service. */
  public static final String DEFAULT_BATCH_PATH = "batch";

  /**
   * @param builder builder
   */
  PlayerEndpoint(Builder builder) {
    // Takes transport, JSON factory, URLs and initializers from the builder; the constructor is
    // package-private, so code outside this package must go through Builder.build.
    super(builder);
  }

  /**
   * Each factory method below calls this before returning its request; the superclass applies any
   * client-level request initializer set on the builder, so values it adds are already on the
   * request the caller receives.
   */
  @Override
  protected void initialize(AbstractGoogleClientRequest<?> request) throws IOException {
    super.initialize(request);
  }

  /**
   * Creates and initializes a request for the method "add_friend".
   *
   * @param accessToken player's access token
   * @param friendId ID of the player to add as a friend
   * @return the request
   */
  public AddFriendRequest addFriend(String accessToken, String friendId) throws IOException {
    // The constructor runs first, so a null argument throws NullPointerException before initialize
    // is reached; the request comes back unexecuted, and sending it is left to the caller.
    AddFriendRequest result = new AddFriendRequest(accessToken, friendId);
    initialize(result);
    return result;
  }

  /**
   * POST to add_friend; accessToken and friendId both travel as query parameters, and the reply is
   * parsed into PlayerResponse.
   */
  public class AddFriendRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "add_friend";

    protected AddFriendRequest(String accessToken, String friendId) {
      // Content is null, so the arguments are sent only through the @Key fields below; the path
      // has no {} placeholders, so when the URL is built the library appends each non-null @Key
      // field, and friendId 42 shows up as friendId=42 in the query string.
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      // checkNotNull returns its argument, so checking and assigning happen in one step; with both
      // arguments null, the accessToken message is the one thrown because it is checked first.
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
      this.friendId = Preconditions.checkNotNull(friendId, "Required parameter friendId must be specified.");
    }

    @Key
    private String accessToken;

    @Key
    private String friendId;

    /**
     * super.setParameter bypasses the override below and calls the library's set directly, which
     * keeps these three setters from calling one another in a loop; the cast holds because set
     * returns this same request, so chained calls keep the subclass type.
     */
    public AddFriendRequest withParameter(String parameterName, Object value) {
      return (AddFriendRequest) super.setParameter(parameterName, value);
    }

    /**
     * Overridden so a call through a PlayerRequest reference still lands in withParameter; the
     * declared return type is the raw base type, so callers who need the subclass should use
     * withParameter or set.
     */
    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public AddFriendRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "add_purchased_coins".
   *
   * @param coins purchased coin amount
   * @param accessToken player's access token
   * @return the request
   */
  public AddPurchasedCoinsRequest addPurchasedCoins(Integer coins, String accessToken) throws IOException {
    // Unlike addFriend, the token comes second here; keep the argument order in step with the
    // constructor, since swapping two String parameters elsewhere would compile silently.
    AddPurchasedCoinsRequest result = new AddPurchasedCoinsRequest(coins, accessToken);
    initialize(result);
    return result;
  }

  /**
   * POST to add_purchased_coins, with the coin count and access token as query parameters.
   */
  public class AddPurchasedCoinsRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "add_purchased_coins";

    protected AddPurchasedCoinsRequest(Integer coins, String accessToken) {
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      // Integer is boxed, so null is possible and is rejected here; a value of 500 is written to
      // the query string as coins=500.
      this.coins = Preconditions.checkNotNull(coins, "Required parameter coins must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private Integer coins;

    @Key
    private String accessToken;

    public AddPurchasedCoinsRequest withParameter(String parameterName, Object value) {
      return (AddPurchasedCoinsRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public AddPurchasedCoinsRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "add_player_block".
   *
   * @param playerId ID of the player to block
   * @param accessToken player's access token
   * @return the request
   */
  public AddPlayerBlockRequest addPlayerBlock(String playerId, String accessToken) throws IOException {
    AddPlayerBlockRequest result = new AddPlayerBlockRequest(playerId, accessToken);
    initialize(result);
    return result;
  }

  /**
   * POST to add_player_block; playerId names the player being blocked and goes out alongside
   * accessToken.
   */
  public class AddPlayerBlockRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "add_player_block";

    protected AddPlayerBlockRequest(String playerId, String accessToken) {
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      // playerId is checked before accessToken, so a NullPointerException names playerId when both
      // are missing.
      this.playerId = Preconditions.checkNotNull(playerId, "Required parameter playerId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String playerId;

    @Key
    private String accessToken;

    public AddPlayerBlockRequest withParameter(String parameterName, Object value) {
      return (AddPlayerBlockRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public AddPlayerBlockRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "set_icon_id".
   *
   * @param iconId player's new icon id
   * @param accessToken player's access token
   * @return the request
   */
  public SetIconIdRequest setIconId(Integer iconId, String accessToken) throws IOException {
    SetIconIdRequest result = new SetIconIdRequest(iconId, accessToken);
    initialize(result);
    return result;
  }

  /**
   * POST to set_icon_id, carrying iconId and accessToken as query parameters.
   */
  public class SetIconIdRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "set_icon_id";

    protected SetIconIdRequest(Integer iconId, String accessToken) {
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      // The Integer is sent in decimal form, so iconId 3 becomes iconId=3 in the URL.
      this.iconId = Preconditions.checkNotNull(iconId, "Required parameter iconId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private Integer iconId;

    @Key
    private String accessToken;

    public SetIconIdRequest withParameter(String parameterName, Object value) {
      return (SetIconIdRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public SetIconIdRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "unlock_icon_id".
   *
   * @param iconId icon id to unlock
   * @param accessToken player's access token
   * @return the request
   */
  public UnlockIconIdRequest unlockIconId(Integer iconId, String accessToken) throws IOException {
    UnlockIconIdRequest result = new UnlockIconIdRequest(iconId, accessToken);
    initialize(result);
    return result;
  }

  /**
   * POST to unlock_icon_id; its fields and checks mirror SetIconIdRequest, and only the path
   * differs.
   */
  public class UnlockIconIdRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "unlock_icon_id";

    protected UnlockIconIdRequest(Integer iconId, String accessToken) {
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.iconId = Preconditions.checkNotNull(iconId, "Required parameter iconId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private Integer iconId;

    @Key
    private String accessToken;

    public UnlockIconIdRequest withParameter(String parameterName, Object value) {
      return (UnlockIconIdRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public UnlockIconIdRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "insert_player".
   *
   * @param displayName player's chosen name
   * @param accessToken player's access token
   * @return the request
   */
  public InsertPlayerRequest insertPlayer(String displayName, String accessToken) throws IOException {
    InsertPlayerRequest result = new InsertPlayerRequest(displayName, accessToken);
    initialize(result);
    return result;
  }

  /**
   * POST to insert_player; displayName and accessToken are both required and sent as query
   * parameters.
   */
  public class InsertPlayerRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "insert_player";

    protected InsertPlayerRequest(String displayName, String accessToken) {
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      // Only null is rejected here; an empty displayName passes this check and is sent as is.
      this.displayName = Preconditions.checkNotNull(displayName, "Required parameter displayName must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String displayName;

    @Key
    private String accessToken;

    public InsertPlayerRequest withParameter(String parameterName, Object value) {
      return (InsertPlayerRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public InsertPlayerRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "remove_friend".
   *
   * @param accessToken player's access token
   * @param friendId ID of the player to remove from the friends list
   * @return the request
   */
  public RemoveFriendRequest removeFriend(String accessToken, String friendId) throws IOException {
    RemoveFriendRequest result = new RemoveFriendRequest(accessToken, friendId);
    initialize(result);
    return result;
  }

  /**
   * DELETE to remove_friend; the request still has no body, so both values ride in the query
   * string just as in the POST requests.
   */
  public class RemoveFriendRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "remove_friend";

    protected RemoveFriendRequest(String accessToken, String friendId) {
      // DELETE is the verb, with content null, matching the other requests in sending nothing but
      // query parameters.
      super(PlayerEndpoint.this, "DELETE", REST_PATH, null, PlayerResponse.class);
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
      this.friendId = Preconditions.checkNotNull(friendId, "Required parameter friendId must be specified.");
    }

    @Key
    private String accessToken;

    @Key
    private String friendId;

    public RemoveFriendRequest withParameter(String parameterName, Object value) {
      return (RemoveFriendRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public RemoveFriendRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "remove_player_block".
   *
   * @param playerId ID of the blocked player
   * @param accessToken player's access token
   * @return the request
   */
  public RemovePlayerBlockRequest removePlayerBlock(String playerId, String accessToken) throws IOException {
    RemovePlayerBlockRequest result = new RemovePlayerBlockRequest(playerId, accessToken);
    initialize(result);
    return result;
  }

  /**
   * DELETE to remove_player_block, undoing AddPlayerBlockRequest with the same two parameters.
   */
  public class RemovePlayerBlockRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "remove_player_block";

    protected RemovePlayerBlockRequest(String playerId, String accessToken) {
      super(PlayerEndpoint.this, "DELETE", REST_PATH, null, PlayerResponse.class);
      this.playerId = Preconditions.checkNotNull(playerId, "Required parameter playerId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String playerId;

    @Key
    private String accessToken;

    public RemovePlayerBlockRequest withParameter(String parameterName, Object value) {
      return (RemovePlayerBlockRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public RemovePlayerBlockRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "search_player".
   *
   * @param displayName display name to search for
   * @param accessToken player's access token
   * @return the request
   */
  public SearchPlayerRequest searchPlayer(String displayName, String accessToken) throws IOException {
    SearchPlayerRequest result = new SearchPlayerRequest(displayName, accessToken);
    initialize(result);
    return result;
  }

  /**
   * Searching by name is a POST here rather than a GET, with displayName and accessToken as query
   * parameters.
   */
  public class SearchPlayerRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "search_player";

    protected SearchPlayerRequest(String displayName, String accessToken) {
      // The verb is POST, so a change to GET would also change how the library builds the request
      // with null content.
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.displayName = Preconditions.checkNotNull(displayName, "Required parameter displayName must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String displayName;

    @Key
    private String accessToken;

    public SearchPlayerRequest withParameter(String parameterName, Object value) {
      return (SearchPlayerRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public SearchPlayerRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "send_complaint".
   *
   * @param message complaint message
   * @param accessToken player's access token
   * @return the request
   */
  public SendComplaintRequest sendComplaint(String message, String accessToken) throws IOException {
    SendComplaintRequest result = new SendComplaintRequest(message, accessToken);
    initialize(result);
    return result;
  }

  /**
   * POST to send_complaint; the complaint text goes in the message query parameter, so its length
   * adds directly to the URL length.
   */
  public class SendComplaintRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "send_complaint";

    protected SendComplaintRequest(String message, String accessToken) {
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.message = Preconditions.checkNotNull(message, "Required parameter message must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String message;

    @Key
    private String accessToken;

    public SendComplaintRequest withParameter(String parameterName, Object value) {
      return (SendComplaintRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public SendComplaintRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "send_complaint_no_token".
   *
   * @param message complaint message
   * @param emailReply email address for the reply
   * @return the request
   */
  public SendComplaintNoTokenRequest sendComplaintNoToken(String message, String emailReply) throws IOException {
    SendComplaintNoTokenRequest result = new SendComplaintNoTokenRequest(message, emailReply);
    initialize(result);
    return result;
  }

  /**
   * POST to send_complaint_no_token; of all the requests here, this is the only one carrying
   * neither accessToken nor token, and it sends emailReply instead.
   */
  public class SendComplaintNoTokenRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "send_complaint_no_token";

    protected SendComplaintNoTokenRequest(String message, String emailReply) {
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      this.message = Preconditions.checkNotNull(message, "Required parameter message must be specified.");
      // Both message and emailReply must be non-null; message is checked first.
      this.emailReply = Preconditions.checkNotNull(emailReply, "Required parameter emailReply must be specified.");
    }

    @Key
    private String message;

    @Key
    private String emailReply;

    public SendComplaintNoTokenRequest withParameter(String parameterName, Object value) {
      return (SendComplaintNoTokenRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public SendComplaintNoTokenRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "get_player_account".
   *
   * @param token player's token
   * @return the request
   */
  public GetPlayerAccountRequest getPlayerAccount(String token) throws IOException {
    GetPlayerAccountRequest result = new GetPlayerAccountRequest(token);
    initialize(result);
    return result;
  }

  /**
   * GET to get_player_account with a single parameter.
   */
  public class GetPlayerAccountRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "get_player_account";

    protected GetPlayerAccountRequest(String token) {
      super(PlayerEndpoint.this, "GET", REST_PATH, null, PlayerResponse.class);
      // The parameter is named token, not accessToken, so the query string reads token=value;
      // renaming the field would rename the parameter the server receives.
      this.token = Preconditions.checkNotNull(token, "Required parameter token must be specified.");
    }

    @Key
    private String token;

    public GetPlayerAccountRequest withParameter(String parameterName, Object value) {
      return (GetPlayerAccountRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public GetPlayerAccountRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "find_player".
   *
   * @param userId user ID of the player to find
   * @param accessToken player's access token
   * @return the request
   */
  public FindPlayerRequest findPlayer(String userId, String accessToken) throws IOException {
    FindPlayerRequest result = new FindPlayerRequest(userId, accessToken);
    initialize(result);
    return result;
  }

  /**
   * POST to find_player, looking up by userId with the caller's accessToken.
   */
  public class FindPlayerRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "find_player";

    protected FindPlayerRequest(String userId, String accessToken) {
      super(PlayerEndpoint.this, "POST", REST_PATH, null, PlayerResponse.class);
      // userId is checked first, then accessToken, so the first null in that order decides the
      // exception message.
      this.userId = Preconditions.checkNotNull(userId, "Required parameter userId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private String userId;

    @Key
    private String accessToken;

    public FindPlayerRequest withParameter(String parameterName, Object value) {
      return (FindPlayerRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public FindPlayerRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Creates and initializes a request for the method "update_player_gcm".
   *
   * @param gcmType player's gcm type
   * @param gcmId player's current gcm id
   * @param accessToken player's access token
   * @return the request
   */
  public UpdatePlayerGcmRequest updatePlayerGcm(Integer gcmType, String gcmId, String accessToken) throws IOException {
    UpdatePlayerGcmRequest result = new UpdatePlayerGcmRequest(gcmType, gcmId, accessToken);
    initialize(result);
    return result;
  }

  /**
   * PUT to update_player_gcm, the one request here that uses PUT, with three required query
   * parameters.
   */
  public class UpdatePlayerGcmRequest extends PlayerRequest<PlayerResponse> {

    private static final String REST_PATH = "update_player_gcm";

    protected UpdatePlayerGcmRequest(Integer gcmType, String gcmId, String accessToken) {
      super(PlayerEndpoint.this, "PUT", REST_PATH, null, PlayerResponse.class);
      // The three checks run in order gcmType, gcmId, accessToken, so with several nulls the
      // message names the earliest one.
      this.gcmType = Preconditions.checkNotNull(gcmType, "Required parameter gcmType must be specified.");
      this.gcmId = Preconditions.checkNotNull(gcmId, "Required parameter gcmId must be specified.");
      this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
    }

    @Key
    private Integer gcmType;

    @Key
    private String gcmId;

    @Key
    private String accessToken;

    public UpdatePlayerGcmRequest withParameter(String parameterName, Object value) {
      return (UpdatePlayerGcmRequest) super.setParameter(parameterName, value);
    }

    @Override
    public PlayerRequest setParameter(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }

    @Override
    public UpdatePlayerGcmRequest set(String parameterName, Object value) {
      return withParameter(parameterName, value);
    }
  }

  /**
   * Builder for {@link PlayerEndpoint}, preset with the service's root URL, service path and
   * batch path.
   */
  public static final class Builder extends AbstractGoogleJsonClient.Builder {

    /**
     * @param transport HTTP transport
     * @param jsonFactory JSON factory
     * @param httpRequestInitializer HTTP request initializer or {@code null} for none
     */
    public Builder(HttpTransport transport, JsonFactory jsonFactory,
        HttpRequestInitializer httpRequestInitializer) {
      // The root URL is whatever ServerCommands.rootUrl returns when given the default; the
      // trailing false tells the library that JSON replies are not wrapped in a legacy data
      // envelope.
      super(
          transport,
          jsonFactory,
          com.garvavel.anotherwordgame.server.ServerCommands.rootUrl(DEFAULT_ROOT_URL),
          DEFAULT_SERVICE_PATH,
          httpRequestInitializer,
          false);
      // The batch path is set after super because the superclass constructor shown takes no batch
      // path argument.
      setBatchPath(DEFAULT_BATCH_PATH);
    }

    /** Builds a new instance of {@link PlayerEndpoint}. */
    public PlayerEndpoint build() {
      // Each call makes a new client from the builder's settings at that moment, so later setter
      // calls do not affect clients already built.
      return new PlayerEndpoint(this);
    }

    /**
     * Narrows the return type to Builder so chained calls can still reach build; the value is
     * passed through unchanged.
     */
    public Builder setRootUrl(String rootUrl) {
      return (Builder) super.setRootUrl(rootUrl);
    }

    /**
     * Same narrowing as setRootUrl; the service path sits between the root URL and each request's
     * relative path.
     */
    public Builder setServicePath(String servicePath) {
      return (Builder) super.setServicePath(servicePath);
    }

    /**
     * Same narrowing; the constructor calls this one too, to install the default batch path.
     */
    public Builder setBatchPath(String batchPath) {
      return (Builder) super.setBatchPath(batchPath);
    }
  }
}
