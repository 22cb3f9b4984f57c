/*
 * Looks up one player by the name typed into the search field and shows the result as a one-row
 * list. The search button passes the text to searchPlayer, which ignores names shorter than three
 * characters, shows a loader and starts the request. The results list backs the PlayerAdapter, so
 * each update clears or fills it and then notifies the adapter. A failure shows an error dialog
 * and removes any earlier result.
 */
package com.garvavel.anotherwordgame.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.game.endpoint.player.model.ErrorInfo;
import com.game.endpoint.player.model.PlayerResponse;
import com.game.endpoint.player.model.Player;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.messages.ErrorCode;
import com.garvavel.anotherwordgame.visible.adapter.PlayerAdapter;
import com.garvavel.anotherwordgame.visible.dialog.LoaderDialog;
import com.garvavel.anotherwordgame.visible.dialog.MessageDialog;

import java.util.ArrayList;

public class FindPlayerActivity extends AbstractActivity {

    private PlayerAdapter adapter;
    /**
     * Shared with the PlayerAdapter built in onCreate, and holds no more than one player.
     */
    private ArrayList<Player> results = new ArrayList<Player>();

    private void searchPlayer(String userName) {
        // Names under three characters are ignored without any dialog: "ab" returns here and "abc"
        // goes on. The text is not trimmed, so spaces count toward the length.
        if (userName.length() < 3) {
            return;
        }

        final LoaderDialog loadingDialog = new LoaderDialog(this);
        loadingDialog.setLoadingText(R.string.dialog_please_wait);
        loadingDialog.show();

        new ServerCommands.SearchPlayerTask(this, userName).setListener(new ResultHandler() {
            public void onSuccess(PlayerResponse data) {
                results.clear();
                // The response carries a single player, so after the clear the list holds exactly
                // that entry.
                results.add(data.getPlayer());
                // llFriends wraps the result list and is shown only while a result is present.
                findViewById(R.id.llFriends).setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
                loadingDialog.dismiss();
            }

            public void onFailure(ErrorInfo errorInfo) {
                loadingDialog.dismiss();
                // Status 400 shows "not found", and a null error or any other code shows the
                // connection message. The earlier result is cleared either way.
                if (errorInfo == null || errorInfo.getErrorCode() != ErrorCode.PlayerDoesNotExist.code) {
                    new MessageDialog(FindPlayerActivity.this, null, true).
                            withErrorIcon()
                            .withOkButton()
                            .withTitle(R.string.title_error)
                            .withMessage(R.string.error_no_connection).show();
                } else if (errorInfo.getErrorCode() == ErrorCode.PlayerDoesNotExist.code) {
                    new MessageDialog(FindPlayerActivity.this, null, true).
                            withErrorIcon()
                            .withOkButton()
                            .withTitle(R.string.title_error)
                            .withMessage(R.string.description_user_display_name_not_found).show();
                }
                // Runs after either dialog, so a failed search never leaves an earlier match on
                // screen.
                results.clear();
                findViewById(R.id.llFriends).setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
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
        setContentView(R.layout.activity_find_player);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ListView list = (ListView) findViewById(R.id.lvFriends);
        // The adapter receives the results field itself, so searchPlayer mutates it in place.
        adapter = new PlayerAdapter(this, R.layout.search_player_entity, results);
        list.setAdapter(adapter);

        final EditText searchField = (EditText) findViewById(R.id.etPlayerName);

        findViewById(R.id.bwSearchFor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The raw field text is passed, and the length check happens inside searchPlayer.
                searchPlayer(searchField.getText().toString());
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered in onResume and unregistered here, so ActivityTracker counts this screen only
        // while it is in the foreground.
        ActivityTracker.unregisterActivity(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityTracker.registerActivity(this);
    }
}
