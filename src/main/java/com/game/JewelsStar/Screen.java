/*
 * Each screen gets update once a frame and receives the forwarded touch and key events, returning
 * whether it handled each one.
 */
package com.game.JewelsStar;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * A screen of the game, and the scene manager that hands each call to the current one.
 */
public interface Screen {
	void update(float delta);

	boolean onKeyDown(int keyCode, KeyEvent event);

	boolean onTouchEvent(MotionEvent event);

	boolean onKeyUp(int keyCode, KeyEvent event);
}
