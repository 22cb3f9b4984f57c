// Stand-in for FirebaseUI's sign-in screen: signs in the local user at once and returns RESULT_OK.
package com.firebase.ui.auth;

import android.app.Activity;
import android.os.Bundle;

import com.google.firebase.auth.FirebaseAuth;

public class LocalSignInActivity extends Activity {

    /** The action of the intent that AuthUI's builder makes; the manifest maps it to this activity. */
    public static final String ACTION_SIGN_IN = "com.firebase.ui.auth.action.LOCAL_SIGN_IN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseAuth.getInstance().signInLocalUser();
        setResult(RESULT_OK);
        finish();
    }
}
