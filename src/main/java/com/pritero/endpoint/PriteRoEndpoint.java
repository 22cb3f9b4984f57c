/*
 * Builds HTTP requests for a remote match service on top of the google-api-client JSON client:
 * each public factory method creates one request object for one REST path, runs it through
 * `initialize`, and hands it back unsent. Instances come only from `Builder`, which fixes the root
 * URL, service path and batch path that every request resolves against. Each request type is an
 * inner class tied to this client instance. It stores its arguments in `@Key` fields, rejects null
 * arguments when it is constructed, and names the response model class that the reply is parsed
 * into. The caller executes the returned request.
 */
package com.pritero.endpoint;

import com.dorvara.match.endpoint.model.IdResponse;
import com.dorvara.match.endpoint.model.MatchIdsResponse;
import com.dorvara.match.endpoint.model.MatchResponse;
import com.dorvara.match.endpoint.model.MatchesResponse;
import com.dorvara.match.endpoint.model.TurnStats;
import com.google.api.client.googleapis.GoogleUtils;
import com.google.api.client.googleapis.services.AbstractGoogleClientRequest;
import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;

import java.io.IOException;

public class PriteRoEndpoint extends AbstractGoogleJsonClient {

    /**
     * Default base address; the builder does not use it directly but passes it through
     * `ServerCommands.rootUrl` and takes the result as the root URL.
     */
    public static final String DEFAULT_ROOT_URL = "https://match-backend.example/_ah/api/";

    /**
     * Appended to the root URL; each request's REST path is resolved under it.
     */
    public static final String DEFAULT_SERVICE_PATH = "bwmatchendpoint/v1/";

    static {
        // Runs once, when the class is initialised. A major version other than 1 fails, and so
        // does 1.14, while 1.15 or 1.20 passes. On failure `checkArgument` throws
        // `IllegalArgumentException`, so the class cannot load and no client can be built.
        Preconditions.checkArgument(
                GoogleUtils.MAJOR_VERSION.intValue() == 1 && GoogleUtils.MINOR_VERSION.intValue() >= 15,
                "You are currently running with version %s of google-api-client. You need at least version 1.15 of google-api-client to run version 1.25.0 of the bwmatchendpoint library.",
                GoogleUtils.VERSION);
    }

    /**
     * Collects transport, JSON factory and URL settings, then produces the client through
     * `build()`. The overridden setters only narrow the return type so that chained calls stay on
     * `Builder` and can end in `build()`.
     */
    public static final class Builder extends AbstractGoogleJsonClient.Builder {

        public Builder(HttpTransport httpTransport, JsonFactory jsonFactory,
                HttpRequestInitializer httpRequestInitializer) {
            // The root URL is taken from `ServerCommands.rootUrl(DEFAULT_ROOT_URL)` rather than
            // the constant itself; `setRootUrl` can still replace it before `build()`.
            super(httpTransport, jsonFactory, com.garvavel.anotherwordgame.server.ServerCommands.rootUrl(DEFAULT_ROOT_URL), DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
            // Set here so that every builder starts with the batch path "batch", unless
            // `setBatchPath` changes it later.
            setBatchPath("batch");
        }

        /**
         * Each call creates a new client from the builder's current settings.
         */
        public PriteRoEndpoint build() {
            return new PriteRoEndpoint(this);
        }

        @Override
        public Builder setRootUrl(String rootUrl) {
            return (Builder) super.setRootUrl(rootUrl);
        }

        @Override
        public Builder setServicePath(String servicePath) {
            return (Builder) super.setServicePath(servicePath);
        }

        @Override
        public Builder setBatchPath(String batchPath) {
            return (Builder) super.setBatchPath(batchPath);
        }
    }

    /**
     * Package-private, so code outside this package has to go through `Builder`.
     */
    PriteRoEndpoint(Builder builder) {
        super(builder);
    }

    /**
     * Every factory method below calls this before returning its request. It adds no setup of its
     * own, so each request gets only what the superclass applies.
     */
    @Override
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
        super.initialize(httpClientRequest);
    }

    /**
     * Only builds and initialises the request; nothing goes over the network until the caller
     * executes it. A null `id` or `accessToken` throws `NullPointerException` here instead.
     */
    public GetMatch getMatch(Long id, String accessToken) throws IOException {
        GetMatch result = new GetMatch(id, accessToken);
        initialize(result);
        return result;
    }

