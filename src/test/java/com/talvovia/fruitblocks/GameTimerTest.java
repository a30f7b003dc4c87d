/*
 * Checks that added seconds stop at 120 remaining, and that pausing and then resuming keeps the
 * remaining time to within a second.
 */
package com.talvovia.fruitblocks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameTimerTest {

    @Test
    public void secondsAreAddedAtMost120AheadAndResumeGoesOnFromThePause() {
        GameTimer timer = new GameTimer(60 * 1000);
        timer.start();
        timer.addTime(5);
        // The delta of 1 allows for the clock moving between start() and the reading.
        assertEquals(65, timer.getTimeRemainingInSeconds(), 1);
        timer.addTime(100);
        assertEquals(120, timer.getTimeRemainingInSeconds(), 1);
        timer.pause();
        long paused = timer.getTimeRemaining();
        assertEquals(120, paused, 1);
        timer.resume();
        assertEquals(paused, timer.getTimeRemainingInSeconds(), 1);
    }
}
