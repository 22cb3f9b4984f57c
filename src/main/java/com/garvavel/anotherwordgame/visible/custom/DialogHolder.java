/*
 * Builds a LoaderDialog that cannot be cancelled, sets its text from a message resource id, and
 * keeps it in one shared static field so other code can fetch it later.
 */
package com.garvavel.anotherwordgame.visible.custom;

import android.app.Dialog;
import android.content.Context;

import com.garvavel.anotherwordgame.visible.dialog.LoaderDialog;

public class DialogHolder {

    public static Dialog currentDialog;

    public static Dialog getCurrentDialog() {
        return currentDialog;
    }
    
    public static Dialog showDialog(Context context, int message) {
        //Display dialog.
        final LoaderDialog loaderDialog = new LoaderDialog(context);
        loaderDialog.setCancelable(false);
        loaderDialog.setLoadingText(message);
        // Replaces any dialog stored earlier, so getCurrentDialog returns the one built most
        // recently.
        currentDialog = loaderDialog;
        return currentDialog;
    }
}
