/*
 * Wraps one static Emitter for clear bursts, drawn on layer 5. init must run before add, clear or
 * update.
 */
package com.game.JewelsStar.common;

import com.game.JewelsStar.effect.Emitter;

/** Bursts where jewels were cleared, drawn and aged each frame. */
public final class Effects {
	private static Emitter bursts;

	public static void init() {
		bursts = new Emitter();
	}

	public static void clear() {
		bursts.clear();
	}

	public static void add(int sprite, int x, int y) {
		// Zero velocity keeps each burst where it was spawned for its whole life.
		bursts.spawn(sprite, x, y, 0, 0);
	}

	public static void update() {
		bursts.update(5);
	}
}
