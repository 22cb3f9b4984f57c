package com.garvavel.chatapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for ChatResponse.
 * <p/>
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the chatendpoint.
 * </p>
 */
public final class ChatResponse extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private Chat chat;

    /**
     * The value may be {@code null}.
     */
    @Key
    private ErrorDetails error;

    /**
     * clone routes to copy, which calls super.clone; a copy that called clone would recurse.
     */
    @Override
    public GenericJson clone() {
        return copy();
    }

    /**
     * Gets the value of chat or {@code null} for none
     */
    public Chat getChat() {
        // Null when the JSON has no chat key; error is read from its own key independently of this
        // one.
        return chat;
    }

    public ChatResponse setParameter(String name, Object value) {
        return (ChatResponse) super.set(name, value);
    }

    /**
     * Gets the value of error or {@code null} for none
     */
    public ErrorDetails getError() {
        return error;
    }

    public ChatResponse copy() {
        return (ChatResponse) super.clone();
    }

    @Override
    public GenericJson set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
