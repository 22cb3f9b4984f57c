/*
 * Parses MatchResponse JSON with the same Gson-based JsonObjectParser that reads endpoint replies,
 * then checks the typed getters and the error path.
 */
package com.dorvara.match.endpoint.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.gson.GsonFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.StringReader;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MatchResponseTest {
    private static MatchResponse read(String json) throws Exception {
        // the way an endpoint client reads a response body
        return new JsonObjectParser(new GsonFactory()).parseAndClose(new StringReader(json), MatchResponse.class);
    }

    @Test
    public void responseIsReadWithStringEncodedNumbersAndTurnsTravelOnAsJson() throws Exception {
        // Ids and seeds arrive as JSON strings and must be read as longs: "42" becomes 42L and
        // ["7","8","9"] becomes 7L, 8L, 9L. Status is sent as a plain number.
        MatchResponse response = read("{\"match\":{\"id\":\"42\",\"deckSeed\":[\"7\",\"8\",\"9\"],\"status\":1000,"
                + "\"turnP1T1\":{\"score\":120,\"numberOfAttempts\":5,\"wordList\":[{\"word\":\"CAT\",\"value\":12}]}}}");
        Match match = response.getMatch();
        // A successful reply has no error object.
        assertNull(response.getError());
        assertEquals(42L, (long) match.getId());
        assertEquals(Arrays.asList(7L, 8L, 9L), match.getDeckSeed());
        assertEquals(1000, (int) match.getStatus());
        // the word-list screens read a played turn back from its toString()
        JSONObject turn = new JSONObject(match.getTurnP1T1().toString());
        assertEquals(5, turn.getInt("numberOfAttempts"));
        assertEquals("CAT", turn.getJSONArray("wordList").getJSONObject(0).getString("word"));

        // A body holding only an error object gives a response whose getError carries the code,
        // here 401.
        assertEquals(401, (int) read("{\"error\":{\"errorCode\":401,\"message\":\"no match\"}}").getError().getErrorCode());
    }
}
