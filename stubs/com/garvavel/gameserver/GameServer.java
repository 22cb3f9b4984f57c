/*
 * Stand-in for the game's backend server. The app's five endpoint clients (bwplayerendpoint,
 * bwqueueendpoint, bwmatchendpoint, chatendpoint, leaderboardendpoint) reach it when the system
 * property gameserver.url is set to getRootUrl(). A plain HTTP server on 127.0.0.1 that keeps all
 * state in memory: players, friends and blocks, avatars and coins, automatch queues, invitations,
 * matches with their turns (the computer opponent plays its rounds at once), chats and the
 * leaderboards computed from finished matches. The access token is taken as the player's userId.
 * App-level errors are HTTP 200 with error.errorCode (codes from the app's ErrorCode).
 * Run: mvn -q compile exec:java -Dexec.mainClass=com.garvavel.gameserver.GameServer -Dexec.args=PORT
 */
package com.garvavel.gameserver;

import com.dorvara.match.endpoint.model.Card;
import com.garvavel.anotherwordgame.data.TileBagBuilder;
import com.garvavel.anotherwordgame.server.messages.ErrorCode;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.GZIPInputStream;

public class GameServer {
    static final String COMPUTER = "bw-custom-id-oojjojo";
    private static final String ROOT = "/_ah/api/";

    private final HttpServer http;
    private final Map<String, JsonObject> players = new LinkedHashMap<>();
    private final Map<Long, JsonObject> queues = new LinkedHashMap<>();
    private final Map<Long, JsonObject> matches = new LinkedHashMap<>();
    private final Map<Long, Set<String>> hiddenBy = new HashMap<>();
    private final Map<String, JsonObject> chats = new LinkedHashMap<>();
    private final Random random = new Random();
    // Starts at the clock so ids of a restarted server do not repeat the ones the app has stored.
    private long lastId = System.currentTimeMillis();

    public static void main(String[] args) {
        GameServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Game server stand-in listening at " + server.getRootUrl());
    }

    public static GameServer start(int port) {
        try {
            return new GameServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private GameServer(int port) throws IOException {
        players.put(COMPUTER, newPlayer(COMPUTER, "Computer"));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext(ROOT, this::handle);
        http.start();
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    public void stop() {
        http.stop(0);
    }

    /** An app-level error, answered as HTTP 200 with error.errorCode. */
    private static final class Fail extends RuntimeException {
        final ErrorCode code;

        Fail(ErrorCode code) {
            super(code.message);
            this.code = code;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            Request request = new Request(exchange);
            synchronized (this) {
                out = route(exchange.getRequestMethod(), exchange.getRequestURI().getRawPath().substring(ROOT.length()), request);
            }
            if (out == null) status = 404;
        } catch (Fail fail) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", fail.code.code);
            error.addProperty("message", fail.code.message);
            out = wrap("error", error);
        } catch (RuntimeException | Error e) {
            status = 500;
            out = wrap("message", new JsonPrimitive(String.valueOf(e)));
        }
        byte[] bytes = out == null ? new byte[0] : out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Query parameters (repeated ones kept in order) and the body, gunzipped when sent gzip-encoded. */
    private final class Request {
        final Map<String, List<String>> query = new HashMap<>();
        final String body;

        Request(HttpExchange exchange) throws IOException {
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.computeIfAbsent(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8), k -> new ArrayList<>()).add(value);
            }
            InputStream in = exchange.getRequestBody();
            if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) in = new GZIPInputStream(in);
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }

        String str(String name) {
            List<String> values = query.get(name);
            return values == null ? null : values.get(0);
        }

        int num(String name) {
            return Integer.parseInt(str(name));
        }

        JsonObject me() {
            return playerOf(str("accessToken"));
        }
    }

