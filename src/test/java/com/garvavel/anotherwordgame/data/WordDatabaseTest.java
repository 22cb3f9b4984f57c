package com.garvavel.anotherwordgame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.garvavel.anotherwordgame.server.async.ResultHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class WordDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unpackedAssetIsAValidWordDatabase() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        final Boolean[] result = new Boolean[1];
        DatabaseUnpacker.unpackDatabase(context, 11, new ResultHandler<Boolean, Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                result[0] = success;
            }

            @Override
            public void onFailure(Boolean failure) {
                result[0] = failure;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, result[0]);
        assertTrue(DatabaseUnpacker.isDatabaseValid(context, 11));
        WordDatabase database = WordDatabase.open(context, "db_swedish");
        assertTrue(database.isWord("HÖST"));
        assertFalse(database.isWord("HÖSTRUNQ"));
    }

    @Test
    public void databaseWithoutWordsIsInvalidAndDeleted() {
        File file = new File(context.getApplicationInfo().dataDir + "/databases/db_danish");
        file.getParentFile().mkdirs();
        SQLiteDatabase empty = SQLiteDatabase.openOrCreateDatabase(file, null);
        empty.execSQL("CREATE TABLE TABLE_WORDS (WORD TEXT)");
        empty.setVersion(7);
        empty.close();

        assertFalse(DatabaseUnpacker.isDatabaseValid(context, 14));
        assertFalse(file.exists());
    }
}
