package com.garvavel.anotherwordgame.data;

import android.content.Context;
import android.os.AsyncTask;

import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.database.language.DatabaseLanguages;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.async.ServerTask;
import com.hzy.lib7z.ExtractCallback;
import com.hzy.lib7z.Z7Extractor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Unpacks bundled 7z language archives into the app's databases directory and checks that an
 * unpacked file actually holds words.
 */
public class DatabaseUnpacker {

    /**
     * Ids, as strings, whose extraction has started; entries are removed in onPostExecute.
     */
    private static ArrayList<String> pendingDatabases;
    /**
     * Handlers of repeated calls for an id whose extraction is running; they get its outcome.
     */
    private static HashMap<String, ArrayList<ResultHandler<Boolean, Boolean>>> waitingHandlers = new HashMap<>();

    static {
        pendingDatabases = new ArrayList<>();
    }

    /**
     * Unknown ids fall back to the English archive, unlike DatabaseLanguages.getDatabaseFileName.
     */
    private static String getDatabaseFileName(int id) {
        switch (id) {
            case 10:
                return "db_english";
            case 11:
                return "db_swedish";
            case 12:
                return "db_norwegian";
            case 13:
                return "db_german";
            case 14:
                return "db_danish";
            case 15:
                return "db_italian";
            case 16:
                return "db_french";
            case 17:
                return "db_spanish";
            case 18:
                return "db_portuguese";
            default:
                return "db_english";
        }
    }

    /**
     * Extracts databases/<name>.7z from assets on the thread pool, then calls
     * handler.onSuccess(true) or handler.onFailure(false) in onPostExecute.
     */
    public static void unpackDatabase(final Context context, final Integer id, final ResultHandler<Boolean, Boolean> handler) throws IOException {
        // A repeated id starts no second extraction; its handler waits for the running one.
        if (pendingDatabases.contains(id.toString())) {
            Logger.logError("Already unpacking this database, please stand by");
            waitingHandlers.get(id.toString()).add(handler);
            return;
        }
        pendingDatabases.add(id.toString());
        waitingHandlers.put(id.toString(), new ArrayList<ResultHandler<Boolean, Boolean>>());

        final String fileName = getDatabaseFileName(id);
        final String databaseDirectory = context.getApplicationInfo().dataDir;
        final Long startTime = System.currentTimeMillis();
        new ServerTask<Boolean>() {
            // Set by this extraction's callbacks
            private boolean unpacking;

            @Override
            protected Boolean doInBackground(Void... unused) {
                // The callbacks write this task's flag: true after any file progress, false after
                // an error, so the last callback to fire decides the result.
                Z7Extractor.extractAsset(context.getAssets(), "databases/" + fileName + ".7z", databaseDirectory + "/databases/", new ExtractCallback() {
                    @Override
                    public void onError(int errorCode, String message) {
                        Logger.logError("Error: " + message);
                        unpacking = false;
                    }

                    @Override
                    public void onProgress(String name, long size) {
                        Logger.logError("onNext: " + name);
                        unpacking = true;
                    }
                });
                // If no callback fires, this returns false.
                return unpacking;
            }

            @Override
            protected void onPostExecute(final Boolean result) {
                if (pendingDatabases.contains(id.toString()))
                    pendingDatabases.remove(id.toString());

                if (result == null) {
                    handler.onFailure(false);
                } else if (!result)
                    handler.onFailure(false);
                else {
                    // Measured from the call to unpackDatabase, so queue time counts: a start at
                    // 1000 ms and a finish at 3500 ms logs 2500.
                    Logger.logError("Took " + (System.currentTimeMillis() - startTime) + " ms to unpack database");
                    handler.onSuccess(true);
                }
                // Repeated calls that waited for this extraction get the same outcome.
                for (ResultHandler<Boolean, Boolean> waiting : waitingHandlers.remove(id.toString())) {
                    if (result == null || !result) waiting.onFailure(false); else waiting.onSuccess(true);
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Returns false for a file still being extracted, a missing file, a file that opens but has no
     * word row (which is then deleted), or for any exception.
     */
    public static boolean isDatabaseValid(final Context context, final Integer id) {
        // A file still being extracted is neither opened nor deleted.
        if (pendingDatabases.contains(id.toString())) {
            return false;
        }
        try {
            final File file = new File(context.getApplicationInfo().dataDir + "/databases/" + getDatabaseFileName(id));
            if (!file.exists()) {
                return false;
            }
            // WordDatabase.open closes whatever WordDatabase was open before.
            if (!WordDatabase.open(context, DatabaseLanguages.getDatabaseFileName(id)).hasWords()) {
                Logger.logError("Deleting corrupt database");
                new File(context.getApplicationInfo().dataDir + "/databases/" + getDatabaseFileName(id)).delete();
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }
}
