package com.garvavel.chatapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.json.JsonString;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for Chat.
 * <p/>
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the chatendpoint.
 * </p>
 */
public final class Chat extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private String chatId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private List<ChatMessage> matchMessageList;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String p1DisplayName;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer p1IconId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String p1Id;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String p2DisplayName;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer p2IconId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String p2Id;

    /**
     * The value may be {@code null}.
     */
    @JsonString
    @Key
    private Long timestamp;

    /**
     * clone delegates to copy, which calls super.clone; if copy called clone instead, the two
     * would loop forever.
     */
    @Override
    public GenericJson clone() {
        return copy();
    }

    public Chat setParameter(String name, Object value) {
        return (Chat) super.set(name, value);
    }

    /**
     * Gets the value of matchMessageList or {@code null} for none
     */
    public java.util.List<ChatMessage> getMatchMessageList() {
        return matchMessageList;
    }

    /**
     * Gets the value of p1DisplayName or {@code null} for none
     */
    public java.lang.String getP1DisplayName() {
        return p1DisplayName;
    }

    /**
     * Gets the value of p1IconId or {@code null} for none
     */
    public java.lang.Integer getP1IconId() {
        return p1IconId;
    }

    /**
     * Gets the value of p1Id or {@code null} for none
     */
    public java.lang.String getP1Id() {
        return p1Id;
    }

    /**
     * Gets the value of p2DisplayName or {@code null} for none
     */
    public java.lang.String getP2DisplayName() {
        return p2DisplayName;
    }

    /**
     * Gets the value of p2IconId or {@code null} for none
     */
    public java.lang.Integer getP2IconId() {
        return p2IconId;
    }

    /**
     * Gets the value of p2Id or {@code null} for none
     */
    public java.lang.String getP2Id() {
        return p2Id;
    }

    /**
     * Gets the value of timestamp or {@code null} for none
     */
    public java.lang.Long getTimestamp() {
        // Travels as a JSON string holding a number, e.g. "42" parses to 42L; stays null when the
        // key is absent.
        return timestamp;
    }

    /**
     * The copy is made by GenericJson's clone and returned under the narrower Chat type.
     */
    public Chat copy() {
        return (Chat) super.clone();
    }

    /**
     * Accepts any key: declared names write the matching field, and other names are kept as extra
     * JSON entries.
     */
    @Override
    public GenericJson set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
