/*
 * A dialog with a normal button and a sticky button that reports NORMAL or STICKY through the
 * callback and then dismisses. PlayerAdapter opens it when a row is tapped. hideStickyIndicator
 * returns the dialog so the call can be chained before show.
 */
package com.garvavel.anotherwordgame.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.garvavel.anotherwordgame.R;

public class MatchTypeDialog extends Dialog implements View.OnClickListener {

    /**
     * Codes passed to the callback; PlayerAdapter's switch compares results against these
     * constants.
     */
    public static final int NORMAL = 100;
    public static final int STICKY = 200;

    private ResultCallback<Integer> callback;

    public MatchTypeDialog(Context context, ResultCallback<Integer> callback) {
        super(context, R.style.HcpDialog);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_match_type);

        Window window = getWindow();
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Button btnNormal = findViewById(R.id.btnNormal);
        Button btnSticky = findViewById(R.id.btnSticky);

        btnNormal.setOnClickListener(this);
        btnSticky.setOnClickListener(this);
    }

    public MatchTypeDialog hideStickyIndicator() {
        findViewById(R.id.cvStickyIndicator).setVisibility(View.GONE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Without a callback, either button just closes the dialog.
        if(callback == null) {
            dismiss();
            return;
        }

        int id = v.getId();

        // Only the two wired buttons produce codes; anything else goes straight to the final
        // dismiss.
        switch(id) {
            case R.id.btnNormal:
                callback.onResult(NORMAL);
                dismiss();
                break;
            case R.id.btnSticky:
                callback.onResult(STICKY);
                dismiss();
                break;
        }

        dismiss();
    }
}
