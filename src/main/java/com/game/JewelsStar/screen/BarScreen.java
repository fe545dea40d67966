/*
 * Base for screens whose buttons ride a sliding bar. Subclasses supply drawScreen and onButton,
 * and update runs the shared frame: snapshot the touch, step the slide, draw, resolve the pressed
 * button, age the effects, then drive the fade and the switch. Touch events from the UI thread are
 * recorded under a lock on this screen, and update takes the same lock to copy them. A screen
 * change is only a request in GameState.nextScreen until the bar has left and the fade-out is
 * done.
 */
package com.game.JewelsStar.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.GameContext;
import com.game.JewelsStar.Screen;
import com.game.JewelsStar.common.ButtonBar;
import com.game.JewelsStar.common.EffectManager;
import com.game.JewelsStar.common.Effects;
import com.game.JewelsStar.common.GameUtils;
import com.game.JewelsStar.common.TouchInput;
import com.game.JewelsStar.data.GameState;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.transition.TransitionType;

/**
 * A screen whose button bar slides in from below (state 32), rests (33) and slides out (34), as
 * HelpScreen's does, before the screen it leaves for is requested. Buttons work only while the
 * bar rests; the back key presses BACK.
 */
abstract class BarScreen implements Screen {
	static final int BACK = 14;
	private static final int hiddenY = 520;
	private static final int slideSpeed = 24;

	private final String background;
	private final int shownY;
	protected int barY;
	protected boolean isOpen;
	private int state;
	private int target;

	BarScreen(String background, int shownY) {
		this.background = background;
		this.shownY = shownY;
	}

	/** Draws this screen's content and buttons, and takes its own taps. */
	protected abstract void drawScreen();

	protected abstract void onButton(int id);

	/** Starts this screen afresh; a screen that can't start now returns false. */
	public boolean start() {
		// Hiding the bar makes resume slide it in from the bottom.
		barY = hiddenY;
		// Drops any touch left from the last screen, so it cannot count as a tap here.
		TouchInput.reset();
		GameUtils.resetDrag();
		resume();
		return true;
	}

	/** Makes this screen current as it was left, slides the bar in and fades the background in. */
	public void resume() {
		// Adopting nextScreen as the current screen ends the pending request, so updateTransition
		// stops fading out.
		GameState.currentScreen = GameState.nextScreen;
		state = 32;
		Engine.graphics.loadTexture(background, 0, 0);
		Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0, 0.3f);
		GameState.fadeState = 1;
	}

	/** Slides the bar out, then requests screen. */
	protected void leave(int screen) {
		target = screen;
		state = 34;
	}

	@Override
	public void update(float delta) {
		GameContext.renderer.beginFrame();

		// This is the same lock onTouchEvent takes, so a press and its position cannot be copied
		// half-recorded.
		synchronized (this) {
			TouchInput.update();
		}

		GameUtils.update();

		if (state == 32) {
			// Example: at 60 frames a second easeSpeed(24) is 5, so the bar goes from 520 to 450
			// in 14 frames. approach lands exactly on the target, so the == test below holds.
			barY += GameUtils.approach(barY, shownY, GameUtils.easeSpeed(slideSpeed));
			if (barY == shownY) {
				state = 33;
			}
		} else if (state == 34) {
			barY += GameUtils.approach(barY, hiddenY, GameUtils.easeSpeed(slideSpeed));
			if (barY == hiddenY) {
				// State 0 matches neither branch, so the bar stays hidden and requestScreen runs
				// only once.
				state = 0;
				GameUtils.requestScreen(target);
			}
		}
		// isOpen is true only while the bar rests. Subclasses use it to enable their buttons, and
		// onKeyDown uses it for back.
		isOpen = barY == shownY;

		drawScreen();

		// This runs after drawScreen, so the buttons tested are the ones drawn this frame.
		ButtonBar.update();
		if (ButtonBar.pressedId != -1) {
			onButton(ButtonBar.pressedId);
		}
		// Clearing pressedId means each press is handled only once.
		ButtonBar.pressedId = -1;

		EffectManager.update();
		Effects.update();

		updateTransition();
	}

	/**
	 * Fades out once for a requested screen and switches when the fade-out ends. A screen that
	 * refuses to start puts the request back to this one, which then shows again.
	 */
	private void updateTransition() {
		if (GameState.currentScreen != GameState.nextScreen) {
			// fadeState 2 marks that the fade-out has started, so it is not restarted every frame.
			if (GameState.fadeState != 2) {
				Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0, 0.3f);
				GameState.fadeState = 2;
			}

			if (GameState.fadeOutDone) {
				GameContext.sceneManager.switchScreen(GameState.nextScreen);
			}
		} else if (GameState.fadeOutDone) {
			resume();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		if (isOpen) {
			// Back is consumed either way, but it presses BACK only while the bar rests.
			ButtonBar.press(BACK);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();

		synchronized (this) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				TouchInput.onDown(x, y);
				break;
			case MotionEvent.ACTION_MOVE:
				TouchInput.onMove(x, y);
				break;
			case MotionEvent.ACTION_UP:
				TouchInput.onUp(x, y);
				break;
			default:
			}
		}
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
