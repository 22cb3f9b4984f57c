package com.game.endpoint.queue;

import com.app.backend.matchqueue.model.QueueItem;
import com.app.backend.matchqueue.model.QueueList;
import com.app.backend.matchqueue.model.QueueStatus;
import com.google.api.client.util.Key;
import com.google.api.client.util.Preconditions;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

import java.io.IOException;

/**
 * Client for the bwqueueendpoint service (v1).
 */
public class QueueEndpoint extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient {

    // Fails early when the google-api-client in use is older than 1.15.
    static {
        // Runs once when the class is initialised, before any client exists. It passes only when
        // MAJOR_VERSION equals exactly 1 and MINOR_VERSION is at least 15, so any other value of
        // MAJOR_VERSION fails it too.
        com.google.api.client.util.Preconditions.checkArgument(
                com.google.api.client.googleapis.GoogleUtils.MAJOR_VERSION == 1 && com.google.api.client.googleapis.GoogleUtils.MINOR_VERSION >= 15,
                "You are currently running with version %s of google-api-client. " +
                        "You need at least version 1.15 of google-api-client to run version " +
                        "1.25.0 of the bwqueueendpoint library.", com.google.api.client.googleapis.GoogleUtils.VERSION);
    }

    /**
     * The default root URL of the service.
     */
    public static final String DEFAULT_ROOT_URL = "https://game-api.example/_ah/api/";

    /**
     * The default service path of the service.
     */
    public static final String DEFAULT_SERVICE_PATH = "bwqueueendpoint/v1/";

    /**
     * Creates the client from the settings of the given builder.
     *
     * @param builder the configured builder
     */
    QueueEndpoint(com.game.endpoint.queue.QueueEndpoint.QueueEndpointBuilder builder) {
        // Package-private: code outside this package gets a client only through
        // QueueEndpointBuilder.build.
        super(builder);
    }

    /**
     * Creates a request that inserts a match queue of the given language and type.
     *
     * @param matchLanguage
     * @param matchType
     * @param accessToken
     * @return the request
     */
    public com.game.endpoint.queue.QueueEndpoint.InsertMatchQueueTypeRequest insertMatchQueueType(Integer matchLanguage, Integer matchType, String accessToken) throws java.io.IOException {
        com.game.endpoint.queue.QueueEndpoint.InsertMatchQueueTypeRequest result = new com.game.endpoint.queue.QueueEndpoint.InsertMatchQueueTypeRequest(matchLanguage, matchType, accessToken);
        // Each factory method passes its new request through initialize before returning it, so a
        // change to initialize affects all three.
        initialize(result);
        return result;
    }

    /**
     * Creates a request that removes the match queue with the given id.
     *
     * @param id
     * @param accessToken
     * @return the request
     */
    public com.game.endpoint.queue.QueueEndpoint.RemoveMatchQueueRequest removeMatchQueue(Long id, String accessToken) throws java.io.IOException {
        // A null id is not caught here; it reaches the required check in the request constructor.
        com.game.endpoint.queue.QueueEndpoint.RemoveMatchQueueRequest result = new com.game.endpoint.queue.QueueEndpoint.RemoveMatchQueueRequest(id, accessToken);
        initialize(result);
        return result;
    }

    /**
     * Creates a request that returns the available match queues.
     *
     * @param accessToken
     * @return the request
     */
    public com.game.endpoint.queue.QueueEndpoint.GetMatchQueuesRequest getMatchQueues(String accessToken) throws java.io.IOException {
        com.game.endpoint.queue.QueueEndpoint.GetMatchQueuesRequest result = new com.game.endpoint.queue.QueueEndpoint.GetMatchQueuesRequest(accessToken);
        initialize(result);
        return result;
    }

    /**
     * Only forwards to super. It is still the single point every request built by this class
     * passes through.
     */
    @Override
    protected void initialize(com.google.api.client.googleapis.services.AbstractGoogleClientRequest<?> request) throws IOException {
        super.initialize(request);
    }

    /**
     * Request for the "insert_match_queue_type" method.
     */
    public class InsertMatchQueueTypeRequest extends BwQueueRequest<QueueItem> {

        /**
         * Passed to the superclass with the HTTP method. The three request classes differ only in
         * method, path, parameters and response type.
         */
        private static final String REST_PATH = "insert_match_queue_type";

        /**
         * Creates a request for the method "insert_match_queue_type".
         *
         * @param matchLanguage
         * @param matchType
         * @param accessToken
         */
        protected InsertMatchQueueTypeRequest(Integer matchLanguage, Integer matchType, String accessToken) {
            // Java requires this call first. The fields below are still null while it runs, so
            // nothing reached from it sees their values.
            super(QueueEndpoint.this, "POST", REST_PATH, null, QueueItem.class);
            // Required values are checked in order, each with a message naming it: matchLanguage,
            // then matchType, then accessToken.
            this.matchLanguage = Preconditions.checkNotNull(matchLanguage,
                    "Required parameter matchLanguage must be specified.");
            this.matchType = Preconditions.checkNotNull(matchType,
                    "Required parameter matchType must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken,
                    "Required parameter accessToken must be specified.");
        }

        @Key
        private String accessToken;

