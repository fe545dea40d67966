/*
 * Double-buffered touch state. The event-thread callbacks write the private fields. update copies
 * them into the public per-frame fields and clears the one-shot down and up flags. A press or
 * release that happens between frames therefore shows for exactly one frame.
 */
package com.game.JewelsStar.common;

/**
 * The touch: the event thread records it with onDown, onMove and onUp, and each frame takes it
 * with update(), under the screen's lock.
 */
public final class TouchInput {
	/** The finger is on the screen in this frame. */
	public static boolean touching;
	/** The finger went down, or up, since the last frame. */
	public static boolean pressed;
	public static boolean released;
	public static int x;
	public static int y;
	/** Where the finger went down. */
	public static int downX;
	public static int downY;

	private static boolean down;
	private static boolean downSeen;
	private static boolean upSeen;
	private static int eventX;
	private static int eventY;

	public static void onDown(int x, int y) {
		down = true;
		downSeen = true;
		downX = x;
		downY = y;
		// onDown also records the position, so x and y are correct on the press frame.
		onMove(x, y);
	}

	public static void onMove(int x, int y) {
		eventX = x;
		eventY = y;
	}

	public static void onUp(int x, int y) {
		down = false;
		upSeen = true;
		onMove(x, y);
	}

	public static void update() {
		touching = down;
		// A down and an up within one gap both show in the same frame, with touching false.
		pressed = downSeen;
		released = upSeen;
		downSeen = false;
		upSeen = false;
		x = eventX;
		y = eventY;
	}

	public static void reset() {
		down = false;
		downSeen = false;
		upSeen = false;
		// update copies the cleared flags, which drops any pending press or release. The last
		// position is kept.
		update();
	}
}
