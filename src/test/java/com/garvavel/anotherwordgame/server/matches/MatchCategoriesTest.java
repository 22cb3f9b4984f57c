/*
 * Tests how MatchCategories files matches into named lists by status and by whose turn it is, with
 * the signed-in user fixed as "me". Matches are built from JSON through the Google API client's
 * Gson factory, so only id, status, timestamp and next-turn player are set. The second test checks
 * newest-first ordering across timestamps that differ by more than the int range, and that an
 * update moves a match out of its old list.
 */
package com.garvavel.anotherwordgame.server.matches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvara.match.endpoint.model.Match;
import com.game.endpoint.player.model.Player;
import com.garvavel.anotherwordgame.server.PlayerSession;
import com.google.api.client.json.gson.GsonFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MatchCategoriesTest {
    /**
     * Each test gets its own instance rather than the shared one, so lists start empty.
     */
    private final MatchCategories categories = new MatchCategories();

    @Before
    public void signIn() throws Exception {
        // With userId set to me, a match whose next turn is me counts as my turn.
        PlayerSession.setPlayerAccount(new GsonFactory().fromString("{\"userId\":\"me\"}", Player.class));
    }

    private static Match match(long id, int status, String nextTurnPlayer, long timestamp) throws Exception {
        // A null player leaves the field out of the JSON rather than writing null.
        String next = nextTurnPlayer == null ? "" : ",\"nextTurnPlayer\":\"" + nextTurnPlayer + "\"";
        // id and timestamp are written as quoted strings, the form the client library's JSON uses
        // for 64-bit values.
        return new GsonFactory().fromString("{\"id\":\"" + id + "\",\"status\":" + status
                + ",\"timestamp\":\"" + timestamp + "\"" + next + "}", Match.class);
    }

    private List<Long> ids(String category) {
        List<Long> ids = new ArrayList<>();
        for (Match m : categories.get(category)) ids.add(m.getId());
        return ids;
    }

    @Test
    public void matchIsFiledByStatusAndWhoseTurnItIs() throws Exception {
        // Traced: statuses 1000 and 1001 are filed by turn, so 1 goes to MY_TURN and 2 to
        // OPPONENTS_TURN. 1002 with no next player also lands in MY_TURN, 1034 is finished, and
        // 1099 goes nowhere.
        categories.updateMatch(match(1, 1000, "me", 100));
        categories.updateMatch(match(2, 1001, "other", 200));
        categories.updateMatch(match(3, 1002, null, 300));
        categories.updateMatch(match(4, 1034, "other", 400));
        categories.updateMatch(match(5, 1099, "me", 500));

        // 3 is listed before 1 because its timestamp of 300 is later than 100.
        assertEquals(List.of(3L, 1L), ids("MY_TURN"));
        assertEquals(List.of(2L), ids("OPPONENTS_TURN"));
        assertEquals(List.of(4L), ids("FINISHED"));
        // an unknown status is filed nowhere
        assertNull(categories.findMatch(5L));
    }

    @Test
    public void updatedMatchMovesAndListsStayNewestFirst() throws Exception {
        categories.updateMatch(match(1, 1000, "other", 100));
        // more than 2^31 ms (about 25 days) later
        categories.updateMatch(match(2, 1000, "other", 3_000_000_000L));
        assertEquals(List.of(2L, 1L), ids("OPPONENTS_TURN"));

        // Match 1 comes back with status 1031 and a new timestamp. It leaves OPPONENTS_TURN and
        // appears alone in FINISHED.
        categories.updateMatch(match(1, 1031, "other", 500));
        assertEquals(List.of(2L), ids("OPPONENTS_TURN"));
        assertEquals(List.of(1L), ids("FINISHED"));
    }
}
