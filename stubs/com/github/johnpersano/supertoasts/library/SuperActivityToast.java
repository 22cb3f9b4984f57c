// Stand-in for SuperToasts' SuperActivityToast: create(Context, Style, int) makes a toast, the
// chained setters set it up and show() shows it. The stand-in shows a plain Android Toast with the
// text for about the duration; the background colour and the frame and animation choices
// (setColor, setFrame and setAnimations) are not drawn by a plain Toast.
package com.github.johnpersano.supertoasts.library;

import android.content.Context;
import android.widget.Toast;

public class SuperActivityToast {

    private final Context context;
    private String text;
    private int duration;

    private SuperActivityToast(Context context) {
        this.context = context;
    }

    public static SuperActivityToast create(Context context, Style style, int type) {
        return new SuperActivityToast(context);
    }

    /** The text. */
    public SuperActivityToast setText(String text) {
        this.text = text;
        return this;
    }

    /** How long it shows, in milliseconds. */
    public SuperActivityToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /** The background colour. */
    public SuperActivityToast setColor(int color) {
        return this;
    }

    public SuperActivityToast setFrame(int option) {
        return this;
    }

    public SuperActivityToast setAnimations(int option) {
        return this;
    }

    /** Shows the toast: a long Toast from 3 seconds up, a short one below. */
    public void show() {
        Toast.makeText(context, text, duration >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
