/*
 * A static set of decoration emitters. init creates one, which ModeSelectScreen's header sparkles
 * use as index 0, and update draws them all on layer 6.
 */
package com.game.JewelsStar.effect;

/** The particle emitters of the screens' decorations, such as the title sparkles. */
public final class ResourceManager {
	public static Emitter[] emitters;

	public static void init() {
		emitters = new Emitter[] { new Emitter() };
	}

	public static void clear() {
		for (Emitter emitter : emitters) {
			emitter.clear();
		}
	}

	public static void update() {
		for (Emitter emitter : emitters) {
			emitter.update(6);
		}
	}
}
