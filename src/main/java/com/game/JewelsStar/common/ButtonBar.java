/*
 * A per-frame button registry. During its frame a screen calls draw to paint and register its
 * buttons, then calls update once to turn a released tap into pressedId and empty the list. press
 * lets a key stand in for a tap, and update leaves such a press alone.
 */
package com.game.JewelsStar.common;

import com.rabbit.gbd.Engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons of the current frame: each frame draws and registers them, then update() finds the
 * one tapped.
 */
public final class ButtonBar {
	/** The button pressed in this frame, -1 for none; the screen clears it once handled. */
	public static int pressedId = -1;

	/** {id, sprite, x, y} of each button registered since the last update(). */
	private static final List<int[]> buttons = new ArrayList<>();

	/**
	 * Draws image, or pressedImage while the finger is on an enabled button, and registers the
	 * button when enabled.
	 */
	public static void draw(int id, int image, int pressedImage, int x, int y, int layer,
			boolean enabled) {
		// The pressed image's size sets the hit area, both for the highlight here and, through
		// button[1], for update's tap test.
		boolean down = enabled && TouchInput.touching && GameUtils.hitTest(pressedImage, x, y);
		int sprite = down ? pressedImage : image;

		// The value -1 means there is no idle image, as addTouchArea allows, so nothing is drawn
		// until the button is pressed.
		if (sprite != -1) {
			Engine.graphics.drawSprite(sprite, x, y, layer);
		}
		if (enabled) {
			buttons.add(new int[] { id, pressedImage, x, y });
		}
	}

	/** A button that draws nothing but its pressed image while pressed when image is -1. */
	public static void addTouchArea(int id, int image, int pressedImage, int x, int y, int layer) {
		draw(id, image, pressedImage, x, y, layer, true);
	}

	public static void press(int id) {
		pressedId = id;
	}

	/** Sets pressedId to the button under a tap released this frame, unless a press came first. */
	public static void update() {
		// A press already made through press() wins over any tap. When buttons overlap, the last
		// one registered under the tap wins, because the loop keeps overwriting pressedId.
		if (pressedId == -1 && GameUtils.isTapped()) {
			for (int[] button : buttons) {
				if (GameUtils.hitTest(button[1], button[2], button[3])) {
					pressedId = button[0];
				}
			}
		}
		// The list is cleared every frame, so a button that is not drawn again stops taking taps.
		buttons.clear();
	}
}
