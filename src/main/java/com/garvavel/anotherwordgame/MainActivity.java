package com.garvavel.anotherwordgame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.backend.matchqueue.model.QueueStatus;
import com.dorvara.match.endpoint.model.ErrorInfo;
import com.dorvara.match.endpoint.model.IdResponse;
import com.dorvara.match.endpoint.model.Match;
import com.dorvara.match.endpoint.model.MatchIdsResponse;
import com.dorvara.match.endpoint.model.MatchResponse;
import com.game.endpoint.player.model.Player;
import com.game.endpoint.player.model.PlayerResponse;
import com.garvavel.anotherwordgame.activity.AbstractActivity;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.backend.utility.activity.FragmentNavigator;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.DatabaseUnpacker;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.ServerCommands;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.anotherwordgame.server.messages.BroadcastSender;
import com.garvavel.anotherwordgame.server.messages.ErrorCode;
import com.garvavel.anotherwordgame.visible.custom.DialogHolder;
import com.garvavel.anotherwordgame.visible.dialog.AppRater;
import com.garvavel.anotherwordgame.visible.dialog.DialogHelper;
import com.google.firebase.auth.FirebaseAuth;

import java.lang.ref.WeakReference;

/**
 * Launcher and hub. Shows the login, account creation, overview and offline overview fragments
 * in R.id.replacable_content through FragmentNavigator, decides at start which one shows, and runs
 * the match actions that the lists and screens hand over.
 */
public class MainActivity extends AbstractActivity {

    /**
     * Set in onCreate and cleared in onDestroy; every screen reaches the hub through it.
     */
    private static WeakReference<MainActivity> instance;

    public static WeakReference<MainActivity> getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        instance = new WeakReference<>(this);
        // The stored account and the login broadcasts go through the tracked activity, so it is
        // registered before the session check, not only on resume.
        ActivityTracker.registerActivity(this);

