/*
 * Shows the screen for starting a match, with the player's friends and recent players in two lists
 * and buttons for a random opponent, the computer, a practice match, player search, sharing and
 * match language. The static helpers start server tasks through a weak reference to an activity,
 * so they can run from callbacks that outlive this screen. Their callbacks drop the result when
 * that activity is gone; otherwise they update shared state (MatchCategories, MatchQueue,
 * PlayerSession) and show a toast or an error dialog. Both lists are filled from the session
 * account by repopulateFriends, and the adapters read the same list objects. The activity
 * registers with ActivityTracker in onResume and unregisters in onPause, and several click
 * handlers act only while the tracker returns a live activity.
 */
package com.garvavel.anotherwordgame.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.dorvara.match.endpoint.model.MatchResponse;
import com.game.endpoint.player.model.Friend;
import com.game.endpoint.player.model.PlayerResponse;
import com.app.backend.matchqueue.model.QueueItem;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.activity.adapter.FriendAdapter;
import com.garvavel.anotherwordgame.activity.adapter.RecyclerItemClicks;
import com.garvavel.anotherwordgame.activity.custom.HeaderButton;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.messages.ErrorCode;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.anotherwordgame.server.ServerCommands.InsertMatchQueueTypeTask;
import com.garvavel.anotherwordgame.server.ServerCommands.InviteComputerTask;
import com.garvavel.anotherwordgame.server.ServerCommands.AddFriendTask;
import com.garvavel.anotherwordgame.server.ServerCommands.RemoveFriendTask;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.database.language.DatabaseLanguages;
import com.garvavel.anotherwordgame.visible.custom.DialogHolder;
import com.garvavel.anotherwordgame.visible.dialog.ResultCallback;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;
import com.garvavel.anotherwordgame.visible.dialog.FriendMatchTypeDialog;
import com.garvavel.anotherwordgame.visible.dialog.MatchTypeDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StartMatchActivity extends AbstractActivity {

    /**
     * Backing list of the friends adapter. repopulateFriends refills it in place, so the adapter
     * built in onCreate keeps reading this same object, and item clicks index into it by position.
     */
    private List<Friend> friends = new ArrayList<>();
    /**
     * Backing list of the recent-players adapter. A click here opens the dialog with isAFriend
     * false, so its friend action adds the player instead of removing them.
     */
    private List<Friend> recentPlayers = new ArrayList<>();
    /**
     * Both are created in onCreate before the first repopulateFriends call, which refreshes them.
     * An earlier call would hit null here, and the callers' catch blocks would only print the
     * stack trace.
     */
    private FriendAdapter friendsAdapter,recentPlayersAdapter;

    /**
     * Kept as a field so onResume can update its title, for example after returning from language
     * selection.
     */
    private HeaderButton languageButton;
    /**
     * Set in onStart and cleared in onStop, so it is non-null only while the activity is started.
     */
    private ResponseReceiver responseReceiver;

    /**
     * Asks the server for a match against the computer in the given language and versus type,
     * behind a wait dialog. On success the returned match goes into MatchCategories and a toast
     * confirms it; a null match is logged and dropped. On failure the message is the no-connection
     * error unless the code is PlayerBlockedByRemote. Returns at once if the reference or its
     * activity is null.
     */
    public static void sendMatchInvitation(final WeakReference<Activity> activityRef, Integer language, Integer versusType) {
        if(activityRef == null) return;
        if(activityRef.get() == null) return;

        // send the match item to the server
        final Dialog waitDialog = DialogHolder.showDialog(activityRef.get(), R.string.description_sending_match_invitation);
        // Both callbacks dismiss this dialog. On failure it is dismissed before the activity
        // check; on success only when the activity is still alive.
        waitDialog.show();

        new InviteComputerTask(activityRef.get(), language, versusType).setListener(new ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo>() {
            @Override
            public void onSuccess(MatchResponse object) {
                // The reference is read again because the activity may have been released while
                // the request ran.
                if(activityRef.get() == null) return;
                waitDialog.dismiss();
                if(object.getMatch() == null) {
                    Logger.logError("computer match invitation is null");
                    return;
                }

                MatchCategories.getInstance().updateMatch(object.getMatch());
                GameUtils.showToast(activityRef.get(), R.string.gcm_match_updated);
            }

            @Override
            public void onFailure(com.dorvara.match.endpoint.model.ErrorInfo errorInfo) {
                waitDialog.dismiss();
                if(activityRef.get() == null) return;
                int messageId = R.string.error_no_connection;
                if(errorInfo != null) {
                    // Example: PlayerBlockedByRemote shows you_are_blocked_by_remote; any other
                    // non-null error is logged and shows no-connection; a null errorInfo shows
                    // no-connection without logging.
                    if(errorInfo.getErrorCode() == ErrorCode.PlayerBlockedByRemote.code) {
                        messageId = R.string.you_are_blocked_by_remote;
                    } else {
                        Logger.logError(errorInfo.getMessage());
                    }
                }
                DialogHelper.showError(activityRef, messageId);
            }
        });
    }

    /**
     * Adds friendId to the player's friends on the server. On success the returned player becomes
     * the session account and both lists are rebuilt from it. Every failure shows the
     * no-connection error through showErrorForMatch, whatever errorInfo holds.
     */
    public static void addFriend(final WeakReference<StartMatchActivity> activityRef, String friendId) {
        if(activityRef == null) return;
        if(activityRef.get() == null) return;

        Logger.logError("Adding friend: " + friendId);
        new AddFriendTask(activityRef.get(), friendId).setListener(new ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo>() {
            @Override
            public void onSuccess(PlayerResponse object) {
                if(activityRef.get() == null) return;
                // This must come before repopulateFriends, which reads the friend and recent lists
                // from the session account.
                PlayerSession.setPlayerAccount(object.getPlayer());
                GameUtils.showToast(activityRef.get(), R.string.friend_was_added);
                // repopulateFriends declares Exception, so it is caught here and the callback only
                // prints the stack trace.
                try {
                    activityRef.get().repopulateFriends();
                } catch (Exception err) { err.printStackTrace(); }
            }

            @Override
            public void onFailure(com.game.endpoint.player.model.ErrorInfo errorInfo) {
                if(activityRef.get() == null) return;
                int messageId = R.string.error_no_connection;
                DialogHelper.showErrorForMatch(activityRef, messageId);
            }
        });
    }

    /**
     * Puts the player in the server's queue for a random opponent, using the match language saved
     * in PrefsStore and the caller's versus type (0 for normal, 1 for sticky). On success the
     * returned queue entry is added to MatchQueue and a toast says the player is waiting. Nothing
     * is added when MatchQueue has no instance.
     */
    private static void queueRandomMatch(final WeakReference<Activity> activityRef, final int versusType) {
        if(activityRef == null) return;
        if(activityRef.get() == null) return;

        new InsertMatchQueueTypeTask(activityRef.get(), PrefsStore.getSelectedMatchLanguage(activityRef.get()), versusType).setListener(new ResultHandler<QueueItem, com.app.backend.matchqueue.model.ErrorInfo>() {
            @Override
            public void onSuccess(QueueItem object) {
                if(activityRef.get() == null) return;
                if(MatchQueue.getInstance() == null) return;

                MatchQueue.getInstance().addMatch(object.getQueue());
                GameUtils.showToast(activityRef.get(), R.string.description_waiting_for_match);
            }

            @Override
            public void onFailure(com.app.backend.matchqueue.model.ErrorInfo errorInfo) {
                if(activityRef.get() == null) return;
                int messageId = R.string.error_no_connection;
                if(errorInfo != null) {
                    // Example: QueuedForTooMany shows error_too_many_queues; every other case,
                    // including a null errorInfo, shows no-connection.
                    if(errorInfo.getErrorCode() == ErrorCode.QueuedForTooMany.code) {
                        messageId = R.string.error_too_many_queues;
                    }
                }
                DialogHelper.showError(activityRef, messageId);
            }
        });
    }

    /**
     * Removes friendId from the player's friends on the server and, on success, stores the
     * returned account and rebuilds the lists. Error handling is the same as in addFriend.
     */
    public static void removeFriend(final WeakReference<StartMatchActivity> activityRef, String friendId) {
        if(activityRef == null) return;
        if(activityRef.get() == null) return;

        Logger.logError("Removing friend: " + friendId);
        new RemoveFriendTask(activityRef.get(), friendId).setListener(new ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo>() {
            @Override
            public void onSuccess(PlayerResponse object) {
                if(activityRef.get() == null) return;
                GameUtils.showToast(activityRef.get(), R.string.removed_player_as_friend);
                // Stored before repopulateFriends so the rebuilt lists no longer contain the
                // removed friend.
                PlayerSession.setPlayerAccount(object.getPlayer());
                try {
                    activityRef.get().repopulateFriends();
                } catch (Exception err) { err.printStackTrace(); }
            }

            @Override
            public void onFailure(com.game.endpoint.player.model.ErrorInfo errorInfo) {
                if(activityRef.get() == null) return;
                int messageId = R.string.error_no_connection;
                DialogHelper.showErrorForMatch(activityRef, messageId);
            }
        });
    }

    /**
     * Creates a new receiver on each call. onStart calls this and onStop unregisters it, so each
     * registration is paired with one unregistration.
     */
    private void registerResponseReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("PLAYER_ACCOUNT_UPDATED");
        filter.addCategory("CATEGORY_PLAYER");

        responseReceiver = new ResponseReceiver();
        registerReceiver(responseReceiver, filter);
    }

    /**
     * Opens the match-type dialog for one player. NORMAL and STICKY send an invitation through
     * MainActivity with versus type 0 or 1, in the saved language. FRIEND_ACTION removes or adds
     * the player, depending on isAFriend.
     */
    public void startMatch(final Friend friend, final boolean isAFriend) {
        FriendMatchTypeDialog dialog = new FriendMatchTypeDialog(StartMatchActivity.this, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer object) {
                // The callback runs after the user picks, so it acts only when the tracker returns
                // a live activity. This activity registers in onResume and unregisters in onPause.
                if(ActivityTracker.getCurrentActivity() == null ||
                        ActivityTracker.getCurrentActivity().get() == null) {
                    Logger.logDebug("Activity is dead, aborting task");
                    return;
                }

                switch (object) {
                    case FriendMatchTypeDialog.NORMAL: MainActivity.sendInvitation(ActivityTracker.getCurrentActivity(), PrefsStore.getSelectedMatchLanguage(StartMatchActivity.this), 0, friend.getUserId());
                        break;
                    case FriendMatchTypeDialog.STICKY: MainActivity.sendInvitation(ActivityTracker.getCurrentActivity(), PrefsStore.getSelectedMatchLanguage(StartMatchActivity.this), 1, friend.getUserId());
                        break;
                    case FriendMatchTypeDialog.FRIEND_ACTION: {
                        if (isAFriend) {
                            removeFriend(new WeakReference<StartMatchActivity>(StartMatchActivity.this), friend.getUserId());
                        } else {
                            addFriend(new WeakReference<StartMatchActivity>(StartMatchActivity.this), friend.getUserId());
                        }
                    }
                    break;
                }
            }
        });

        // For this one user id the sticky choice is hidden, leaving normal and the friend action.
        if(friend.getUserId().equals("bw-custom-id-oojjojo")) {
            dialog.hideStickyOption();
        }

        // The dialog's label follows isAFriend, as does the branch taken for FRIEND_ACTION, so the
        // label matches the action that runs.
        if(isAFriend) {
            dialog.setRemoveFriendAction();
        } else {
            dialog.setAddFriendAction();
        }
        dialog.show();
    }

    /**
     * Rebuilds both lists from the session account, hides the section of any empty list and
     * refreshes both adapters. It throws when the session account is null or when called before
     * onCreate has created the adapters; every caller catches Exception. Example: an account with
     * 3 friends and a null recent list leaves llFriends visible, llRecentPlayers gone, and both
     * adapters refreshed.
     */
    public void repopulateFriends() throws Exception {
        Logger.logError("repopulateFriends");
        // The lists are cleared rather than replaced, because the adapters hold these exact list
        // objects.
        friends.clear();
        recentPlayers.clear();

        // A null list from the account leaves that list empty, so its section is hidden below.
        if(PlayerSession.getPlayerAccount().getListFriends() != null) {
            friends.addAll(PlayerSession.getPlayerAccount().getListFriends());
        }
        if(PlayerSession.getPlayerAccount().getListRecentPlayers() != null) {
            recentPlayers.addAll(PlayerSession.getPlayerAccount().getListRecentPlayers());
        }
        if(friends.size() == 0) {
            Logger.logError("1 numberOfFriends == 0");
            findViewById(R.id.llFriends).setVisibility(View.GONE);
        } else {
            Logger.logError("1 numberOfFriends != 0");
            findViewById(R.id.llFriends).setVisibility(View.VISIBLE);
        }

        if(recentPlayers.size() == 0) {
            Logger.logError("1 numberOfRecentPlayers == 0");
            findViewById(R.id.llRecentPlayers).setVisibility(View.GONE);
        } else {
            Logger.logError("1 numberOfRecentPlayers != 0");
            findViewById(R.id.llRecentPlayers).setVisibility(View.VISIBLE);
        }

        // The adapters are refreshed only after both lists hold their new contents.
        friendsAdapter.refresh();
        recentPlayersAdapter.refresh();
    }

    /**
     * Receives PLAYER_ACCOUNT_UPDATED broadcasts while the activity is started. It only logs them
     * and does not rebuild the lists; an intent with no action is ignored.
     */
    public class ResponseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Gets data from the incoming Intent
            String action = intent.getAction();
            if (action == null) return;

            if (action.equals("PLAYER_ACCOUNT_UPDATED")) {
                Logger.logDebug("Player was updated");
            }
        }
    }

    /**
     * Sets up the layout, both lists with their adapters and click handlers, the language button
     * and the action buttons, then fills the lists once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_match);

        findViewById(R.id.menu_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // One divider decoration, drawn with match_divider, is shared by both recycler views.
        final DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(StartMatchActivity.this, R.drawable.match_divider));

        friendsAdapter = new FriendAdapter(friends);
        recentPlayersAdapter = new FriendAdapter(recentPlayers);

        RecyclerView rvFriends = (RecyclerView) findViewById(R.id.rvFriends);
        rvFriends.addItemDecoration(dividerDecoration);
        rvFriends.setNestedScrollingEnabled(false);
        rvFriends.setLayoutManager(new LinearLayoutManager(StartMatchActivity.this));
        rvFriends.setAdapter(friendsAdapter);

        RecyclerView rvRecentPlayers = (RecyclerView) findViewById(R.id.rvRecentPlayers);
        rvRecentPlayers.addItemDecoration(dividerDecoration);
        rvRecentPlayers.setNestedScrollingEnabled(false);
        rvRecentPlayers.setLayoutManager(new LinearLayoutManager(StartMatchActivity.this));
        rvRecentPlayers.setAdapter(recentPlayersAdapter);

        // The click position indexes the same list the adapter was built with. Friends open the
        // dialog as friends (remove action), recent players as non-friends (add action).
        RecyclerItemClicks.from(rvFriends).setOnItemClickListener(new RecyclerItemClicks.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View view) {
                startMatch(friends.get(position), true);
            }
        });
        RecyclerItemClicks.from(rvRecentPlayers).setOnItemClickListener(new RecyclerItemClicks.ItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, int position, View view) {
                startMatch(recentPlayers.get(position), false);
            }
        });

        languageButton = (HeaderButton)findViewById(R.id.btnSelectLanguage);
        // Shows the name of the match language stored in PrefsStore. onResume sets it again.
        languageButton.setTitleText(DatabaseLanguages.getLanguageName(StartMatchActivity.this, PrefsStore.getSelectedMatchLanguage(StartMatchActivity.this)));
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openLanguageSelect();
            }
        });

        findViewById(R.id.btnShareApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share is started only when the tracker returns a live activity.
                if(ActivityTracker.getCurrentActivity() == null ||
                        ActivityTracker.getCurrentActivity().get() == null) {
                    Logger.logDebug("Activity is dead, aborting task");
                    return;
                }

                // The default text is a challenge with a store link built from this app's package
                // name. When a session account exists, the player's display name is added.
                String url = "Do you think you can beat me in Another Word Game? Download the game here: https://play.google.com/store/apps/details?id=" + StartMatchActivity.this.getPackageName();

                if(PlayerSession.getPlayerAccount() != null){
                    url = "My name in Another Word Game is '" + PlayerSession.getPlayerAccount().getDisplayName() + "'. Do you think you can beat me? Download the game here: https://play.google.com/store/apps/details?id=" + StartMatchActivity.this.getPackageName();
                }

                // Any exception from starting the share is logged under the ShareApp tag instead
                // of propagating.
                try {
                    // Share text content main content
                    android.content.Intent sendIntent = new android.content.Intent();
                    sendIntent.setAction(android.content.Intent.ACTION_SEND);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, url);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                } catch(Exception e){
                    Log.e("ShareApp", e.getMessage());
                }
            }
        });


        // Random opponent: the dialog picks normal (0) or sticky (1), and queueRandomMatch gets
        // the tracker's current activity.
        findViewById(R.id.btnRandomOpponent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ActivityTracker.getCurrentActivity() == null ||
                        ActivityTracker.getCurrentActivity().get() == null) {
                    Logger.logDebug("Activity is dead, aborting task");
                    return;
                }

                new MatchTypeDialog(StartMatchActivity.this, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer object) {
                        // Any other result matches no case and does nothing.
                        switch (object) {
                            case MatchTypeDialog.NORMAL: queueRandomMatch(ActivityTracker.getCurrentActivity(), 0);
                                break;
                            case MatchTypeDialog.STICKY: queueRandomMatch(ActivityTracker.getCurrentActivity(), 1);
                                break;
                        }
                    }
                }).show();
            }
        });

        findViewById(R.id.btnSearchPlayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openFindPlayer();
            }
        });

        // Practice match: NORMAL opens an offline match with true and STICKY with false, and
        // either then finishes this activity. Any other result returns without finishing.
        findViewById(R.id.btnPracticMatch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new MatchTypeDialog(StartMatchActivity.this, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer object) {
                        switch (object) {
                            case MatchTypeDialog.NORMAL: ActivityLauncher.openOfflineMatch(true);
                                break;
                            case MatchTypeDialog.STICKY: ActivityLauncher.openOfflineMatch(false);
                                break;
                            default:
                                return;
                        }
                        finish();
                    }
                }).show();
            }
        });

        // Versus computer: the sticky indicator is hidden, and only NORMAL sends an invitation,
        // with versus type 0.
        findViewById(R.id.btnVsComputer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MatchTypeDialog(StartMatchActivity.this, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(Integer object) {
                        if(ActivityTracker.getCurrentActivity() == null ||
                                ActivityTracker.getCurrentActivity().get() == null) {
                            Logger.logDebug("Activity is dead, aborting task");
                            return;
                        }

                        switch (object) {
                            case MatchTypeDialog.NORMAL: sendMatchInvitation(ActivityTracker.getCurrentActivity(), PrefsStore.getSelectedMatchLanguage(StartMatchActivity.this), 0);
                                break;
                        }
                    }
                }).hideStickyIndicator().show();
            }
        });

        // The first fill of the lists, after the adapters exist. onResume repeats it.
        try {
            repopulateFriends();
        } catch (Exception err) { err.printStackTrace(); }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        ActivityTracker.unregisterActivity(StartMatchActivity.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here makes this activity the one the tracker returns to the dialog callbacks
        // and click handlers.
        ActivityTracker.registerActivity(StartMatchActivity.this);

        // The null check guards the title update in case onCreate has not assigned the button.
        if(languageButton != null)
            languageButton.setTitleText(DatabaseLanguages.getLanguageName(StartMatchActivity.this, PrefsStore.getSelectedMatchLanguage(StartMatchActivity.this)));

        // The lists are refilled on every resume, so changes made to the session account elsewhere
        // appear here.
        try {
            repopulateFriends();
        } catch (Exception err) { err.printStackTrace(); }
    }

    @Override
    public void onStart() {
        super.onStart();
        registerResponseReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check skips unregistering when onStart did not register a receiver. Clearing
        // the field afterwards means a later onStop without a new registration does nothing.
        if (responseReceiver != null)
            unregisterReceiver(responseReceiver);
        responseReceiver = null;
    }
}
