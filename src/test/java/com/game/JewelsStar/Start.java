/*
 * Has no assertions: every half second of simulated time, from 0 to 6000 ms, it prints the
 * background slot when that changes and every sprite draw recorded in Engine.graphics.frame. It
 * then advances the main looper so that the app's posted frames run.
 */
package com.game.JewelsStar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rabbit.gbd.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;

/**
 * Starts the app as its host would: launches the Activity under Robolectric and lets its frame
 * loop run for six seconds, printing each background it shows and the sprites of its frames.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() {
		Robolectric.buildActivity(JewelsStarActivity.class).setup();
		String shown = null;
		for (int ms = 0; ms <= 6000; ms += 500) {
			// Only a change of background is printed, so a screen that stays up for several
			// samples appears once.
			if (!Engine.graphics.textures[0].equals(shown)) {
				shown = Engine.graphics.textures[0];
				System.out.println(ms + " ms: screen " + shown);
			}
			StringBuilder sprites = new StringBuilder();
			for (int[] sprite : Engine.graphics.frame) {
				sprites.append(' ').append(Arrays.toString(sprite));
			}
			System.out.println(ms + " ms: sprites" + sprites);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
	}
}