        AppRater.incrementLaunchCount(this);
        unpackWordDatabase();
        checkAccount();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameUtils.cancelNotifications(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance != null && instance.get() == this) {
            instance = null;
        }
    }

    @Override
    public void onBackPressed() {
        FragmentNavigator.getInstance().popBackStack();
    }

    /**
     * FragmentLogin starts the sign-in from the fragment, so the support library adds the
     * fragment's index above the low 16 bits of the request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode & 0xffff) != 9321) return;
        if (resultCode != RESULT_OK) {
            Logger.logDebug("Sign-in cancelled");
            return;
        }
        BroadcastSender.broadcastLoggingIn();
        checkAccount();
    }

    public void popFragmentOrExit() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    /**
     * No signed-in user shows the login. A stored account shows the overview at once; the
     * server's account then replaces it. A player the server does not know (400) goes to account
     * creation; any other failure without a stored account falls back to the login.
     */
    public void checkAccount() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            FragmentNavigator.getInstance().showLogin();
            return;
        }
        final boolean accountStored = PlayerSession.getPlayerAccount() != null;
        if (accountStored) {
            FragmentNavigator.getInstance().showOverview();
        }
        new ServerCommands.GetPlayerAccountTask(this).setListener(new ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo>() {
            @Override
            public void onSuccess(PlayerResponse response) {
                storeAccount(response.getPlayer());
                if (!accountStored) {
                    FragmentNavigator.getInstance().showOverview();
                }
                BroadcastSender.broadcastLoggedIn();
                if (PlayerSession.gcmToken != null) {
                    registerGcmToken(PlayerSession.gcmToken);
                }
            }

            @Override
            public void onFailure(com.game.endpoint.player.model.ErrorInfo errorInfo) {
                if (errorInfo != null && errorInfo.getErrorCode() == ErrorCode.PlayerDoesNotExist.code) {
                    FragmentNavigator.getInstance().showAccountCreation();
                    return;
                }
                if (!accountStored) {
                    FragmentNavigator.getInstance().showLogin();
                }
                BroadcastSender.broadcastCouldNotLogin();
            }
        });
    }

    /**
     * Refreshes the stored account without changing the screen.
     */
    public void loadPlayerAccount() {
        new ServerCommands.GetPlayerAccountTask(this).setListener(new ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo>() {
            @Override
            public void onSuccess(PlayerResponse response) {
                storeAccount(response.getPlayer());
            }

            @Override
            public void onFailure(com.game.endpoint.player.model.ErrorInfo errorInfo) {
                Logger.logError("Could not load the player account");
            }
        });
    }

    /**
     * The user id filters push messages and files invitations as mine or others'.
     */
    private void storeAccount(Player player) {
        PlayerSession.setPlayerAccount(player);
        if (player != null) {
            PrefsStore.setUserId(this, player.getUserId());
        }
    }

    public void registerGcmToken(String token) {
        new ServerCommands.UpdatePlayerGcmTask(this, token).setListener(new ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo>() {
            @Override
            public void onSuccess(PlayerResponse response) {
                Logger.logDebug("Gcm token registered");
            }

            @Override
            public void onFailure(com.game.endpoint.player.model.ErrorInfo errorInfo) {
                Logger.logError("Could not register the gcm token");
            }
        });
    }

    /**
     * Both callers pass the unread-chat flag: the overview's chat entry turns orange while a chat
     * is unread. Does nothing when the overview is not shown.
     */
    public void updateChatBadge(boolean hasUnreadChat) {
        TextView chatText = (TextView) findViewById(R.id.tv_menu_chat);
        if (chatText == null) return;
        chatText.setTextColor(getResources().getColor(hasUnreadChat ? R.color.orange_dark : R.color.colorWhite));
    }

    /**
     * The word database of the selected language is unpacked from the assets when it is missing
     * or holds no words.
     */
    private void unpackWordDatabase() {
        Integer languageId = PrefsStore.getSelectedMatchLanguage(this);
        if (DatabaseUnpacker.isDatabaseValid(this, languageId)) return;
        try {
            DatabaseUnpacker.unpackDatabase(this, languageId, new ResultHandler<Boolean, Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    Logger.logDebug("Word database unpacked");
                }

                @Override
                public void onFailure(Boolean result) {
                    Logger.logError("Could not unpack the word database");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Files the match and redraws the lists; the overview and the score screen listen for the
     * list update.
     */
    private static void fileMatch(Match match) {
        if (match == null) return;
        MatchCategories.getInstance().updateMatch(match);
        BroadcastSender.broadcastMatchListUpdate(match.getId(), 0);
    }

    /**
     * Shows the connection error, or the blocked message when the other player blocked this one.
     */
    private static void showMatchError(WeakReference<Activity> activityRef, ErrorInfo errorInfo) {
        int messageId = R.string.error_no_connection;
        if (errorInfo != null) {
            if (errorInfo.getErrorCode() == ErrorCode.PlayerBlockedByRemote.code) {
                messageId = R.string.you_are_blocked_by_remote;
            } else {
                Logger.logError(errorInfo.getMessage());
            }
        }
        DialogHelper.showError(activityRef, messageId);
    }

    /**
     * Fetches one match after a push and files it; the caller shows the toast.
     */
    public static void refreshMatch(final WeakReference<Activity> activityRef, long matchId) {
        if (activityRef == null || activityRef.get() == null) return;

        new ServerCommands.GetMatchTask(activityRef.get(), matchId).setListener(new ResultHandler<MatchResponse, ErrorInfo>() {
            @Override
            public void onSuccess(MatchResponse response) {
                fileMatch(response.getMatch());
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Logger.logError("Could not refresh the match");
            }
        });
    }

    /**
     * Invites another player to a new match; the invitation is filed under MY_INVITATIONS.
     */
    public static void sendInvitation(final WeakReference<Activity> activityRef, Integer language, int versusType, String userId) {
        if (activityRef == null || activityRef.get() == null) return;

        final Dialog waitDialog = DialogHolder.showDialog(activityRef.get(), R.string.description_sending_match_invitation);
        waitDialog.show();

        new ServerCommands.CreateMatchTask(activityRef.get(), language, versusType, userId).setListener(new ResultHandler<MatchResponse, ErrorInfo>() {
            @Override
            public void onSuccess(MatchResponse response) {
                waitDialog.dismiss();
                if (activityRef.get() == null) return;
                if (response.getMatch() == null) {
                    Logger.logError("match invitation is null");
                    return;
                }
                fileMatch(response.getMatch());
                GameUtils.showToast(activityRef.get(), R.string.gcm_match_updated);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                waitDialog.dismiss();
                if (activityRef.get() == null) return;
                showMatchError(activityRef, errorInfo);
            }
        });
    }

    /**
     * Accepts an invitation from another player; the match starts.
     */
    public static void createMatch(final WeakReference<Activity> activityRef, Match match) {
        if (activityRef == null || activityRef.get() == null) return;

        new ServerCommands.SendInvitationTask(activityRef.get(), match, true).setListener(new ResultHandler<MatchResponse, ErrorInfo>() {
            @Override
            public void onSuccess(MatchResponse response) {
                if (activityRef.get() == null) return;
                fileMatch(response.getMatch());
                GameUtils.showToast(activityRef.get(), R.string.gcm_match_updated);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (activityRef.get() == null) return;
                showMatchError(activityRef, errorInfo);
            }
        });
    }

    /**
     * The inviter withdraws the invitation; the invited player declines it.
     */
    public static void resignMatch(final WeakReference<Activity> activityRef, final Match match) {
        if (activityRef == null || activityRef.get() == null) return;

        if (match.getP1PersistentId().equalsIgnoreCase(PrefsStore.getUserId(activityRef.get()))) {
            new ServerCommands.RemoveInvitationTask(activityRef.get(), match).setListener(new ResultHandler<IdResponse, ErrorInfo>() {
                @Override
                public void onSuccess(IdResponse response) {
                    MatchCategories.getInstance().removeMatch(match.getId());
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    if (activityRef.get() == null) return;
                    showMatchError(activityRef, errorInfo);
                }
            });
            return;
        }
        new ServerCommands.SendInvitationTask(activityRef.get(), match, false).setListener(new ResultHandler<MatchResponse, ErrorInfo>() {
            @Override
            public void onSuccess(MatchResponse response) {
                fileMatch(response.getMatch());
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (activityRef.get() == null) return;
                showMatchError(activityRef, errorInfo);
            }
        });
    }

    /**
     * Leaves a running match, which the opponent then wins.
     */
    public static void leaveMatch(final WeakReference<Activity> activityRef, Match match) {
        if (activityRef == null || activityRef.get() == null) return;

        new ServerCommands.LeaveMatchTask(activityRef.get(), match.getId()).setListener(new ResultHandler<MatchResponse, ErrorInfo>() {
            @Override
            public void onSuccess(MatchResponse response) {
                fileMatch(response.getMatch());
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (activityRef.get() == null) return;
                showMatchError(activityRef, errorInfo);
            }
        });
    }

    /**
     * Removes the finished matches from the overview, on the server and in the lists.
     */
    public static void hideFinishedMatches(final WeakReference<Activity> activityRef) {
        if (activityRef == null || activityRef.get() == null) return;

        new ServerCommands.HideFinishedMatchesTask(activityRef.get()).setListener(new ResultHandler<MatchIdsResponse, ErrorInfo>() {
            @Override
            public void onSuccess(MatchIdsResponse response) {
                if (response.getMatchList() == null) return;
                for (Long matchId : response.getMatchList()) {
                    MatchCategories.getInstance().removeMatch(matchId);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                if (activityRef.get() == null) return;
                showMatchError(activityRef, errorInfo);
            }
        });
    }

    /**
     * Stops waiting for a random opponent.
     */
    public static void deleteMatch(final WeakReference<Activity> activityRef, final Long queueId) {
        if (activityRef == null || activityRef.get() == null) return;

        new ServerCommands.RemoveMatchQueueTask(activityRef.get(), queueId).setListener(new ResultHandler<QueueStatus, com.app.backend.matchqueue.model.ErrorInfo>() {
            @Override
            public void onSuccess(QueueStatus status) {
                MatchQueue.getInstance().removeMatch(queueId);
            }

            @Override
            public void onFailure(com.app.backend.matchqueue.model.ErrorInfo errorInfo) {
                if (activityRef.get() == null) return;
                DialogHelper.showError(activityRef, R.string.error_no_connection);
            }
        });
    }

    /**
     * The settings screen removes the row itself; the account returned replaces the stored one.
     */
    public static void unblockPlayer(final WeakReference<Activity> activityRef, String userId) {
        if (activityRef == null || activityRef.get() == null) return;

        new ServerCommands.RemovePlayerBlockTask(activityRef.get(), userId).setListener(new ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo>() {
            @Override
            public void onSuccess(PlayerResponse response) {
                PlayerSession.setPlayerAccount(response.getPlayer());
            }

            @Override
            public void onFailure(com.game.endpoint.player.model.ErrorInfo errorInfo) {
                if (activityRef.get() == null) return;
                DialogHelper.showError(activityRef, R.string.error_no_connection);
            }
        });
    }
}