    private JsonObject route(String method, String path, Request r) {
        if (method.equals("GET") && path.startsWith("leaderboardendpoint/v1/leaderboardresult/")) {
            String[] parts = path.split("/", -1);
            JsonObject me = playerOf(URLDecoder.decode(parts[4].replace("+", "%2B"), StandardCharsets.UTF_8));
            return leaderboard(Integer.parseInt(parts[3]), null, id(me));
        }
        switch (method + " " + path) {
            // player endpoint: every answer is a PlayerResponse
            case "GET bwplayerendpoint/v1/get_player_account":
                return wrap("player", playerOf(r.str("token")));
            case "POST bwplayerendpoint/v1/insert_player":
                return wrap("player", insertPlayer(uid(r.str("accessToken")), r.str("displayName")));
            case "POST bwplayerendpoint/v1/find_player":
                r.me();
                return wrap("player", player(r.str("userId")));
            case "POST bwplayerendpoint/v1/search_player": {
                r.me();
                for (JsonObject p : players.values()) {
                    if (str(p, "displayName").equalsIgnoreCase(String.valueOf(r.str("displayName")).trim())) return wrap("player", p);
                }
                throw new Fail(ErrorCode.PlayerDoesNotExist);
            }
            case "POST bwplayerendpoint/v1/add_friend":
                return wrap("player", enlist(r.me(), "listFriends", r.str("friendId")));
            case "DELETE bwplayerendpoint/v1/remove_friend":
                return wrap("player", unlist(r.me(), "listFriends", r.str("friendId")));
            case "POST bwplayerendpoint/v1/add_player_block":
                return wrap("player", enlist(r.me(), "listBlockedPlayers", r.str("playerId")));
            case "DELETE bwplayerendpoint/v1/remove_player_block":
                return wrap("player", unlist(r.me(), "listBlockedPlayers", r.str("playerId")));
            case "POST bwplayerendpoint/v1/set_icon_id": {
                JsonObject me = r.me();
                int icon = r.num("iconId");
                boolean standard = icon >= 1 && icon <= 480 && icon <= num(me, "experienceLevel") * 8 + 30;
                if (!standard && !list(me, "listUnlockedAvatars").contains(new JsonPrimitive(icon))) throw new Fail(ErrorCode.UserIsNotAdmin);
                me.addProperty("iconId", icon);
                return wrap("player", me);
            }
            case "POST bwplayerendpoint/v1/unlock_icon_id": {
                JsonObject me = r.me();
                int icon = r.num("iconId");
                JsonArray unlocked = list(me, "listUnlockedAvatars");
                if (icon < 481 || icon > 544) throw new Fail(ErrorCode.UserIsNotAdmin);
                if (!unlocked.contains(new JsonPrimitive(icon))) {
                    if (num(me, "inGameCurrency") < 1200) throw new Fail(ErrorCode.UserIsNotAdmin);
                    add(me, "inGameCurrency", -1200);
                    unlocked.add(icon);
                }
                me.addProperty("iconId", icon);
                return wrap("player", me);
            }
            case "POST bwplayerendpoint/v1/add_purchased_coins": {
                JsonObject me = r.me();
                add(me, "inGameCurrency", r.num("coins"));
                return wrap("player", me);
            }
            case "PUT bwplayerendpoint/v1/update_player_gcm": {
                JsonObject me = r.me();
                me.addProperty("gcmId", r.str("gcmId"));
                return wrap("player", me);
            }
            case "POST bwplayerendpoint/v1/send_complaint": {
                JsonObject me = r.me();
                System.out.println("Feedback from " + id(me) + ": " + r.str("message"));
                return wrap("player", me);
            }
            case "POST bwplayerendpoint/v1/send_complaint_no_token":
                System.out.println("Feedback from " + r.str("emailReply") + ": " + r.str("message"));
                // Stored without a player, so the answer is "player does not exist", which the
                // sign-in screen's feedback form takes as "sent".
                throw new Fail(ErrorCode.PlayerDoesNotExist);

            // queue endpoint
            case "POST bwqueueendpoint/v1/insert_match_queue_type":
                return wrap("queue", enqueue(r.me(), r.num("matchLanguage"), r.num("matchType")));
            case "GET bwqueueendpoint/v1/get_match_queues": {
                String me = id(r.me());
                JsonArray list = new JsonArray();
                for (JsonObject q : queues.values()) if (me.equals(str(q, "playerId"))) list.add(q);
                return wrap("queueList", list);
            }
            case "DELETE bwqueueendpoint/v1/remove_match_queue": {
                String me = id(r.me());
                JsonObject q = queues.get(Long.parseLong(r.str("id")));
                if (q == null) throw new Fail(ErrorCode.MatchQueueListEmpty);
                if (!me.equals(str(q, "playerId"))) throw new Fail(ErrorCode.PlayerDoesNotOwnQueue);
                queues.remove(Long.parseLong(r.str("id")));
                return wrap("queue", q.get("id"));
            }

            // match endpoint
            case "GET bwmatchendpoint/v1/get_match":
                return wrap("match", match(r.me(), r.str("id")));
            case "GET bwmatchendpoint/v1/get_match_list": {
                String me = id(r.me());
                JsonArray list = new JsonArray();
                for (JsonObject m : matches.values()) {
                    if (slot(m, me) != 0 && !hiddenBy.getOrDefault(idOf(m), Set.of()).contains(me)) list.add(m);
                }
                return wrap("matchList", list);
            }
            case "POST bwmatchendpoint/v1/hide_finished_matches": {
                String me = id(r.me());
                JsonArray ids = new JsonArray();
                for (JsonObject m : matches.values()) {
                    if (slot(m, me) != 0 && num(m, "status") >= 1030 && hiddenBy.computeIfAbsent(idOf(m), k -> new HashSet<>()).add(me)) ids.add(m.get("id"));
                }
                return wrap("matchList", ids);
            }
            case "POST bwmatchendpoint/v1/update_match": {
                JsonObject me = r.me();
                JsonObject opponent = player(r.str("opponent"));
                if (opponent == me) throw new Fail(ErrorCode.PlayerDoesNotExist);
                if (blocks(opponent, me)) throw new Fail(ErrorCode.PlayerBlockedByRemote);
                // The computer takes no invitations: its matches start at once, the inviter to play.
                boolean computer = COMPUTER.equals(id(opponent));
                return wrap("match", newMatch(me, opponent, r.num("matchLanguage"), r.num("matchType"),
                        computer ? 1000 : 1020, computer ? id(me) : id(opponent)));
            }
            case "POST bwmatchendpoint/v1/invite_computer_to_match": {
                JsonObject me = r.me();
                return wrap("match", newMatch(me, players.get(COMPUTER), r.num("matchLanguage"), r.num("matchType"), 1000, id(me)));
            }
            case "POST bwmatchendpoint/v1/invitation_match": {
                JsonObject me = r.me();
                JsonObject m = match(me, r.str("id"));
                if (slot(m, id(me)) != 2) throw new Fail(ErrorCode.PlayerIsNotParticipantInMatch);
                if (num(m, "status") != 1020) throw new Fail(ErrorCode.MatchIsLocked);
                // A declined invitation is answered with 1033, which the app's lists drop, and is no longer kept.
                boolean accepted = Boolean.parseBoolean(r.str("status"));
                m.addProperty("status", accepted ? 1000 : 1033);
                m.addProperty("nextTurnPlayer", "");
                touch(m);
                if (!accepted) matches.remove(idOf(m));
                return wrap("match", m);
            }
            case "POST bwmatchendpoint/v1/invitation_remove": {
                JsonObject me = r.me();
                JsonObject m = match(me, r.str("id"));
                if (slot(m, id(me)) != 1) throw new Fail(ErrorCode.PlayerIsNotParticipantInMatch);
                if (num(m, "status") != 1020) throw new Fail(ErrorCode.MatchIsLocked);
                matches.remove(idOf(m));
                return wrap("id", m.get("id"));
            }
            case "PUT bwmatchendpoint/v1/update_match":
                return wrap("match", playTurn(r.me(), r.str("id"), JsonParser.parseString(r.body).getAsJsonObject()));
            case "POST bwmatchendpoint/v1/leave_match": {
                JsonObject me = r.me();
                JsonObject m = match(me, r.str("id"));
                int status = num(m, "status");
                if (status == 1020) {
                    m.addProperty("status", 1033);
                    touch(m);
                    matches.remove(idOf(m));
                } else if (status >= 1000 && status <= 1002) {
                    finish(m, 1031, 3 - slot(m, id(me)));
                } else {
                    throw new Fail(ErrorCode.MatchIsLocked);
                }
                return wrap("match", m);
            }

            // chat endpoint
            case "GET chatendpoint/v1/get_chat": {
                JsonObject me = r.me();
                return wrap("chat", chat(me, player(r.str("id")), false));
            }
            case "POST chatendpoint/v1/insert_chat_message": {
                JsonObject me = r.me();
                JsonObject remote = player(r.str("remoteId"));
                if (blocks(remote, me)) throw new Fail(ErrorCode.PlayerBlockedByRemote);
                JsonObject chat = chat(me, remote, true);
                JsonObject message = new JsonObject();
                message.addProperty("message", r.str("message"));
                message.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
                message.addProperty("userId", id(me));
                list(chat, "matchMessageList").add(message);
                touch(chat);
                return wrap("chat", chat);
            }
            case "GET chatendpoint/v1/get_chat_messages": {
                String me = id(r.me());
                JsonArray list = new JsonArray();
                for (JsonObject chat : chats.values()) {
                    if (me.equals(str(chat, "p1Id")) || me.equals(str(chat, "p2Id"))) list.add(chat);
                }
                return wrap("chatList", list);
            }

            // leaderboard endpoint (the global one is matched above, its parameters are in the path)
            case "GET leaderboardendpoint/v1/get_leaderboard_friends": {
                List<String> ids = r.query.getOrDefault("friendIds", List.of());
                return leaderboard(r.num("language"), ids, null);
            }
            default:
                return null;
        }
    }

