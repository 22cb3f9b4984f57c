/*
 * Reads and writes individual settings in one private SharedPreferences file, each through its own
 * fixed key string. Writes use apply(), so they update the in-memory values at once and reach disk
 * later. The match language is derived from the device locale the first time it is read and stored
 * after that. consumeFirstRun flips a one-time flag, and clearAll wipes every key, which makes
 * both of these start over. getPrefs yields null for a null context, and each caller's catch block
 * turns the resulting exception into its default.
 */
package com.garvavel.anotherwordgame.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import java.util.Locale;

/**
 * Static wrapper around the SharedPreferences file "AWG_PREFS_91299".
 * Every method catches exceptions (printStackTrace only) and falls back to a
 * default value, including when the context is null.
 */
public class PrefsStore {

    public static int getPracticeMatchDuration(Context context) {
        // The stored minutes are accepted only from 0 to 3; anything outside falls back to 1.
        // Example: a stored 5 returns 1, while a stored 0 is returned as 0.
        int durationInMinutes = 1;
        try {
            durationInMinutes = getPrefs(context).getInt("SHARED_PREFS_PRACTICE_MATCH_DURATION", 1);

            if (durationInMinutes < 0) {
                return 1;
            } else if (durationInMinutes > 3) {
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

        return durationInMinutes;
    }

    public static void setSoundVolume(Context context, int volume) {
        try {
            setInt(context, "SHARED_PREFS_SOUND_VOLUME_NEW_VALUE", volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSoundVolume(Context context) {
        int volume;

        try {
            // A volume of 70 is used both when the key has never been written and when reading
            // fails.
            volume = getPrefs(context).getInt("SHARED_PREFS_SOUND_VOLUME_NEW_VALUE", 70);
        } catch (Exception e) {
            e.printStackTrace();
            return 70;
        }

        return volume;
    }

    public static void setAdsEnabled(Context context, Boolean enabled) {
        try {
            getPrefs(context).edit().putBoolean("SHARED_PREFS_ADS_ENABLED", enabled).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getChatHasUnread(Context context) {
        try {
            return getPrefs(context).getBoolean("SHARED_PREFS_CHAT_HAS_UNREAD", false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setSelectedMatchLanguage(Context context, Integer languageId) {
        try {
            // A null languageId fails when putInt unboxes it; setInt's own catch absorbs that, so
            // nothing is stored.
            setInt(context, "SHARED_PREFS_SELECTED_MATCH_LANGUAGE", languageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setChatHasUnread(Context context, boolean flag) {
        try {
            getPrefs(context).edit().putBoolean("SHARED_PREFS_CHAT_HAS_UNREAD", flag).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setAccountJson(Context context, String val) {
        try {
            getPrefs(context).edit().putString("SHARED_PREFS_USER_ACCOUNT_JSON", val).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean getMatchOrQueueUpdatedDuringSleep(Context context) {
        Boolean res = false;
        try {
            res = getPrefs(context).getBoolean("MATCH_OR_QUEUE_UPDATED_DURING_SLEEP", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    public static void setUserId(Context context, String userId) {
        try {
            setString(context, "SHARED_PREFS_USER_ID_KEY", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setMatchOrQueueUpdatedDuringSleep(Context context, Boolean val) {
        try {
            getPrefs(context).edit().putBoolean("MATCH_OR_QUEUE_UPDATED_DURING_SLEEP", val).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean getFlagForId(Context context, Long id) {
        try {
            // The key is the id's decimal text, stored in the same file as the named settings. A
            // null id throws, and the catch block turns that into false.
            return getPrefs(context).getBoolean(id.toString(), false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void setFlagForId(Context context, Long id) {
        try {
            // Only true is ever written for an id key; clearAll is the only method here that
            // removes it.
            getPrefs(context).edit().putBoolean(id.toString(), true).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getAccountJson(Context context) {
        try {
            // Null means either the account JSON was never saved or reading it failed; callers
            // cannot tell which.
            return getPrefs(context).getString("SHARED_PREFS_USER_ACCOUNT_JSON", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void setBoolean(Context context, String key, Boolean value) {
        try {
            putBoolean(context, key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void putBoolean(Context context, String key, Boolean value) {
        try {
            getPrefs(context).edit().putBoolean(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getBoolean(Context context, String key) {
        // Unlike the other boolean readers, this one defaults to true, both for a missing key and
        // for a failure.
        boolean value = true;

        try {
            value = getPrefs(context).getBoolean(key, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    private static void setString(Context context, String key, String value) {
        try {
            getPrefs(context).edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void setInt(Context context, String key, Integer value) {
        try {
            getPrefs(context).edit().putInt(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAll(Context context) {
        try {
            // This also removes the first-run flag and the stored language, so consumeFirstRun
            // returns true again and the language is derived from the locale anew.
            getPrefs(context).edit().clear().apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Integer getSelectedMatchLanguage(Context context) {
        int selectedLanguage = 10;

        try {
            // The contains check separates a never-chosen language from a stored one, so an
            // explicit choice always beats the locale.
            if (getPrefs(context).contains("SHARED_PREFS_SELECTED_MATCH_LANGUAGE")) {
                selectedLanguage = getPrefs(context).getInt("SHARED_PREFS_SELECTED_MATCH_LANGUAGE", 10);
            } else {
                Locale locale;

                // API 24 and later expose a locale list and the first entry is used; older
                // versions read the single configuration locale.
                if (Build.VERSION.SDK_INT >= 24) {
                    locale = context.getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = context.getResources().getConfiguration().locale;
                }

                int languageId = GameUtils.getLanguageId(locale);
                // The value just written is read back straight away. This works because apply()
                // updates the in-memory preferences before returning.
                setSelectedMatchLanguage(context, languageId);
                selectedLanguage = getPrefs(context).getInt("SHARED_PREFS_SELECTED_MATCH_LANGUAGE", 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If anything throws before a value is read, such as with a null context, 10 is returned.
        return selectedLanguage;
    }

    public static String getUserId(Context context) {
        String userId = "";

        try {
            userId = getPrefs(context).getString("SHARED_PREFS_USER_ID_KEY", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userId;
    }

    public static Boolean consumeFirstRun(Context context) {
        boolean firstRun = true;

        try {
            // Only a true result writes false back, so exactly one call sees true until clearAll
            // runs. A failure in that write is caught inside putBoolean and does not change the
            // returned value.
            firstRun = getPrefs(context).getBoolean("SHARED_PREFS_FIRST_RUN", true);

            if (firstRun) putBoolean(context, "SHARED_PREFS_FIRST_RUN", false);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed read reports false, so with a null context the first-run path is never
            // taken.
            return false;
        }

        return firstRun;
    }

    private static SharedPreferences getPrefs(Context context){
        // Returning null rather than throwing here pushes the failure to each caller's
        // dereference, where its catch block picks the default.
        if(context == null) return null;

        return context.getSharedPreferences("AWG_PREFS_91299", Context.MODE_PRIVATE);
    }
}
