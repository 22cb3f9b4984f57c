// Stand-in for FirebaseUI's AuthUI, with the members the app calls by the names it calls them:
// b() the instance, b(Context) sign-out, d() the sign-in intent builder, and the IdpConfig builders.
// The sign-in intent opens LocalSignInActivity, which signs in the local user; no key, no network.
package com.firebase.ui.auth;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import java.util.List;

public class AuthUI {

    private static final AuthUI INSTANCE = new AuthUI();

    public static AuthUI b() {
        return INSTANCE;
    }

    /** Signs out; the returned task has already succeeded. */
    public Task<Void> b(Context context) {
        FirebaseAuth.getInstance().signOut();
        return new Task<>(null, null);
    }

    /** Starts building the sign-in intent. */
    public b d() {
        return new b();
    }

    /** Builds the sign-in intent. The options are taken and not used: there is one local user. */
    public static class b {

        public b a(boolean enabled) {
            return this;
        }

        public b a(List<IdpConfig> providers) {
            return this;
        }

        public Intent a() {
            return new Intent(LocalSignInActivity.ACTION_SIGN_IN);
        }
    }

    /** A sign-in provider; every provider signs in the same local user. */
    public static class IdpConfig {

        public static class b {
            public IdpConfig b() {
                return new IdpConfig();
            }
        }

        public static class c {
            public IdpConfig b() {
                return new IdpConfig();
            }
        }

        public static class d {
            public IdpConfig b() {
                return new IdpConfig();
            }
        }
    }
}
