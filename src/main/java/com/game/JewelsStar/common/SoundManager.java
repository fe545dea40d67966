/*
 * Plays looping music on a one-stream SoundPool. The constructor loads both tracks from assets,
 * and play maps a screen id to a track. play restarts the stream only when the track differs from
 * the one playing, so calling it every frame does nothing extra. init needs Engine.app to be an
 * Activity, because the asset lookup casts it.
 */
package com.game.JewelsStar.common;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import com.game.JewelsStar.GameContext;
import com.rabbit.gbd.Engine;

import java.io.IOException;

/** The music: the game's track on screen 8, the menu's track on the others. */
public class SoundManager {
	private static final String[] TRACKS = { "sound/menu.wav", "sound/game.wav" };

	/** The track playing, -1 for none. */
	public int playing = -1;

	private final SoundPool pool = new SoundPool.Builder().setMaxStreams(1).build();
	private final int[] sounds = new int[TRACKS.length];
	private int stream;

	private SoundManager() {
		for (int i = 0; i < TRACKS.length; i++) {
			try (AssetFileDescriptor track = ((Activity) Engine.app).getAssets().openFd(TRACKS[i])) {
				sounds[i] = pool.load(track, 1);
			} catch (IOException e) {
				// A missing asset stops construction rather than leaving a sound id unset.
				throw new IllegalStateException("missing track " + TRACKS[i], e);
			}
		}
	}

	public static void init() {
		GameContext.music = new SoundManager();
		// Any screen id other than 8 selects the menu track, so 3 starts the menu music.
		GameContext.music.play(3);
	}

	public void play(int screenId) {
		int track = screenId == 8 ? 1 : 0;
		if (track != playing) {
			stop();
			// Loop -1 repeats the track until stop is called.
			stream = pool.play(sounds[track], 1f, 1f, 1, -1, 1f);
			playing = track;
		}
	}

	public void stop() {
		pool.stop(stream);
		playing = -1;
	}
}