    /**
     * Fetches one match by id as a GET and parses the reply into `MatchResponse`.
     */
    public class GetMatch extends AbstractPriteRoRequest<MatchResponse> {

        /**
         * Resolved relative to the service path, giving service path + "get_match".
         */
        private static final String REST_PATH = "get_match";

        @Key
        private Long id;
        @Key
        private String accessToken;

        /**
         * The superclass receives this client, the HTTP method, the REST path, no body (`null`)
         * and the class to parse the response into.
         */
        protected GetMatch(Long id, String accessToken) {
            super(PriteRoEndpoint.this, "GET", REST_PATH, null, MatchResponse.class);
            // `checkNotNull` returns its argument when it is non-null, so checking and assigning
            // happen in one step.
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public GetMatch set(String parameterName, Object value) {
            return (GetMatch) super.set(parameterName, value);
        }

    }

    /**
     * Same pattern with only the access token; the reply is a `MatchesResponse`.
     */
    public GetMatchList getMatchList(String accessToken) throws IOException {
        GetMatchList result = new GetMatchList(accessToken);
        initialize(result);
        return result;
    }

    public class GetMatchList extends AbstractPriteRoRequest<MatchesResponse> {

        private static final String REST_PATH = "get_match_list";

        @Key
        private String accessToken;

        protected GetMatchList(String accessToken) {
            super(PriteRoEndpoint.this, "GET", REST_PATH, null, MatchesResponse.class);
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public GetMatchList set(String parameterName, Object value) {
            return (GetMatchList) super.set(parameterName, value);
        }

    }

    /**
     * Sends a POST with no body; the reply is a `MatchIdsResponse`.
     */
    public HideFinishedMatches hideFinishedMatches(String accessToken) throws IOException {
        HideFinishedMatches result = new HideFinishedMatches(accessToken);
        initialize(result);
        return result;
    }

    public class HideFinishedMatches extends AbstractPriteRoRequest<MatchIdsResponse> {

        private static final String REST_PATH = "hide_finished_matches";

        @Key
        private String accessToken;

        protected HideFinishedMatches(String accessToken) {
            // POST with a null body, so the access token travels only as a URL parameter.
            super(PriteRoEndpoint.this, "POST", REST_PATH, null, MatchIdsResponse.class);
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public HideFinishedMatches set(String parameterName, Object value) {
            return (HideFinishedMatches) super.set(parameterName, value);
        }

    }

    /**
     * All four arguments are required; any null throws `NullPointerException` before a request
     * object exists.
     */
    public CreateMatch createMatch(Integer matchLanguage, Integer matchType,
            String accessToken, String opponent) throws IOException {
        CreateMatch result = new CreateMatch(matchLanguage, matchType, accessToken, opponent);
        initialize(result);
        return result;
    }

    /**
     * POSTs the language, type, access token and opponent as parameters to "update_match", with no
     * body, and parses the reply as `MatchResponse`.
     */
    public class CreateMatch extends AbstractPriteRoRequest<MatchResponse> {

        private static final String REST_PATH = "update_match";

        @Key
        private Integer matchLanguage;
        @Key
        private Integer matchType;
        @Key
        private String accessToken;
        @Key
        private String opponent;

        protected CreateMatch(Integer matchLanguage, Integer matchType,
                String accessToken, String opponent) {
            super(PriteRoEndpoint.this, "POST", REST_PATH, null, MatchResponse.class);
            this.matchLanguage = Preconditions.checkNotNull(matchLanguage, "Required parameter matchLanguage must be specified.");
            this.matchType = Preconditions.checkNotNull(matchType, "Required parameter matchType must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
            this.opponent = Preconditions.checkNotNull(opponent, "Required parameter opponent must be specified.");
        }

        @Override
        public CreateMatch set(String parameterName, Object value) {
            return (CreateMatch) super.set(parameterName, value);
        }

    }

    /**
     * Like `createMatch` but without an opponent, and aimed at "invite_computer_to_match".
     */
    public InviteComputer inviteComputer(Integer matchLanguage, Integer matchType,
            String accessToken) throws IOException {
        InviteComputer result = new InviteComputer(matchLanguage, matchType, accessToken);
        initialize(result);
        return result;
    }

    public class InviteComputer extends AbstractPriteRoRequest<MatchResponse> {

        private static final String REST_PATH = "invite_computer_to_match";

        @Key
        private Integer matchLanguage;
        @Key
        private Integer matchType;
        @Key
        private String accessToken;

