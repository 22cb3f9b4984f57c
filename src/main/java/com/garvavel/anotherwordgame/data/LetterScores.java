/*
 * Supplies fixed per-language letter tables and the scoring helpers built on them. A language id
 * from 10 to 18 selects one lazily filled static map of letter to tile count. That map feeds two
 * paths: buildWordQuery turns the letters missing from a rack into an SQL filter, and tile-bag
 * code expands each count into tiles priced by getLetterValue. scaleByLevel is a separate
 * multiplier keyed by level. The maps are static and shared, so any change to a returned map is
 * seen by every later caller.
 */
package com.garvavel.anotherwordgame.data;

import java.util.LinkedHashMap;
import java.util.Set;

public class LetterScores {
    private static LetterScores instance;

    private static LinkedHashMap<String, Integer> letterSet11 = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> letterSet12 = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> letterSet10 = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> letterSet13 = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> letterSet14 = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> letterSet15 = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> letterSet16 = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> letterSet17 = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> letterSet18 = new LinkedHashMap<>();

    /**
     * Turns a letter's tile count into its per-tile value: counts 1 to 10 run from 22 down to 4 in
     * steps of 2, and anything else gives 2. This includes counts above 10, zero and negatives.
     * Example: a letter with 5 tiles is worth 14 per tile, while table 10's "E" with 12 tiles
     * falls to the default 2.
     */
    static int getLetterValue(int frequency) {
        switch (frequency) {
            case 1: return 22;
            case 2: return 20;
            case 3: return 18;
            case 4: return 16;
            case 5: return 14;
            case 6: return 12;
            case 7: return 10;
            case 8: return 8;
            case 9: return 6;
            case 10: return 4;
            default: return 2;
        }

    }

    /**
     * Builds a query for words made only of letters in tileLetters. It adds one NOT LIKE clause for
     * each letter of the language's table that tileLetters lacks; letters outside the table are never
     * filtered. Example: id 10 with "AEIOU" gives "SELECT WORD FROM TABLE_WORDS WHERE WORD NOT
     * LIKE '%B%' AND WORD NOT LIKE '%C%' ..." for 17 letters.
     */
    public static String buildWordQuery(String tileLetters, Integer languageId) {
        // Collects only the WHERE part; it stays empty when the rack covers every letter of the
        // table.
        StringBuilder wordQuery = new StringBuilder();

        // Walks the map in insertion order, so the clauses appear in the order the table's put
        // calls list the letters.
        LinkedHashMap<String, Integer> letterSet = LetterScores.letterCountsFor(languageId);
        Set<String> keys = letterSet.keySet();

        // Each clause only bans a letter outright, so a letter present once in tileLetters may
        // appear any number of times in a matching word; tile counts are not enforced by this
        // query.
        for (String key : keys) {
            // contains is a case-sensitive substring test and the keys are upper case. A
            // lower-case tileLetters therefore gets a clause for every letter. A tileLetters holding
            // every letter adds no WHERE at all, selecting every word. A null tileLetters or
            // languageId throws.
            if (!tileLetters.contains(key)) {
                // A non-empty builder means a clause already exists, which is how the first clause
                // gets "WHERE" and every later one gets " AND".
                if (wordQuery.length() > 0) {
                    wordQuery.append(" AND WORD NOT LIKE '%").append(key).append("%'");
                } else {
                    wordQuery.append("WHERE WORD NOT LIKE '%").append(key).append("%'");
                }
            }
        }

        // The trailing space keeps the statement valid when no WHERE part was added.
        return "SELECT WORD FROM TABLE_WORDS " + wordQuery.toString();
    }

    /**
     * Returns the per-letter count map for the given language id (10 to 18).
     * Any other id throws NullPointerException.
     */
    static LinkedHashMap<String, Integer> letterCountsFor(int languageId) {
        // The int parameter unboxes the Integer passed by buildWordQuery, which is where a null
        // languageId throws.
        switch(languageId) {
            case 10:
                return getLetterCounts10();
            case 11:
                return getLetterCounts11();
            case 12:
                return getLetterCounts12();
            case 13:
                return getLetterCounts13();
            case 14:
                return getLetterCounts14();
            case 15:
                return getLetterCounts15();
            case 16:
                return getLetterCounts16();
            case 17:
                return getLetterCounts17();
            case 18:
                return getLetterCounts18();
        }
        throw new NullPointerException();
    }