    // ---- players ----

    private static String uid(String token) {
        if (token == null || token.isEmpty()) throw new Fail(ErrorCode.UserIdIsEmpty);
        return token;
    }

    private JsonObject playerOf(String token) {
        return player(uid(token));
    }

    private JsonObject player(String userId) {
        JsonObject p = userId == null ? null : players.get(userId);
        if (p == null) throw new Fail(ErrorCode.PlayerDoesNotExist);
        return p;
    }

    private static JsonObject newPlayer(String userId, String displayName) {
        JsonObject p = new JsonObject();
        p.addProperty("userId", userId);
        p.addProperty("displayName", displayName);
        p.addProperty("iconId", 1);
        p.addProperty("experienceLevel", 1);
        for (String key : Arrays.asList("bestMatch", "bestTurn", "bestWinsInARow", "bestWordScore", "computerMatches",
                "currentExperience", "currentWinsInARow", "inGameCurrency", "longestWordScore", "timePlayedSeconds",
                "totalDraws", "totalLosses", "totalMatches", "totalWins")) {
            p.addProperty(key, 0);
        }
        p.addProperty("bestWord", "");
        p.addProperty("longestWord", "");
        for (int language = 10; language <= 18; language++) p.addProperty("rank" + language, 1200);
        for (String key : Arrays.asList("listFriends", "listBlockedPlayers", "listRecentPlayers", "listUnlockedAvatars")) {
            p.add(key, new JsonArray());
        }
        // One achievement per id the app knows, none achieved yet.
        for (int id = 1000000; id <= 1000024; id++) {
            JsonObject achievement = new JsonObject();
            achievement.addProperty("id", id);
            achievement.addProperty("achieved", false);
            achievement.addProperty("hasProgress", false);
            achievement.addProperty("points", 250);
            list(p, "listAchievements").add(achievement);
        }
        return p;
    }

