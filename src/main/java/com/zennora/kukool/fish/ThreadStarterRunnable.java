/*
 * Starts the wrapped thread when run; a second run throws IllegalThreadStateException because a
 * Thread can start only once.
 */
package com.zennora.kukool.fish;

final class ThreadStarterRunnable implements Runnable {
	final Flycar flycar;
	final Thread thread;
	
	ThreadStarterRunnable(Flycar flycar, Thread thread) {
		this.flycar = flycar;
		this.thread = thread;
	}

	@Override
	public final void run() {
		thread.start();
	}
}
