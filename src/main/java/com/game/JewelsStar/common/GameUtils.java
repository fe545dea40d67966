/*
 * Per-frame helpers the screens call after TouchInput.update and this class's update have run for
 * the frame. They scale slide speeds by frame time, write screen and state requests into
 * GameState, and draw numbers with digit sprites. They also scroll by drag with a decaying fling,
 * and test taps and hits against TouchInput's snapshot. The drag state lives in static fields, so
 * only one drag is tracked at a time.
 */
package com.game.JewelsStar.common;

import com.MoreGames.API.MoreGamesApi;
import com.game.JewelsStar.data.GameState;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.utils.FrameTimer;

import java.util.Random;

/**
 * Per-frame helpers of the screens: frame time, slides, screen requests, numbers, drag and taps.
 */
public final class GameUtils {
	/** Movement in pixels beyond which a touch is a drag, not a tap. */
	private static final int TAP_SLOP = 10;
	/** drawNumber's anchor that centres the number. */
	public static final int CENTRE = 5;
	/** The frame rate that speeds are given for. */
	private static final int FRAME_RATE = 12;

	private static final Random randomSource = new Random();
	/** The scroll left after a release, dying down each frame. */
	public static int scrollSpeed;

	private static float frameTime;
	private static int lastPosition;
	private static int delta;

	public static void update() {
		// frameCount advances once per call, so update must run once a frame. frameTime feeds
		// scaleByFrame.
		GameState.frameCount++;
		frameTime = FrameTimer.getDelta();
	}

	/** The step from current toward target, at most step long, landing exactly on target. */
	public static int approach(int current, int target, int step) {
		int distance = target - current;
		// Example: current 500, target 450, step 24 gives -24. At 460 the distance -10 is within
		// the step, so -10 lands exactly on 450. That exact landing is why the screens can test
		// arrival with ==.
		return Math.abs(distance) <= step ? distance : Integer.signum(distance) * step;
	}

	/** A speed given per frame at 12 frames/s, for this frame's time; at least 1. */
	public static int easeSpeed(int rate) {
		// Example: rate 24 with a 1/60 s frame gives 24 * 0.0167 * 12 = 4.8, which rounds to 5.
		// The floor of 1 keeps a slide moving even on very short frames.
		return Math.max(1, Math.round(scaleByFrame(rate)));
	}

	public static float scaleByFrame(float value) {
		return value * frameTime * FRAME_RATE;
	}

	public static int random(int n) {
		return randomSource.nextInt(n);
	}

	public static void setState(int state) {
		GameState.screenState = state;
	}

	public static void requestScreen(int id) {
		GameState.nextScreen = id;
	}

	/**
	 * Draws value with the digit sprites frames, spacing px apart, with at least minDigits digits
	 * (leading zeros); anchor CENTRE centres it on x, any other starts it at x.
	 */
	public static void drawNumber(int value, int x, int y, int spacing, int minDigits,
			int anchor, int[] frames, int layer) {
		// Negative values print as 0, and a number longer than minDigits keeps all its digits.
		// Example: 7 with minDigits 3 prints as 007.
		String digits = String.format("%0" + minDigits + "d", Math.max(0, value));
		// Example: 3 digits at spacing 12 start at x - 12, so the middle digit sits on x.
		int left = anchor == CENTRE ? x - (digits.length() - 1) * spacing / 2 : x;
		for (int i = 0; i < digits.length(); i++) {
			Engine.graphics.drawSprite(frames[digits.charAt(i) - '0'], left + i * spacing, y, layer);
		}
	}

	public static void updateHorizontalDrag() {
		follow(TouchInput.x);
	}

	public static void updateVerticalDrag() {
		follow(TouchInput.y);
	}

	/** While touching, the scroll is the finger's move; after release, scrollSpeed dies down. */
	private static void follow(int position) {
		// A fresh press resets the reference point, so the first delta is 0 and not a jump from
		// the previous drag's position.
		if (TouchInput.pressed) {
			lastPosition = position;
		}
		// The release frame still measures the finger's last move, and that move becomes the fling
		// speed.
		if (TouchInput.touching || TouchInput.released) {
			delta = lastPosition - position;
			lastPosition = position;
			scrollSpeed = delta;
		} else {
			delta = scrollSpeed;
			// The fling drops by a quarter each frame with integer division: 20, 15, 11, 8, 6, 4,
			// 3, 2, 1, 0. Negative speeds also reach 0, because Java division truncates toward
			// zero.
			scrollSpeed = scrollSpeed * 3 / 4;
		}
	}

	/** This frame's scroll: positive when the finger moves up or left. */
	public static int dragDelta() {
		return delta;
	}

	public static boolean isTouching() {
		return TouchInput.touching;
	}

	public static void resetDrag() {
		delta = 0;
		scrollSpeed = 0;
	}

	public static boolean isTapped() {
		// A tap is a release whose x and y distances from the press point add up to less than 10
		// px.
		return TouchInput.released && Math.abs(TouchInput.x - TouchInput.downX)
				+ Math.abs(TouchInput.y - TouchInput.downY) < TAP_SLOP;
	}

	/** Whether the touch lies on sprite as drawn at x, y. */
	public static boolean hitTest(int sprite, int x, int y) {
		// x, y is treated as the centre of a square as wide as getSpriteSize reports.
		int half = Engine.graphics.getSpriteSize(sprite) / 2;
		return Math.abs(TouchInput.x - x) <= half && Math.abs(TouchInput.y - y) <= half;
	}

	public static boolean isIdle() {
		// Idle means no finger is down and any fling has died out.
		return !TouchInput.touching && scrollSpeed == 0;
	}

	public static void openMenu() {
		MoreGamesApi.showMoreGames();
	}

	public static void exit() {
		// Screen 12 is requested the same way as any other screen change.
		requestScreen(12);
	}
}