    private JsonObject insertPlayer(String userId, String displayName) {
        String name = displayName == null ? "" : displayName.trim();
        if (name.length() < 3) throw new Fail(ErrorCode.DisplayNameTooShort);
        if (name.length() > 14) throw new Fail(ErrorCode.DisplayNameTooLong);
        if (!name.matches("[\\p{L}\\p{N} _.-]+")) throw new Fail(ErrorCode.DisplayNameBadChars);
        for (JsonObject p : players.values()) {
            if (!id(p).equals(userId) && str(p, "displayName").equalsIgnoreCase(name)) throw new Fail(ErrorCode.DisplayNameExists);
        }
        JsonObject player = players.computeIfAbsent(userId, k -> newPlayer(userId, name));
        player.addProperty("displayName", name);
        return player;
    }

    /** Adds the other player as a Friend entry to one of the player's lists (friends, blocked, recent). */
    private JsonObject enlist(JsonObject me, String key, String otherId) {
        JsonObject other = player(otherId);
        if (other == me) throw new Fail(ErrorCode.PlayerDoesNotExist);
        if (!listed(me, key, otherId)) {
            JsonObject friend = new JsonObject();
            friend.addProperty("userId", otherId);
            friend.addProperty("userName", str(other, "displayName"));
            friend.addProperty("avatarId", num(other, "iconId"));
            friend.addProperty("added", String.valueOf(System.currentTimeMillis()));
            list(me, key).add(friend);
        }
        return me;
    }

