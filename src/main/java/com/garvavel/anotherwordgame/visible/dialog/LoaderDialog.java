/*
 * A loading dialog that spins an icon without stopping and is not dismissed by a touch outside it.
 * setLoadingText replaces the title text with a string resource.
 */
package com.garvavel.anotherwordgame.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;

public class LoaderDialog extends Dialog {

    /**
     * Never changed from false, so the dialog is always built to ignore outside touches.
     */
    private boolean cancelable = false;

    public LoaderDialog(Context context) {
        super(context, R.style.HcpDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_loader);

        Window window = getWindow();
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        setCanceledOnTouchOutside(cancelable);

        ImageView ivIcon = findViewById(R.id.ivLoaderIcon);

        // Rotates from 0 to 359 degrees about the icon's centre, one turn per 1000 ms at constant
        // speed, restarting forever.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        ivIcon.startAnimation(rotateAnimation);
    }

    /**
     * Despite its name, title is a string resource id, which is resolved through the dialog's
     * context.
     */
    public void setLoadingText(int title) {
        ((TextView)findViewById(R.id.dialog_title)).setText(getContext().getString(title));
    }
}
