/*
 * Tracks a level's remaining time against the wall clock as an absolute deadline in milliseconds.
 * Durations passed to the constructor, start and setTime are in milliseconds, addTime takes
 * seconds, and both remaining-time getters return whole seconds. pause freezes the last remaining
 * value a getter computed, and resume rebuilds the deadline from it, so a getter must run before
 * pause for that value to be current.
 */
package com.talvovia.fruitblocks;

/**
 * A timer for the level
 */
public class GameTimer {

	long timeToFinish;
	long timeStarted = 0;
	private boolean paused = false;
	long remaining;
	long countDownTime;

	public GameTimer(long timeToFinish) {
		this.timeToFinish = System.currentTimeMillis() + ( timeToFinish);
		this.countDownTime = timeToFinish;
	}

	public void start() {
		timeToFinish =System.currentTimeMillis()+ (countDownTime);
		timeStarted = System.currentTimeMillis();
	}

	public void addTime(long timeToAdd) {
		// timeToAdd is in seconds, and the deadline is then capped at 120 s from now. For example,
		// 100 s left plus 30 s gives 120 s.
		timeToFinish += (timeToAdd*1000);
		if (timeToFinish > System.currentTimeMillis() + (120*1000)){
			timeToFinish = System.currentTimeMillis() + (120*1000);
		}
	}
	
	public long getTimeRemaining() {
		return remainingTime();
	}
	
	public int getTimeRemainingInSeconds() {
		// remainingTime already returns seconds, so this only narrows the value to int.
		return (int) remainingTime();
	}
	
	public void pause() {
		paused = true;
	}
	
	public void resume() {
		timeToFinish = remaining + System.currentTimeMillis();
		paused = false;
	}
	
	long remainingTime() {
		long timeLeft = 0;
		if (paused) {
			// While paused, the stored milliseconds are converted to seconds without reading the
			// clock.
			timeLeft = remaining/1000;
		} else {
			// Storing the milliseconds here is what pause and resume depend on.
			remaining = timeToFinish - System.currentTimeMillis();
			// Integer division truncates toward zero, so 1999 ms gives 1 and -500 ms gives 0.
			timeLeft = (timeToFinish - System.currentTimeMillis()) / 1000;
		}
		return timeLeft;
	}
	
	public void setTime(long time) {
		timeStarted = System.currentTimeMillis();
		timeToFinish = System.currentTimeMillis() + ( time);
		remaining = timeToFinish - System.currentTimeMillis();
	}

	public boolean isRunning() {
		// start and setTime mark the timer as running, and stop clears the mark but leaves the
		// deadline.
		return timeStarted != 0;
	}

	public void stop() {
		timeStarted = 0;
	}
}
