package com.garvavel.chatapi.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

/**
 * Model definition for StackFrame.
 * <p/>
 * <p> This is the Java data model class that specifies how to parse/serialize into the JSON that is
 * transmitted over HTTP when working with the chatendpoint.
 * </p>
 */
public final class StackFrame extends GenericJson {

    /**
     * The value may be {@code null}.
     */
    @Key
    private String className;
    /**
     * The value may be {@code null}.
     */
    @Key
    private String fileName;
    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer lineNumber;
    /**
     * The value may be {@code null}.
     */
    @Key
    private String methodName;
    /**
     * The value may be {@code null}.
     */
    @Key
    private Boolean nativeMethod;

    /**
     * clone routes to copy, which calls super.clone; a copy that called clone would recurse.
     */
    @Override
    public GenericJson clone() {
        return copy();
    }

    public StackFrame copy() {
        return (StackFrame) super.clone();
    }

    /**
     * Declared names such as "lineNumber" write the field and need a matching type, here Integer;
     * other names stay as extra keys.
     */
    public StackFrame setParameter(String name, Object value) {
        return (StackFrame) super.set(name, value);
    }

    @Override
    public GenericJson set(String parameterName, Object value) {
        return setParameter(parameterName, value);
    }

}
