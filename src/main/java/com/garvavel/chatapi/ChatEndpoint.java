package com.garvavel.chatapi;

import com.garvavel.chatapi.model.ChatList;
import com.garvavel.chatapi.model.ChatResponse;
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
 * Service definition for ChatEndpoint (v1).
 */
public  class ChatEndpoint extends AbstractGoogleJsonClient {

    static {
        // Class loading fails unless google-api-client is 1.x with minor version 15 or higher. For
        // example, 1.14 and 2.0 are both rejected, and the caller sees an
        // ExceptionInInitializerError on first use of this class.
        Preconditions.checkArgument(GoogleUtils.MAJOR_VERSION == 1 && GoogleUtils.MINOR_VERSION >= 15,
                "You are currently running with version %s of google-api-client. " +
                        "You need at least version 1.15 of google-api-client to run version " +
                        "1.25.0 of the chatendpoint library.", GoogleUtils.VERSION);
    }

    /**
     * The default encoded root URL of the service.
     */
    public static final String DEFAULT_ROOT_URL = "https://chat-backend.example/_ah/api/";

    /**
     * The default encoded service path of the service.
     */
    public static final String DEFAULT_SERVICE_PATH = "chatendpoint/v1/";

    /**
     * @param builder builder
     */
    ChatEndpoint(Builder builder) {
        super(builder);
    }

    /**
     * Every request from the factory methods below passes through here; it adds nothing beyond the
     * parent's setup.
     */
    @Override
    protected void initialize(AbstractGoogleClientRequest<?> httpClientRequest) throws IOException {
        super.initialize(httpClientRequest);
    }

    /**
     * Create a request for the method "get_chat".
     *
     * @return the request
     */
    public GetChat getChat(String id, String accessToken) throws IOException {
        // A null id or accessToken throws NullPointerException here, before any HTTP call is made.
        GetChat result = new GetChat(id, accessToken);
        // Applies the client's request initializer before the request is handed out; a request
        // created without this call misses that setup.
        initialize(result);
        return result;
    }

    /**
     * Create a request for the method "get_chat_messages".
     *
     * @return the request
     */
    public GetChatMessages getChatMessages(String accessToken) throws IOException {
        GetChatMessages result = new GetChatMessages(accessToken);
        initialize(result);
        return result;
    }

    /**
     * Create a request for the method "insert_chat_message".
     *
     * @return the request
     */
    public InsertChatMessage insertChatMessage(String remoteId, String message, String accessToken) throws IOException {
        InsertChatMessage result = new InsertChatMessage(remoteId, message, accessToken);
        initialize(result);
        return result;
    }

    /**
     * Builder for {@link ChatEndpoint}.
     */
    public static final class Builder extends AbstractGoogleJsonClient.Builder {

        /**
         * Returns an instance of a new builder.
         *
         * @param transport              HTTP transport
         * @param jsonFactory            JSON factory
         * @param httpRequestInitializer HTTP request initializer or {@code null} for none
         */
        public Builder(HttpTransport transport, JsonFactory jsonFactory,
                       HttpRequestInitializer httpRequestInitializer) {
            super(transport, jsonFactory, com.garvavel.anotherwordgame.server.ServerCommands.rootUrl(DEFAULT_ROOT_URL), DEFAULT_SERVICE_PATH, httpRequestInitializer, false);
            // The batch path is resolved against the root URL, not the service path.
            setBatchPath("batch");
        }

        /** Builds a new instance of {@link ChatEndpoint}. */
        @Override
        public ChatEndpoint build() {
            return new ChatEndpoint(this);
        }

        /**
         * These overrides narrow the return type so chained setters keep returning this Builder
         * and build() stays reachable.
         */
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
     * Request for the method "get_chat".
     */
    public class GetChat extends AbstractChatEndpointRequest<ChatResponse> {

        private static final String REST_PATH = "get_chat";

        /**
         * Create a request for the method "get_chat".
         *
         * @param id          chat id
         * @param accessToken access token
         */
        protected GetChat(String id, String accessToken) {
            // There is no request body; the @Key fields below are sent as query parameters.
            super(ChatEndpoint.this, "GET", REST_PATH, null, ChatResponse.class);
            this.id = Preconditions.checkNotNull(id, "Required parameter id must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        public GetChat setParameter(String name, Object value) {
            return (GetChat) super.set(name, value);
        }

        /**
         * Field names are the wire names of the query parameters, so renaming a field changes the
         * request.
         */
        @Key
        private String id;

        @Key
        private String accessToken;

        /**
         * Routes through setParameter, which calls super.set; if setParameter called set instead,
         * the two would recurse without end.
         */
        @Override
        public GetChat set(String parameterName, Object value) {
            return setParameter(parameterName, value);
        }
    }

    /**
     * Request for the method "get_chat_messages".
     */
    public class GetChatMessages extends AbstractChatEndpointRequest<ChatList> {

        private static final String REST_PATH = "get_chat_messages";

        /**
         * Create a request for the method "get_chat_messages".
         *
         * @param accessToken access token
         */
        protected GetChatMessages(String accessToken) {
            super(ChatEndpoint.this, "GET", REST_PATH, null, ChatList.class);
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        public GetChatMessages setParameter(String name, Object value) {
            return (GetChatMessages) super.set(name, value);
        }

        @Key
        private String accessToken;

        @Override
        public GetChatMessages set(String parameterName, Object value) {
            return setParameter(parameterName, value);
        }
    }

    /**
     * Request for the method "insert_chat_message".
     */
    public class InsertChatMessage extends AbstractChatEndpointRequest<ChatResponse> {

        private static final String REST_PATH = "insert_chat_message";

        /**
         * Create a request for the method "insert_chat_message".
         *
         * @param remoteId    remote id
         * @param message     message text
         * @param accessToken access token
         */
        protected InsertChatMessage(String remoteId, String message, String accessToken) {
            // Content is null, so remoteId, message and accessToken travel as query parameters of
            // the POST, not in a body.
            super(ChatEndpoint.this, "POST", REST_PATH, null, ChatResponse.class);
            // Any null argument throws NullPointerException at construction, before the request is
            // sent.
            this.remoteId = Preconditions.checkNotNull(remoteId, "Required parameter remoteId must be specified.");
            this.message = Preconditions.checkNotNull(message, "Required parameter message must be specified.");
            this.accessToken = Preconditions.checkNotNull(accessToken, "Required parameter accessToken must be specified.");
        }

        public InsertChatMessage setParameter(String name, Object value) {
            return (InsertChatMessage) super.set(name, value);
        }

        @Key
        private String remoteId;

        @Key
        private String message;

        @Key
        private String accessToken;

        @Override
        public InsertChatMessage set(String parameterName, Object value) {
            return setParameter(parameterName, value);
        }
    }

}
