/*
 * Serializable summary of a player: the word scores they played, totals for games, wins, losses,
 * ties and rank, profile fields and moderation flags. Every field starts at zero, false or empty,
 * so it reads as a blank player until setters fill it.
 */
package com.garvavel.anotherwordgame.server.messages;

import com.dorvara.match.endpoint.model.WordScore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MatchSummary implements Serializable {
    /**
     * getItems returns this list itself, so callers add scores to it directly; getItemCount
     * reports its size.
     */
    List<WordScore> items = new ArrayList<>();
    Integer gamesPlayed = 0;
    Integer wins = 0;
    Integer losses = 0;
    Integer ties = 0;
    Integer rank = 0;
    String name = "";
    String email = "";
    String avatarUrl = "";
    Boolean admin = false;
    Boolean banned = false;
    Boolean muted = false;
    Integer timePlayed = 0;
    public Integer getItemCount() {
        return items.size();
    }

    public void setGamesPlayed(Integer gamesPlayed) {
        this.gamesPlayed = gamesPlayed;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<WordScore> getItems() {
        return items;
    }

    public void setWins(Integer wins) {
        this.wins = wins;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public Integer getGamesPlayed() {
        return gamesPlayed;
    }

    public void setLosses(Integer losses) {
        this.losses = losses;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public Integer getWins() {
        return wins;
    }

    public void setTies(Integer ties) {
        this.ties = ties;
    }

    public void setRank(Integer rank){this.rank = rank;}

    public void setTimePlayed(Integer timePlayed) {
        this.timePlayed = timePlayed;
    }
}
