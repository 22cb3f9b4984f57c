/*
 * Abstract base for queue endpoint requests. It passes the method, URI template, content and
 * response type to the Google JSON client request; setParameter wraps set so chained calls keep
 * this subtype.
 */
package com.game.endpoint.queue;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * Base request of the bwqueueendpoint service.
 */
public abstract class BwQueueRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    public BwQueueRequest(QueueEndpoint client, String method, String uriTemplate,
            Object content, Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }

    public BwQueueRequest<T> setParameter(String name, Object value) {
        // The cast holds because set returns this request, so calls can be chained.
        return (BwQueueRequest<T>) super.set(name, value);
    }

}
