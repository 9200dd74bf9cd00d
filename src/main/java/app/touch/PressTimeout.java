/*
 * Runnable that turns a held, unmoved touch into a right click through the listener's game;
 * GameClient.frame applies it on its next frame.
 */
package app.touch;

/**
 * The long press: posted when a finger goes down and run after the press delay. A finger still down and
 * not moved gives a right click where it rests, and the rest of that gesture is ignored. The menu that the click
 * opens there is the marker, so that lifting the finger on one of its rows chooses it ("Hold and Choose").
 */
public class PressTimeout implements Runnable {
	public final MapTouchListener listener;

	public PressTimeout(MapTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// A drag, or a finger lifted before the delay, cancels it.
		if (listener.moved || listener.game.touchActive == 0) return;
		// Setting moved makes a second run return at once.
		listener.gestureBlocked = listener.moved = true;
		// frame copies 2 into clickState and mouseButtonDown, then zeroes pendingClick.
		listener.game.pendingClick = 2;
		listener.game.markerVisible = true;
		listener.game.markerX = listener.game.mouseX;
		listener.game.markerY = listener.game.mouseY;
	}
}
