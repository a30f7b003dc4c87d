package com.talvovia.fruitblocks;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameTimerTest {

    @Test
    public void secondsAreAddedAtMost120AheadAndResumeGoesOnFromThePause() {
        GameTimer timer = new GameTimer(60 * 1000);
        timer.start();
        timer.addTime(5);
        assertEquals(64, timer.getTimeRemainingInSeconds());
        timer.addTime(100);
        assertEquals(119, timer.getTimeRemainingInSeconds());
        timer.pause();
        assertEquals(119, timer.getTimeRemaining());
        timer.resume();
        assertEquals(119, timer.getTimeRemainingInSeconds());
    }
}
