/*
 * Keeps the player's matches in one shared map from category name to list, with five categories
 * created up front and each list sorted newest first after every change. updateMatch drops any
 * copy of a match found by id, along with the queue entries the match names through MatchQueue. It
 * then files the match under the category its status selects. loadMatches clears every list,
 * replays updateMatch for each match and broadcasts once per match. removeMatch and findMatch scan
 * all lists by id.
 */
package com.garvavel.anotherwordgame.server.matches;

import com.dorvara.match.endpoint.model.Match;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.backend.utility.GameUtils;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.data.PrefsStore;
import com.garvavel.anotherwordgame.server.messages.BroadcastSender;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class MatchCategories extends HashMap<String, ArrayList<Match>> {

    /**
     * Created on the first getInstance call; the public constructor can still build separate maps.
     */
    private static MatchCategories instance = null;

    private MatchTimeComparator comparator = null;

    public static MatchCategories getInstance() {
        if (instance == null) {
            instance = new MatchCategories();
        }
        return instance;
    }

    /**
     * Putting all five keys here keeps sortAll's requireNonNull calls from failing on a missing
     * list.
     */
    public MatchCategories() {
        super();
        comparator = new MatchTimeComparator();
        put("MY_INVITATIONS", new ArrayList<>());
        put("OTHER_INVITATIONS", new ArrayList<>());
        put("FINISHED", new ArrayList<>());
        put("MY_TURN", new ArrayList<>());
        put("OPPONENTS_TURN", new ArrayList<>());
    }

    /**
     * Without a live MainActivity there is no context for reading the stored user id, so the match
     * is returned without joining any category. A match whose player-one id equals the user id,
     * ignoring case, goes to MY_INVITATIONS, and any other match goes to OTHER_INVITATIONS.
     */
    private void addToInvitations(final Match match) {
        if (MainActivity.getInstance() == null) { return; }
        if (MainActivity.getInstance().get() == null) { return; }
        String cat;
        if (match.getP1PersistentId().equalsIgnoreCase(PrefsStore.getUserId(MainActivity.getInstance().get()))) {
            if (!this.containsKey("MY_INVITATIONS")) {
                this.put("MY_INVITATIONS", new ArrayList<Match>());
            }
            cat = "MY_INVITATIONS";
        } else {
            if (!this.containsKey("OTHER_INVITATIONS")) {
                this.put("OTHER_INVITATIONS", new ArrayList<>());
            }
            cat = "OTHER_INVITATIONS";
        }
        Objects.requireNonNull(this.get(cat)).add(match);
    }

    private void sortAll() {
        Collections.sort(Objects.requireNonNull(this.get("MY_INVITATIONS")),comparator);
        Collections.sort(Objects.requireNonNull(this.get("OTHER_INVITATIONS")),comparator);
        Collections.sort(Objects.requireNonNull(this.get("FINISHED")),comparator);
        Collections.sort(Objects.requireNonNull(this.get("MY_TURN")),comparator);
        Collections.sort(Objects.requireNonNull(this.get("OPPONENTS_TURN")),comparator);
    }

    private void addToOpponentsTurn(final Match match) {
        if (!this.containsKey("OPPONENTS_TURN")) {
            this.put("OPPONENTS_TURN", new ArrayList<>());
        }
        Objects.requireNonNull(this.get("OPPONENTS_TURN")).add(match);
    }

    private void addToMyTurn(final Match match) {
        if (!this.containsKey("MY_TURN")) {
            this.put("MY_TURN", new ArrayList<>());
        }
        Objects.requireNonNull(this.get("MY_TURN")).add(match);
    }

    private void addToFinished(final Match match) {
        if (!this.containsKey("FINISHED")) {
            this.put("FINISHED", new ArrayList<>());
        }
        Objects.requireNonNull(this.get("FINISHED")).add(match);
    }

    public void updateMatch(final Match match) {
        if (match == null) { return; }
        // Queue entries named by the match are removed first; MatchQueue.removeMatch ignores a
        // null id.
        MatchQueue.getInstance().removeMatch(match.getRemoveQueueP1());
        MatchQueue.getInstance().removeMatch(match.getRemoveQueueP2());

        ArrayList<Match> cat = null;
        Match toRemove = null;
        // The old copy is taken out before the new one is filed, so a match whose status moves it
        // to another category is not left in both.
        for (ArrayList<Match> category : this.values()) {
            for (Match m : category) {
                if (match.getId().longValue() == m.getId().longValue()) {
                    cat = category; toRemove = m;
                }
            }
        }
        if (toRemove != null) { cat.remove(toRemove); }
        // A status matching no case leaves the match removed and filed nowhere. For the three
        // in-progress statuses, GameUtils.isFromCurrentPlayer chooses between MY_TURN and
        // OPPONENTS_TURN.
        switch (match.getStatus()) {
            // invitation
            case 1020:
                addToInvitations(match);
                break;
            // finished
            case 1030:
            case 1031:
            case 1032:
            case 1034:
                addToFinished(match);
                break;

            // in progress
            case 1000:
                if (GameUtils.isFromCurrentPlayer(match)) { addToMyTurn(match); }
                else { addToOpponentsTurn(match); }
                break;
            case 1001:
                if (GameUtils.isFromCurrentPlayer(match)) { addToMyTurn(match); }
                else { addToOpponentsTurn(match); }
                break;
            case 1002:
                if (GameUtils.isFromCurrentPlayer(match)) { addToMyTurn(match); }
                else { addToOpponentsTurn(match); }
                break;
        }

        sortAll();
    }

    /**
     * Unlike updateMatch, this touches no queue entries. It always broadcasts a list update for
     * the id, even when no category held it.
     */
    public void removeMatch(Long matchId) {
        ArrayList<Match> cat = null;
        Match toRemove = null;
        for (ArrayList<Match> category : this.values()) {
            for (Match m : category) {
                if (matchId.longValue() == m.getId().longValue()) {
                    cat = category; toRemove = m;
                }
            }
        }
        if (toRemove != null) { cat.remove(toRemove); }
        sortAll();
        BroadcastSender.broadcastMatchListUpdate(matchId,0);
    }

    /**
     * Clearing comes first, so a null list leaves every category empty. Each match is filed
     * through updateMatch, which also re-sorts, and gets its own list-update broadcast.
     */
    public void loadMatches(final List<Match> matches, final boolean checkActivity) {
        clearAll();
        if (matches == null) { return; }
        for (Match match : matches) {
            updateMatch(match);
            BroadcastSender.broadcastMatchListUpdate(match.getId(),0);
        }
        if (checkActivity == false) { return;}
        if (MainActivity.getInstance() == null) {
            Logger.logDebug("Activity is dead, aborting task"); return;
        }
        if (MainActivity.getInstance().get() == null) {
            Logger.logDebug("Activity is dead, aborting task"); return;
        }
    }

    /**
     * Returns the first entry with this id in map iteration order, skipping entries whose id is
     * null, or null when none matches.
     */
    public Match findMatch(final Long id) {
        for (ArrayList<Match> matchesCat: this.values()) {
            for (Match m : matchesCat) {
                if (m.getId() != null) {
                    if (m.getId().longValue() == id.longValue()) {
                        return m;
                    }
                }
            }

        }
        return null;
    }

    /**
     * Empties the lists but keeps the keys, so sortAll and the add methods still find every
     * category.
     */
    public void clearAll() {
        if (this.containsKey("MY_INVITATIONS")) {
            Objects.requireNonNull(this.get("MY_INVITATIONS")).clear();
        }
        if (this.containsKey("OTHER_INVITATIONS")) {
            Objects.requireNonNull(this.get("OTHER_INVITATIONS")).clear();
        }
        if (this.containsKey("FINISHED")) {
            Objects.requireNonNull(this.get("FINISHED")).clear();
        }
        if (this.containsKey("MY_TURN")) {
            Objects.requireNonNull(this.get("MY_TURN")).clear();
        }
        if (this.containsKey("OPPONENTS_TURN")) {
            Objects.requireNonNull(this.get("OPPONENTS_TURN")).clear();
        }
    }

    private class MatchTimeComparator implements Comparator<Match> {
        public int compare(Match left, Match right) {
            // The later timestamp sorts first. For example, compare(left at 200, right at 500)
            // returns a positive number, which places left after right.
            return Long.compare(right.getTimestamp(), left.getTimestamp());
        }
    }
}
