/*
 * Sends feedback from the form reached through settings and from the form on the sign-in screen.
 * The confirmation dialog is the sign that a message went out. A refused send shows no dialog at
 * all, so the refusal checks rely on getLatestDialog being null.
 */
package com.garvavel.anotherwordgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.EditText;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Feedback signed in (job 40) and from the sign-in screen (job 41). */
@RunWith(RobolectricTestRunner.class)
public class ContactActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Fills both fields, taps send, and idles so any request and dialog are finished before the
     * checks.
     */
    private static void send(Activity contact, String message, String reply) {
        ((EditText) contact.findViewById(R.id.etMessage)).setText(message);
        ((EditText) contact.findViewById(R.id.etContact)).setText(reply);
        contact.findViewById(R.id.btnSend).performClick();
        TestServer.idle();
    }

    /**
     * Besides the confirmation, both fields must be emptied after a send.
     */
    private static void assertSent(Activity contact) {
        assertEquals(contact.getString(R.string.feedback_was_sent), TestServer.dialogMessage());
        assertEquals("", TestServer.text(contact, R.id.etMessage));
        assertEquals("", TestServer.text(contact, R.id.etContact));
    }

    @Test
    public void signedInFeedbackIsSentButNotAnEmptyOne() throws Exception {
        server.startSignedIn("Alice");
        server.open(R.id.menu_settings, SettingsActivity.class).findViewById(R.id.btnFeedback).performClick();
        ContactActivity contact = server.open(ContactActivity.class);

        // A missing message is refused even with a reply address.
        send(contact, "", "me@example.com");
        assertNull(ShadowDialog.getLatestDialog());
        // When signed in, the reply address may be left empty.
        send(contact, "Great game", "");
        assertSent(contact);
    }

    @Test
    public void signedOutFeedbackNeedsMessageAndValidEmail() {
        // Starts without signing in, so MainActivity shows the sign-in view that holds the
        // can't-sign-in text.
        server.start();
        ContactActivityLogin contact = server.open(R.id.tvDescriptionCannotLogin, ContactActivityLogin.class);

        send(contact, "", "me@example.com");
        send(contact, "Cannot sign in", "");
        send(contact, "Cannot sign in", "not-an-email");
        assertNull(ShadowDialog.getLatestDialog());
        // Refused input stays in the field; only a successful send clears it.
        assertEquals("not-an-email", TestServer.text(contact, R.id.etContact));

        send(contact, "Cannot sign in", "me@example.com");
        assertSent(contact);
    }
}
