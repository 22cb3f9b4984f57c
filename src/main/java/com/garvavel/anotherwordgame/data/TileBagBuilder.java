package com.garvavel.anotherwordgame.data;

import com.dorvara.match.endpoint.model.Card;
import com.dorvara.match.endpoint.model.CardList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;

/**
 * Pure-Java tile bag builder. Creates and shuffles a card list by expanding a
 * per-language letter-count map ({@link LetterScores#letterCountsFor}) into one
 * {@link Card} per tile and then layering random premium squares
 * (TW / DW / TL / DL / T) into the shuffled bag.
 */
public class TileBagBuilder {
    /**
     * Builds a shuffled tile bag with bonus squares for the given language and seed.
     *
     * @param langCode   language selector (see {@link LetterScores#letterCountsFor(int)})
     * @param seed       random seed for the shuffles and the bonus-square counts
     * @param multiplier not used; the bonus-square density is always 3
     * @param shuffle    not used; the bag is always shuffled
     * @return a CardList with one card per tile and bonus-square values set
     */
    public static CardList createTileBag(int langCode, long seed, int multiplier, boolean shuffle){
        LinkedHashMap<String, Integer> letterCounts = LetterScores.letterCountsFor(langCode);
        CardList cardList = new CardList();
        cardList.setCardList(new ArrayList<Card>());

        // Sorting fixes the start order whatever the map's insertion order, so the seeded shuffles
        // give the same bag for the same language and seed. Strings sort by UTF-16 code unit, so
        // Ä, Å and Ö land after Z.
        ArrayList<String> keys = new ArrayList<>(letterCounts.keySet());
        Collections.sort(keys);

        for(String key : keys) {
            for(int i = 0; i<letterCounts.get(key); i++){
                Card card = new Card();
                // The value comes from the letter's tile count, e.g. count 10 gives 4 and count 1
                // gives 22.
                card.setValue(LetterScores.getLetterValue(letterCounts.get(key)));
                card.setPressed(false);
                card.setEnded(false);
                card.setEnabled(true);
                card.setLabel(key);
                card.setCardType("N");
                // This Random is unseeded, so uids differ between builds even for the same seed
                // and language.
                card.setUid(new Random().nextInt());
                cardList.getCardList().add(card);
            }
        }

        // With density fixed at 3 there are at most 67 bonus squares, and every table holds more
        // tiles than that.
        return assignBonusSquares(cardList, seed, 3);
    }

    /**
     * Shuffles the bag with the seed, draws the number of TL / DL / TW / DW / T
     * squares from ranges scaled by {@code mult} (TL &lt; 6m, DL &lt; 8m,
     * TW &lt; 3m, DW &lt; 4m, T &lt; 3m), stamps that many leading tiles in that
     * order (tripling TL and doubling DL values) and shuffles again with the
     * same seed.
     *
     * @param cardList bag to mutate and reorder
     * @param seed     random seed for both shuffles and the draws
     * @param mult     density multiplier
     * @return the same {@code cardList}, mutated and reordered
     */
    private static CardList assignBonusSquares(CardList cardList, long seed, int mult){
        // A separate Random with the same seed keeps the draws independent of how many values the
        // shuffle used.
        Collections.shuffle(cardList.getCardList(), new Random(seed));
        Random generator = new Random(seed);

        // With mult 3 the ranges are TL 0-17, DL 0-23, TW 0-8, DW 0-11 and T 0-8, at most 67 in
        // total. get(i) needs at least that many tiles in the bag.
        int tripLetters = generator.nextInt(6 * mult);
        int doubleLetters = generator.nextInt(8 * mult);
        int tripWords = generator.nextInt(3 * mult);
        int doubleWords = generator.nextInt(4 * mult);
        int tcounter = generator.nextInt(3 * mult);
        int total = tripLetters + doubleLetters + tripWords + doubleWords + tcounter;

        // The types go in a fixed order onto the first total tiles, one type per tile.
        for(int i = 0; i < total; i++){
            if(tripLetters>0){
                tripLetters--;
                cardList.getCardList().get(i).setCardType("TL");
                int val = cardList.getCardList().get(i).getValue();
                // A tile worth 22 becomes 66.
                val*=3;
                cardList.getCardList().get(i).setValue(val);
            } else if(doubleLetters > 0){
                doubleLetters--;
                cardList.getCardList().get(i).setCardType("DL");
                int val = cardList.getCardList().get(i).getValue();
                val*=2;
                cardList.getCardList().get(i).setValue(val);
            } else if(tripWords > 0){
                tripWords--;
                cardList.getCardList().get(i).setCardType("TW");
            } else if(doubleWords > 0){
                doubleWords--;
                cardList.getCardList().get(i).setCardType("DW");
            } else if(tcounter > 0){
                tcounter--;
                cardList.getCardList().get(i).setCardType("T");
            }
        }
        // The same seed and list size repeat the first shuffle's permutation. This spreads the
        // stamped tiles out while the bag stays reproducible from the seed.
        Collections.shuffle(cardList.getCardList(), new Random(seed));
        return cardList;
    }
}
