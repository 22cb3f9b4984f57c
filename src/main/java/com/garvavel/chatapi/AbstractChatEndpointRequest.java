/*
 * Base type for the chat endpoint client's requests. It hands the HTTP method, URI template, body
 * and response class to the Google API JSON request.
 */
package com.garvavel.chatapi;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * Base request of the chatendpoint service.
 */
public abstract class AbstractChatEndpointRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    public AbstractChatEndpointRequest(ChatEndpoint client, String method, String uriTemplate,
            Object content, Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }

    /**
     * Narrows the return type so that chained set calls keep this type.
     */
    @Override
    public AbstractChatEndpointRequest<T> set(String name, Object value) {
        return (AbstractChatEndpointRequest<T>) super.set(name, value);
    }

}
