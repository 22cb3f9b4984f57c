/*
 * Exercises DatabaseUnpacker and WordDatabase against the packed dictionary assets. The first test
 * unpacks two languages by numeric id, opens each database by file name and checks word lookups.
 * It then swaps AsyncTask's executor for a list, to show that two overlapping unpack calls for one
 * language queue a single task and report to both listeners. The second test builds an empty
 * database file by hand and expects the validity check to reject it and delete it.
 */
package com.garvavel.anotherwordgame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.TestServer.Outcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unpackedAssetIsAValidWordDatabase() throws Exception {
        // Running AsyncTask bodies inline on the calling thread makes each extraction happen
        // inside unpackDatabase itself.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Outcome<Boolean, Boolean> unpacked = new Outcome<>();
        DatabaseUnpacker.unpackDatabase(context, 11, unpacked);
        TestServer.idle();

        assertEquals(Boolean.TRUE, unpacked.result);
        assertTrue(DatabaseUnpacker.isDatabaseValid(context, 11));
        // Language id 11 is opened under the file name db_swedish, and id 10 below under
        // db_english.
        WordDatabase database = WordDatabase.open(context, "db_swedish");
        // Lookups are made in upper case, including the Ö. The same stem with a nonsense suffix
        // must not be found.
        assertTrue(database.isWord("HÖST"));
        assertFalse(database.isWord("HÖSTRUNQ"));

        // Names, which the source list writes with a capital, are not words.
        DatabaseUnpacker.unpackDatabase(context, 10, unpacked);
        TestServer.idle();
        WordDatabase english = WordDatabase.open(context, "db_english");
        assertTrue(english.isWord("ABLE"));
        assertFalse(english.isWord("AARON"));

        // A call repeated while the extraction runs starts no second one; both callers hear it succeeded.
        List<Runnable> tasks = new ArrayList<>();
        // Collecting tasks instead of running them keeps the first extraction pending, so the
        // second call arrives while it is still in progress.
        ShadowPausedAsyncTask.overrideExecutor(tasks::add);
        Outcome<Boolean, Boolean> first = new Outcome<>();
        Outcome<Boolean, Boolean> repeated = new Outcome<>();
        DatabaseUnpacker.unpackDatabase(context, 15, first);
        DatabaseUnpacker.unpackDatabase(context, 15, repeated);
        // The two calls queued only one task. Running that task by hand then completes both
        // listeners.
        assertEquals(1, tasks.size());
        tasks.get(0).run();
        TestServer.idle();
        assertEquals(Boolean.TRUE, first.result);
        assertEquals(Boolean.TRUE, repeated.result);
    }

    @Test
    public void databaseWithoutWordsIsInvalidAndDeleted() {
        // Places a database directly at the databases path under the name db_danish, which this
        // test pairs with language id 14.
        File file = new File(context.getApplicationInfo().dataDir + "/databases/db_danish");
        file.getParentFile().mkdirs();
        SQLiteDatabase empty = SQLiteDatabase.openOrCreateDatabase(file, null);
        empty.execSQL("CREATE TABLE TABLE_WORDS (WORD TEXT)");
        // The table exists and the version is nonzero, but no rows are inserted, so the lack of
        // words is what the check has to catch.
        empty.setVersion(7);
        empty.close();

        // The check must both answer false and remove the file from disk.
        assertFalse(DatabaseUnpacker.isDatabaseValid(context, 14));
        assertFalse(file.exists());
    }
}
