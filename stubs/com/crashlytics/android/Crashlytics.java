// Stand-in for Crashlytics: log(String) writes the message to the Android log.
package com.crashlytics.android;

import android.util.Log;

public class Crashlytics {

    public static void log(String message) {
        Log.w("Crashlytics", message);
    }
}
