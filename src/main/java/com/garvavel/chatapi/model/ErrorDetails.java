package com.garvavel.chatapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

/**
 * Model definition for ErrorDetails.
 * <p/>
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the chatendpoint.
 * </p>
 */
public final class ErrorDetails extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private ErrorCause cause;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer errorCode;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String localizedMessage;
    /**
     * The value may be {@code null}.
     */
    @Key
    private java.lang.String message;
    /**
     * The value may be {@code null}.
     */
    @Key
    private java.util.List<StackFrame> stackTrace;
    /**
     * The value may be {@code null}.
     */
    @Key
    private java.util.List<ErrorCause> suppressed;



    static {
        // keeps StackFrame referenced
        Data.nullOf(StackFrame.class);
    }

    /**
     * clone routes to copy, which calls super.clone; a copy that called clone would recurse.
     */
    @Override
    public GenericJson clone() {
        return copy();
    }

    public ErrorDetails setParameter(String name, Object value) {
        return (ErrorDetails) super.set(name, value);
    }

    /**
     * Gets the value of errorCode or {@code null} for none
     */
    public Integer getErrorCode() {
        // Only errorCode has a getter; the other fields are reached through the map view, e.g.
        // get("message").
        return errorCode;
    }

    public ErrorDetails copy() {
        return (ErrorDetails) super.clone();
    }

    /**
     * A declared name such as "errorCode" writes that field, so the value must fit its type; other
     * names are stored as extra keys.
     */
    @Override
    public GenericJson set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
