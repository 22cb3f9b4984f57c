/*
 * Maps each numeric language id from 10 to 18 to its corpus database file name, its localized
 * display name and its circular flag drawable, with languageIds listing those same nine ids. The
 * three lookups share one id scheme. An id outside the list yields an empty string from the two
 * name lookups and an exception from the flag lookup, so callers should take ids from languageIds.
 */
package com.garvavel.anotherwordgame.database.language;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.garvavel.anotherwordgame.R;

public class DatabaseLanguages {

    /**
     * Only these values match a case in the switches below, and iterating this array covers every
     * supported language.
     */
    public static final int[] languageIds = {10, 11, 12, 13, 14, 15, 16, 17, 18};


    /**
     * Returns the filename of the database of the specified language
     */
    public static String getDatabaseFileName(int language) {
        // For example, 13 gives "db_german". Unlike DatabaseUnpacker's own mapping, which falls
        // back to "db_english", an unknown id here falls through to an empty name.
        switch (language) {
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
        }
        return "";
    }


    /**
     * Returns the name of the particular language from the string resources
     */
    public static String getLanguageName(Context context, int language) {
        // Each name comes from string resources, so it follows the context's current locale.
        switch (language) {
            case 10:
                return context.getString(R.string.english);
            case 11:
                return context.getString(R.string.swedish);
            case 12:
                return context.getString(R.string.norwegian);
            case 13:
                return context.getString(R.string.german);
            case 14:
                return context.getString(R.string.danish);
            case 15:
                return context.getString(R.string.italian);
            case 16:
                return context.getString(R.string.french);
            case 17:
                return context.getString(R.string.spanish);
            case 18:
                return context.getString(R.string.portuguese);
        }
        return "";
    }

    /**
     * Returns the flag drawable that corresponds to the language given
     */
    public static Drawable getFlagDrawable(Context context, int language) throws NullPointerException {
        int id;
        switch (language) {
            case 10:
                id = R.drawable.flag_usa_circle;
                break;
            case 11:
                id = R.drawable.flag_sweden_circle;
                break;
            case 12:
                id = R.drawable.flag_norway_circle;
                break;
            case 13:
                id = R.drawable.flag_germany_circle;
                break;
            case 14:
                id = R.drawable.flag_denmark_circle;
                break;
            case 15:
                id = R.drawable.flag_italy_circle;
                break;
            case 16:
                id = R.drawable.flag_france_circle;
                break;
            case 17:
                id = R.drawable.flag_spain_circle;
                break;
            case 18:
                id = R.drawable.flag_portugal_circle;
                break;
            default:
                // An unknown id throws here instead of returning null, so no drawable lookup is
                // attempted.
                throw new NullPointerException();
        }
        // ContextCompat resolves the drawable the same way across platform versions.
        return ContextCompat.getDrawable(context, id);
    }
}
