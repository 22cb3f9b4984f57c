package com.garvavel.anotherwordgame.activity;

import static com.garvavel.anotherwordgame.TestServer.dialogMessage;
import static com.garvavel.anotherwordgame.TestServer.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.garvavel.anotherwordgame.R;
import com.garvavel.anotherwordgame.TestServer;
import com.garvavel.anotherwordgame.server.PlayerSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Chat list, chat and find chat partner (jobs 29-31). */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    @Rule
    public final TestServer server = new TestServer();

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so only rows
     * on screen can be tapped.
     */
    private static void tapRow(Activity activity, int list, int position) {
        RecyclerView rows = activity.findViewById(list);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /**
     * Idles after the tap so the send request and the screen's update are done before the test
     * checks them.
     */
    private static void send(ChatActivity chat, String message) {
        ((EditText) chat.findViewById(R.id.etMessage)).setText(message);
        chat.findViewById(R.id.btnSend).performClick();
        TestServer.idle();
    }

    @Test
    public void chatListOpensTheChatWhereMessagesAreSentButEmptyOnesAreNot() throws Exception {
        server.addPlayer("bob", "Bob");
        server.addPlayer("local-player", "Alice");
        // %20 is the URL encoding of a space, so the stored message reads "Hi Alice".
        server.call("POST", "chatendpoint/v1/insert_chat_message?remoteId=local-player&message=Hi%20Alice&accessToken=bob");
        server.startSignedIn("Alice");

        ChatListActivity list = server.open(R.id.menu_chat, ChatListActivity.class);
        assertTrue(texts(list).contains("Bob"));
        tapRow(list, R.id.rvChatList, 0);
        ChatActivity chat = server.open(ChatActivity.class);
        assertTrue(texts(chat).contains("Hi Alice"));

        send(chat, "");
        send(chat, "Hello Bob");
        // A successful send empties the input field.
        assertEquals("", ((EditText) chat.findViewById(R.id.etMessage)).getText().toString());
        assertTrue(texts(chat).contains("Hello Bob"));
        String stored = server.call("GET", "chatendpoint/v1/get_chat?id=local-player&accessToken=bob");
        assertTrue(stored.contains("Hello Bob"));
        // Splitting on the "message" key gives one more piece than it has matches. 2 therefore
        // means Bob's greeting plus "Hello Bob", with no entry for the empty send.
        assertEquals(2, stored.split("\"message\"").length - 1);

        // A player who blocked me gets no message; I am told so.
        server.call("POST", "bwplayerendpoint/v1/add_player_block?playerId=local-player&accessToken=bob");
        send(chat, "Still there?");
        assertEquals(chat.getString(R.string.you_are_blocked_by_remote), dialogMessage());
    }

    @Test
    public void findChatListsFriendsAndRecentPlayersAndOpensTheirChat() throws Exception {
        server.addPlayer("bob", "Bob");
        server.addPlayer("local-player", "Alice");
        server.call("POST", "bwplayerendpoint/v1/add_friend?friendId=bob&accessToken=local-player");
        // A finished match against the computer makes Computer one of the player's recent
        // opponents.
        server.playComputerMatch("local-player", 10, "{\"score\":10}");
        server.startSignedIn("Alice");

        server.open(R.id.menu_chat, ChatListActivity.class).findViewById(R.id.btnNewChat).performClick();
        FindChatActivity find = server.open(FindChatActivity.class);
        assertTrue(texts(find).contains("Bob"));
        assertTrue(texts(find).contains("Computer"));
        assertFalse(texts(find).contains(find.getString(R.string.chat_no_partners)));
        // Bob is the only friend, so he is row 0 of the friends list.
        tapRow(find, R.id.rvFriends, 0);
        assertEquals("Bob", TestServer.text(server.open(ChatActivity.class), R.id.tvMenuText));

        // An account that came without a friends list still lists its recent players.
        PlayerSession.getPlayerAccount().set("listFriends", null);
        find = Robolectric.buildActivity(FindChatActivity.class).setup().get();
        assertTrue(texts(find).contains("Computer"));
    }
}
