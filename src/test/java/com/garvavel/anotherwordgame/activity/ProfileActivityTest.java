/*
 * Runs the profile screens against the TestServer rule, which holds the player accounts. The tests
 * set up players and a computer match, sign in, open the screen, then check the labels, the
 * achievement list and the friend buttons. The remote profile test changes friendship through the
 * buttons and checks each change in the account's "listFriends" field.
 */
package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.dialogMessage;
import static com.garvavel.anotherwordgame.TestServer.text;
import static com.garvavel.anotherwordgame.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.navigation.ActivityLauncher;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Own profile (job 32) and a remote profile with its friend buttons (job 33). */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * One round scoring 100 with 25 words; its only listed word is QUIZ, worth 40.
     */
    private static final String ROUND = "{\"score\":100,\"amountOfWords\":25,\"wordList\":[{\"word\":\"QUIZ\",\"value\":40}]}";

    /**
     * Fetches the account's "listFriends" as a JSON string, so that a quoted player id can be
     * searched for in it.
     */
    private String friends() throws Exception {
        return server.account().get("listFriends").toString();
    }

    @Test
    public void ownProfileShowsStatsSkillChartAndAchievements() throws Exception {
        // The player is added and given a computer match in language 11 before signing in, so the
        // profile has stats to load.
        server.addPlayer("local-player", "Alice");
        server.playComputerMatch("local-player", 11, ROUND);
        server.startSignedIn("Alice");
        PrefsStore.setSelectedMatchLanguage(server.main, 11);
        // The expected rank is read from the account for the same language 11 that was selected
        // above, rather than being fixed in the test.
        String rank = server.account().get("rank11").getAsString();

        ProfileActivity profile = server.open(R.id.menu_profile, ProfileActivity.class);
        assertEquals("Alice", text(profile, R.id.txtDisplayName));
        assertEquals(rank, text(profile, R.id.txtPlayerRank));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llSkillChart).getVisibility());
        assertEquals(rank, text(profile, R.id.tvHighestRank));
        // The best match of 300 matches three rounds of 100 each, while the best turn is the
        // single round's 100.
        assertEquals("300", text(profile, R.id.txtBestMatch));
        assertEquals("100", text(profile, R.id.txtBestTurn));
        assertEquals("QUIZ (40)", text(profile, R.id.txtBestWord));
        assertEquals("1", text(profile, R.id.txtComputerMatches));

        // Achievements: all 25, the 20-words round unlocked and shown in white.
        profile.findViewById(R.id.tbAchievements).performClick();
        ListView achievements = profile.findViewById(R.id.lvAchievements);
        assertEquals(25, achievements.getAdapter().getCount() - achievements.getHeaderViewsCount());
        // Row 16 after the headers holds the twenty-words achievement. That round had 25 words, so
        // it is unlocked and drawn in white, while the next row stays gray.
        int row = achievements.getHeaderViewsCount() + 16;
        TextView title = achievements.getAdapter().getView(row, null, achievements).findViewById(R.id.txtAchievementTitle);
        assertEquals(profile.getString(R.string.achievement_twenty_words), title.getText().toString());
        assertEquals(profile.getColor(R.color.colorWhite), title.getCurrentTextColor());
        title = achievements.getAdapter().getView(row + 1, null, achievements).findViewById(R.id.txtAchievementTitle);
        // The row after it is still locked, so its title is drawn gray.
        assertEquals(profile.getColor(R.color.colorGray), title.getCurrentTextColor());

        // The avatar opens the avatar selection.
        profile.findViewById(R.id.ivAvatar).performClick();
        // Opening the avatar selection here fails the test if the avatar click did not start that
        // activity.
        server.open(AvatarSelectActivity.class);
    }

    @Test
    public void remoteProfileAddsAndRemovesTheFriendAndHidesTheButtonsOnTheOwnOne() throws Exception {
        server.addPlayer("bob", "Bob");
        server.playComputerMatch("bob", 11, ROUND);
        server.startSignedIn("Alice");

        // The profile is opened by player id through the launcher, not through a menu, and
        // TestServer.open hands back the started remote profile.
        ActivityLauncher.openRemoteProfileById("bob");
        ProfileRemoteActivity bob = server.open(ProfileRemoteActivity.class);
        assertEquals("Bob", text(bob, R.id.txtDisplayName));
        assertTrue(texts(bob).contains("300"));
        // The other player is not a friend yet, so only the add button is shown.
        assertEquals(View.GONE, bob.findViewById(R.id.ibRemoveFriend).getVisibility());

        bob.findViewById(R.id.ibAddFriend).performClick();
        TestServer.idle();
        assertTrue(friends().contains("\"bob\""));
        // After adding, the add button is hidden. Removing then clears the id from "listFriends"
        // and shows the add button again.
        assertEquals(View.GONE, bob.findViewById(R.id.ibAddFriend).getVisibility());
        bob.findViewById(R.id.ibRemoveFriend).performClick();
        TestServer.idle();
        assertFalse(friends().contains("\"bob\""));
        assertEquals(View.VISIBLE, bob.findViewById(R.id.ibAddFriend).getVisibility());

        // The signed-in player's own id opens the remote screen with both friend buttons hidden.
        ActivityLauncher.openRemoteProfileById("local-player");
        ProfileRemoteActivity own = server.open(ProfileRemoteActivity.class);
        assertEquals(View.GONE, own.findViewById(R.id.ibAddFriend).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.ibRemoveFriend).getVisibility());

        // An unknown id still opens the screen, which then shows the player-not-found message in a
        // dialog.
        ActivityLauncher.openRemoteProfileById("nobody");
        server.open(ProfileRemoteActivity.class);
        assertEquals(own.getString(R.string.error_player_not_found), dialogMessage());
    }
}