    private JsonObject unlist(JsonObject me, String key, String otherId) {
        if (player(otherId) == me) throw new Fail(ErrorCode.PlayerDoesNotExist);
        for (Iterator<JsonElement> it = list(me, key).iterator(); it.hasNext(); ) {
            if (otherId.equals(str(it.next().getAsJsonObject(), "userId"))) it.remove();
        }
        return me;
    }

    private static boolean listed(JsonObject player, String key, String userId) {
        for (JsonElement e : list(player, key)) if (userId.equals(str(e.getAsJsonObject(), "userId"))) return true;
        return false;
    }

    private static boolean blocks(JsonObject player, JsonObject other) {
        return listed(player, "listBlockedPlayers", id(other));
    }

    // ---- queues ----

    /** Pairs the caller with a waiting player of the same language and type, else queues the caller. */
    private JsonObject enqueue(JsonObject me, int language, int type) {
        String myId = id(me);
        if (queues.values().stream().filter(q -> myId.equals(str(q, "playerId"))).count() >= 4) throw new Fail(ErrorCode.QueuedForTooMany);
        long queueId = ++lastId;
        JsonObject mine = new JsonObject();
        mine.addProperty("id", String.valueOf(queueId));
        mine.addProperty("playerId", myId);
        mine.addProperty("displayName", str(me, "displayName"));
        mine.addProperty("matchLanguage", language);
        mine.addProperty("matchType", type);
        mine.addProperty("playerRank", num(me, "rank" + language));
        mine.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
        for (JsonObject waiting : queues.values()) {
            JsonObject other = players.get(str(waiting, "playerId"));
            if (other != me && num(waiting, "matchLanguage") == language && num(waiting, "matchType") == type
                    && !blocks(me, other) && !blocks(other, me)) {
                queues.remove(idOf(waiting));
                JsonObject match = newMatch(other, me, language, type, 1000, "");
                match.add("removeQueueP1", waiting.get("id"));
                match.add("removeQueueP2", mine.get("id"));
                return mine;
            }
        }
        queues.put(queueId, mine);
        return mine;
    }

    // ---- matches ----

    private JsonObject newMatch(JsonObject p1, JsonObject p2, int language, int type, int status, String nextTurnPlayer) {
        JsonObject m = new JsonObject();
        m.addProperty("id", String.valueOf(++lastId));
        m.addProperty("matchLanguage", language);
        m.addProperty("matchType", type);
        m.addProperty("status", status);
        m.addProperty("nextTurnPlayer", nextTurnPlayer);
        JsonObject[] both = {p1, p2};
        for (int n = 1; n <= 2; n++) {
            m.addProperty("p" + n + "PersistentId", id(both[n - 1]));
            m.addProperty("p" + n + "DisplayName", str(both[n - 1], "displayName"));
            m.addProperty("p" + n + "IconId", num(both[n - 1], "iconId"));
            m.addProperty("p" + n + "CurrentTurn", 0);
        }
        // Each round's board is the tile bag the client rebuilds from that round's seed.
        JsonArray seeds = new JsonArray();
        for (int round = 1; round <= 3; round++) {
            long seed = random.nextLong();
            seeds.add(String.valueOf(seed));
            JsonArray cards = new JsonArray();
            for (Card card : TileBagBuilder.createTileBag(language, seed, 3, false).getCardList()) {
                JsonObject c = new JsonObject();
                c.addProperty("ct", card.getCardType());
                c.addProperty("l", card.getLabel());
                c.addProperty("value", card.getValue());
                c.addProperty("enabled", card.getEnabled());
                c.addProperty("ended", card.getEnded());
                c.addProperty("pressed", card.getPressed());
                c.addProperty("uid", cards.size());
                cards.add(c);
            }
            m.add("turn" + round + "Cards", wrap("cardList", cards));
        }
        m.add("deckSeed", seeds);
        touch(m);
        matches.put(idOf(m), m);
        enlist(p1, "listRecentPlayers", id(p2));
        enlist(p2, "listRecentPlayers", id(p1));
        return m;
    }