    /**
     * Each getter fills its map only while it is empty, so the first call builds it and later
     * calls return the same static instance. If a caller ever empties the returned map, the next
     * call fills it again.
     */
    private static LinkedHashMap<String, Integer> getLetterCounts11() {
        // Keys are single upper-case strings, some of them accented letters. Their order here is
        // the order buildWordQuery emits clauses, while tile-bag code sorts the keys itself.
        if(letterSet11.isEmpty()) {
            letterSet11.put("A", 10); letterSet11.put("B", 2); letterSet11.put("C", 1);
            letterSet11.put("D", 5); letterSet11.put("E", 8); letterSet11.put("F", 2);
            letterSet11.put("G", 3); letterSet11.put("H", 2); letterSet11.put("I", 5);
            letterSet11.put("J", 1); letterSet11.put("K", 3); letterSet11.put("L", 5);
            letterSet11.put("M", 3); letterSet11.put("N", 6); letterSet11.put("O", 5);
            letterSet11.put("P", 2); letterSet11.put("R", 9); letterSet11.put("S", 9);
            letterSet11.put("T", 8); letterSet11.put("U", 3); letterSet11.put("V", 2);
            letterSet11.put("Å", 2); letterSet11.put("Ä", 2); letterSet11.put("Ö", 2);
        }
        return letterSet11;
    }

    private static LinkedHashMap<String, Integer> getLetterCounts12() {
        if(letterSet12.isEmpty()) {
            letterSet12.put("A", 7); letterSet12.put("B", 3); letterSet12.put("D", 3);
            letterSet12.put("E", 15); letterSet12.put("F", 2); letterSet12.put("G", 3);
            letterSet12.put("H", 1); letterSet12.put("I", 6); letterSet12.put("J", 1);
            letterSet12.put("K", 3); letterSet12.put("L", 5); letterSet12.put("M", 3);
            letterSet12.put("N", 7); letterSet12.put("O", 6); letterSet12.put("P", 2);
            letterSet12.put("R", 8); letterSet12.put("S", 7); letterSet12.put("T", 8);
            letterSet12.put("U", 2); letterSet12.put("V", 3); letterSet12.put("Y", 1);
            letterSet12.put("Ø", 1); letterSet12.put("Å", 3);
        }
        return letterSet12;
    }

    /**
     * This table's 22 counts sum to 100, so a bag expanded from it holds 100 tiles.
     */
    private static LinkedHashMap<String, Integer> getLetterCounts10() {
        if(letterSet10.isEmpty()) {
            letterSet10.put("A", 11); letterSet10.put("B", 2); letterSet10.put("C", 2);
            letterSet10.put("D", 4); letterSet10.put("E", 12); letterSet10.put("F", 2);
            letterSet10.put("G", 3); letterSet10.put("H", 3); letterSet10.put("I", 8);
            letterSet10.put("K", 2); letterSet10.put("L", 4); letterSet10.put("M", 2);
            letterSet10.put("N", 6); letterSet10.put("O", 9); letterSet10.put("P", 2);
            letterSet10.put("R", 6); letterSet10.put("S", 6); letterSet10.put("T", 6);
            letterSet10.put("U", 4); letterSet10.put("V", 2); letterSet10.put("W", 2);
            letterSet10.put("Y", 2);
        }
        return letterSet10;
    }

    private static LinkedHashMap<String, Integer> getLetterCounts13() {
        // Keys need not be plain ASCII; "Ü" is matched by buildWordQuery's contains only when
        // tileLetters holds the same character.
        if(letterSet13.isEmpty()) {
            letterSet13.put("A", 6); letterSet13.put("B", 2); letterSet13.put("C", 3);
            letterSet13.put("D", 5); letterSet13.put("E", 16); letterSet13.put("F", 1);
            letterSet13.put("G", 3); letterSet13.put("H", 5); letterSet13.put("I", 8);
            letterSet13.put("K", 1); letterSet13.put("L", 4); letterSet13.put("M", 3);
            letterSet13.put("N", 11); letterSet13.put("O", 3); letterSet13.put("P", 1);
            letterSet13.put("R", 7); letterSet13.put("S", 6); letterSet13.put("T", 6);
            letterSet13.put("U", 4); letterSet13.put("V", 1); letterSet13.put("W", 2);
            letterSet13.put("Z", 1);
            letterSet13.put("Ü", 1);
        }
        return letterSet13;
    }

    private static LinkedHashMap<String, Integer> getLetterCounts14() {
        // Twenty-six letters are listed here, the most of any table, so a rack missing many of
        // them yields the longest query.
        if(letterSet14.isEmpty()) {
            letterSet14.put("A", 6); letterSet14.put("B", 1); letterSet14.put("D", 7);
            letterSet14.put("E", 15); letterSet14.put("F", 2); letterSet14.put("G", 5);
            letterSet14.put("H", 2); letterSet14.put("I", 6); letterSet14.put("J", 1);
            letterSet14.put("K", 3); letterSet14.put("L", 5); letterSet14.put("M", 3);
            letterSet14.put("N", 7); letterSet14.put("O", 4); letterSet14.put("P", 1);
            letterSet14.put("R", 8); letterSet14.put("S", 5); letterSet14.put("T", 7);
            letterSet14.put("U", 2); letterSet14.put("V", 3); letterSet14.put("Y", 1);
            letterSet14.put("Æ", 1); letterSet14.put("Ø", 1);
            letterSet14.put("Z", 1); letterSet14.put("Ä", 1);
            letterSet14.put("Å", 1);
        }
        return letterSet14;
    }

