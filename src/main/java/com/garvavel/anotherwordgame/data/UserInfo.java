package com.garvavel.anotherwordgame.data;

/**
 * Value object holding a user id, a user name and an enabled flag;
 * {@link #toString()} returns {@code "userId userName"}.
 */
public class UserInfo {
    /**
     * userId is final; only the name and the enabled flag can change.
     */
    private final String userId;
    private String userName;
    /**
     * The constructor takes a primitive, so enabled starts non-null. setEnabled accepts null, and
     * getEnabled then returns null.
     */
    private Boolean enabled;

    public UserInfo(String userId, String userName, boolean enabled) {
        this.userId = userId;
        this.userName = userName;
        this.enabled = enabled;
    }

    public String getUserId() {
        return userId;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    @Override
    public String toString() {
        return userId + " " + userName;
    }
}
