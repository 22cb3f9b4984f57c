// Stand-in for the SuperToasts toast class, which the app calls b: a(Context, Style, int) makes a
// toast, the chained setters set it up and n() shows it. The stand-in shows a plain Android Toast
// with the text for about the duration; the background colour and the frame and animation choices
// (b, c and d) are not drawn by a plain Toast.
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.widget.Toast;

public class b {

    private final Context context;
    private String text;
    private int duration;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context, Style style, int type) {
        return new b(context);
    }

    /** The text. */
    public b a(String text) {
        this.text = text;
        return this;
    }

    /** How long it shows, in milliseconds. */
    public b a(int duration) {
        this.duration = duration;
        return this;
    }

    /** The background colour. */
    public b b(int color) {
        return this;
    }

    public b c(int option) {
        return this;
    }

    public b d(int option) {
        return this;
    }

    /** Shows the toast: a long Toast from 3 seconds up, a short one below. */
    public void n() {
        Toast.makeText(context, text, duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
