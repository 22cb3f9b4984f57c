/*
 * Runs ServerCommands.InsertPlayerTask against the local test server rule and records the listener
 * callback in an Outcome. Setup signs in a local Firebase user and builds a plain activity, which
 * the task takes as its first argument. The three cases show what reaches the listener: the
 * created player, the server's error for a rejected name, or a failure with no error once the
 * server is stopped.
 */
package com.garvavel.anotherwordgame.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.endpoint.player.model.ErrorInfo;
import com.game.endpoint.player.model.PlayerResponse;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.TestServer.Outcome;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerCommandsTest {
    @Rule
    public final TestServer server = new TestServer();

    private Activity activity;

    @Before
    public void setUp() {
        FirebaseAuth.getInstance().signInLocalUser();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Starts the task with the given name and idles before returning. Callers then read result,
     * error or failed from the outcome.
     */
    private Outcome<PlayerResponse, ErrorInfo> insertPlayer(String displayName) {
        Outcome<PlayerResponse, ErrorInfo> outcome = new Outcome<>();
        new ServerCommands.InsertPlayerTask(activity, displayName).setListener(outcome);
        TestServer.idle();
        return outcome;
    }

    @Test
    public void taskHandsOnTheDataTheServersErrorOrNullWhenNothingAnswers() {
        Outcome<PlayerResponse, ErrorInfo> created = insertPlayer("Alice");
        assertFalse(created.failed);
        assertEquals("Alice", created.result.getPlayer().getDisplayName());

        // A two-letter name is refused with error code 304, while the five-letter one was
        // accepted. The refusal carries no result.
        Outcome<PlayerResponse, ErrorInfo> refused = insertPlayer("Al");
        assertNull(refused.result);
        assertEquals(304, (int) refused.error.getErrorCode());

        // Stopping the embedded server leaves nothing to answer. The outcome is then marked failed
        // and carries no ErrorInfo.
        server.server.stop();
        Outcome<PlayerResponse, ErrorInfo> unanswered = insertPlayer("Alice");
        assertTrue(unanswered.failed);
        assertNull(unanswered.error);
    }
}