    private JsonObject match(JsonObject me, String matchId) {
        JsonObject m = matchId == null ? null : matches.get(Long.parseLong(matchId));
        if (m == null) throw new Fail(ErrorCode.MatchDoesNotExist);
        if (slot(m, id(me)) == 0) throw new Fail(ErrorCode.PlayerIsNotParticipantInMatch);
        return m;
    }

    /** 1 or 2 for the match's players, 0 for anybody else. */
    private static int slot(JsonObject m, String userId) {
        return userId.equals(str(m, "p1PersistentId")) ? 1 : userId.equals(str(m, "p2PersistentId")) ? 2 : 0;
    }

    private JsonObject playTurn(JsonObject me, String matchId, JsonObject turn) {
        JsonObject m = match(me, matchId);
        int n = slot(m, id(me));
        int status = num(m, "status");
        if (status == 1031) throw new Fail(ErrorCode.OpponentLeftMatch);
        if (status < 1000 || status > 1002) throw new Fail(ErrorCode.MatchIsLocked);
        if (num(m, "p" + n + "CurrentTurn") >= 3) throw new Fail(ErrorCode.MatchTurnSlotIsFilled);
        storeTurn(m, n, turn);
        // A round of 20, 30, 40, 50 or 60 words earns achievements 1000016 to 1000020.
        for (JsonElement e : list(me, "listAchievements")) {
            int id = num(e.getAsJsonObject(), "id");
            if (id >= 1000016 && id <= 1000020 && num(turn, "amountOfWords") >= (id - 1000014) * 10) e.getAsJsonObject().addProperty("achieved", true);
        }
        if (COMPUTER.equals(str(m, "p" + (3 - n) + "PersistentId"))) {
            // The computer plays the same round at once, scoring within 30% of the player's round.
            JsonObject computerTurn = new JsonObject();
            computerTurn.addProperty("score", num(turn, "score") * (70 + random.nextInt(61)) / 100);
            computerTurn.addProperty("timePlayed", num(turn, "timePlayed"));
            storeTurn(m, 3 - n, computerTurn);
        }
        int p1 = num(m, "p1CurrentTurn"), p2 = num(m, "p2CurrentTurn");
        if (p1 == 3 && p2 == 3) {
            int total1 = total(m, 1), total2 = total(m, 2);
            finish(m, 1030, total1 > total2 ? 1 : total2 > total1 ? 2 : 0);
        } else {
            // The player with fewer rounds is to play; with equal rounds either may.
            m.addProperty("nextTurnPlayer", p1 < p2 ? str(m, "p1PersistentId") : p2 < p1 ? str(m, "p2PersistentId") : "");
            touch(m);
        }
        return m;
    }

