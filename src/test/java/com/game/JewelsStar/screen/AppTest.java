/*
 * Base for the screen tests. Each test gets a freshly set-up activity, and the helpers move
 * Robolectric's paused main-looper clock forward so the app's frame loop runs between inputs.
 * Results are read from the graphics object's recorded textures and sprites, or from private
 * screens of the scene manager through reflection.
 */
package com.game.JewelsStar.screen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.GameContext;
import com.game.JewelsStar.JewelsStarActivity;
import com.game.JewelsStar.data.GameState;
import com.rabbit.gbd.Engine;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts the app as a user does, and drives it with taps, drags and keys between frames. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected ActivityController<JewelsStarActivity> controller;
	protected JewelsStarActivity activity;

	@Before
	public void launch() {
		// Static fields can outlive a test in the same JVM, so music and bought moves are reset
		// before the activity starts.
		GameState.musicOn = true;
		GameScreen.extraMoves = 0;
		controller = Robolectric.buildActivity(JewelsStarActivity.class).setup();
		activity = controller.get();
	}

	protected static void run(int ms) {
		// Runs every task posted to the main looper that falls due within ms of simulated time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected void touch(int action, int x, int y) {
		// Down time, event time and meta state are all 0; each touch is followed by 100 ms so the
		// frame loop can handle it.
		activity.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
		run(100);
	}

	/** Taps and lets the app run until the screen it opens rests. */
	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// 6000 ms covers the fades of a screen change; a shorter wait could read the old screen.
		run(6000);
	}

	protected void drag(int x, int y, int toX, int toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		// There is only one move event, so the drag jumps straight to its end point.
		run(3000);
	}

	protected void back() {
		KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, key);
		run(6000);
	}

	/** The background of the screen shown. */
	protected static String screen() {
		return Engine.graphics.textures[0];
	}

	protected static int count(int sprite) {
		// Counts the recorded draws of one sprite id, whatever their position or layer.
		return (int) Engine.graphics.frame.stream().filter(s -> s[0] == sprite).count();
	}

	/** A screen of the scene manager, as the program made it. */
	protected static <T> T managed(String name) throws ReflectiveOperationException {
		java.lang.reflect.Field field = SceneManager.class.getDeclaredField(name);
		field.setAccessible(true);
		// The cast is unchecked: a wrong T fails with a ClassCastException only where the caller
		// assigns the result.
		@SuppressWarnings("unchecked")
		T screen = (T) field.get(GameContext.sceneManager);
		return screen;
	}
}