        @Key
        private Integer matchLanguage;

        @Key
        private Integer matchType;

        /**
         * Calls super.setParameter, not setParameter: setParameter and set both route back
         * here, so calling any of them would recurse without end. The cast keeps chained calls
         * typed as this request.
         */
        public InsertMatchQueueTypeRequest withParameter(String parameterName, Object value) {
            return (InsertMatchQueueTypeRequest) super.setParameter(parameterName, value);
        }

        @Override
        public BwQueueRequest setParameter(String parameterName, Object value) {
            // One of four entry points that all end in withParameter, so each returns this
            // concrete request type.
            return withParameter(parameterName, value);
        }

        @Override
        public InsertMatchQueueTypeRequest set(String parameterName, Object value) {
            return withParameter(parameterName, value);
        }
    }

    /**
     * Request for the "remove_match_queue" method.
     */
    public class RemoveMatchQueueRequest extends BwQueueRequest<QueueStatus> {

        private static final String REST_PATH = "remove_match_queue";

        /**
         * Creates a request for the method "remove_match_queue".
         *
         * @param id
         * @param accessToken
         */
        protected RemoveMatchQueueRequest(Long id, String accessToken) {
            // DELETE, with the answer read as QueueStatus rather than the queue itself.
            super(QueueEndpoint.this, "DELETE", REST_PATH, null, QueueStatus.class);
            // id is checked before accessToken, so when both are null the message names id.
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken,
                    "Required parameter accessToken must be specified.");
        }

        @Key
        private Long id;

        @Key
        private String accessToken;

        public RemoveMatchQueueRequest withParameter(String parameterName, Object value) {
            // Must call super.setParameter, not setParameter, since the overrides below route back
            // here.
            return (RemoveMatchQueueRequest) super.setParameter(parameterName, value);
        }

        @Override
        public BwQueueRequest setParameter(String parameterName, Object value) {
            return withParameter(parameterName, value);
        }

        @Override
        public RemoveMatchQueueRequest set(String parameterName, Object value) {
            return withParameter(parameterName, value);
        }
    }

    /**
     * Request for the "get_match_queues" method.
     */
    public class GetMatchQueuesRequest extends BwQueueRequest<QueueList> {

        private static final String REST_PATH = "get_match_queues";

        /**
         * Creates a request for the method "get_match_queues".
         *
         * @param accessToken
         */
        protected GetMatchQueuesRequest(String accessToken) {
            // GET carrying only the access token; the answer is read as QueueList.
            super(QueueEndpoint.this, "GET", REST_PATH, null, QueueList.class);
            this.accessToken = Preconditions.checkNotNull(accessToken,
                    "Required parameter accessToken must be specified.");
        }

        @Key
        private String accessToken;

        public GetMatchQueuesRequest withParameter(String parameterName, Object value) {
            // Must call super.setParameter, not setParameter, since the overrides below route back
            // here.
            return (GetMatchQueuesRequest) super.setParameter(parameterName, value);
        }

        @Override
        public BwQueueRequest setParameter(String parameterName, Object value) {
            return withParameter(parameterName, value);
        }

        @Override
        public GetMatchQueuesRequest set(String parameterName, Object value) {
            return withParameter(parameterName, value);
        }
    }

    /**
     * Builder for {@link QueueEndpoint}.
     */
    public static final class QueueEndpointBuilder extends com.google.api.client.googleapis.services.json.AbstractGoogleJsonClient.Builder {

        /**
         * Returns an instance of a new builder.
         *
         * @param transport HTTP transport
         * @param jsonFactory JSON factory
         * @param httpRequestInitializer HTTP request initializer
         */
        public QueueEndpointBuilder(HttpTransport transport, com.google.api.client.json.JsonFactory jsonFactory,
                                   HttpRequestInitializer httpRequestInitializer) {
            // Starts from the default root URL and service path. setRootUrl and setServicePath
            // replace them afterwards.
            super(transport, jsonFactory, com.garvavel.anotherwordgame.server.ServerCommands.rootUrl(DEFAULT_ROOT_URL), DEFAULT_SERVICE_PATH, httpRequestInitializer,
                    false);
            // Every builder starts with the batch path "batch"; a later setBatchPath call replaces
            // it.
            setBatchPath("batch");
        }

        /**
         * Builds a new instance of {@link QueueEndpoint}.
         */
        public QueueEndpoint build() {
            // Each call makes a new client from the builder's settings at that moment.
            return new QueueEndpoint(this);
        }

        public QueueEndpointBuilder setRootUrl(String rootUrl) {
            // Calls super.setRootUrl directly; calling setRootUrl would recurse.
            return (QueueEndpointBuilder) super.setRootUrl(rootUrl);
        }

        public QueueEndpointBuilder setServicePath(String servicePath) {
            // Calls super.setServicePath directly; calling setServicePath would recurse.
            return (QueueEndpointBuilder) super.setServicePath(servicePath);
        }

        /**
         * Set the BatchPath.
         *
         */
        public QueueEndpointBuilder setBatchPath(String batchPath) {
            // Calls super.setBatchPath directly; calling setBatchPath would recurse.
            return (QueueEndpointBuilder) super.setBatchPath(batchPath);
        }
    }
}
