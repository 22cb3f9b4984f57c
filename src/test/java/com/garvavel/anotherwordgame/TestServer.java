package com.garvavel.anotherwordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.garvavel.anotherwordgame.backend.utility.activity.ActivityTracker;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.anotherwordgame.server.messages.MatchListCache;
import com.garvavel.gameserver.GameServer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Rule for screen tests: the game server stand-in with the app pointed at it, server requests run
 * where the main looper waits for them, and a signed-out, empty session to start from.
 */
public class TestServer extends ExternalResource {
    public GameServer server;
    public MainActivity main;
    /** MainActivity as ActivityTracker holds it, for the app's static server calls. */
    public WeakReference<Activity> ref;
    private ActivityController<MainActivity> controller;

    @Override
    protected void before() {
        server = GameServer.start(0);
        System.setProperty("gameserver.url", server.getRootUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FirebaseAuth.getInstance().signOut();
        PlayerSession.setPlayerAccount(null);
        MatchCategories.getInstance().clearAll();
        MatchQueue.getInstance().clear();
        MatchListCache.getInstance().invalidate();
    }

    @Override
    protected void after() {
        // Clears MainActivity's static reference, so later tests see no hub left over.
        if (controller != null) controller.pause().stop().destroy();
        FirebaseAuth.getInstance().signOut();
        server.stop();
        System.clearProperty("gameserver.url");
    }

    /** Acts on the stand-in directly (the token is the userId); body, if any, is sent as JSON. */
    public String call(String method, String path, String... body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getRootUrl() + path).openConnection();
        connection.setRequestMethod(method);
        if (body.length > 0) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body[0].getBytes(StandardCharsets.UTF_8));
            }
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public void addPlayer(String token, String name) throws Exception {
        call("POST", "bwplayerendpoint/v1/insert_player?displayName=" + name + "&accessToken=" + token);
    }

    /** local-player's account as the stand-in holds it. */
    public JsonObject account() throws Exception {
        return JsonParser.parseString(call("GET", "bwplayerendpoint/v1/get_player_account?token=local-player"))
                .getAsJsonObject().getAsJsonObject("player");
    }

    /** Posts to the stand-in and returns the id of the match it answers with. */
    private long newMatch(String path) throws Exception {
        return JsonParser.parseString(call("POST", path)).getAsJsonObject().getAsJsonObject("match").get("id").getAsLong();
    }

    /** Bob (already a player) invites local-player to an English match. */
    public long bobInvitesMe() throws Exception {
        return newMatch("bwmatchendpoint/v1/update_match?matchLanguage=10&matchType=0&accessToken=bob&opponent=local-player");
    }

    /** local-player (already a player) starts an English match against the computer. */
    public long inviteComputer() throws Exception {
        return newMatch("bwmatchendpoint/v1/invite_computer_to_match?matchLanguage=10&matchType=0&accessToken=local-player");
    }

    /** The player finishes a match against the computer in the language, playing each round as turnJson. */
    public void playComputerMatch(String token, int language, String turnJson) throws Exception {
        long id = newMatch("bwmatchendpoint/v1/invite_computer_to_match?matchLanguage=" + language + "&matchType=0&accessToken=" + token);
        for (int round = 0; round < 3; round++) {
            call("PUT", "bwmatchendpoint/v1/update_match?id=" + id + "&accessToken=" + token, turnJson);
        }
    }

    /** Signs in as local-player, whose account (named name) the stand-in already holds, and opens the overview. */
    public MainActivity startSignedIn(String name) throws Exception {
        addPlayer(FirebaseAuth.LOCAL_UID, name);
        FirebaseAuth.getInstance().signInLocalUser();
        return start();
    }

    public MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        ref = ActivityTracker.getCurrentActivity();
        return main;
    }

    /** The fragment MainActivity shows. */
    public Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.replacable_content);
    }

    /** Taps that view of MainActivity and opens the screen it starts. */
    public <T extends Activity> T open(int view, Class<T> screen) {
        main.findViewById(view).performClick();
        return open(screen);
    }

    /** Opens the screen the app just asked to start, which must be of that class. */
    public <T extends Activity> T open(Class<T> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(screen.getSimpleName() + " was not started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts the screen shows, top to bottom. */
    public static List<String> texts(Activity activity) {
        return AppLauncher.visibleTexts(activity);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString();
    }

    /** Taps that button of the latest dialog. */
    public static void answer(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        idle();
    }

    /** What a task's listener was given. */
    public static final class Outcome<T, K> implements ResultHandler<T, K> {
        public T result;
        public K error;
        public boolean failed;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onFailure(K error) {
            this.error = error;
            failed = true;
        }
    }

    /**
     * Robolectric hands a broadcast to every receiver whose filter names its action; Android also
     * needs each of the intent's categories in the filter. Named in robolectric.properties.
     */
    @Implements(BroadcastReceiver.class)
    public static class CategoryMatchingReceiver extends ShadowBroadcastReceiver {
        @RealObject
        BroadcastReceiver realReceiver;

        @Override
        public void onReceive(Context context, Intent intent, AtomicBoolean abort) {
            for (ShadowApplication.Wrapper registered : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
                if (registered.broadcastReceiver == realReceiver && registered.intentFilter != null
                        && registered.intentFilter.matchCategories(intent.getCategories()) != null) {
                    return;
                }
            }
            super.onReceive(context, intent, abort);
        }
    }
}
