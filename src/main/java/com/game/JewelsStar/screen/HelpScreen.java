/*
 * Shows a help page on two texture layers. The page fades in, then a button bar slides up from y
 * 520 to 460; for stage 3, the user can also drag sideways between two pages 320 pixels apart.
 * Each frame reads touch input and runs the bar state: 32 slides it in, 33 idles and 34 slides it
 * out. It then draws the page indicator and button, and handles presses. When the bar is fully
 * hidden again, onSlideFinished requests a screen chosen by stage, and updateTransition fades out
 * and then switches. stage and page are static, so callers can set them through setStageAndPage
 * before start reads them.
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

public class HelpScreen implements Screen {
	private boolean isOpen;
	private int barY;
	private int state;

	private final int hiddenY;

	/**
	 * Row 0 is the animated marker drawn at the left edge while the second page is shown; row 1 is
	 * the one drawn at the right edge while the first page is shown.
	 */
	private static final int[][] frameIds = { { 365, 366, 367 },
			{ 368, 369, 370 } };
	public static int page;
	public static int stage;
	private int scrollY;

	private final int shownY;
	private final int slideInSpeed;
	private final int slideOutSpeed;

	public HelpScreen() {

		this.hiddenY = 520;
		this.shownY = 460;
		this.slideInSpeed = 8;
		this.slideOutSpeed = 8;
	}

	public static void setStageAndPage(int stage, int page) {
		HelpScreen.stage = stage;
		HelpScreen.page = page;
	}

	/**
	 * Runs each frame once another screen has been requested. The fadeState check starts the
	 * fade-out only once instead of restarting it every frame, and the switch waits for
	 * fadeOutDone, which FadeListener.onFadeEnd sets.
	 */
	private void updateTransition() {
		if (GameState.currentScreen != GameState.nextScreen) {
			if (GameState.fadeState != 2) {
				fadeOut();
			}

			if (GameState.fadeOutDone) {
				GameContext.sceneManager.switchScreen(GameState.nextScreen);
			}
		}
	}

	private void showHelpPages() {
		Engine.graphics.loadTexture("help_arcade.tex", 0, 0);
		Engine.graphics.loadTexture("help_mineral.tex", 1, 0);
		// Layer 1 is kept 320 pixels after layer 0, so scrollY 0 shows layer 0 and scrollY -320
		// shows layer 1.
		Engine.graphics.setLayerOffset(0, scrollY);
		Engine.graphics.setLayerOffset(1, scrollY + 320);
		Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0, 0.3f);
		GameState.fadeState = 1;
	}

	private void fadeOut() {
		Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0, 0.3f);
		GameState.fadeState = 2;
	}

	private void updateFrame() {
		GameContext.renderer.beginFrame();

		// The same lock guards the TouchInput writes in onTouchEvent, so input delivered on
		// another thread cannot interleave with this read.
		synchronized (this) {
			TouchInput.update();
		}

		GameUtils.update();

		switch (state) {
		case 32:
			slideToShown();
			break;
		case 33:
			this.idle();
			break;
		case 34:
			slideToHidden();
			break;
		default:
		}

		drawPageIndicator();
		scrollHelpPage();
		noop();
		this.drawHelpButton();

		handleButtonResult();

		EffectManager.update();
		Effects.update();

		updateTransition();
	}

	private void drawPageIndicator() {
		if (stage == 3) {
			// Steps one frame every 8 ticks and cycles 0..2; for example, frameCount 20 gives 20 /
			// 8 = 2, and 2 % 3 = 2.
			int frame = GameState.frameCount / 8 % 3;

			if (scrollY == -320) {
				Engine.graphics.drawSprite(frameIds[0][frame], 30, 77, 4);
			}

			Engine.graphics.drawSprite(371, 160, 77, 4);

			if (scrollY == 0) {
				Engine.graphics.drawSprite(frameIds[1][frame], 290, 77, 4);
			}
		}
	}

	private void slideToShown() {
		// The state changes only on exact equality, so approach must land exactly on shownY.
		barY += GameUtils.approach(barY, shownY, GameUtils.easeSpeed(slideInSpeed));

		if (barY == shownY) {
			state = 33;
		}
	}

	private void idle() {
	}

	private void slideToHidden() {
		barY += GameUtils.approach(barY, hiddenY, GameUtils.easeSpeed(slideOutSpeed));

		if (barY == hiddenY) {
			onSlideFinished();
		}
	}

	private void drawHelpButton() {
		// True only while the bar rests fully at shownY. It gates the back key and enables the
		// button.
		isOpen = false;

		if (barY == shownY) {
			isOpen = true;
		}

		if (page == 0) {
			ButtonBar.draw(14, 24, 23, 80, barY, 3, isOpen);
		} else {
			ButtonBar.draw(15, 372, 373, 80, barY, 3, isOpen);
		}
	}

	private void handleButtonResult() {
		ButtonBar.update();

		switch (ButtonBar.pressedId) {
		case 14:
		case 15:
			state = 34;
			break;
		default:
		}

		// Cleared after handling so a single press acts on one frame only.
		ButtonBar.pressedId = -1;
	}

	/**
	 * Picks the next screen id from the stage that opened help: stage 3 requests 3, stage 4
	 * requests 5 and stage 6 requests 7.
	 */
	private void onSlideFinished() {
		switch (stage) {
		case 3:
			GameUtils.requestScreen(3);
			break;
		case 4:
			GameUtils.requestScreen(5);
			break;
		case 6:
			GameUtils.requestScreen(7);
			break;
		}
	}

	/**
	 * Only stage 3 scrolls. The drag delta is subtracted from scrollY, and the result is clamped
	 * to the two page positions 0 and -320 before both layers are moved.
	 */
	private void scrollHelpPage() {
		if (stage == 3) {
			GameUtils.updateHorizontalDrag();

			scrollY -= GameUtils.dragDelta();

			// snap to the nearest page once the drag is released
			if (!GameUtils.isTouching() && scrollY % 320 != 0) {
				if (GameUtils.scrollSpeed == 0) {
					// -160 is halfway between the two pages; for example, a release at scrollY
					// -100 picks speed -8, and one at -250 picks +8.
					if (scrollY < -160) {
						GameUtils.scrollSpeed = 8;
					} else {
						GameUtils.scrollSpeed = -8;
					}
				}

				// Raises a small leftover speed to magnitude 8 while keeping its sign.
				if (GameUtils.scrollSpeed > 0 && GameUtils.scrollSpeed < 8) {
					GameUtils.scrollSpeed = 8;
				}

				if (GameUtils.scrollSpeed < 0 && GameUtils.scrollSpeed > -8) {
					GameUtils.scrollSpeed = -8;
				}
			}

			if (scrollY > 0) {
				scrollY = 0;
			}

			if (scrollY < -320) {
				scrollY = -320;
			}

			Engine.graphics.setLayerOffset(0, scrollY);
			Engine.graphics.setLayerOffset(1, scrollY + 320);
		}
	}

	private void noop() {
	}

	/**
	 * Stage 6 opens on the second page (scrollY -320); every other stage opens on the first.
	 */
	public void start() {
		switch (HelpScreen.stage) {
		case 6:
			scrollY = -320;
			break;
		default:
			scrollY = 0;
		}

		GameState.frameCount = 0;
		barY = hiddenY;
		state = 32;

		// Matching currentScreen to nextScreen stops updateTransition from fading out again right
		// after the switch.
		GameState.currentScreen = GameState.nextScreen;

		TouchInput.reset();
		GameUtils.resetDrag();
		showHelpPages();
	}

	@Override
	public void update(float delta) {
		updateFrame();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		switch (keyCode) {
		// The back key is always consumed, but it acts as the close button only while the bar is
		// fully shown.
		case KeyEvent.KEYCODE_BACK:
			if (isOpen) {
				ButtonBar.press(14);
			}
			result = true;
			break;
		default:
		}

		return result;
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
