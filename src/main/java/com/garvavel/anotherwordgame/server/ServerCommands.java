/*
 * Wraps each backend call the app makes to the match-queue, player, leaderboard, chat and match
 * endpoints in its own task class, and each task starts itself as soon as it is constructed. All
 * but one constructor first asks Firebase for the signed-in user's ID token, stores it with
 * PlayerSession.setPlayerId, and only then calls executeOnExecutor. When no user is signed in, or
 * the token fetch fails, the request still runs with whatever PlayerSession already holds. Most
 * requests read that shared value when they run, so one task's token fetch can supply the value
 * another task sends. Each runRequest builds a fresh endpoint client, makes one blocking execute
 * call and turns any exception into null. handleResult then maps null to onFailure(null), a reply
 * carrying an error to onFailure(error), and anything else to onSuccess, which only happens if
 * setListener was called in time and the weakly held activity still exists.
 */
package com.garvavel.anotherwordgame.server;

import android.app.Activity;

import com.app.backend.leaderboard.Leaderboard;
import com.app.backend.leaderboard.model.ErrorDetail;
import com.app.backend.leaderboard.model.LeaderboardResults;
import com.app.backend.leaderboard.model.RankedLeaderboard;
import com.pritero.endpoint.PriteRoEndpoint;
import com.dorvara.match.endpoint.model.Match;
import com.dorvara.match.endpoint.model.IdResponse;
import com.dorvara.match.endpoint.model.MatchIdsResponse;
import com.dorvara.match.endpoint.model.MatchResponse;
import com.dorvara.match.endpoint.model.TurnStats;
import com.dorvara.match.endpoint.model.MatchesResponse;
import com.velranix.endpoint.PlayerEndpoint;
import com.game.endpoint.player.model.PlayerResponse;
import com.game.endpoint.queue.QueueEndpoint;
import com.app.backend.matchqueue.model.QueueItem;
import com.app.backend.matchqueue.model.QueueList;
import com.app.backend.matchqueue.model.QueueStatus;
import com.crashlytics.android.Crashlytics;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.async.ServerTask;
import com.garvavel.chatapi.ChatEndpoint;
import com.garvavel.chatapi.model.ChatList;
import com.garvavel.chatapi.model.ChatResponse;
import com.garvavel.chatapi.model.ErrorDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holds no state of its own: a static URL helper plus independent nested task classes, which share
 * nothing with each other except PlayerSession and the current Firebase user.
 */
public class ServerCommands {
    // the endpoint clients' root URL: the system property gameserver.url when it is set, else their default
    public static String rootUrl(String defaultRootUrl) {
        // System.getProperty falls back to the second argument only when the property is absent,
        // so a set property always wins over the default; with the property unset and a null
        // default, the result is null.
        return System.getProperty("gameserver.url", defaultRootUrl);
    }

    // queue endpoint: getMatchQueues
    public static class GetMatchQueuesTask extends ServerTask {

        /**
         * Held weakly so a pending request does not keep the activity reachable; once the activity
         * is collected, get() returns null and handleResult treats that as the screen being gone.
         */
        private WeakReference<Activity> activityRef;
        /**
         * Starts out null and is filled in only by setListener after construction; if it is still
         * null when handleResult runs, the result is logged and thrown away, never delivered
         * later.
         */
        private ResultHandler<QueueList, com.app.backend.matchqueue.model.ErrorInfo> listener;

        /**
         * Construction is the start call: there is no separate execute method for callers, so
         * creating the object sends the request, and creating two objects sends it twice.
         */
        public GetMatchQueuesTask(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);

