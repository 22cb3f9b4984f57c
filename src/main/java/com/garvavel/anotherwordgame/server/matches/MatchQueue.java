/*
 * Holds the shared list of queued match entries, at most one per id when entries arrive through
 * addMatch or addMatches. Additions and removals broadcast a queue update only while MainActivity
 * and the activity it holds exist. Otherwise the list still changes and only the broadcast is
 * skipped.
 */
package com.garvavel.anotherwordgame.server.matches;

import com.app.backend.matchqueue.model.MatchInfo;
import com.garvavel.anotherwordgame.MainActivity;
import com.garvavel.anotherwordgame.backend.utility.logging.Logger;
import com.garvavel.anotherwordgame.server.messages.BroadcastSender;

import java.util.ArrayList;
import java.util.List;

public class MatchQueue extends ArrayList<MatchInfo> {

    private static MatchQueue instance = null;

    public MatchQueue() {
        super();
    }

    public static MatchQueue getInstance() {
        if (instance == null) {
            instance = new MatchQueue();
        }
        return instance;
    }

    /**
     * An entry whose id is already present is ignored, and nothing is broadcast.
     */
    public void addMatch(final MatchInfo match) {
        if (match == null) { return; }
        for (MatchInfo m : this) {
            if (m.getId().longValue() == match.getId().longValue()) {
                return;
            }
        }
        this.add(match);
        if (MainActivity.getInstance() == null) {
            Logger.logDebug("Activity is dead, aborting task"); return;
        }
        if (MainActivity.getInstance().get() == null) {
            Logger.logDebug("Activity is dead, aborting task"); return;
        }
        BroadcastSender.broadcastMatchQueueUpdated(0);
    }

    /**
     * Ids are compared with equals. A null matchId returns early, and nothing is broadcast when no
     * entry matches.
     */
    public void removeMatch(final Long matchId) {
        if (matchId == null) { return; }
        MatchInfo toRemove = null;
        for (MatchInfo m : this) {
            if (m.getId().equals(matchId)) {
                toRemove = m;
            }
        }
        if (toRemove != null) {
            this.remove(toRemove);
            if (MainActivity.getInstance() == null) {
                Logger.logDebug("Activity is dead, aborting task"); return;
            }
            if (MainActivity.getInstance().get() == null) {
                Logger.logDebug("Activity is dead, aborting task"); return;
            }
            BroadcastSender.broadcastMatchQueueUpdated(0);
        }
    }

    /**
     * Each entry goes through addMatch, so duplicates are skipped and every added entry triggers
     * its own broadcast.
     */
    public void addMatches(final List<MatchInfo> matches) {
        if (matches == null) { return; }
        for (MatchInfo info: matches) {
            addMatch(info);
        }
    }
}
