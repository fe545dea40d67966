/*
 * Keeps a list of particles. spawn adds one with 8 frames of life. update moves each particle by
 * its velocity, draws it on the given layer and removes it when its life reaches zero.
 */
package com.game.JewelsStar.effect;

import com.rabbit.gbd.Engine;

import java.util.ArrayList;
import java.util.List;

/** Short-lived particles: each frame moves, draws and ages them, and drops the dead ones. */
public class Emitter {
	private static final int LIFE = 8;

	/** {sprite, x, y, vx, vy, frames left} of each live particle. */
	private final List<int[]> particles = new ArrayList<>();

	public void spawn(int sprite, int x, int y, int vx, int vy) {
		particles.add(new int[] { sprite, x, y, vx, vy, LIFE });
	}

	public void clear() {
		particles.clear();
	}

	public void update(int layer) {
		particles.removeIf(p -> {
			// The position advances before the draw, so a particle with nonzero velocity never
			// shows at its spawn point.
			Engine.graphics.drawSprite(p[0], p[1] += p[3], p[2] += p[4], layer);
			return --p[5] == 0;
		});
	}
}
