// Stand-in for FirebaseUI's AuthUI, with the members the app calls by the names it calls them:
// getInstance() the instance, signOut(Context) sign-out, createSignInIntentBuilder() the sign-in intent
// builder, and the IdpConfig builders.
// The sign-in intent opens LocalSignInActivity, which signs in the local user; no key, no network.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI getInstance() {
        return INSTANCE;
    }

    /** Signs out; the returned task has already succeeded. */
    public Task<Void> signOut(Context context) {
        FirebaseAuth.getInstance().signOut();
        return new Task<>(null, null);
    }

    /** Starts building the sign-in intent. */
    public SignInIntentBuilder createSignInIntentBuilder() {
        return new SignInIntentBuilder();
    }

    /** Builds the sign-in intent. The options are taken and not used: there is one local user. */
    public static class SignInIntentBuilder {

        public SignInIntentBuilder setIsSmartLockEnabled(boolean enabled) {
            return this;
        }

        public SignInIntentBuilder setAvailableProviders(List<IdpConfig> providers) {
            return this;
        }

        public Intent build() {
            return new Intent(LocalSignInActivity.ACTION_SIGN_IN);
        }
    }

    /** A sign-in provider; every provider signs in the same local user. */
    public static class IdpConfig {

        public static class b {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static class c {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }

        public static class d {
            public IdpConfig build() {
                return new IdpConfig();
            }
        }
    }
}
