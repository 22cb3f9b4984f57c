/*
 * A general message dialog built on the app_dialog layout, with an icon, a title, a message and
 * either Yes/No buttons or a single OK button. Both constructors look up the views and route all
 * three buttons to onClick. The with methods configure the dialog and return the same instance, so
 * a caller chains them and then calls show. A click passes 100 for yes, 200 for no or 0 for OK to
 * the callback when there is one, then dismisses.
 */
package com.garvavel.anotherwordgame.visible.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    /**
     * Set to this in both constructors; every with method returns it for chaining.
     */
    private MessageDialog self = null;

    private ResultCallback<Integer> callback;

    private ImageView iconView;
    private TextView titleView;
    private TextView messageView;
    private Button yesButton;
    private Button noButton;
    private Button okButton;

    /**
     * Leaves the callback null, so every button only dismisses; cancelability stays at the Dialog
     * default.
     */
    public MessageDialog(Context context) {
        super(context, R.style.HcpDialog);
        self = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.app_dialog);

        Window window = getWindow();
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        iconView = findViewById(R.id.ivType);
        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.tvMessage);

        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);
        okButton = findViewById(R.id.btnOk);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    /**
     * Used by DialogHelper with a null callback and cancelable true.
     */
    public MessageDialog(Context context, ResultCallback<Integer> callback, boolean cancelable) {
        super(context, R.style.HcpDialog);
        self = this;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.app_dialog);
        // Controls whether back can close the dialog; a close that way never reaches the callback.
        setCancelable(cancelable);

        Window window = getWindow();
        if(window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        iconView = findViewById(R.id.ivType);
        titleView = findViewById(R.id.tvTitle);
        messageView = findViewById(R.id.tvMessage);

        yesButton = findViewById(R.id.btnYes);
        noButton = findViewById(R.id.btnNo);
        okButton = findViewById(R.id.btnOk);

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    public MessageDialog withQuestionIcon() {
        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dialog_icon_question));
        return self;
    }

    public MessageDialog withMessage(int stringResourceId) {
        messageView.setText(getContext().getString(stringResourceId));
        return self;
    }

    public MessageDialog withMessage(String message) {
        messageView.setText(message);
        return self;
    }

    public MessageDialog withErrorIcon() {
        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dialog_icon_error));
        return self;
    }

    public MessageDialog withTitle(int stringResourceId) {
        titleView.setText(getContext().getString(stringResourceId));
        return self;
    }

    public MessageDialog withInfoIcon() {
        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.dialog_icon_info));
        return self;
    }

    /**
     * Also switches the icon to the question mark, and the last icon call wins:
     * withErrorIcon().withYesNoButtons() ends with the question icon.
     */
    public MessageDialog withYesNoButtons() {
        withQuestionIcon();
        yesButton.setVisibility(View.VISIBLE);
        noButton.setVisibility(View.VISIBLE);
        okButton.setVisibility(View.GONE);
        return self;
    }

    /**
     * Leaves the icon as it is, unlike withYesNoButtons.
     */
    public MessageDialog withOkButton() {
        yesButton.setVisibility(View.GONE);
        noButton.setVisibility(View.GONE);
        okButton.setVisibility(View.VISIBLE);
        return self;
    }

    @Override
    public void onClick(View v) {
        if(callback == null) {
            dismiss();
            return;
        }

        int id = v.getId();

        // Yes gives 100 and no gives 200, the same numbers the match dialogs use for NORMAL and
        // STICKY; OK gives 0.
        switch(id) {
            case R.id.btnNo:
                callback.onResult(200);
                break;
            case R.id.btnOk:
                callback.onResult(0);
                break;
            case R.id.btnYes:
                callback.onResult(100);
                break;
        }

        dismiss();
    }
}
