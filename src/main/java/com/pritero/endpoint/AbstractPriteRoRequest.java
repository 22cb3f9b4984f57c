/*
 * Base type for the PriteRoEndpoint client's requests. It passes the HTTP method, URI template,
 * body and response class to the Google API JSON request.
 */
package com.pritero.endpoint;

import com.google.api.client.googleapis.services.json.AbstractGoogleJsonClientRequest;

/**
 * Base request of the bwmatchendpoint service.
 */
public abstract class AbstractPriteRoRequest<T> extends AbstractGoogleJsonClientRequest<T> {

    public AbstractPriteRoRequest(PriteRoEndpoint client, String method, String uriTemplate,
            Object content, Class<T> responseClass) {
        super(client, method, uriTemplate, content, responseClass);
    }

    /**
     * Narrows the return type so that chained set calls keep this type.
     */
    @Override
    public AbstractPriteRoRequest<T> set(String name, Object value) {
        return (AbstractPriteRoRequest<T>) super.set(name, value);
    }

}