    /** Stores a round as turnP{n}T{k}, filling the word-list keys the score screens read when absent. */
    private static void storeTurn(JsonObject m, int n, JsonObject turn) {
        int k = num(m, "p" + n + "CurrentTurn") + 1;
        turn.addProperty("playerId", str(m, "p" + n + "PersistentId"));
        JsonArray words = turn.has("wordList") && turn.get("wordList").isJsonArray() ? turn.getAsJsonArray("wordList") : new JsonArray();
        String best = "", longest = "";
        int bestScore = 0, longestScore = 0, sum = 0, letters = 0;
        for (JsonElement e : words) {
            String word = String.valueOf(str(e.getAsJsonObject(), "word"));
            int value = num(e.getAsJsonObject(), "value");
            sum += value;
            letters += word.length();
            if (value > bestScore) { best = word; bestScore = value; }
            if (word.length() > longest.length()) { longest = word; longestScore = value; }
        }
        setIfAbsent(turn, "wordList", words);
        setIfAbsent(turn, "score", new JsonPrimitive(sum));
        setIfAbsent(turn, "amountOfWords", new JsonPrimitive(words.size()));
        setIfAbsent(turn, "bestWord", new JsonPrimitive(best));
        setIfAbsent(turn, "bestWordScore", new JsonPrimitive(bestScore));
        setIfAbsent(turn, "longestWord", new JsonPrimitive(longest));
        setIfAbsent(turn, "longestWordScore", new JsonPrimitive(longestScore));
        setIfAbsent(turn, "numberOfAttempts", new JsonPrimitive(words.size()));
        setIfAbsent(turn, "lettersUsed", new JsonPrimitive(letters));
        setIfAbsent(turn, "timePlayed", new JsonPrimitive(0));
        m.add("turnP" + n + "T" + k, turn);
        m.addProperty("p" + n + "CurrentTurn", k);
    }

    private static int total(JsonObject m, int n) {
        int total = 0;
        for (int k = 1; k <= 3; k++) if (m.has("turnP" + n + "T" + k)) total += num(m.getAsJsonObject("turnP" + n + "T" + k), "score");
        return total;
    }

    /** Ends a match (winner 1 or 2, 0 = tie): Elo rank changes and both players' totals and bests. */
    private void finish(JsonObject m, int status, int winner) {
        m.addProperty("status", status);
        m.addProperty("nextTurnPlayer", "");
        int language = num(m, "matchLanguage");
        JsonObject[] p = {players.get(str(m, "p1PersistentId")), players.get(str(m, "p2PersistentId"))};
        if (winner != 0) {
            m.addProperty("winnerId", id(p[winner - 1]));
            m.addProperty("winnerDisplayName", str(p[winner - 1], "displayName"));
            m.addProperty("loserId", id(p[2 - winner]));
            m.addProperty("loserDisplayName", str(p[2 - winner], "displayName"));
        }
        String rank = "rank" + language;
        double expected1 = 1 / (1 + Math.pow(10, (num(p[1], rank) - num(p[0], rank)) / 400.0));
        int difference1 = (int) Math.round(32 * ((winner == 1 ? 1 : winner == 2 ? 0 : 0.5) - expected1));
        boolean vsComputer = COMPUTER.equals(id(p[0])) || COMPUTER.equals(id(p[1]));
        for (int n = 1; n <= 2; n++) {
            JsonObject player = p[n - 1];
            int difference = n == 1 ? difference1 : -difference1;
            m.addProperty("rankDifferenceP" + n, difference);
            add(player, rank, difference);
            JsonObject skill = new JsonObject();
            skill.addProperty("rank", num(player, rank));
            skill.addProperty("timeInstance", String.valueOf(System.currentTimeMillis()));
            list(player, "listSkillLevel" + language).add(skill);

            add(player, "totalMatches", 1);
            add(player, winner == 0 ? "totalDraws" : winner == n ? "totalWins" : "totalLosses", 1);
            player.addProperty("currentWinsInARow", winner == n ? num(player, "currentWinsInARow") + 1 : 0);
            max(player, "bestWinsInARow", num(player, "currentWinsInARow"));
            if (vsComputer) add(player, "computerMatches", 1);
            int total = total(m, n);
            max(player, "bestMatch", total);
            for (int k = 1; k <= 3; k++) {
                JsonObject turn = m.getAsJsonObject("turnP" + n + "T" + k);
                if (turn == null) continue;
                max(player, "bestTurn", num(turn, "score"));
                add(player, "timePlayedSeconds", num(turn, "timePlayed"));
                if (num(turn, "bestWordScore") > num(player, "bestWordScore")) {
                    player.add("bestWord", turn.get("bestWord"));
                    player.add("bestWordScore", turn.get("bestWordScore"));
                }
                if (String.valueOf(str(turn, "longestWord")).length() > str(player, "longestWord").length()) {
                    player.add("longestWord", turn.get("longestWord"));
                    player.add("longestWordScore", turn.get("longestWordScore"));
                }
            }
            // Experience is the sum of match scores; a level every 1000 points.
            add(player, "currentExperience", total);
            player.addProperty("experienceLevel", 1 + num(player, "currentExperience") / 1000);
        }
        touch(m);
    }

