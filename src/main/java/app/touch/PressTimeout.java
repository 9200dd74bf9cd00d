package app.touch;

/**
 * The long press: posted when a finger goes down and run after the press delay. A finger still down and
 * not moved gives a right click where it rests, and the rest of that gesture is ignored.
 */
public class PressTimeout implements Runnable {
	public final MapTouchListener listener;

	public PressTimeout(MapTouchListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		if (listener.moved || listener.game.touchActive == 0) return;
		listener.gestureBlocked = listener.moved = true;
		listener.game.pendingClick = 2;
	}
}