            // Reads the user Firebase has signed in at this moment; null means nobody is signed
            // in, and the token step is skipped entirely.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // getIdToken(false) lets Firebase return its cached token while it is still valid and
            // refresh it only when needed, instead of forcing a new token on every task.
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    // OnCompleteListener fires whether the token task succeeded or failed, so the
                    // request is started in both cases; only the success path updates the stored
                    // token.
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            // The ID token becomes the stored player id that getMatchQueues later
                            // receives as its only argument; when the task fails, this code leaves
                            // the earlier stored value untouched.
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Starting the request inside the callback guarantees setPlayerId has
                        // already run on success; moving this call outside the listener would let
                        // runRequest read an older token.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Performs the queue lookup as one blocking call. Any exception from building the client,
         * the transport or parsing the reply is printed and collapsed into a null return, which
         * handleResult reports as onFailure(null).
         */
        protected QueueList runRequest(Void... voids) {

            try {

                // A new transport, JSON factory and client are built on every request; nothing
                // here is cached or shared between tasks.
                QueueEndpoint.QueueEndpointBuilder endpointBuilder = new QueueEndpoint.QueueEndpointBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                QueueEndpoint endpoint = endpointBuilder.build();
                // getPlayerId is read when the request runs, not when the task was built, so it
                // returns whatever the most recent setPlayerId call stored.
                QueueList result = endpoint.getMatchQueues(PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Makes at most one listener call. Null gives onFailure(null), a QueueList whose getError
         * is non-null gives onFailure with that error, and any other reply gives onSuccess with
         * the whole list; a missing activity or listener gives none.
         */
        protected void handleResult(QueueList queueList) {
            // activityRef is always assigned in the constructor, so this branch is reached through
            // a cleared reference or an unset listener.
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (queueList == null) {
                listener.onFailure(null);
            } else if (queueList.getError() != null) {
                listener.onFailure(queueList.getError());
            } else {
                listener.onSuccess(queueList);
            }
        }

        /**
         * Needs to be called on the constructed object before the result comes back; calling it
         * after handleResult has run changes nothing for this task.
         */
        public void setListener(ResultHandler<QueueList, com.app.backend.matchqueue.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        /**
         * The cast to Void[] matches the only array this class hands to executeOnExecutor, new
         * Void[0]; runRequest ignores its arguments and works from fields instead.
         */
        @Override
        protected Object doInBackground(Object[] params) {
            return runRequest((Void[]) params);
        }

        /**
         * A null result casts without error, so request failures reach the null branch of
         * handleResult rather than failing here.
         */
        @Override
        protected void onPostExecute(Object result) {
            handleResult((QueueList) result);
        }
    }

    // player endpoint: addPurchasedCoins
    public static class FetchIntTaskA extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Typed to the player endpoint's ErrorInfo, a different class from the queue and match
         * ErrorInfo types despite the shared simple name.
         */
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Passed straight through as the first argument of addPurchasedCoins; nothing here checks
         * its range or null-ness, so only the server decides what is accepted.
         */
        private Integer intArg;

        /**
         * The argument is stored before the token fetch begins, which matters because the callback
         * may start the request at once and runRequest reads intArg then.
         */
        public FetchIntTaskA(Activity activity, Integer arg) {
            activityRef = new WeakReference<Activity>(activity);
            intArg = arg;

            // Same token-then-execute sequence as the queue task: a missing user is logged to
            // Crashlytics and the request goes out with the stored player id unchanged.
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Runs from Firebase's callback; if the activity has finished by then, the
                        // request is still sent and only the delivery of its result is skipped.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends addPurchasedCoins with the stored integer first and the session value second; a
         * null intArg is forwarded as is rather than rejected.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                PlayerResponse result = endpoint.addPurchasedCoins(intArg, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A PlayerResponse whose getError is set counts as failure even though execute returned
         * normally; only an error-free response reaches onSuccess.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * The listener receives either the full PlayerResponse or the player ErrorInfo, never
         * both, and may receive onFailure with null when the call threw.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // runRequest reads intArg from the field, so the empty params array carries nothing
            // the request needs.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Every outcome, including null, is routed through handleResult, which is the single
            // place deciding between success and failure.
            handleResult((PlayerResponse) result);
        }
    }

    // player endpoint: setIconId
    public static class SetIconIdTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Icon number sent as the first argument of setIconId, ahead of the session value.
         */
        private Integer iconId;

        /**
         * The parameter has the same name as the field, so the this prefix is what stores it;
         * without it the field would stay null and the request would send null.
         */
        public SetIconIdTask(Activity activity, Integer iconId) {
            activityRef = new WeakReference<Activity>(activity);
            this.iconId = iconId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The request starts from the token callback even when the token task
                        // failed, so an icon change can be sent with an old token and rejected by
                        // the server.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Asks the player endpoint to set the icon and returns the resulting PlayerResponse; a bad
         * argument and a broken connection both end up as a null return if they throw.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                PlayerResponse result = endpoint.setIconId(iconId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An error-free response is delivered without this code checking whether the icon actually
         * changed; reading that from the response is left to the listener.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Attach this right after construction; the task itself never retries delivery for a
         * listener added later.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The Void[] cast is safe here for the same reason as in the other tasks: the
            // constructor only ever passes new Void[0].
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // The cast only narrows the type for handleResult; it does not inspect or transform
            // the response.
            handleResult((PlayerResponse) result);
        }
    }

    // player endpoint: unlockIconId
    public static class UnlockIconIdTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Icon number forwarded to unlockIconId, in the same first position as in SetIconIdTask.
         */
        private Integer iconId;

        /**
         * Built exactly like SetIconIdTask; the two classes differ only in which player endpoint
         * method runRequest calls.
         */
        public UnlockIconIdTask(Activity activity, Integer iconId) {
            activityRef = new WeakReference<Activity>(activity);
            this.iconId = iconId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Execution waits for the token fetch, so unlocking happens after the
                        // token is refreshed whenever the fetch succeeds.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends unlockIconId with the icon first and the session value second; a thrown exception
         * is printed and reported as a null result.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                PlayerResponse result = endpoint.unlockIconId(iconId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Success here means the server returned no error object; this method does not check
         * whether the icon is now listed as unlocked.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Same PlayerResponse and player ErrorInfo pair as the other player endpoint tasks, so one
         * listener type can serve several of them.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Delegates straight to runRequest; the icon id comes from the field set in the
            // constructor.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Passes the raw PlayerResponse, possibly null, on to handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // leaderboard endpoint: leaderboardResult
    public static class LeaderboardResultTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Uses the leaderboard model's ErrorDetail, which is unrelated to the chat API's
         * ErrorDetails type.
         */
        private ResultHandler<RankedLeaderboard, ErrorDetail> listener;
        /**
         * Language code sent as the first argument of leaderboardResult, with the session value
         * second.
         */
        private Integer language;

        /**
         * Besides the usual token flow, this constructor attaches a failure listener that signs
         * the player out when Firebase reports the user as invalid.
         */
        public LeaderboardResultTask(Activity activity, Integer language) {
            activityRef = new WeakReference<Activity>(activity);
            this.language = language;

            activityRef = new WeakReference<Activity>(activity);

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The completion listener still starts the request after a failed token
                        // fetch, so a sign-out and a request can both follow from the same
                        // failure.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    // Both listeners are attached to the same token task and Firebase calls each
                    // of them, so this handler runs alongside onComplete, not instead of it.
                    @Override
                    public void onFailure(Exception e) {
                        // Only an invalid-user error leads to sign-out; other failures, such as
                        // network errors, leave the session alone and let the request go ahead.
                        if (e instanceof com.google.firebase.auth.FirebaseAuthInvalidUserException) {
                            // The activity may be collected while the token is being fetched; in
                            // that case sign-out is skipped because signOut has no activity to be
                            // given.
                            if (activityRef.get() != null) {
                                PlayerSession.signOut(activityRef.get());
                            }
                        }
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Fetches the ranked leaderboard for the stored language and the session value; any
         * exception becomes a null result.
         */
        protected RankedLeaderboard runRequest(Void... voids) {

            try {

                Leaderboard.Builder endpointBuilder = new Leaderboard.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                Leaderboard endpoint = endpointBuilder.build();
                // The session value is read here at run time, so after a successful fetch it is
                // the token just stored by this task's own callback.
                RankedLeaderboard result = endpoint.leaderboardResult(language, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A RankedLeaderboard with getError set goes to onFailure with that ErrorDetail; any other
         * non-null board goes to onSuccess whole.
         */
        protected void handleResult(RankedLeaderboard rankedLeaderboard) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (rankedLeaderboard == null) {
                listener.onFailure(null);
            } else if (rankedLeaderboard.getError() != null) {
                listener.onFailure(rankedLeaderboard.getError());
            } else {
                listener.onSuccess(rankedLeaderboard);
            }
        }

        /**
         * The listener is parameterised with RankedLeaderboard, not LeaderboardResults, which is
         * the type FriendsLeaderboardTask returns.
         */
        public void setListener(ResultHandler<RankedLeaderboard, ErrorDetail> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The board is built from the language field; params carry nothing.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to RankedLeaderboard before handing over; null results pass through the cast
            // unchanged.
            handleResult((RankedLeaderboard) result);
        }
    }

    // player endpoint: updatePlayerGcm
    public static class UpdatePlayerGcmTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Registration id string forwarded to updatePlayerGcm; a null or outdated value is sent
         * unchanged.
         */
        private String gcmId;

        /**
         * Stores the id before the token fetch, since the request may start as soon as the
         * callback fires.
         */
        public UpdatePlayerGcmTask(Activity activity, String gcmId) {
            activityRef = new WeakReference<Activity>(activity);
            this.gcmId = gcmId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Runs from the token callback, so the registration update uses the
                        // freshly stored token whenever the fetch succeeded.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends updatePlayerGcm with a literal 0 first, then gcmId, then the session value, so
         * only the last two vary between calls.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                PlayerResponse result = endpoint.updatePlayerGcm(0, gcmId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The reply is treated like every other player response: no error object means success,
         * whatever the response body holds.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Without a listener the update still reaches the server; only its outcome goes
         * unreported.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // gcmId is read from the field inside runRequest.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // handleResult decides the outcome; this method just narrows the type.
            handleResult((PlayerResponse) result);
        }
    }

    // player endpoint: addFriend
    public static class AddFriendTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Id of the player to add; addFriend receives it second, after the session value.
         */
        private String friendId;

        /**
         * Stores the target id first, then starts the token flow that eventually sends the
         * request.
         */
        public AddFriendTask(Activity activity, String friendId) {
            activityRef = new WeakReference<Activity>(activity);
            this.friendId = friendId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The request is sent once, after the token callback fires; a failed fetch
                        // still sends it with the previous session value.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends one addFriend call and returns the server's PlayerResponse, or null when anything
         * throws.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                // Here the session value comes first and friendId second, the reverse of the block
                // and find calls; keep this order, since a swap would not be caught if both
                // arguments share a type.
                PlayerResponse result = endpoint.addFriend(PlayerSession.getPlayerId(), friendId).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Reports a server-side refusal through the error branch and a thrown exception through
         * onFailure(null), so the listener can tell the two apart.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * The listener only hears the outcome; the friend is added on the server whether or not
         * one is attached.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Uses friendId from the field, not from params.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Delivers the possibly null response to handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // player endpoint: addPlayerBlock
    public static class AddPlayerBlockTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Id of the player to block; addPlayerBlock receives it first and the session value last.
         */
        private String blockedPlayerId;

        /**
         * Same construction pattern as AddFriendTask, with the target id stored before the token
         * flow begins.
         */
        public AddPlayerBlockTask(Activity activity, String blockedPlayerId) {
            activityRef = new WeakReference<Activity>(activity);
            this.blockedPlayerId = blockedPlayerId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Token errors never stop the request; they only mean the earlier session
                        // value is sent.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Runs addPlayerBlock once and returns its PlayerResponse, or null on any exception.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                // blockedPlayerId goes first and the session value last, the opposite of addFriend
                // and removeFriend.
                PlayerResponse result = endpoint.addPlayerBlock(blockedPlayerId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The block result is not cached here; each call only forwards the outcome to the current
         * listener.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Set before the response arrives, or the outcome of the block is only logged as aborted.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // blockedPlayerId is read from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Narrows the result type for handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // player endpoint: findPlayer
    public static class FindPlayerTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Id of the player to look up, passed first to findPlayer with the session value second.
         */
        private String userId;

        /**
         * Stores the lookup id, then starts the token step that gates the request.
         */
        public FindPlayerTask(Activity activity, String userId) {
            activityRef = new WeakReference<Activity>(activity);
            this.userId = userId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The lookup always starts from this callback, after setPlayerId on a
                        // successful fetch.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Performs a single findPlayer lookup; an exception anywhere returns null, which reaches
         * the listener as onFailure(null).
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                // userId and the session value travel as separate arguments, so the looked-up id
                // is never taken from PlayerSession.
                PlayerResponse result = endpoint.findPlayer(userId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A found player and an error-free reply both go to onSuccess; this code does not inspect
         * the response contents.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * One listener per task; calling this twice keeps only the second listener.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // userId comes from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Passes the lookup reply to handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // chat endpoint: getChat
    public static class GetChatTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Chat tasks use ChatResponse and the chat API's ErrorDetails, unrelated to the player and
         * match error classes.
         */
        private ResultHandler<ChatResponse, ErrorDetails> listener;
        /**
         * Identifies the chat to load; getChat receives it first and the session value second.
         */
        private String remoteId;

        /**
         * Stores remoteId before the token flow, because the request reads it as soon as it runs.
         */
        public GetChatTask(Activity activity, String remoteId) {
            activityRef = new WeakReference<Activity>(activity);
            this.remoteId = remoteId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Executed after the token callback, so the chat is fetched with a freshly
                        // stored token whenever possible.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Builds a chat API client and returns its ChatResponse, or null when building or calling
         * it throws.
         */
        protected ChatResponse runRequest(Void... voids) {

            try {

                ChatEndpoint.Builder endpointBuilder = new ChatEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                ChatEndpoint endpoint = endpointBuilder.build();
                // The session value is read at run time, after this task's callback stored a new
                // token on success.
                ChatResponse result = endpoint.getChat(remoteId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A ChatResponse without an error is handed over whole; errors reported by the chat
         * service arrive as an ErrorDetails object.
         */
        protected void handleResult(ChatResponse chatResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (chatResponse == null) {
                listener.onFailure(null);
            } else if (chatResponse.getError() != null) {
                listener.onFailure(chatResponse.getError());
            } else {
                listener.onSuccess(chatResponse);
            }
        }

        /**
         * The listener receives chat results only while the activity that built the task is still
         * alive.
         */
        public void setListener(ResultHandler<ChatResponse, ErrorDetails> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The chat id is held in a field, not passed through params.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to ChatResponse and lets handleResult decide the outcome.
            handleResult((ChatResponse) result);
        }
    }

    // no params
    public static class GetChatMessagesTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Receives a ChatList rather than a single ChatResponse.
         */
        private ResultHandler<ChatList, ErrorDetails> listener;

        /**
         * Takes no request arguments besides the activity; the session value is the only thing
         * getChatMessages receives.
         */
        public GetChatMessagesTask(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The list request waits for the token callback, so it carries the newly
                        // stored token when the fetch succeeded.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Loads all chat messages available to the session in one call and returns the ChatList,
         * or null on any exception.
         */
        protected ChatList runRequest(Void... voids) {

            try {

                ChatEndpoint.Builder endpointBuilder = new ChatEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                ChatEndpoint endpoint = endpointBuilder.build();
                ChatList result = endpoint.getChatMessages(PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An empty ChatList still goes to onSuccess, since only a null result or a set error
         * counts as failure.
         */
        protected void handleResult(ChatList chatList) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (chatList == null) {
                listener.onFailure(null);
            } else if (chatList.getError() != null) {
                listener.onFailure(chatList.getError());
            } else {
                listener.onSuccess(chatList);
            }
        }

        /**
         * Attach before the list arrives; a late listener never receives this task's result.
         */
        public void setListener(ResultHandler<ChatList, ErrorDetails> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // No parameters exist for this request, so the params array is unused.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Passes the list, possibly null, on to handleResult.
            handleResult((ChatList) result);
        }
    }

    // player endpoint: sendComplaintNoToken, runs without fetching a token
    public static class SendComplaintNoTokenTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Free-text complaint body forwarded unchanged to sendComplaintNoToken.
         */
        private String message;
        /**
         * Reply address forwarded as the second argument; nothing here checks its format.
         */
        private String emailReply;

        /**
         * Has no Firebase step: it never reads the current user, never calls setPlayerId, and
         * sends its request even when nobody is signed in.
         */
        public SendComplaintNoTokenTask(Activity activity, String message, String emailReply) {
            activityRef = new WeakReference<Activity>(activity);
            this.message = message;
            this.emailReply = emailReply;

            // The request starts here, before any listener can be set, so it runs even if the
            // caller never calls setListener; its reply is then only logged as aborted.
            executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
        }

        /**
         * Sends the message and reply address only; the session value is not part of this call.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                // Because no token is attached, this call works the same whether or not a user is
                // signed in.
                PlayerResponse result = endpoint.sendComplaintNoToken(message, emailReply).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Follows the usual mapping: null gives onFailure(null), a set error gives
         * onFailure(error), anything else gives onSuccess.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * The listener type matches the token-backed SendComplaintTask, so the same handler can
         * serve both.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // message and emailReply are read from fields inside runRequest.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Narrows the result to PlayerResponse for handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // chat endpoint: insertChatMessage
    public static class InsertChatMessageTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<ChatResponse, ErrorDetails> listener;
        /**
         * Identifies the chat the message is posted to.
         */
        private String remoteId;
        /**
         * Message text sent as the second argument; empty or null text is forwarded as is.
         */
        private String message;

        /**
         * Both values are stored before the token flow so they are set whenever the request
         * begins.
         */
        public InsertChatMessageTask(Activity activity, String remoteId, String message) {
            activityRef = new WeakReference<Activity>(activity);
            this.remoteId = remoteId;
            this.message = message;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Posting waits for the token callback; on a failed fetch the message is
                        // still posted with the previous session value.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Posts one message and returns the chat service's ChatResponse, or null if anything
         * throws.
         */
        protected ChatResponse runRequest(Void... voids) {

            try {

                ChatEndpoint.Builder endpointBuilder = new ChatEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                ChatEndpoint endpoint = endpointBuilder.build();
                // Arguments go in the order remoteId, message, session value.
                ChatResponse result = endpoint.insertChatMessage(remoteId, message, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A post the service refuses comes back through the error branch; a post that throws comes
         * back as onFailure(null).
         */
        protected void handleResult(ChatResponse chatResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (chatResponse == null) {
                listener.onFailure(null);
            } else if (chatResponse.getError() != null) {
                listener.onFailure(chatResponse.getError());
            } else {
                listener.onSuccess(chatResponse);
            }
        }

        /**
         * Same listener type as GetChatTask, since both return a ChatResponse.
         */
        public void setListener(ResultHandler<ChatResponse, ErrorDetails> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The chat id and message come from fields, not params.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Hands the ChatResponse to handleResult.
            handleResult((ChatResponse) result);
        }
    }

    // queue endpoint: removeMatchQueue
    public static class RemoveMatchQueueTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Uses the queue model's ErrorInfo, shared with GetMatchQueuesTask and
         * InsertMatchQueueTypeTask.
         */
        private ResultHandler<QueueStatus, com.app.backend.matchqueue.model.ErrorInfo> listener;
        /**
         * A Long object, so a null id can be stored; if sending it throws, runRequest catches that
         * and the listener receives onFailure(null).
         */
        private Long queueId;

        /**
         * Stores the queue id first, then starts the token flow.
         */
        public RemoveMatchQueueTask(Activity activity, Long queueId) {
            activityRef = new WeakReference<Activity>(activity);
            this.queueId = queueId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The removal request starts only after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Returns a QueueStatus rather than the QueueList of GetMatchQueuesTask, so the listener
         * types differ although both use the queue client.
         */
        protected QueueStatus runRequest(Void... voids) {

            try {

                QueueEndpoint.QueueEndpointBuilder endpointBuilder = new QueueEndpoint.QueueEndpointBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                QueueEndpoint endpoint = endpointBuilder.build();
                // Sends the queue id first and the session value second.
                QueueStatus result = endpoint.removeMatchQueue(queueId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The status object is delivered whole on success; this method does not look at what
         * status it reports.
         */
        protected void handleResult(QueueStatus queueStatus) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (queueStatus == null) {
                listener.onFailure(null);
            } else if (queueStatus.getError() != null) {
                listener.onFailure(queueStatus.getError());
            } else {
                listener.onSuccess(queueStatus);
            }
        }

        /**
         * Listener typed to QueueStatus and the queue ErrorInfo.
         */
        public void setListener(ResultHandler<QueueStatus, com.app.backend.matchqueue.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The queue id comes from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to QueueStatus for handleResult.
            handleResult((QueueStatus) result);
        }
    }

    // match endpoint: leaveMatch
    public static class LeaveMatchTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Match tasks use MatchResponse and the match model's ErrorInfo, a class distinct from the
         * player and queue ErrorInfo types.
         */
        private ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener;
        /**
         * Match id forwarded to leaveMatch; being a Long, it may be null.
         */
        private Long matchId;

        /**
         * Stores the match id, then runs the same token-then-execute sequence as the other match
         * tasks.
         */
        public LeaveMatchTask(Activity activity, Long matchId) {
            activityRef = new WeakReference<Activity>(activity);
            this.matchId = matchId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Leaving is requested once the token step completes, whatever its
                        // outcome.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Uses the PriteRoEndpoint client, which serves every match call in this class.
         */
        protected MatchResponse runRequest(Void... voids) {

            try {

                PriteRoEndpoint.Builder endpointBuilder = new PriteRoEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PriteRoEndpoint endpoint = endpointBuilder.build();
                // Sends the match id first and the session value second.
                MatchResponse result = endpoint.leaveMatch(matchId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The updated match arrives through onSuccess; a refusal by the server arrives as the
         * match ErrorInfo.
         */
        protected void handleResult(MatchResponse matchResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (matchResponse == null) {
                listener.onFailure(null);
            } else if (matchResponse.getError() != null) {
                listener.onFailure(matchResponse.getError());
            } else {
                listener.onSuccess(matchResponse);
            }
        }

        /**
         * Same listener type as CreateMatchTask, GetMatchTask and the other calls that return a
         * MatchResponse.
         */
        public void setListener(ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Reads matchId from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to MatchResponse for handleResult.
            handleResult((MatchResponse) result);
        }
    }

    // no params
    public static class HideFinishedMatchesTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Receives a MatchIdsResponse instead of a full match.
         */
        private ResultHandler<MatchIdsResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener;

        /**
         * Needs no arguments beyond the activity; the session value alone goes to the server.
         */
        public HideFinishedMatchesTask(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The request runs after the token callback, success or not.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Asks the match client to hide finished matches and returns the reply, or null on any
         * exception.
         */
        protected MatchIdsResponse runRequest(Void... voids) {

            try {

                PriteRoEndpoint.Builder endpointBuilder = new PriteRoEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PriteRoEndpoint endpoint = endpointBuilder.build();
                // The only argument is the session value.
                MatchIdsResponse result = endpoint.hideFinishedMatches(PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * This method does not inspect which ids came back; an error-free reply goes to onSuccess
         * as is.
         */
        protected void handleResult(MatchIdsResponse matchIdsResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (matchIdsResponse == null) {
                listener.onFailure(null);
            } else if (matchIdsResponse.getError() != null) {
                listener.onFailure(matchIdsResponse.getError());
            } else {
                listener.onSuccess(matchIdsResponse);
            }
        }

        /**
         * Listener typed to MatchIdsResponse and the match ErrorInfo.
         */
        public void setListener(ResultHandler<MatchIdsResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Takes no parameters.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Passes the MatchIdsResponse on to handleResult.
            handleResult((MatchIdsResponse) result);
        }
    }

    // no params
    public static class GetPlayerAccountTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Receives the account as a PlayerResponse.
         */
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;

        /**
         * Like LeaderboardResultTask, adds a failure listener that signs out on an invalid-user
         * error, on top of always starting the request.
         */
        public GetPlayerAccountTask(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Still starts the account request after a failed fetch, so an invalid
                        // user may see both a sign-out and a failed request.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    // Called by Firebase in addition to onComplete when the token task fails.
                    @Override
                    public void onFailure(Exception e) {
                        // Sign-out only follows an invalid-user error; any other error leaves the
                        // session in place.
                        if (e instanceof com.google.firebase.auth.FirebaseAuthInvalidUserException) {
                            // Skips sign-out when the activity has already been collected, since
                            // signOut takes the activity as its argument.
                            if (activityRef.get() != null) {
                                PlayerSession.signOut(activityRef.get());
                            }
                        }
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Loads the signed-in player's account with the session value as the only argument; any
         * exception gives null.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                PlayerResponse result = endpoint.getPlayerAccount(PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Unlike most tasks here, a dead activity with a registered listener still produces
         * onFailure(null), so a registered caller hears about every outcome.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                // The dead-activity branch is also reached when the listener itself is missing, so
                // the null check keeps that case from throwing.
                if (listener != null) {
                    listener.onFailure(null);
                }
            } else if (playerResponse == null) {
                // The activity is alive and the listener set, but the request threw or returned
                // nothing.
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                // A server-side error is passed on as the player ErrorInfo.
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Set this before the result arrives; if it is set, even a result that arrives after the
         * activity is gone is reported as a failure.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // No parameters are used.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to PlayerResponse for handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // no params
    public static class GetMatchListTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Receives the match list as a MatchesResponse.
         */
        private ResultHandler<MatchesResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener;

        /**
         * Takes only the activity; the session value is the only request argument.
         */
        public GetMatchListTask(Activity activity) {
            activityRef = new WeakReference<Activity>(activity);

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Loading the list waits for the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Fetches the match list and returns it, or null on any exception.
         */
        protected MatchesResponse runRequest(Void... voids) {

            try {

                PriteRoEndpoint.Builder endpointBuilder = new PriteRoEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PriteRoEndpoint endpoint = endpointBuilder.build();
                // The session value is the only argument, read at run time.
                MatchesResponse result = endpoint.getMatchList(PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Follows the same dead-activity rule as GetPlayerAccountTask: a registered listener
         * receives onFailure(null) instead of being skipped.
         */
        protected void handleResult(MatchesResponse matchesResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                // Protects against the case where the branch was reached because no listener was
                // set.
                if (listener != null) {
                    listener.onFailure(null);
                }
            } else if (matchesResponse == null) {
                // Live activity and listener but no result, so the request must have thrown or
                // returned nothing.
                listener.onFailure(null);
            } else if (matchesResponse.getError() != null) {
                listener.onFailure(matchesResponse.getError());
            } else {
                listener.onSuccess(matchesResponse);
            }
        }

        /**
         * Listener typed to MatchesResponse and the match ErrorInfo.
         */
        public void setListener(ResultHandler<MatchesResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // No parameters are needed.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to MatchesResponse for handleResult.
            handleResult((MatchesResponse) result);
        }
    }

    // match endpoint: createMatch
    public static class CreateMatchTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener;
        /**
         * Language value forwarded unchecked as the first createMatch argument.
         */
        private Integer matchLanguage;
        /**
         * Match type value forwarded unchecked as the second argument.
         */
        private Integer matchType;
        /**
         * Opponent id sent last, after the session value; a null opponent is forwarded as is.
         */
        private String opponentId;

        /**
         * All three arguments are stored before the token flow begins, since the request may start
         * as soon as the callback fires.
         */
        public CreateMatchTask(Activity activity, Integer matchLanguage, Integer matchType, String opponentId) {
            activityRef = new WeakReference<Activity>(activity);
            this.matchLanguage = matchLanguage;
            this.matchType = matchType;
            this.opponentId = opponentId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Creation is requested only after the token step completes.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Creates a match and returns the server's MatchResponse, or null when anything throws.
         */
        protected MatchResponse runRequest(Void... voids) {

            try {

                PriteRoEndpoint.Builder endpointBuilder = new PriteRoEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PriteRoEndpoint endpoint = endpointBuilder.build();
                // Argument order is language, type, session value, opponent.
                MatchResponse result = endpoint.createMatch(matchLanguage, matchType, PlayerSession.getPlayerId(), opponentId).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A created match arrives through onSuccess; a refusal arrives through the match
         * ErrorInfo.
         */
        protected void handleResult(MatchResponse matchResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (matchResponse == null) {
                listener.onFailure(null);
            } else if (matchResponse.getError() != null) {
                listener.onFailure(matchResponse.getError());
            } else {
                listener.onSuccess(matchResponse);
            }
        }

        /**
         * Same listener type as the other MatchResponse tasks.
         */
        public void setListener(ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // All creation values come from fields.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to MatchResponse for handleResult.
            handleResult((MatchResponse) result);
        }
    }

    // match endpoint: getMatch
    public static class GetMatchTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener;
        /**
         * Id of the match to load; as a Long it may be null.
         */
        private Long matchId;

        /**
         * Stores the id before the token step starts.
         */
        public GetMatchTask(Activity activity, Long matchId) {
            activityRef = new WeakReference<Activity>(activity);
            this.matchId = matchId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Loads the match only after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Loads one match by id and returns the MatchResponse, or null on any exception.
         */
        protected MatchResponse runRequest(Void... voids) {

            try {

                PriteRoEndpoint.Builder endpointBuilder = new PriteRoEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PriteRoEndpoint endpoint = endpointBuilder.build();
                // Sends the match id first and the session value second.
                MatchResponse result = endpoint.getMatch(matchId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The loaded match goes to onSuccess unchanged.
         */
        protected void handleResult(MatchResponse matchResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (matchResponse == null) {
                listener.onFailure(null);
            } else if (matchResponse.getError() != null) {
                listener.onFailure(matchResponse.getError());
            } else {
                listener.onSuccess(matchResponse);
            }
        }

        /**
         * Listener typed to MatchResponse and the match ErrorInfo.
         */
        public void setListener(ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The match id is read from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to MatchResponse for handleResult.
            handleResult((MatchResponse) result);
        }
    }

    // leaderboard endpoint: friendsLeaderboard
    public static class FriendsLeaderboardTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Receives LeaderboardResults, not the RankedLeaderboard of LeaderboardResultTask.
         */
        private ResultHandler<LeaderboardResults, ErrorDetail> listener;
        /**
         * The list reference is kept as given, not copied here, so changes the caller makes before
         * runRequest runs are part of what is sent.
         */
        private List<String> friendIds;
        /**
         * Language value sent as the first friendsLeaderboard argument.
         */
        private Integer language;

        /**
         * Unlike the other token-backed tasks, the branch for a missing user does not log to
         * Crashlytics; it just sends the request.
         */
        public FriendsLeaderboardTask(Activity activity, List<String> friendIds, Integer language) {
            activityRef = new WeakReference<Activity>(activity);
            this.friendIds = friendIds;
            this.language = language;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            // The token is still fetched and stored, but this request never reads PlayerSession,
            // so the fetch only delays sending.
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Starts the request after the callback even though the token plays no
                        // part in this call's arguments.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in, attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Fetches results for the given friends and language; any exception gives null.
         */
        protected LeaderboardResults runRequest(Void... voids) {

            try {

                Leaderboard.Builder endpointBuilder = new Leaderboard.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                Leaderboard endpoint = endpointBuilder.build();
                // Only language and friendIds are sent, so the session value has no effect on this
                // call's arguments.
                LeaderboardResults result = endpoint.friendsLeaderboard(language, friendIds).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An error-free LeaderboardResults goes to onSuccess; an empty friend list is forwarded to
         * the server and handled like any other reply.
         */
        protected void handleResult(LeaderboardResults leaderboardResults) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (leaderboardResults == null) {
                listener.onFailure(null);
            } else if (leaderboardResults.getError() != null) {
                listener.onFailure(leaderboardResults.getError());
            } else {
                listener.onSuccess(leaderboardResults);
            }
        }

        /**
         * Listener typed to LeaderboardResults and the leaderboard ErrorDetail.
         */
        public void setListener(ResultHandler<LeaderboardResults, ErrorDetail> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The friend list and language come from fields.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to LeaderboardResults for handleResult.
            handleResult((LeaderboardResults) result);
        }
    }

    // queue endpoint: insertMatchQueueType
    public static class InsertMatchQueueTypeTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<QueueItem, com.app.backend.matchqueue.model.ErrorInfo> listener;
        /**
         * Language value sent first to insertMatchQueueType.
         */
        private Integer matchLanguage;
        /**
         * Match type value sent second, before the session value.
         */
        private Integer matchType;

        /**
         * Both values are stored before the token step begins.
         */
        public InsertMatchQueueTypeTask(Activity activity, Integer matchLanguage, Integer matchType) {
            activityRef = new WeakReference<Activity>(activity);
            this.matchLanguage = matchLanguage;
            this.matchType = matchType;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Queue insertion waits for the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends one queue insertion and returns the single QueueItem the server replies with, or
         * null on any exception.
         */
        protected QueueItem runRequest(Void... voids) {

            try {

                QueueEndpoint.QueueEndpointBuilder endpointBuilder = new QueueEndpoint.QueueEndpointBuilder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                QueueEndpoint endpoint = endpointBuilder.build();
                // Argument order is language, type, session value.
                QueueItem result = endpoint.insertMatchQueueType(matchLanguage, matchType, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The QueueItem goes to onSuccess whole; a set error goes to onFailure as the queue
         * ErrorInfo.
         */
        protected void handleResult(QueueItem queueItem) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (queueItem == null) {
                listener.onFailure(null);
            } else if (queueItem.getError() != null) {
                listener.onFailure(queueItem.getError());
            } else {
                listener.onSuccess(queueItem);
            }
        }

        /**
         * Listener typed to QueueItem and the queue ErrorInfo.
         */
        public void setListener(ResultHandler<QueueItem, com.app.backend.matchqueue.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Reads the queue values from fields.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to QueueItem for handleResult.
            handleResult((QueueItem) result);
        }
    }

    // match endpoint: inviteComputer
    public static class InviteComputerTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener;
        private Integer matchLanguage;
        /**
         * Same language and type pair as InsertMatchQueueTypeTask, here sent to the match client.
         */
        private Integer matchType;

        /**
         * Stores both values, then starts the token step.
         */
        public InviteComputerTask(Activity activity, Integer matchLanguage, Integer matchType) {
            activityRef = new WeakReference<Activity>(activity);
            this.matchLanguage = matchLanguage;
            this.matchType = matchType;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The request starts after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Calls inviteComputer and returns the MatchResponse, or null on any exception.
         */
        protected MatchResponse runRequest(Void... voids) {

            try {

                PriteRoEndpoint.Builder endpointBuilder = new PriteRoEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PriteRoEndpoint endpoint = endpointBuilder.build();
                // Same language and type as CreateMatchTask but without an opponent id; the
                // session value is last.
                MatchResponse result = endpoint.inviteComputer(matchLanguage, matchType, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A successful reply is handed over whole; this method does not check whether a match was
         * actually created.
         */
        protected void handleResult(MatchResponse matchResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (matchResponse == null) {
                listener.onFailure(null);
            } else if (matchResponse.getError() != null) {
                listener.onFailure(matchResponse.getError());
            } else {
                listener.onSuccess(matchResponse);
            }
        }

        /**
         * Listener typed to MatchResponse and the match ErrorInfo.
         */
        public void setListener(ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Reads the values from fields.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to MatchResponse for handleResult.
            handleResult((MatchResponse) result);
        }
    }

    // match endpoint: sendInvitation
    public static class SendInvitationTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener;
        /**
         * Only the id of this Match is used, and it is read when the request runs, not when the
         * task is built.
         */
        private Match match;
        /**
         * A Boolean object, so null is possible and is forwarded to sendInvitation as is.
         */
        private Boolean accept;

        /**
         * Stores the match and the accept value before the token step.
         */
        public SendInvitationTask(Activity activity, Match match, Boolean accept) {
            activityRef = new WeakReference<Activity>(activity);
            this.match = match;
            this.accept = accept;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The reply to the invitation is sent after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Answers an invitation and returns the updated MatchResponse, or null on any exception.
         */
        protected MatchResponse runRequest(Void... voids) {

            try {

                PriteRoEndpoint.Builder endpointBuilder = new PriteRoEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PriteRoEndpoint endpoint = endpointBuilder.build();
                // With a null match, match.getId() throws here; the catch turns that into null, so
                // the listener sees onFailure(null), just as for a network failure.
                MatchResponse result = endpoint.sendInvitation(accept, match.getId(), PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An accepted or declined invitation both come back through onSuccess if the server
         * reports no error.
         */
        protected void handleResult(MatchResponse matchResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (matchResponse == null) {
                listener.onFailure(null);
            } else if (matchResponse.getError() != null) {
                listener.onFailure(matchResponse.getError());
            } else {
                listener.onSuccess(matchResponse);
            }
        }

        /**
         * Listener typed to MatchResponse and the match ErrorInfo.
         */
        public void setListener(ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The match and flag come from fields.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to MatchResponse for handleResult.
            handleResult((MatchResponse) result);
        }
    }

    // match endpoint: request by the id of a match
    public static class RemoveInvitationTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        /**
         * Receives an IdResponse rather than a full match.
         */
        private ResultHandler<IdResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener;
        /**
         * Only its id is used, read at request time.
         */
        private Match match;

        /**
         * Stores the match, then starts the token step.
         */
        public RemoveInvitationTask(Activity activity, Match match) {
            activityRef = new WeakReference<Activity>(activity);
            this.match = match;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The removal request starts after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Removes an invitation and returns the IdResponse, or null on any exception.
         */
        protected IdResponse runRequest(Void... voids) {

            try {

                PriteRoEndpoint.Builder endpointBuilder = new PriteRoEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PriteRoEndpoint endpoint = endpointBuilder.build();
                // As in SendInvitationTask, a null match makes getId throw, and that ends up as
                // onFailure(null).
                IdResponse result = endpoint.removeInvitation(match.getId(), PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * The success payload is the IdResponse itself; the error branch carries the match
         * ErrorInfo.
         */
        protected void handleResult(IdResponse matchDetails) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (matchDetails == null) {
                listener.onFailure(null);
            } else if (matchDetails.getError() != null) {
                listener.onFailure(matchDetails.getError());
            } else {
                listener.onSuccess(matchDetails);
            }
        }

        /**
         * Listener typed to IdResponse and the match ErrorInfo.
         */
        public void setListener(ResultHandler<IdResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Reads the match from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to IdResponse for handleResult.
            handleResult((IdResponse) result);
        }
    }

    // match endpoint: update a match by its id
    public static class UpdateMatchTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener;
        /**
         * Boxed from the constructor's primitive long, so it is never null in this class.
         */
        private Long matchId;
        /**
         * Sent as the third argument and read when the request runs, so changes made to this
         * object before then are included.
         */
        private TurnStats turnStats;

        /**
         * matchId is a primitive long here, so unlike the other match tasks this one cannot be
         * built with a null id.
         */
        public UpdateMatchTask(Activity activity, long matchId, TurnStats turnStats) {
            activityRef = new WeakReference<Activity>(activity);
            this.matchId = matchId;
            this.turnStats = turnStats;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The update is sent only after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends one update for the match and returns the MatchResponse, or null on any exception.
         */
        protected MatchResponse runRequest(Void... voids) {

            try {

                PriteRoEndpoint.Builder endpointBuilder = new PriteRoEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PriteRoEndpoint endpoint = endpointBuilder.build();
                // Order is match id, session value, then turnStats.
                MatchResponse result = endpoint.updateMatch(matchId, PlayerSession.getPlayerId(), turnStats).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An accepted update goes to onSuccess with the server's match; a rejected one goes to
         * onFailure with the match ErrorInfo.
         */
        protected void handleResult(MatchResponse matchResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (matchResponse == null) {
                listener.onFailure(null);
            } else if (matchResponse.getError() != null) {
                listener.onFailure(matchResponse.getError());
            } else {
                listener.onSuccess(matchResponse);
            }
        }

        /**
         * Listener typed to MatchResponse and the match ErrorInfo.
         */
        public void setListener(ResultHandler<MatchResponse, com.dorvara.match.endpoint.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The match id and stats come from fields.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to MatchResponse for handleResult.
            handleResult((MatchResponse) result);
        }
    }

    // player endpoint: sendComplaint
    public static class SendComplaintTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Complaint text sent as the first sendComplaint argument.
         */
        private String message;

        /**
         * Token-backed counterpart of SendComplaintNoTokenTask: it sends the session value instead
         * of a reply address.
         */
        public SendComplaintTask(Activity activity, String message) {
            activityRef = new WeakReference<Activity>(activity);
            this.message = message;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The complaint is sent only after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends the complaint and returns the PlayerResponse, or null on any exception.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                // Sends the message first and the session value second.
                PlayerResponse result = endpoint.sendComplaint(message, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An error-free reply goes to onSuccess whatever it contains.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Same listener type as SendComplaintNoTokenTask.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The message is read from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to PlayerResponse for handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // player endpoint: removeFriend
    public static class RemoveFriendTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Id of the friend to remove, sent after the session value.
         */
        private String friendId;

        /**
         * Stores the friend id, then starts the token step.
         */
        public RemoveFriendTask(Activity activity, String friendId) {
            activityRef = new WeakReference<Activity>(activity);
            this.friendId = friendId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The removal request starts after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends one removeFriend call and returns its PlayerResponse, or null on any exception.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                // Same session-first order as AddFriendTask.
                PlayerResponse result = endpoint.removeFriend(PlayerSession.getPlayerId(), friendId).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A removal refused by the server arrives through the error branch; one that throws
         * arrives as onFailure(null).
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Listener typed to PlayerResponse and the player ErrorInfo.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The friend id comes from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to PlayerResponse for handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // player endpoint: removePlayerBlock
    public static class RemovePlayerBlockTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Id of the player to unblock, sent first.
         */
        private String blockedPlayerId;

        /**
         * Stores the id, then starts the token step.
         */
        public RemovePlayerBlockTask(Activity activity, String blockedPlayerId) {
            activityRef = new WeakReference<Activity>(activity);
            this.blockedPlayerId = blockedPlayerId;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // Unblocking is requested after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends removePlayerBlock and returns its PlayerResponse, or null on any exception.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                // Same order as AddPlayerBlockTask: blocked id first, session value last.
                PlayerResponse result = endpoint.removePlayerBlock(blockedPlayerId, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An error-free reply goes to onSuccess; this method does not check whether the block
         * existed.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Listener typed to PlayerResponse and the player ErrorInfo.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The blocked id comes from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to PlayerResponse for handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // player endpoint: searchPlayer
    public static class SearchPlayerTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Passed to searchPlayer as its first argument; empty or null names are forwarded
         * unchanged.
         */
        private String displayName;

        /**
         * Stores the name, then starts the token step.
         */
        public SearchPlayerTask(Activity activity, String displayName) {
            activityRef = new WeakReference<Activity>(activity);
            this.displayName = displayName;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The search runs after the token callback.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Runs one searchPlayer call and returns its PlayerResponse, or null on any exception.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                // Sends the name first and the session value second.
                PlayerResponse result = endpoint.searchPlayer(displayName, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * An error-free reply goes to onSuccess whatever it contains; this method does not look
         * inside the search result.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Listener typed to PlayerResponse and the player ErrorInfo.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The name is read from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to PlayerResponse for handleResult.
            handleResult((PlayerResponse) result);
        }
    }

    // player endpoint: insertPlayer
    public static class InsertPlayerTask extends ServerTask {

        private WeakReference<Activity> activityRef;
        private ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener;
        /**
         * Display name sent as the first insertPlayer argument, with no checks here.
         */
        private String displayName;

        /**
         * Stores the name before the token step, because the request reads it as soon as it
         * starts.
         */
        public InsertPlayerTask(Activity activity, String displayName) {
            activityRef = new WeakReference<Activity>(activity);
            this.displayName = displayName;

            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                // run the async task once the token has been retrieved
                user.getIdToken(false).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            PlayerSession.setPlayerId(task.getResult().getToken());
                        }
                        // The request starts after the token callback, so on success the new
                        // player is created with the freshly stored token.
                        executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
                    }
                });
            } else {
                // not logged in
                Crashlytics.log("Failed to get FirebaseUser [ServerCmd]");
                // attempt to run request anyway
                executeOnExecutor(THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

        /**
         * Sends one insertPlayer call and returns its PlayerResponse, or null when anything
         * throws.
         */
        protected PlayerResponse runRequest(Void... voids) {

            try {

                PlayerEndpoint.Builder endpointBuilder = new PlayerEndpoint.Builder(com.google.api.client.extensions.android.http.AndroidHttp.newCompatibleTransport(),
                        new com.google.api.client.json.gson.GsonFactory(), null);
                PlayerEndpoint endpoint = endpointBuilder.build();
                // Sends the display name first and the session value second.
                PlayerResponse result = endpoint.insertPlayer(displayName, PlayerSession.getPlayerId()).execute();
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * A creation refused by the server arrives as the player ErrorInfo; an exception arrives
         * as onFailure(null); anything else is a success.
         */
        protected void handleResult(PlayerResponse playerResponse) {
            if (activityRef == null || activityRef.get() == null || listener == null) {
                Logger.logDebug("Activity is dead, aborting network task");
                return;
            } else if (playerResponse == null) {
                listener.onFailure(null);
            } else if (playerResponse.getError() != null) {
                listener.onFailure(playerResponse.getError());
            } else {
                listener.onSuccess(playerResponse);
            }
        }

        /**
         * Listener typed to PlayerResponse and the player ErrorInfo, like the other player
         * endpoint tasks.
         */
        public void setListener(ResultHandler<PlayerResponse, com.game.endpoint.player.model.ErrorInfo> listener) {
            this.listener = listener;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The display name comes from the field.
            return runRequest((Void[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            // Casts to PlayerResponse and leaves the success or failure decision to handleResult.
            handleResult((PlayerResponse) result);
        }
    }
}
