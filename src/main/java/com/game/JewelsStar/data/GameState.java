/*
 * Static state the screens share: the fade flags, the current and requested screen ids (a mismatch
 * between them triggers a switch), the slide phase, a frame counter, and the chosen mode and
 * level.
 */
package com.game.JewelsStar.data;

/**
 * The flags and ids that the screens share.
 */
public final class GameState {
	public static boolean fadeInDone;
	public static boolean fadeOutDone;
	/** 1 while fading in, 2 once a fade-out has started. */
	public static int fadeState;
	public static int currentScreen;
	public static int nextScreen;
	/** 32 sliding in, 33 idle, 34 sliding out. */
	public static int screenState;
	public static int frameCount;
	/** 1 to 3, or 4 for the bonus mode. */
	public static int gameMode;
	/** Zero-based level of gameMode. */
	public static int selectedLevel;
	public static int lastLevel;
	public static boolean gameRunning;
	public static boolean musicOn = true;
}
