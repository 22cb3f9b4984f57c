package com.garvavel.anotherwordgame;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garvavel.anotherwordgame.server.PlayerSession;
import com.garvavel.anotherwordgame.server.matches.MatchCategories;
import com.garvavel.anotherwordgame.server.matches.MatchQueue;
import com.garvavel.anotherwordgame.server.messages.MatchListCache;
import com.garvavel.gameserver.GameServer;
import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonParser;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBroadcastReceiver;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.io.OutputStream;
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

    /** The player finishes a match against the computer in the language, playing each round as turnJson. */
    public void playComputerMatch(String token, int language, String turnJson) throws Exception {
        String json = call("POST", "bwmatchendpoint/v1/invite_computer_to_match?matchLanguage=" + language + "&matchType=0&accessToken=" + token);
        String id = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("match").get("id").getAsString();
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
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /** Opens the next screen of that class the app asked MainActivity to start. */
    public <T extends Activity> T open(Class<T> screen) {
        Intent intent;
        do {
            intent = shadowOf(main).getNextStartedActivity();
            assertNotNull(screen.getSimpleName() + " was not started", intent);
        } while (!screen.getName().equals(intent.getComponent().getClassName()));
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
