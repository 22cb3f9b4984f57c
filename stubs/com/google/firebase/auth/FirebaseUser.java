// Stand-in for Firebase Authentication's FirebaseUser, with the one member the app calls.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

public class FirebaseUser {

    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    /**
     * Requests the user's ID token (the flag asks for a forced refresh, which changes nothing
     * here). The task has already succeeded; its result's getToken() is the token, which is the uid.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        return new Task<>(new GetTokenResult(uid), null);
    }
}
