/*
 * Shows a form where a new player types a display name, checks its trimmed length locally, and
 * sends it to the server through ServerCommands.InsertPlayerTask. A progress dialog opens before
 * the request and is dismissed in both result callbacks. On success MainActivity.checkAccount()
 * runs again so the activity can continue with the new account. On failure, the server's error
 * code (or a null error, meaning no connection) picks the message shown in a MessageDialog. The
 * back control returns to the login screen through FragmentNavigator.
 */
package com.garvavel.anotherwordgame.visible.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.game.endpoint.player.model.ErrorInfo;
import com.game.endpoint.player.model.PlayerResponse;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.activity.FragmentNavigator;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.visible.dialog.MessageDialog;
import com.garvavel.anotherwordgame.visible.custom.DialogHolder;

/**
 * this fragment is a simple UI that lets the user enter their name
 */
public class AccountCreationFragment extends Fragment {

    public AccountCreationFragment() {
        //required empty constructor
    }

    /**
     * Takes no arguments, so the instance needs no Bundle prepared before use.
     */
    public static AccountCreationFragment newInstance() {
        return new AccountCreationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstance) {
        super.onCreate(savedInstance);
        //load rootview and the required elements
        final View rootView = inflater.inflate(R.layout.fragment_account_creation, viewGroup, false);
        // Declared final because both click listeners below read its text when they run, not when
        // they are created.
        final EditText displayName = (EditText) rootView.findViewById(R.id.etDisplayName);
        Button btnSave = rootView.findViewById(R.id.btnSave);

        //focus the display name edit text
        displayName.requestFocus();
        // back navigation
        rootView.findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentNavigator.getInstance().showLogin();
            }
        });

        // Steps run in a fixed order: the length bounds, then the activity check, and only then
        // the progress dialog and the request, so a rejected name never reaches the network.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //check if string is too short or too long
                if (displayName.getText().toString().trim().length() < 3) {
                    // The trimmed text must have 3 to 14 characters. For example, "  ab  " trims
                    // to "ab" (length 2) and is rejected here, while a 14-character name passes
                    // and a 15-character one fails at the next check. Both bounds show the same
                    // length message.
                    new MessageDialog(getContext(), null, true).withErrorIcon().withOkButton().withTitle(R.string.title_error).withMessage(R.string.description_user_display_name_length_error).show();
                    return;
                }
                if (displayName.getText().toString().trim().length() > 14) {
                    new MessageDialog(getContext(), null, true).withErrorIcon().withOkButton().withTitle(R.string.title_error).withMessage(R.string.description_user_display_name_length_error).show();
                    return;
                }
                // Both the holder returned by getInstance() and the object it holds must be
                // non-null, since the activity is the context for the progress dialog and for the
                // server task.
                if (MainActivity.getInstance() == null) {
                    Logger.logDebug("Activity is dead, aborting task");
                    return;
                }
                if (MainActivity.getInstance().get() == null) {
                    Logger.logDebug("Activity is dead, aborting task");
                    return;
                }
                // Kept as a final local so onSuccess and onFailure can dismiss it. Each callback
                // dismisses it first, before its own activity check, so it closes even when the
                // callback returns early.
                final Dialog dialog = DialogHolder.showDialog(MainActivity.getInstance().get(), R.string.account_creation_progress);
                dialog.show();
                // The name is trimmed again here, so the server receives exactly the string that
                // passed the length checks.
                new ServerCommands.InsertPlayerTask(MainActivity.getInstance().get(), displayName.getText().toString().trim()).setListener(new ResultHandler<PlayerResponse, ErrorInfo>() {
                    @Override
                    public void onSuccess(PlayerResponse playerResponse) {
                        dialog.dismiss();
                        // The activity is looked up again instead of reusing the one from before
                        // the request, because it may have gone away while the request was
                        // running.
                        if (MainActivity.getInstance() == null) {
                            Logger.logDebug("Activity is dead, aborting task");
                            return;
                        }
                        if (MainActivity.getInstance().get() == null) {
                            Logger.logDebug("Activity is dead, aborting task");
                            return;
                        }
                        //re-check the account in the main activity
                        MainActivity.getInstance().get().checkAccount();
                    }

                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        dialog.dismiss();
                        // The player may have left this fragment while the request ran, so the
                        // answer shows on MainActivity, as the progress dialog did.
                        if (MainActivity.getInstance() == null || MainActivity.getInstance().get() == null) {
                            Logger.logDebug("Activity is dead, aborting task");
                            return;
                        }
                        Context context = MainActivity.getInstance().get();
                        // Every branch below assigns messageDialog, including the switch default,
                        // so it is always set by the time it is shown.
                        MessageDialog messageDialog;
                        //check the error code if server returned a code, otherwise there is no internet
                        if (errorInfo == null) {
                            // A null errorInfo is taken as no server answer at all, so the
                            // no-connection message is used and no error code is read.
                            messageDialog = new MessageDialog(context, null, true)
                                    .withErrorIcon()
                                    .withOkButton()
                                    .withTitle(R.string.title_error)
                                    .withMessage(R.string.error_no_connection);
                        } else {
                            // Codes map to messages: 302 shows the name-taken text, 303 and 304
                            // both reuse the length error, 305 the bad-character error, and 301
                            // plus any unlisted code the generic unexpected-error text.
                            switch (errorInfo.getErrorCode()) {
                                case 302:
                                    messageDialog = new MessageDialog(context, null, true)
                                            .withErrorIcon()
                                            .withOkButton()
                                            .withTitle(R.string.title_error)
                                            .withMessage(R.string.description_user_display_name_taken_error);
                                    break;
                                case 303:
                                    messageDialog = new MessageDialog(context, null, true)
                                            .withErrorIcon()
                                            .withOkButton()
                                            .withTitle(R.string.title_error)
                                            .withMessage(R.string.description_user_display_name_length_error);
                                    break;
                                case 304:
                                    messageDialog = new MessageDialog(context, null, true)
                                            .withErrorIcon()
                                            .withOkButton()
                                            .withTitle(R.string.title_error)
                                            .withMessage(R.string.description_user_display_name_length_error);
                                    break;
                                case 305:
                                    messageDialog = new MessageDialog(context, null, true)
                                            .withErrorIcon()
                                            .withOkButton()
                                            .withTitle(R.string.title_error)
                                            .withMessage(R.string.description_user_display_name_bad_char_error);
                                    break;
                                case 301:
                                    messageDialog = new MessageDialog(context, null, true)
                                            .withErrorIcon()
                                            .withOkButton()
                                            .withTitle(R.string.title_error)
                                            .withMessage(R.string.error_unexpected_error_occurred);
                                    break;
                                default:
                                    messageDialog = new MessageDialog(context, null, true)
                                            .withErrorIcon()
                                            .withOkButton()
                                            .withTitle(R.string.title_error)
                                            .withMessage(R.string.error_unexpected_error_occurred);
                            }
                        }
                        // Shown on the activity context taken above, not on this fragment's own
                        // context.
                        messageDialog.show();
                    }
                });
            }
        });
        // The listeners set above keep references to views inside this root, so they act on the
        // views actually displayed.
        return rootView;
    }

}
