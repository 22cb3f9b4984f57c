/*
 * Collects a feedback message and optional contact text, combines them into one body and sends it
 * to the server. A modal wait dialog stays up until the server answers, and then a success or
 * connection-error dialog appears. The send button's click handler builds the body and passes it
 * to sendFeedback.
 */
package com.garvavel.anotherwordgame.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.game.endpoint.player.model.ErrorInfo;
import com.game.endpoint.player.model.PlayerResponse;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;
import com.garvavel.anotherwordgame.visible.custom.DialogHolder;

import java.lang.ref.WeakReference;

public class ContactActivity extends AbstractActivity {

    public void sendFeedback(String feedback) {
        // The result dialogs get a weak reference to this activity rather than the activity
        // itself.
        final WeakReference dialogContext = new WeakReference(this);

        // Both result callbacks dismiss the wait dialog before showing their own dialog.
        final Dialog loadingDialog = DialogHolder.showDialog(this, R.string.dialog_please_wait);
        loadingDialog.show();

        new ServerCommands.SendComplaintTask(this, feedback).setListener(new ResultHandler() {
            public void onSuccess(PlayerResponse response) {
                loadingDialog.dismiss();
                DialogHelper.showSuccess(dialogContext, getString(R.string.feedback_was_sent));
            }

            public void onFailure(ErrorInfo errorInfo) {
                loadingDialog.dismiss();
                // Every failure shows the same no-connection message, whatever error info came
                // back.
                DialogHelper.showError(dialogContext, R.string.error_no_connection);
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

        final EditText messageField = (EditText) findViewById(R.id.etMessage);
        final EditText contactField = (EditText) findViewById(R.id.etContact);

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty message sends nothing, even when contact text is filled in.
                if (messageField.getText().toString().isEmpty())
                    return;

                // The body is the message, a line break, a contact tag and another line break. For
                // example, message "Hi" with contact "me" becomes "Hi\r\n\n[CONTACT ME:
                // me]\r\n\n", and with an empty contact field the tag is "[NO CONTACT]".
                StringBuilder builder = new StringBuilder(messageField.getText().toString());
                builder.append("\r\n\n");
                if (!contactField.getText().toString().isEmpty()) {
                    builder.append("[CONTACT ME: ");
                    builder.append(contactField.getText().toString());
                    builder.append("]");
                } else {
                    builder.append("[NO CONTACT]");
                }
                builder.append("\r\n\n");

                sendFeedback(builder.toString());

                // The fields are cleared as soon as the request starts, not when the server
                // answers, so they are empty after a failed send as well.
                messageField.setText("");
                contactField.setText("");
            }
        });
    }
}
