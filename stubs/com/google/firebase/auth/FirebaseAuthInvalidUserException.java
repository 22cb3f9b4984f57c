// Stand-in for the Firebase Authentication exception that a token request fails with when the
// signed-in account is no longer valid; the app then signs out.
// The local user's token request never fails, so nothing here throws it.
package com.google.firebase.auth;

public class FirebaseAuthInvalidUserException extends Exception {
}
