package com.garvavel.anotherwordgame.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AvatarSelectActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * Passes a null view and uses the position as the item id too. Without the idle, the account
     * read below could run before the app's request has been made.
     */
    private static void tap(AvatarSelectActivity screen, int position) {
        GridView grid = screen.findViewById(R.id.gvAvatarGallery);
        grid.performItemClick(null, position, position);
        TestServer.idle();
    }

    @Test
    public void standardAvatarsUpToTheLevelAndPremiumOnesBoughtWithCoins() throws Exception {
        server.addPlayer("local-player", "Alice");
        server.call("POST", "bwplayerendpoint/v1/add_purchased_coins?coins=1300&accessToken=local-player");
        server.startSignedIn("Alice");
        server.open(R.id.menu_settings, SettingsActivity.class).findViewById(R.id.btnSelectAvatar).performClick();
        AvatarSelectActivity screen = server.open(AvatarSelectActivity.class);

        // Level 1 unlocks avatars 1 to 38.
        tap(screen, 4);
        // Positions count from 0 and avatars from 1, so position 4 selects avatar 5.
        assertEquals(5, server.account().get("iconId").getAsInt());
        // Position 99 is avatar 100, past the 38 that level 1 unlocks, so the app shows a toast
        // and the icon stays 5.
        tap(screen, 99);
        assertEquals(screen.getString(R.string.avatar_is_not_unlocked_error), ShadowToast.getTextOfLatestToast());
        assertEquals(5, server.account().get("iconId").getAsInt());

        // Premium avatars start at 481, after the header row; 1200 coins buy one once confirmed.
        screen.findViewById(R.id.tbAchievements).performClick();
        // The header fills exactly one row, so the column count is the grid position of the first
        // premium avatar.
        int headerRow = ((GridView) screen.findViewById(R.id.gvAvatarGallery)).getNumColumns();
        tap(screen, headerRow);
        TestServer.answer(R.id.btnYes);
        assertEquals(481, server.account().get("iconId").getAsInt());
        // 1300 coins bought at the start, less 1200 for the avatar, leaves 100.
        assertEquals(100, server.account().get("inGameCurrency").getAsInt());

        // With only 100 coins left, the next premium avatar is refused and the icon stays 481.
        tap(screen, headerRow + 1);
        assertEquals(screen.getString(R.string.avatars_cannot_pay_for_avatar), ShadowToast.getTextOfLatestToast());
        assertEquals(481, server.account().get("iconId").getAsInt());
    }
}
