/*
 * Checks the game clock: a new state runs out after sixty ticks, and time added before then
 * extends it by that many ticks.
 */
package com.garvavel.anotherwordgame.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStateTest {

    @Test
    public void timeRunsOutAfterSixtyTicksUnlessTimeIsAdded() {
        GameState state = new GameState();
        // After 59 ticks one second is left. Adding 5 makes six, so five more ticks still leave
        // one, and the next tick empties the clock. That makes 59 + 5 + 1 = 65 turns taken.
        for (int i = 0; i < 59; i++) state.tick();
        assertFalse(state.isTimeUp());
        state.addTime(5);
        for (int i = 0; i < 5; i++) state.tick();
        assertFalse(state.isTimeUp());
        state.tick();
        assertTrue(state.isTimeUp());
        assertEquals(0, (int) state.getTimeLeft());
        // every tick is a second played
        assertEquals(65, (int) state.getTurnsTaken());
    }
}