        protected InviteComputer(Integer matchLanguage, Integer matchType,
                String accessToken) {
            super(PriteRoEndpoint.this, "POST", REST_PATH, null, MatchResponse.class);
            this.matchLanguage = Preconditions.checkNotNull(matchLanguage, "Required parameter matchLanguage must be specified.");
            this.matchType = Preconditions.checkNotNull(matchType, "Required parameter matchType must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public InviteComputer set(String parameterName, Object value) {
            return (InviteComputer) super.set(parameterName, value);
        }

    }

    /**
     * `status` is a boxed `Boolean` and is required like the others, so passing null fails instead
     * of defaulting to false.
     */
    public SendInvitation sendInvitation(Boolean status, Long id,
            String accessToken) throws IOException {
        SendInvitation result = new SendInvitation(status, id, accessToken);
        initialize(result);
        return result;
    }

    public class SendInvitation extends AbstractPriteRoRequest<MatchResponse> {

        private static final String REST_PATH = "invitation_match";

        /**
         * Sent as a request parameter beside `id` and `accessToken`; the request has no body.
         */
        @Key
        private Boolean status;
        @Key
        private Long id;
        @Key
        private String accessToken;

        protected SendInvitation(Boolean status, Long id,
                String accessToken) {
            super(PriteRoEndpoint.this, "POST", REST_PATH, null, MatchResponse.class);
            this.status = Preconditions.checkNotNull(status, "Required parameter status must be specified.");
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public SendInvitation set(String parameterName, Object value) {
            return (SendInvitation) super.set(parameterName, value);
        }

    }

    /**
     * The only request here whose reply is parsed as `IdResponse`.
     */
    public RemoveInvitation removeInvitation(Long id, String accessToken) throws IOException {
        RemoveInvitation result = new RemoveInvitation(id, accessToken);
        initialize(result);
        return result;
    }

    /**
     * POSTs the match id and access token to "invitation_remove".
     */
    public class RemoveInvitation extends AbstractPriteRoRequest<IdResponse> {

        private static final String REST_PATH = "invitation_remove";

        @Key
        private Long id;
        @Key
        private String accessToken;

        protected RemoveInvitation(Long id, String accessToken) {
            super(PriteRoEndpoint.this, "POST", REST_PATH, null, IdResponse.class);
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public RemoveInvitation set(String parameterName, Object value) {
            return (RemoveInvitation) super.set(parameterName, value);
        }

    }

    /**
     * `content` becomes the request body; unlike `id` and `accessToken`, it is not checked for
     * null here.
     */
    public UpdateMatch updateMatch(Long id, String accessToken, TurnStats content) throws IOException {
        UpdateMatch result = new UpdateMatch(id, accessToken, content);
        initialize(result);
        return result;
    }

    /**
     * Sends a turn's `TurnStats` as a PUT body to "update_match", with id and access token as URL
     * parameters. The reply is parsed into `MatchResponse`.
     */
    public class UpdateMatch extends AbstractPriteRoRequest<MatchResponse> {

        private static final String REST_PATH = "update_match";

        @Key
        private Long id;
        @Key
        private String accessToken;

        protected UpdateMatch(Long id, String accessToken, TurnStats content) {
            // The only constructor that passes a non-null body to the superclass; every other
            // request here sends no body.
            super(PriteRoEndpoint.this, "PUT", REST_PATH, content, MatchResponse.class);
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public UpdateMatch set(String parameterName, Object value) {
            return (UpdateMatch) super.set(parameterName, value);
        }

    }

    /**
     * POSTs the match id and access token to "leave_match"; the reply is parsed into
     * `MatchResponse`.
     */
    public LeaveMatch leaveMatch(Long id, String accessToken) throws IOException {
        LeaveMatch result = new LeaveMatch(id, accessToken);
        initialize(result);
        return result;
    }

    public class LeaveMatch extends AbstractPriteRoRequest<MatchResponse> {

        private static final String REST_PATH = "leave_match";

        @Key
        private Long id;
        @Key
        private String accessToken;

        /**
         * The two arguments are checked in order, so when both are null the message about `id` is
         * the one reported.
         */
        protected LeaveMatch(Long id, String accessToken) {
            super(PriteRoEndpoint.this, "POST", REST_PATH, null, MatchResponse.class);
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        @Override
        public LeaveMatch set(String parameterName, Object value) {
            return (LeaveMatch) super.set(parameterName, value);
        }

    }

}
