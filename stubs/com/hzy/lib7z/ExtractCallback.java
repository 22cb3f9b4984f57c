// Stand-in for lib7z's ExtractCallback: told of each file extracted and of a failure.
package com.hzy.lib7z;

public interface ExtractCallback {

    /** A file of the archive has been written; size is its length in bytes. */
    void onProgress(String name, long size);

    void onError(int errorCode, String message);
}
