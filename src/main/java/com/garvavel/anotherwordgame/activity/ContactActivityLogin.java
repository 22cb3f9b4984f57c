/*
 * Sends feedback through the request variant that carries an email address and no token. The send
 * button requires a non-empty message and a valid email in the contact field, and on the first
 * failed check it shakes that field and stops. submitFeedback shows a wait dialog, and the result
 * callbacks dismiss it and decide which dialog, if any, to show.
 */
package com.garvavel.anotherwordgame.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.game.endpoint.player.model.ErrorInfo;
import com.game.endpoint.player.model.PlayerResponse;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;
import com.garvavel.anotherwordgame.visible.custom.DialogHolder;

import java.lang.ref.WeakReference;

public class ContactActivityLogin extends AbstractActivity {

    /**
     * Kept as fields because the failure callback clears them after a reply with error code 400.
     */
    private EditText messageField;
    private EditText contactField;

    /**
     * TextUtils.isEmpty rejects null and empty input before Android's EMAIL_ADDRESS pattern is
     * matched against the whole text.
     */
    public final static boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    public void submitFeedback(String message, String email) {
        final Dialog loadingDialog = DialogHolder.showDialog(this, R.string.dialog_please_wait);
        loadingDialog.show();
        final WeakReference dialogContext = new WeakReference(this);

        new ServerCommands.SendComplaintNoTokenTask(this, message, email).setListener(new ResultHandler() {
            public void onSuccess(PlayerResponse response) {
                // A success result only closes the wait dialog; no dialog is shown and the fields
                // keep their text.
                loadingDialog.dismiss();
            }

            public void onFailure(ErrorInfo errorInfo) {
                loadingDialog.dismiss();
                // Only status 400 counts as a delivered message here
                if (errorInfo == null || errorInfo.getErrorCode().intValue() != 400) {
                    // A null error info is tested first, so it reaches this error dialog without
                    // getErrorCode being called on it.
                    DialogHelper.showError(dialogContext, R.string.error_no_connection);
                    return;
                }
                // Error code 400 is the only outcome that clears the fields and shows the success
                // dialog.
                messageField.setText("");
                contactField.setText("");
                DialogHelper.showSuccess(dialogContext, getString(R.string.feedback_was_sent));
            }

            @Override
            public void onFailure(Object o) {
                onFailure((ErrorInfo) o);
            }

            @Override
            public void onSuccess(Object o) {
                onSuccess((PlayerResponse) o);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        messageField = (EditText) findViewById(R.id.etMessage);
        contactField = (EditText) findViewById(R.id.etContact);

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check shakes one field for 800 ms without repeating and then returns, so
                // only the first failing check is shown.
                if (messageField.getText().toString().isEmpty()) {
                    YoYo.with(Techniques.Shake)
                            .duration(800)
                            .repeat(0)
                            .playOn(messageField);
                    return;
                }

                if (contactField.getText().toString().isEmpty()) {
                    YoYo.with(Techniques.Shake)
                            .duration(800)
                            .repeat(0)
                            .playOn(contactField);
                    return;
                }

                // Runs after the empty check, so this catches non-empty contact text that is not
                // an email address.
                if (isValidEmail(contactField.getText().toString()) == false) {
                    YoYo.with(Techniques.Shake)
                            .duration(800)
                            .repeat(0)
                            .playOn(contactField);
                    return;
                }

                submitFeedback(messageField.getText().toString(), contactField.getText().toString());
            }
        });
    }
}
