package com.garvavel.chatapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Data;
import com.google.api.client.util.Key;

import java.util.List;

/**
 * Model definition for ErrorCause.
 * <p/>
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the chatendpoint.
 * </p>
 */
public final class ErrorCause extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private ErrorCause cause;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String localizedMessage;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String message;

    /**
     * The value may be {@code null}.
     */
    @Key
    private List<StackFrame> stackTrace;

    /**
     * The value may be {@code null}.
     */
    @Key
    private List<ErrorCause> suppressed;

    static {
        // keeps StackFrame referenced
        Data.nullOf(StackFrame.class);
    }

    /**
     * cause and suppressed can nest further ErrorCause objects as deep as the JSON goes. clone
     * routes to copy, which calls super.clone, so this pair must not call each other both ways.
     */
    @Override
    public GenericJson clone() {
        return copy();
    }

    public ErrorCause copy() {
        return (ErrorCause) super.clone();
    }

    /**
     * Returns this cause typed as ErrorCause for chaining; declared names write fields, and others
     * are kept as extra JSON keys.
     */
    public ErrorCause setParameter(String name, Object value) {
        return (ErrorCause) super.set(name, value);
    }

    @Override
    public GenericJson set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
