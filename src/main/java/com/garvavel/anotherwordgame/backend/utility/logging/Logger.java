/*
 * Thin wrappers over Android's Log that fix one tag per kind of message, so logcat can filter by
 * that tag.
 */
package com.garvavel.anotherwordgame.backend.utility.logging;

import android.util.Log;

public class Logger {
    public static void logError(String message) {
        Log.e(LogTag.Error.tag, message);
    }

    public static void logDebug(String message) {
        // Writes at debug priority but under the Error entry's tag, so debug lines share a filter
        // with logError.
        Log.d(LogTag.Error.tag, message);
    }

    public static void logService(String message) {
        Log.d(LogTag.Service.tag, message);
    }

    private enum LogTag {
        General("BATTLEWORDS_GENERAL"),
        Service("BATTLEWORDS_SERVICE"),
        Error("BATTLEWORDS_ERROR");

        public String tag;
        LogTag(String tag) {
            this.tag = tag;
        }
    }
}
