/*
 * Shows floating score numbers. add queues one at a point, and each update draws it 4 px higher,
 * dropping it after 10 frames.
 */
package com.game.JewelsStar.common;

import com.game.JewelsStar.data.Palette;

import java.util.ArrayList;
import java.util.List;

/** Points rising from where they were won, drawn and aged each frame. */
public final class EffectManager {
	private static final int LIFE = 10;

	/** {points, x, y, frames left} of each rising number. */
	private static final List<int[]> points = new ArrayList<>();

	public static void add(int value, int x, int y) {
		points.add(new int[] { value, x, y, LIFE });
	}

	public static void update() {
		points.removeIf(p -> {
			// y moves before the number is drawn, so the first frame already shows it 4 px up. The
			// removeIf predicate both draws and ages each entry.
			GameUtils.drawNumber(p[0], p[1], p[2] -= 4, 10, 1, GameUtils.CENTRE, Palette.digits, 6);
			return --p[3] == 0;
		});
	}
}
