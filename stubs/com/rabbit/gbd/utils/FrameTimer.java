package com.rabbit.gbd.utils;

/** Stand-in for the rabbit gbd engine's frame clock: the renderer sets each frame's time. */
public final class FrameTimer {
	private static float delta;

	public static float getDelta() {
		return delta;
	}

	public static void setDelta(float seconds) {
		delta = seconds;
	}
}
