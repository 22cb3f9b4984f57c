package com.garvavel.anotherwordgame.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.game.endpoint.player.model.ErrorInfo;
import com.game.endpoint.player.model.PlayerResponse;
import com.garvavel.anotherwordgame.server.async.ResultHandler;
import com.garvavel.gameserver.GameServer;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ServerCommandsTest {
    private GameServer server;
    private Activity activity;

    private static final class Outcome implements ResultHandler<PlayerResponse, ErrorInfo> {
        PlayerResponse result;
        ErrorInfo error;
        boolean failed;

        @Override
        public void onSuccess(PlayerResponse result) {
            this.result = result;
        }

        @Override
        public void onFailure(ErrorInfo error) {
            this.error = error;
            failed = true;
        }
    }

    @Before
    public void setUp() {
        server = GameServer.start(0);
        System.setProperty("gameserver.url", server.getRootUrl());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FirebaseAuth.getInstance().signInLocalUser();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("gameserver.url");
    }

    private Outcome insertPlayer(String displayName) {
        Outcome outcome = new Outcome();
        new ServerCommands.FetchStringTaskI(activity, displayName).setListener(outcome);
        shadowOf(Looper.getMainLooper()).idle();
        return outcome;
    }

    @Test
    public void taskHandsOnTheDataTheServersErrorOrNullWhenNothingAnswers() {
        Outcome created = insertPlayer("Alice");
        assertFalse(created.failed);
        assertEquals("Alice", created.result.getPlayer().getDisplayName());

        Outcome refused = insertPlayer("Al");
        assertNull(refused.result);
        assertEquals(304, (int) refused.error.getErrorCode());

        server.stop();
        Outcome unanswered = insertPlayer("Alice");
        assertTrue(unanswered.failed);
        assertNull(unanswered.error);
    }
}
