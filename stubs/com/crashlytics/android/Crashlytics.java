// Stand-in for Crashlytics: a(String) writes the message to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void a(String message) {
        Log.w("Crashlytics", message);
    }
}
