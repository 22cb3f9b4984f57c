/*
 * Wraps SQLiteAssetHelper around one word corpus database, giving an exact-word check, an
 * emptiness check and a query whose matching words come back in a WordTrie. A static instance
 * holds the latest helper built; open() closes it before building the next, so one helper opened
 * through open() stays live at a time. Every query takes the read lock, runs one raw SQL
 * statement, and closes its cursor and releases the lock in finally. An SQLiteException becomes a
 * false result, or the words read before the error.
 */
package com.garvavel.anotherwordgame.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.database.solver.WordTrie;
import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.util.HashSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Database wrapper for interfacing with the word corpus databases.
 */
public class WordDatabase extends SQLiteAssetHelper {

    private static WordDatabase instance;
    private static HashSet<Character> validLetters = new HashSet<>();

    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock readLock = rwLock.readLock();

    public WordDatabase(Context context, String databaseName) {
        // The application context keeps the helper from holding the caller's own context; version
        // 7 with setForcedUpgrade makes SQLiteAssetHelper replace an older on-device copy with the
        // packaged asset.
        super(context.getApplicationContext(), databaseName, null, 7);
        setForcedUpgrade();
        // A direct constructor call also becomes the instance that the next open() closes.
        instance = this;
    }

    /**
     * Closes the previously opened database, if any, and opens a new one.
     *
     * @return WordDatabase - the newly opened database
     */
    public static WordDatabase open(Context context, String databaseName) {
        if (instance != null) {
            instance.close();
            instance = null;
        }
        return new WordDatabase(context, databaseName);
    }

    /**
     * @return WordTrie - all possible solutions to the given querry inserted into a trie
     */
    public WordTrie lookupWords(String querry, Integer language) {
        WordTrie trie = new WordTrie();
        readLock.lock();
        Cursor cursor = null;
        try {
            final String rawQuerry = LetterScores.buildWordQuery(querry, language);
            // No bind arguments are passed, so the built query must carry every value in its text.
            cursor = getReadableDatabase().rawQuery(rawQuerry, new String[]{});
            while (cursor.moveToNext()) {
                trie.insert(cursor.getString(cursor.getColumnIndex("WORD")));
            }
        } catch (SQLiteException ex) {
            // The error is only printed; the trie keeps any words inserted before it.
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            readLock.unlock();
        }
        return trie;
    }

    /**
     * Looks through the dictionary to verify the existence of any given word
     *
     * @param querry - the user input to check
     * @return true if the word exists in the dictionary
     */
    public boolean isWord(String querry) {
        Cursor cursor = null;
        long startTime = System.currentTimeMillis();
        boolean isValid;
        // Lengths outside 2 to 10 are rejected without a query, so "a" and any 11-letter word both
        // give false.
        if (querry.length() < 2)
            return false;
        else if (querry.length() > 10)
            return false;
        readLock.lock();
        try {
            cursor = getReadableDatabase().rawQuery("SELECT WORD FROM TABLE_WORDS WHERE WORD = ? LIMIT 1", new String[]{querry});
            isValid = cursor.moveToFirst();
        } catch (SQLiteException ex) {
            isValid = false;
        } finally {
            if (cursor != null)
                cursor.close();
            readLock.unlock();
        }
        // Milliseconds become seconds, so 250 ms logs 0.25.
        final double delta = (System.currentTimeMillis() - startTime) / 1000.0;
        Logger.logDebug("DB exec time: " + delta + " seconds");
        return isValid;
    }

    /**
     * A missing table or any other SQLiteException counts as no words;
     * DatabaseUnpacker.isDatabaseValid deletes the file when this returns false.
     */
    public boolean hasWords() {
        Cursor cursor = null;
        long startTime = System.currentTimeMillis();
        boolean hasWords;
        readLock.lock();
        try {
            cursor = getReadableDatabase().rawQuery("SELECT WORD FROM TABLE_WORDS LIMIT 1", new String[]{});
            hasWords = cursor.moveToFirst();
        } catch (SQLiteException ex) {
            hasWords = false;
        } finally {
            if (cursor != null)
                cursor.close();
            readLock.unlock();
        }
        final double delta = (System.currentTimeMillis() - startTime) / 1000.0;
        Logger.logDebug("DB exec time: " + delta + " seconds");
        return hasWords;
    }
}