    private static LinkedHashMap<String, Integer> getLetterCounts15() {
        if(letterSet15.isEmpty()) {
            letterSet15.put("A", 13); letterSet15.put("B", 1); letterSet15.put("C", 1);
            letterSet15.put("D", 4); letterSet15.put("E", 12); letterSet15.put("F", 1);
            letterSet15.put("G", 2); letterSet15.put("H", 1); letterSet15.put("I", 12);
            letterSet15.put("L", 7); letterSet15.put("M", 3); letterSet15.put("N", 7);
            letterSet15.put("O", 10); letterSet15.put("P", 3); letterSet15.put("R", 6);
            letterSet15.put("S", 5); letterSet15.put("T", 6); letterSet15.put("U", 3);
            letterSet15.put("V", 2); letterSet15.put("Z", 1);
        }
        return letterSet15;
    }

    private static LinkedHashMap<String, Integer> getLetterCounts16() {
        if(letterSet16.isEmpty()) {
            letterSet16.put("A", 9); letterSet16.put("B", 1); letterSet16.put("C", 3);
            letterSet16.put("D", 4); letterSet16.put("E", 15); letterSet16.put("F", 1);
            letterSet16.put("G", 1); letterSet16.put("H", 1); letterSet16.put("I", 9);
            letterSet16.put("J", 1); letterSet16.put("L", 5); letterSet16.put("M", 3);
            letterSet16.put("N", 7); letterSet16.put("O", 5); letterSet16.put("P", 3);
            letterSet16.put("Q", 1); letterSet16.put("R", 7); letterSet16.put("S", 9);
            letterSet16.put("T", 7); letterSet16.put("U", 6); letterSet16.put("V", 2);
            letterSet16.put("É", 2); letterSet16.put("À", 1);

        }
        return letterSet16;
    }

    private static LinkedHashMap<String, Integer> getLetterCounts17() {
        if(letterSet17.isEmpty()) {
            letterSet17.put("A", 13); letterSet17.put("B", 1); letterSet17.put("C", 4);
            letterSet17.put("D", 5); letterSet17.put("E", 15); letterSet17.put("F", 1);
            letterSet17.put("G", 1); letterSet17.put("H", 1); letterSet17.put("I", 5);
            letterSet17.put("J", 1); letterSet17.put("L", 5); letterSet17.put("M", 3);
            letterSet17.put("N", 7); letterSet17.put("O", 8); letterSet17.put("P", 3);
            letterSet17.put("Q", 1); letterSet17.put("R", 6); letterSet17.put("S", 7);
            letterSet17.put("T", 5); letterSet17.put("U", 5); letterSet17.put("V", 1);
            letterSet17.put("Y", 1);
        }
        return letterSet17;
    }

    /**
     * Every table is filled by the same empty-check pattern, so adding a language means adding a
     * map field, a getter like this one and a case in letterCountsFor.
     */
    private static LinkedHashMap<String, Integer> getLetterCounts18() {
        if(letterSet18.isEmpty()) {
            letterSet18.put("A", 13); letterSet18.put("B", 1); letterSet18.put("C", 3);
            letterSet18.put("D", 4); letterSet18.put("E", 14); letterSet18.put("F", 1);
            letterSet18.put("G", 1); letterSet18.put("H", 1); letterSet18.put("I", 6);
            letterSet18.put("L", 3); letterSet18.put("M", 5); letterSet18.put("N", 5);
            letterSet18.put("O", 12); letterSet18.put("P", 3); letterSet18.put("Q", 1);
            letterSet18.put("R", 7); letterSet18.put("S", 8); letterSet18.put("T", 5);
            letterSet18.put("U", 5); letterSet18.put("V", 2);
        }
        return letterSet18;
    }

    /** Multiplies the value by 0.4 times the level for levels 3 to 10; other levels leave it unchanged. */
    public static float scaleByLevel(int level, float value) {
        // The factors are 1.2 for level 3, rising by 0.4 per level to 4.0 for level 10. Example:
        // level 5 with value 10 returns 20.0. Levels 1, 2, 0, negatives and anything above 10 fall
        // through unchanged. The float constants are not exact decimals, so results can differ
        // slightly from the decimal product.
        switch (level) {
            case 3:
                value *= 1.2f;
                break;
            case 4:
                value *= 1.6f;
                break;
            case 5:
                value *= 2.0f;
                break;
            case 6:
                value *= 2.4f;
                break;
            case 7:
                value *= 2.8f;
                break;
            case 8:
                value *= 3.2f;
                break;
            case 9:
                value *= 3.6f;
                break;
            case 10:
                value *= 4.0f;
                break;
        }
        return value;
    }
}
