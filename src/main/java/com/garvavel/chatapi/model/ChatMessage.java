package com.garvavel.chatapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

/**
 * Model definition for ChatMessage.
 * <p/>
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the chatendpoint.
 * </p>
 */
public final class ChatMessage extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private String message;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long timestamp;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String userId;

    /**
     * Goes through copy, which calls super.clone; pointing copy back at clone would loop.
     */
    @Override
    public GenericJson clone() {
        return copy();
    }

    /**
     * Returns this message typed as ChatMessage so calls can be chained; unknown names are kept as
     * extra JSON keys.
     */
    public ChatMessage setParameter(String name, Object value) {
        return (ChatMessage) super.set(name, value);
    }

    /**
     * Gets the value of message or {@code null} for none
     */
    public java.lang.String getMessage() {
        return message;
    }

    /**
     * Gets the value of timestamp or {@code null} for none
     */
    public java.lang.Long getTimestamp() {
        // Sent as a JSON string holding a number, e.g. "42" parses to 42L; null when absent.
        return timestamp;
    }

    /**
     * Gets the value of userId or {@code null} for none
     */
    public java.lang.String getUserId() {
        return userId;
    }

    public ChatMessage copy() {
        return (ChatMessage) super.clone();
    }

    @Override
    public GenericJson set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
