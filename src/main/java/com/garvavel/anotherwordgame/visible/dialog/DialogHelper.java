/*
 * Static shortcuts that show a MessageDialog with an error or success title, a matching icon and a
 * single OK button. The message comes either from a string or from a string resource id. Each
 * method first checks that the tracker reports active activities, then that the weak reference is
 * non-null and not cleared; if either check fails it returns silently. The dialog is built
 * cancelable and without a callback, so OK only dismisses it.
 */
package com.garvavel.anotherwordgame.visible.dialog;

import android.app.Activity;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.activity.StartMatchActivity;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;

import java.lang.ref.WeakReference;

public class DialogHelper {

    /**
     * The message text is shown exactly as given.
     */
    public static void showError(WeakReference<? extends Activity> activity, String message) {
        if (!ActivityTracker.hasActiveActivities()) {
            return;
        }

        if (activity == null || activity.get() == null) {
            return;
        }

        // A null callback makes MessageDialog.onClick only dismiss, whichever button is pressed.
        MessageDialog msgDialog = new MessageDialog(activity.get(), null, true);
        msgDialog.withMessage(message)
                .withTitle(R.string.title_error)
                .withErrorIcon()
                .withOkButton()
                .show();
    }

    public static void showError(WeakReference<? extends Activity> activity, int messageId) {
        if (!ActivityTracker.hasActiveActivities()) {
            return;
        }

        if (activity == null || activity.get() == null) {
            return;
        }

        MessageDialog msgDialog = new MessageDialog(activity.get(), null, true);
        msgDialog.withMessage(messageId)
                .withTitle(R.string.title_error)
                .withErrorIcon()
                .withOkButton()
                .show();
    }

    /**
     * Success dialogs pair their title with the info icon instead of the error icon.
     */
    public static void showSuccess(WeakReference<? extends Activity> activity, String message) {
        if (!ActivityTracker.hasActiveActivities()) {
            return;
        }

        if (activity == null || activity.get() == null) {
            return;
        }

        MessageDialog msgDialog = new MessageDialog(activity.get(), null, true);
        msgDialog.withMessage(message)
                .withTitle(R.string.title_okie_dokie)
                .withInfoIcon()
                .withOkButton()
                .show();
    }

    public static void showSuccess(WeakReference<? extends Activity> activity, int messageId) {
        if (!ActivityTracker.hasActiveActivities()) {
            return;
        }

        if (activity == null || activity.get() == null) {
            return;
        }

        MessageDialog msgDialog = new MessageDialog(activity.get(), null, true);
        msgDialog.withMessage(messageId)
                .withTitle(R.string.title_okie_dokie)
                .withInfoIcon()
                .withOkButton()
                .show();
    }

    /**
     * Behaves like showError with a resource id, but accepts only a reference to a
     * StartMatchActivity.
     */
    public static void showErrorForMatch(WeakReference<StartMatchActivity> activity, int messageId) {
        if (!ActivityTracker.hasActiveActivities()) {
            return;
        }

        if (activity == null || activity.get() == null) {
            return;
        }

        MessageDialog msgDialog = new MessageDialog(activity.get(), null, true);
        msgDialog.withMessage(messageId)
                .withTitle(R.string.title_error)
                .withErrorIcon()
                .withOkButton()
                .show();
    }
}
