/*
 * Static helpers shared by the game's screens: avatar unlocking, per-language rank lookup,
 * duration and relative-time text, a turn check for a match, notification clearing and toasts. The
 * avatar and turn helpers read the signed-in account from PlayerSession and answer 0 or false when
 * there is none. The language ids from getLanguageId are the same numbers getRank switches on
 * after reading the stored match language from PrefsStore. Two pieces of static state live here: a
 * lazily read spacing dimension and an enabled flag.
 */
package com.garvavel.anotherwordgame.backend.utility;

import android.app.NotificationManager;
import android.content.Context;
import android.text.format.DateUtils;

import com.dorvara.match.endpoint.model.Match;
import com.game.endpoint.player.model.Player;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.github.johnpersano.supertoasts.library.Style;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class GameUtils {
    /**
     * Null until getCachedSpacing first runs; afterwards it holds the dimension in pixels, read
     * through that first call's context.
     */
    private static Float cachedSpacing;
    /**
     * Public, and also reachable through setEnabled and getEnabled; being a Boolean, it can be set
     * to null.
     */
    public static Boolean enabled= false;

    public static int getUnlockedAvatarCount() {
        // Without an account the count is 0.
        if (PlayerSession.getPlayerAccount() == null)
            return 0;

        // isAvatarUnlockedByLevel compares avatar ids against it: experience level times 8 plus 30,
        // e.g. level 3 gives 3 * 8 + 30 = 54.
        return (PlayerSession.getPlayerAccount().getExperienceLevel() * GameUtils.getAvatarsPerLevel()) + 30;
    }

    /**
     * Maps actual as a share of total onto a full circle, rounded to the nearest degree: 1 of 3
     * gives 120, and 5 of 8 gives 225.
     */
    public static int ratioToDegrees(double actual, double total) {
        return (int) Math.round(360 * (actual / total));
    }

    /**
     * Ids here must match the rank cases in getRank; fr is 16 and it is 15. Any other
     * language falls back to 10, the same as "en".
     */
    public static int getLanguageId(Locale selectedLocale) {
        switch (selectedLocale.getLanguage()) {
            case "en": {
                return 10;

            }
            case "sv": {
                return 11;
            }
            case "nb": {
                return 12;
            }
            case "de": {
                return 13;
            }
            case "da": {
                return 14;
            }
            case "fr": {
                return 16;
            }
            case "it": {
                return 15;
            }
            case "es": {
                return 17;
            }
            case "pt": {
                return 18;
            }
            default: {
                return 10;
            }
        }
    }

    /**
     * Returns the player's rank for the match language stored in PrefsStore, not for the device
     * locale; 2400 is returned when there is no player or when the stored id is outside 10 to 18.
     */
    public static Integer getRank(Context context, Player player) {
        if (player == null)
            return 2400;

        int languageId = PrefsStore.getSelectedMatchLanguage(context);
        switch (languageId) {
            case 10: {
                return player.getRank10();

            }
            case 11: {
                return player.getRank11();
            }
            case 12: {
                return player.getRank12();
            }
            case 13: {
                return player.getRank13();
            }
            case 14: {
                return player.getRank14();
            }
            case 15: {
                return player.getRank15();
            }
            case 16: {
                return player.getRank16();
            }
            case 17: {
                return player.getRank17();
            }
            case 18: {
                return player.getRank18();
            }
            default: {
                return 2400;
            }
        }
    }

    /**
     * Splits the seconds into whole days, leftover hours and leftover minutes, dropping any
     * remaining seconds; e.g. 93784 gives days 1, hours 26 - 24 = 2 and minutes 1563 - 26 * 60 =
     * 3.
     */
    public static String formatDuration(int durationSeconds, Context context) {
        int days = (int) TimeUnit.SECONDS.toDays(durationSeconds);
        long hours = TimeUnit.SECONDS.toHours(durationSeconds) - (days * 24);
        long minutes = TimeUnit.SECONDS.toMinutes(durationSeconds) - (TimeUnit.SECONDS.toHours(durationSeconds) * 60);

        // Each nonzero part is appended with the singular unit string for exactly 1 and the plural
        // one above 1; %2d pads single digits to two columns, and any part after an earlier one is
        // prefixed with a comma.
        StringBuilder builder = new StringBuilder();
        if (days > 1)
            builder.append(String.format(Locale.ENGLISH, "%2d %s", days, context.getString(R.string.time_unit_days)));
        else if (days > 0)
            builder.append(String.format(Locale.ENGLISH, "%2d %s", days, context.getString(R.string.time_unit_day)));

        if (hours > 1)
            builder.append(builder.length() > 0 ? String.format(Locale.ENGLISH, ", %2d %s", hours, context.getString(R.string.time_unit_hours)) : String.format(Locale.ENGLISH, " %2d %s", hours, context.getString(R.string.time_unit_hours)));
        else if (hours > 0)
            builder.append(builder.length() > 0 ? String.format(Locale.ENGLISH, ", %2d %s", hours, context.getString(R.string.time_unit_hour)) : String.format(Locale.ENGLISH, " %2d %s", hours, context.getString(R.string.time_unit_hour)));

        if (minutes > 1)
            builder.append(builder.length() > 0 ? String.format(Locale.ENGLISH, ", %2d %s", minutes, context.getString(R.string.time_unit_minutes)) : String.format(Locale.ENGLISH, " %2d %s", minutes, context.getString(R.string.time_unit_minutes)));
        else if (minutes > 0)
        {
            builder.append(builder.length() > 0 ? String.format(Locale.ENGLISH, ", %2d %s", minutes, context.getString(R.string.time_unit_minute)) : String.format(Locale.ENGLISH, " %2d %s", minutes, context.getString(R.string.time_unit_minute)));
        }

        // A total under one minute, including 0, appends nothing, so the no-time-played text is
        // returned instead.
        if (builder.length() == 0)
            return context.getString(R.string.time_unit_no_time_played);

        return builder.toString();
    }

    /**
     * Without an account every avatar is reported locked, even ids at or below the level-based
     * count.
     */
    public static boolean isAvatarUnlockedByLevel(int avatarId) {

        if (PlayerSession.getPlayerAccount() == null)
            return false;

       // Inclusive: the avatar whose id equals the count is unlocked.
       return avatarId <= getUnlockedAvatarCount();
    }

    /**
     * Takes epoch milliseconds and returns DateUtils text for the span relative to now, never
     * finer than seconds; null gives an empty string.
     */
    public static String getRelativeTime(Long date) {

        if (date == null)
            return "";

        // Don't allow for time in the future here
        if (date > System.currentTimeMillis())
            date = System.currentTimeMillis();

        return DateUtils.getRelativeTimeSpanString(date, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS).toString();
    }

    /**
     * True when the current player is the one to move, or when the match names no next-turn player
     * (null or empty); false without a match or without a signed-in account.
     */
    public static boolean isFromCurrentPlayer(Match match) {

        if (match == null || PlayerSession.getPlayerAccount() == null)
            return false;

        if (match.getNextTurnPlayer() == null)
            return true;

        if (match.getNextTurnPlayer().isEmpty())
            return true;

        // Compares the stored next-turn id with the account's user id using equals.
        return (match.getNextTurnPlayer().equals(PlayerSession.getPlayerAccount().getUserId()));
    }

    /**
     * Clears every notification this app has posted; any exception is printed and swallowed, so
     * callers never see a failure.
     */
    public static void cancelNotifications(Context context) {
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null)
                notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a string resource as an in-activity toast for 3500 ms on the primary-lightest
     * background; the frame and animation codes are passed as raw numbers and are the same across
     * all toast helpers here.
     */
    public static void showToast(Context context, int stringId) {
        com.github.johnpersano.supertoasts.library.SuperActivityToast.create(
                context,
                new Style(),
                1)
                .setText(context.getString(stringId))
                .setDuration(3500)
                .setFrame(3)
                .setColor(context.getResources().getColor(R.color.colorPrimaryLightest))
                .setAnimations(4)
                .show();
    }

    /**
     * Same toast as showToast, except that the background comes from the caller's color resource
     * id instead of the fixed primary shade.
     */
    public static void showColoredToast(Context context, int stringId, int backgroundColorId) {
        com.github.johnpersano.supertoasts.library.SuperActivityToast.create(
                context,
                new Style(),
                1)
                .setText(context.getString(stringId))
                .setDuration(3500)
                .setFrame(3)
                .setColor(context.getResources().getColor(backgroundColorId))
                .setAnimations(4)
                .show();
    }

    /**
     * Replaces the shared flag for every caller of getEnabled, since the field is static.
     */
    public static void setEnabled(Boolean enabled) {
        GameUtils.enabled = enabled;
    }

    /**
     * Reads the dimension on the first call only; later calls return that value even when given a
     * context with different resources.
     */
    public static float getCachedSpacing(Context context) {
        if (cachedSpacing == null)
            cachedSpacing = context.getResources().getDimension(R.dimen._14sdp);

        return cachedSpacing;
    }

    public static int getAvatarsPerLevel()
    {
        // Also scales the unlocked avatar count.
        return 8;
    }

    public static int getBaseAvatarId() {
        return 481;
    }

    public static Boolean getEnabled() {
        return enabled;
    }

    /**
     * This and the next two helpers are fixed-text versions of showToast, for chat updates,
     * achievements and match updates; they differ only in the string resource.
     */
    public static void showChatUpdatedToast(Context context)
    {
        com.github.johnpersano.supertoasts.library.SuperActivityToast.create(
                context,
                new Style(),
                1)
                .setText(context.getString(R.string.toast_chat_updated))
                .setDuration(3500)
                .setFrame(3)
                .setColor(context.getResources().getColor(R.color.colorPrimaryLightest))
                .setAnimations(4)
                .show();
    }

    public static void showAchievementToast(Context context) {

        com.github.johnpersano.supertoasts.library.SuperActivityToast.create(
                context,
                new Style(),
                1)
                .setText(context.getString(R.string.achievement_unlocked))
                .setDuration(3500)
                .setFrame(3)
                .setColor(context.getResources().getColor(R.color.colorPrimaryLightest))
                .setAnimations(4)
                .show();
    }

    public static void showMatchUpdatedToast(Context context)
    {
        com.github.johnpersano.supertoasts.library.SuperActivityToast.create(
                context,
                new Style(),
                1)
                .setText(context.getString(R.string.toast_match_updated))
                .setDuration(3500)
                .setFrame(3)
                .setColor(context.getResources().getColor(R.color.colorPrimaryLightest))
                .setAnimations(4)
                .show();
    }
}
