/*
 * Shows the logo texture with a fade-in and loads the sprite sheet once the fade-in flag is set.
 * After the sprites are loaded and more than 3000 ms have passed since start, it fades out and
 * switches to screen 3. Touch events are recorded into TouchInput but nothing else here reads
 * them.
 */
package com.game.JewelsStar.screen;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.MoreGames.API.MoreGamesApi;
import com.game.JewelsStar.GameContext;
import com.game.JewelsStar.Screen;
import com.game.JewelsStar.common.GameUtils;
import com.game.JewelsStar.common.TouchInput;
import com.game.JewelsStar.data.GameState;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.transition.TransitionType;

public class LogoScreen implements Screen {
	private long startTime;
	private boolean spritesLoaded;

	private void checkIntroTimeout() {
		if (spritesLoaded) {
			if (isTimeUp()) {
				// The fadeState check starts the fade-out once instead of on every frame.
				if (GameState.fadeState != 2) {
					fadeOut();
				}

				// Switches directly, rather than through an updateTransition check, once
				// FadeListener has marked the fade-out done.
				if (GameState.fadeOutDone) {
					GameUtils.requestScreen(3);
					GameContext.sceneManager.switchScreen(3);
				}
			}
		}
	}

	/**
	 * logo
	 */
	private void showLogo() {
		Engine.graphics.loadTexture("logo.tex", 0, 0);
		Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0, 0.3f);
		GameState.fadeState = 1;
		// Casts Engine.app to an Activity for the more-games API, so the app object must be an
		// Activity at this point.
		MoreGamesApi.init((Activity) Engine.app, "www.publisher.example");
	}

	private void fadeOut() {
		Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0, 0.3f);
		GameState.fadeState = 2;
	}

	private void updateFrame() {
		synchronized (this) {
			TouchInput.update();
		}

		GameUtils.update();
		loadSpritesOnce();
		checkIntroTimeout();
	}

	/**
	 * On the first frame after the fade-in starts, loads the sprites once. spritesLoaded prevents a
	 * reload and also gates checkIntroTimeout.
	 */
	private void loadSpritesOnce() {
		if (GameState.fadeInDone) {
			if (!spritesLoaded) {
				spritesLoaded = true;
				SceneManager.loadSprites();
			}
		}
	}

	private void markStartTime() {
		startTime = System.currentTimeMillis();
	}

	private boolean isTimeUp() {
		// Measured from markStartTime in start, so the 3000 ms include the fade-in and sprite
		// loading.
		return System.currentTimeMillis() - startTime > 3000;
	}

	public void start() {
		// Reset on each visit, so sprites are loaded again and the timeout waits for them anew.
		spritesLoaded = false;
		markStartTime();
		GameState.currentScreen = GameState.nextScreen;
		showLogo();
	}

	@Override
	public void update(float delta) {
		updateFrame();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is not consumed on this screen.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			synchronized (this) {
				TouchInput.onDown(x, y);
			}

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			synchronized (this) {
				TouchInput.onMove(x, y);
			}

		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			synchronized (this) {
				TouchInput.onUp(x, y);
			}
		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
}