    // ---- chats ----

    private JsonObject chat(JsonObject me, JsonObject partner, boolean store) {
        String a = id(me), b = id(partner);
        String key = a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
        JsonObject chat = chats.get(key);
        if (chat == null) {
            chat = new JsonObject();
            chat.addProperty("chatId", key);
            JsonObject[] both = {me, partner};
            for (int n = 1; n <= 2; n++) {
                chat.addProperty("p" + n + "Id", id(both[n - 1]));
                chat.addProperty("p" + n + "DisplayName", str(both[n - 1], "displayName"));
                chat.addProperty("p" + n + "IconId", num(both[n - 1], "iconId"));
            }
            chat.add("matchMessageList", new JsonArray());
            touch(chat);
            if (store) chats.put(key, chat);
        }
        return chat;
    }

    // ---- leaderboards ----

    /**
     * Per player, the sum of their round scores in finished matches of the language, today, this
     * week and ever, highest first (top 100). Limited to the given userIds when given; with a
     * userId, that player's 1-based positions ("-1" when absent).
     */
    private JsonObject leaderboard(int language, List<String> only, String me) {
        ZonedDateTime today = LocalDate.now().atStartOfDay(ZoneId.systemDefault());
        long[] since = {today.toInstant().toEpochMilli(), today.with(DayOfWeek.MONDAY).toInstant().toEpochMilli(), Long.MIN_VALUE};
        List<Map<String, Integer>> sums = List.of(new HashMap<>(), new HashMap<>(), new HashMap<>());
        for (JsonObject m : matches.values()) {
            if (num(m, "status") < 1030 || num(m, "matchLanguage") != language) continue;
            long time = Long.parseLong(str(m, "timestamp"));
            for (int n = 1; n <= 2; n++) {
                String userId = str(m, "p" + n + "PersistentId");
                if (COMPUTER.equals(userId) || only != null && !only.contains(userId)) continue;
                for (int i = 0; i < 3; i++) if (time >= since[i]) sums.get(i).merge(userId, total(m, n), Integer::sum);
            }
        }
        JsonObject out = new JsonObject();
        String[] lists = {"daily", "weekly", "alltime"}, positions = {"myDailyPosition", "myWeeklyPosition", "myAllTimePosition"};
        for (int i = 0; i < 3; i++) {
            List<Map.Entry<String, Integer>> ranked = new ArrayList<>(sums.get(i).entrySet());
            ranked.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
            JsonArray entries = new JsonArray();
            int position = -1;
            for (int place = 0; place < ranked.size(); place++) {
                String userId = ranked.get(place).getKey();
                if (userId.equals(me)) position = place + 1;
                if (place >= 100) continue;
                JsonObject player = players.get(userId), entry = new JsonObject();
                entry.addProperty("userId", userId);
                entry.addProperty("displayName", str(player, "displayName"));
                entry.addProperty("iconId", num(player, "iconId"));
                entry.addProperty("language", language);
                entry.addProperty("score", ranked.get(place).getValue());
                entries.add(entry);
            }
            out.add(lists[i], entries);
            if (me != null) out.addProperty(positions[i], String.valueOf(position));
        }
        return out;
    }

    // ---- JSON helpers ----

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static String id(JsonObject player) {
        return str(player, "userId");
    }

    private static long idOf(JsonObject o) {
        return Long.parseLong(str(o, "id"));
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static void add(JsonObject o, String key, int delta) {
        o.addProperty(key, num(o, key) + delta);
    }

    private static void max(JsonObject o, String key, int value) {
        if (value > num(o, key)) o.addProperty(key, value);
    }

    private static void setIfAbsent(JsonObject o, String key, JsonElement value) {
        if (!o.has(key) || o.get(key).isJsonNull()) o.add(key, value);
    }

    private static JsonArray list(JsonObject o, String key) {
        if (!o.has(key) || !o.get(key).isJsonArray()) o.add(key, new JsonArray());
        return o.getAsJsonArray(key);
    }

    private static void touch(JsonObject o) {
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
    }
}
