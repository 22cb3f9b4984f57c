// Stand-in for Firebase Authentication's FirebaseAuth: holds the one local user while signed in.
// No key and no network; the sign-in stand-in (com.firebase.ui.auth.LocalSignInActivity) signs in.
package com.google.firebase.auth;

public class FirebaseAuth {

    /** The uid of the one local user; its ID token is the uid itself. */
    public static final String LOCAL_UID = "local-player";

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user, or null before sign-in and after sign-out. */
    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /** Signs in the local user. */
    public void signInLocalUser() {
        currentUser = new FirebaseUser(LOCAL_UID);
    }

    public void signOut() {
        currentUser = null;
    }
}
