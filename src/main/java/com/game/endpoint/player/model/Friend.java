package com.game.endpoint.player.model;

import com.google.api.client.util.Key;

/**
 * Element type of the blocked, friend and recent player lists held by Player.
 */
public final class Friend extends com.google.api.client.json.GenericJson {
    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.json.JsonString
    @Key
    private Long added;

    /**
     * The value may be {@code null}.
     */
    @Key
    private Integer avatarId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String userId;

    /**
     * The value may be {@code null}.
     */
    @Key
    private String userName;

    @Override
    public com.google.api.client.json.GenericJson clone() {
        // Delegates to copyFriend, which must keep calling super.clone, not clone, or the two
        // would recurse.
        return copyFriend();
    }

    public Integer getAvatarId() {
        // Nullable; unboxing a missing avatar id throws NullPointerException.
        return avatarId;
    }

    @Override
    public com.google.api.client.json.GenericJson set(String fieldName, Object value) {
        return withField(fieldName, value);
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public Friend copyFriend() {
        return (Friend) super.clone();
    }

    /**
     * @see #set(String, Object)
     */
    public Friend withField(String fieldName, Object value) {
        // Calls super.set, not set, because set routes back here. The cast throws ClassCastException if
        // the result is not a Friend.
        return (Friend) super.set(fieldName, value);
    }
}
