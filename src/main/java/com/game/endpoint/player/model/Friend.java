package com.game.endpoint.player.model;

import com.google.api.client.e.o;
import com.google.api.client.e.q;

/**
 * Element type of the blocked, friend and recent player lists held by Player.
 */
public final class Friend extends com.google.api.client.c.b {
    /**
     * The value may be {@code null}.
     */
    @com.google.api.client.c.h
    @q
    private Long added;

    /**
     * The value may be {@code null}.
     */
    @q
    private Integer avatarId;

    /**
     * The value may be {@code null}.
     */
    @q
    private String userId;

    /**
     * The value may be {@code null}.
     */
    @q
    private String userName;

    @Override
    public com.google.api.client.c.b clone() {
        // Delegates to copyFriend, which must keep calling super.clone, not clone, or the two
        // would recurse.
        return copyFriend();
    }

    public Integer getAvatarId() {
        // Nullable; unboxing a missing avatar id throws NullPointerException.
        return avatarId;
    }

    @Override
    public com.google.api.client.c.b b(String __name, Object __value) {
        return withField(__name, __value);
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
    public Friend withField(String __name, Object __value) {
        // Calls super.b, not b, because b routes back here. The cast throws ClassCastException if
        // the result is not a Friend.
        return (Friend) super.b(__name, __value);
    }

    @Override
    public o set(String __name, Object __value) {
        return withField(__name, __value);
    }
}
