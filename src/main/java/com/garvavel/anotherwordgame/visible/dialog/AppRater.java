/*
 * Counts app launches in private shared preferences and offers a rating dialog once the count
 * reaches 15. incrementLaunchCount adds one per call unless the user has opted out.
 * showRatingIfDue reads the count and opens the dialog. In the dialog, the rate button opts out
 * and opens the store listing for this package. The later button resets the count to zero, so
 * another 15 launches are needed before it shows again. The no button only opts out. Each entry
 * point catches exceptions and prints the stack trace.
 */
package com.garvavel.anotherwordgame.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garvavel.anotherwordgame.R;

public class AppRater {
    public static void incrementLaunchCount(Context context) {
        try {
            // Once the opt-out flag is set, the counter stops growing.
            boolean dontShowAgain = context.getSharedPreferences("BattleWordsAppRatingPrefs",Context.MODE_PRIVATE).getBoolean("AppRaterDontShowAgain", false);
            if (dontShowAgain) {
                return;
            }

            int launchCount = context.getSharedPreferences("BattleWordsAppRatingPrefs",Context.MODE_PRIVATE).getInt("AppRaterLaunchCount", 0);

            launchCount += 1;

            // apply() writes in the background, so a read made right after may still see the old
            // value.
            context.getSharedPreferences("BattleWordsAppRatingPrefs",Context.MODE_PRIVATE).edit().putInt("AppRaterLaunchCount", launchCount).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showRatingIfDue(Context context) {
        try {
            int launchCount = context.getSharedPreferences("BattleWordsAppRatingPrefs",Context.MODE_PRIVATE).getInt("AppRaterLaunchCount", 0);
            // A count of 14 does nothing; 15 or more opens the dialog. The count stays due on
            // every later call until the later button resets it or an opt-out stops the dialog.
            if (launchCount >= 15){
                showRatingDialog(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void openStore(Context context){
        try{
            // Builds a market-scheme URI from this app's package name; if no installed app can
            // handle it, the exception is caught and printed.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void neverShowAgain(Context context) {
        context.getSharedPreferences("BattleWordsAppRatingPrefs", Context.MODE_PRIVATE).edit().putBoolean("AppRaterDontShowAgain", true).apply();
    }

    private static void showRatingDialog(final Context context){
        try {
            // Checked here as well because showRatingIfDue looks only at the count, not at the
            // opt-out flag.
            boolean dontShowAgain = context.getSharedPreferences("BattleWordsAppRatingPrefs",Context.MODE_PRIVATE).getBoolean("AppRaterDontShowAgain", false);
            if (dontShowAgain) {
                return;
            }

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.dialog_rate_battlewords);
            // Closing with back leaves the count and the flag unchanged, so the dialog appears
            // again on the next due check.
            dialog.setCancelable(true);

            Button btnYes = dialog.findViewById(R.id.btnYes);
            Button btnLater = dialog.findViewById(R.id.btnRemind);
            Button btnNo = dialog.findViewById(R.id.btnNo);

            btnYes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    neverShowAgain(context);
                    openStore(context);
                }
            });

            btnLater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Restarting the count at zero means 15 more launches must pass before
                    // showRatingIfDue opens the dialog again.
                    context.getSharedPreferences("BattleWordsAppRatingPrefs",Context.MODE_PRIVATE).edit().putInt("AppRaterLaunchCount", 0).apply();
                }
            });

            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    neverShowAgain(context);
                }
            });

            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
