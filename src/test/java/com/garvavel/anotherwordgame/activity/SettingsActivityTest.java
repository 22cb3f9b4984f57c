/*
 * Runs the settings screen against the TestServer rule, opened from the main menu. The first test
 * saves the sound and volume settings, unblocks a player and signs out. The second shows that an
 * unpaid or forged coin purchase adds nothing.
 */
package com.garvavel.anotherwordgame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.visible.custom.CheckButton;
import com.garvavel.anotherwordgame.visible.fragment.FragmentLogin;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Settings (job 36) with sign out (job 4). */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    @Test
    public void soundsAndVolumeAreKeptBlockedPlayerIsUnblockedAndSignOutShowsLogin() throws Exception {
        server.addPlayer("bob", "Bob");
        server.addPlayer("local-player", "Alice");
        server.call("POST", "bwplayerendpoint/v1/add_player_block?playerId=bob&accessToken=local-player");
        server.startSignedIn("Alice");

        SettingsActivity settings = server.open(R.id.menu_settings, SettingsActivity.class);
        // The toggle's starting state is read rather than assumed, and the reopened screen must
        // show the opposite.
        boolean score = ((CheckButton) settings.findViewById(R.id.cbSoundScore)).getChecked();
        settings.findViewById(R.id.cbSoundScore).performClick();
        SeekBar volume = settings.findViewById(R.id.sbVolume);
        volume.setProgress(3);
        // The stop-tracking callback is called by hand, because setProgress alone does not save
        // the volume.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // The screen is closed and opened again from the menu, so the checks read the saved values
        // back.
        settings.finish();
        settings = server.open(R.id.menu_settings, SettingsActivity.class);
        assertEquals(!score, ((CheckButton) settings.findViewById(R.id.cbSoundScore)).getChecked());
        assertEquals(3, ((SeekBar) settings.findViewById(R.id.sbVolume)).getProgress());

        LinearLayout blocked = settings.findViewById(R.id.blockedPlayersList);
        // The block made through the endpoint shows up as one row titled with the blocked player's
        // name.
        assertEquals(1, blocked.getChildCount());
        assertEquals("Bob", TestServer.text(settings, R.id.buttonTitle));
        // The row's option button unblocks the player. The row goes away, and the account's
        // blocked list comes back empty.
        settings.findViewById(R.id.btnPlayerOption).performClick();
        TestServer.idle();
        assertEquals(0, blocked.getChildCount());
        assertTrue(server.call("GET", "bwplayerendpoint/v1/get_player_account?token=local-player").contains("\"listBlockedPlayers\":[]"));

        settings.findViewById(R.id.btnSignOut).performClick();
        TestServer.idle();
        // Signing out closes settings, clears the Firebase user and leaves the login fragment
        // showing.
        assertTrue(settings.isFinishing());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertTrue(server.shown() instanceof FragmentLogin);
    }

    @Test
    public void coinPurchaseThroughTheBillingLibraryAddsNoCoinsWhenUnpaid() throws Exception {
        server.startSignedIn("Alice");
        SettingsActivity settings = server.open(R.id.menu_settings, SettingsActivity.class);
        // The ad-free upgrade is not bought either.
        assertTrue(settings.getSharedPreferences("AWG_PREFS_91299", Context.MODE_PRIVATE).getBoolean("SHARED_PREFS_ADS_ENABLED", false));

        // Starting a purchase with nothing paid must leave the balance untouched.
        settings.findViewById(R.id.btnPurchaseCoins).performClick();
        TestServer.idle();
        // A purchase result the store did not sign is refused as well.
        Intent forged = new Intent().putExtra("RESPONSE_CODE", 0)
                .putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"purchase_coins_1500\",\"purchaseToken\":\"t\",\"purchaseState\":0}")
                .putExtra("INAPP_DATA_SIGNATURE", "forged");
        // A result carrying a success code but a false signature is handed straight to the
        // activity. It must add no coins and must not close the screen.
        settings.onActivityResult(32459, Activity.RESULT_OK, forged);
        TestServer.idle();
        // The account's "inGameCurrency" stays 0 after both attempts.
        assertEquals(0, server.account().get("inGameCurrency").getAsInt());
        assertFalse(settings.isFinishing());
    }
}
