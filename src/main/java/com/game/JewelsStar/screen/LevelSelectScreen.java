/*
 * Lists the levels of the current game mode as scrollable cards showing score, moves and stars,
 * and lets the player pick a level or go back. start positions the list near the current level and
 * enters state 32, which slides the cards and bottom bar in. State 33 takes vertical drags and
 * registers touch areas for visible rows, and state 34 slides everything out and then requests
 * nextScreen. Each frame also redraws the title, cards, scroll gauge and hint effects, handles
 * button presses and runs the fade transition. Which levels are open is recomputed on every pass
 * by canReveal.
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
import com.game.JewelsStar.data.LevelData;
import com.game.JewelsStar.effect.ResourceManager;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.transition.TransitionType;

public class LevelSelectScreen implements Screen {
	private boolean canExit;
	private int barY;
	private int nextScreen;

	private int levelCount;
	private int scrollY;

	private final int initialLevel;
	/**
	 * Row i sits at 85 + i * 58 + scrollY and is drawn only while that y lies strictly between 27
	 * and 413.
	 */
	private final int firstRowY;
	private final int rowSpacing;
	private final int visibleMinY;
	private final int visibleMaxY;

	private final int defaultMode;
	/**
	 * Eases from -350 to 0 when sliding in; even cards add it and odd cards subtract it, so the
	 * two sets enter from opposite sides.
	 */
	private int cardOffset;
	private final int hiddenOffset;
	private final int shownOffset;
	private final int slideSpeed;

	private final int hiddenY;
	private final int shownY;
	private final int slideRate;
	private int maxScroll;
	private int scrollLimit;
	private int revealCount;
	private final float waveScale;
	private int spawnTimer;
	private final float gaugeHeight;
	private final float gaugeX;
	private final float gaugeY;
	/**
	 * waveTime accumulates frame-scaled time; updateWave turns it into waveOffset, the pulsing
	 * scale used on unscored cards.
	 */
	private float waveTime;
	private float waveOffset;

	public LevelSelectScreen() {
		this.initialLevel = 1;
		this.firstRowY = 85;
		this.rowSpacing = 58;
		this.visibleMinY = 27;
		this.visibleMaxY = 413;

		this.defaultMode = 1;
		this.hiddenOffset = -350;
		this.shownOffset = 0;
		this.slideSpeed = 12;

		this.hiddenY = 520;
		this.shownY = 450;
		this.slideRate = 8;

		this.waveScale = 1.077f;
		this.gaugeHeight = 309.94702f;
		this.gaugeX = 314;
		this.gaugeY = 85;
	}

	/**
	 * Column is index % 2, so cards alternate; row 1 is used in game mode 4 and row 0 otherwise.
	 */
	private static final int[][] levelIconIds = { { 19, 20 },
			{ 673, 674 } };
	private static final int[] digitFrameIds = { 25, 26, 27, 28, 29, 30, 31,
			32, 33, 34 };

	private void drawLevelCard(boolean unlocked, int index, int baseX, int baseY) {
		int x;
		if (index % 2 == 0) {
			x = cardOffset + baseX;
		} else {
			x = baseX - cardOffset;
		}
		if (GameState.gameMode == 4) {
			Engine.graphics.drawSprite(levelIconIds[1][index % 2], x, baseY, 1);
		} else {
			Engine.graphics.drawSprite(levelIconIds[0][index % 2], x, baseY, 1);
		}
		
		Engine.graphics.drawSprite(35, x + 92, baseY + 16, 1);
		Engine.graphics.drawSprite(36, x + 194, baseY + 16, 1);

		if (unlocked) {
			Engine.graphics.drawSprite(21, x + 25, baseY + 27, 1);
			GameUtils.drawNumber(index + 1, x + 25, baseY + 25, 12, 1, 5, digitFrameIds,
					1);
			GameUtils.drawNumber(LevelData.getScore(index), x + 92, baseY + 37, 12, 1, 5,
					digitFrameIds, 1);
			GameUtils.drawNumber(LevelData.getMoves(index), x + 194, baseY + 37, 12, 1, 5,
					digitFrameIds, 1);
			
			// An open level with no score yet gets an extra marker whose scale pulses with
			// waveOffset.
			if (LevelData.getScore(index) == 0) {
				Engine.graphics.drawSpriteTransformed(42, x + 294, baseY + 18, 2, 1f, 1f, 1f, 1f, waveOffset, waveOffset, 45f, false, false);
			}
		} else {
			Engine.graphics.drawSprite(22, x + 25, baseY + 27, 1);
			Engine.graphics.drawSprite(39, x + 25, baseY + 25, 1);
			Engine.graphics.drawSprite(40, x + 92, baseY + 37, 1);
			Engine.graphics.drawSprite(40, x + 194, baseY + 37, 1);
		}

		// Three star slots, filled for each i below the star count; for example, 2 stars draws
		// filled, filled, empty.
		int stars = LevelData.getStars(index);

		for (int i = 0; i < 3; i++) {
			if (stars > i) {
				Engine.graphics.drawSprite(37, x + 250 + i * 18, baseY + 28,
						1);
			} else {
				Engine.graphics.drawSprite(38, x + 250 + i * 18, baseY + 28,
						1);
			}
		}
	}

	private boolean isRowVisible(int y) {
		return y > visibleMinY && y < visibleMaxY;
	}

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

	/**
	 * A level with a nonzero score is always open. Among levels with score 0, only the first three
	 * met since resetRevealCount are open, so callers must reset and walk indices from 0 in order.
	 * Example: scores 120, 0, 0, 0, 0 open levels 0 to 3 and lock level 4.
	 */
	private boolean canReveal(int index) {
		boolean allowed = true;
		if (LevelData.getScore(index) == 0) {
			if (revealCount < 3) {
				revealCount++;
			} else {
				allowed = false;
			}
		}
		return allowed;
	}

	/**
	 * 背景
	 */
	private void showLevelBackground() {
		Engine.graphics.loadTexture("levela.tex", 0, 0);
		Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0, 0.3f);
		GameState.fadeState = 1;
	}

	private void fadeOut() {
		Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0, 0.3f);
		GameState.fadeState = 2;
	}

	private void updateFrame() {
		GameContext.renderer.beginFrame();

		synchronized (this) {
			TouchInput.update();
		}

		GameUtils.update();

		// 32 slides in, 33 scrolls and accepts taps, 34 slides out.
		switch (GameState.screenState) {
		case 32:
			slideInCards();
			break;
		case 33:
			scrollStep();
			break;
		case 34:
			slideOutCards();
			break;
		default:
		}

		// Card drawing and button handling below each recompute openness from level 0, so they
		// agree on which cards can be picked.
		updateWave(0.2f, 0.003f);
		drawTitle();
		drawLevelCards();
		drawGauge();
		spawnHintEffect();
		drawBackButton();
		handleButtonPress();

		EffectManager.update();
		Effects.update();
		ResourceManager.update();

		updateTransition();
	}

	private void drawTitle() {
		if (GameState.gameMode == 4) {
			Engine.graphics.drawSprite(672, 160, 42, 4);
		} else {
			Engine.graphics.drawSprite(41, 160, 42, 4);
		}
		Engine.graphics.drawSprite(43, 160, 0,
				3);
		Engine.graphics.drawSprite(44, 160, 490,
				3);
	}

	private void spawnHintEffect() {
		// Post-decrement: an effect spawns when the counter reaches 0, then the counter reloads to
		// 40 plus GameUtils.random(30). The field starts at 0, so the first frame ever shown
		// spawns one.
		if (spawnTimer-- == 0) {
			spawnTimer = GameUtils.random(30) + 40;

			int x;
			// Mode 4 uses a narrower horizontal spawn range.
			if (GameState.gameMode == 4) {
				x = GameUtils.random(160) + 80;
			} else {
				x = GameUtils.random(260) + 30;
			}

			int y = GameUtils.random(34) + 24;
			ResourceManager.emitters[0].spawn(11, x, y, 0, 0);
		}
	}

	private void slideInCards() {
		barY += GameUtils.approach(barY, shownY,
				GameUtils.easeSpeed(slideRate));
		cardOffset += GameUtils.approach(cardOffset, shownOffset,
				GameUtils.easeSpeed(slideSpeed));

		// The state moves to 33 only when cardOffset lands exactly on shownOffset.
		if (cardOffset == shownOffset) {
			GameUtils.setState(33);
		}
	}

	private void scrollStep() {
		scrollAndCheck();
	}

	private void slideOutCards() {
		barY += GameUtils.approach(barY, hiddenY,
				GameUtils.easeSpeed(slideRate));
		cardOffset += GameUtils.approach(cardOffset, hiddenOffset,
				GameUtils.easeSpeed(slideSpeed));

		// Requested only once the cards are fully hidden. nextScreen is 13 after Back and 4 after a
		// level pick.
		if (cardOffset == hiddenOffset) {
			GameUtils.requestScreen(nextScreen);
		}
	}

	private void drawBackButton() {
		canExit = false;

		// The back button is enabled only while the bar rests exactly at shownY.
		if (barY == shownY) {
			canExit = true;
		}

		ButtonBar.draw(14, 24, 23, 256, barY, 3, canExit);
	}

	private void handleButtonPress() {
		ButtonBar.update();

		switch (ButtonBar.pressedId) {
		case 14:
			nextScreen = 13;
			GameUtils.setState(34);
			break;
		default:
		}

		// Resetting before the loop makes canReveal count unscored levels from index 0, which
		// gives the same open set as drawLevelCards.
		resetRevealCount();

		for (int i = 0; i < levelCount; i++) {
			if (canReveal(i)) {
				// Touch ids are 300 + row index, matching those registered in scrollAndCheck; a
				// locked row never selects even if its id is pressed.
				if (ButtonBar.pressedId == i + 300) {
					GameState.selectedLevel = i;
					nextScreen = 4;
					GameUtils.setState(34);
				}
			}
		}
		// Cleared so a press is handled on one frame only.
		ButtonBar.pressedId = -1;
	}

	/**
	 * Called only in state 33, so rows accept taps only after the cards have finished sliding in.
	 */
	private void scrollAndCheck() {
		GameUtils.updateVerticalDrag();

		scrollY -= GameUtils.dragDelta();

		clampScroll();

		for (int i = 0; i < levelCount; i++) {
			// For example, row 3 with scrollY -58 lies at 85 + 174 - 58 = 201.
			int y = firstRowY + i * rowSpacing + scrollY;

			if (isRowVisible(y)) {
				ButtonBar.addTouchArea(300 + i, -1,
						18, 1, y, 2);

				if (GameUtils.isTapped()) {
					if (GameUtils.hitTest(
							19, 1, y)) {
						ButtonBar.press(300 + i);
					}
				}
			}
		}
	}

	/**
	 * Keeps scrollY between -scrollLimit and maxScroll, which start sets to 0.
	 */
	private void clampScroll() {
		if (scrollY > maxScroll) {
			scrollY = maxScroll;
		}

		if (scrollY < -scrollLimit) {
			scrollY = -scrollLimit;
		}
	}

	private void drawLevelCards() {
		int rowY = firstRowY;
		resetRevealCount();

		// canReveal runs for every row, hidden ones included, so the count of unscored levels
		// matches handleButtonPress.
		for (int i = 0; i < levelCount; i++) {
			int cardY = rowY + scrollY;
			boolean reveal = canReveal(i);

			if (isRowVisible(cardY)) {
				drawLevelCard(reveal, i, 1, cardY);
			}

			rowY += rowSpacing;
		}
	}

	private void drawGauge() {
		if (GameState.screenState == 33) {
			Engine.graphics.drawSpriteTransformed(495, gaugeX, gaugeY, 5, 1f, 1f, 1f, 1f, 1f, waveScale, 0, false, false);
			// Maps scroll depth to the knob's offset along the gauge; for example, scrollY -675
			// with scrollLimit 1350 gives 0.5 * 309.947, which truncates to 154.
			int y = (int) (Math.abs((float) scrollY) / Math
					.abs(scrollLimit) * gaugeHeight);
			Engine.graphics.drawSpriteAt(496, gaugeX, gaugeY
					+ y, 5);
		}
	}

	private void resetRevealCount() {
		revealCount = 0;
	}

	public void start() {
		canExit = false;
		barY = hiddenY;
		levelCount = LevelData.getLevelCount(GameState.gameMode);
		cardOffset = hiddenOffset;

		// Starts the list scrolled toward the current level: current level 5 gives -(5 - 2) * 58 =
		// -174, before clamping.
		scrollY = -(LevelData.getCurrentLevel(GameState.gameMode) - 2) * rowSpacing;
		maxScroll = 0;
		// Full list height minus the visible band; for example, 30 levels give 30 * 58 - 413 + 27
		// - 4 = 1350.
		scrollLimit = levelCount * rowSpacing - visibleMaxY + visibleMinY - 4;

		GameState.frameCount = 0;

		// Matching currentScreen to nextScreen stops updateTransition from fading out again right
		// after the switch.
		GameState.currentScreen = GameState.nextScreen;

		// Runs after scrollLimit is computed, so the starting position cannot pass either end of
		// the list.
		clampScroll();
		TouchInput.reset();
		GameUtils.resetDrag();

		ResourceManager.clear();
		GameUtils.setState(32);

		showLevelBackground();
	}

	@Override
	public void update(float delta) {
		updateFrame();
	}

	/**
	 * Triangle wave: with maxWave 0.2, waveOffset moves between 0.9 and 1.0. For example, waveTime
	 * 0.05 gives |0.05 - 0.1| - 0.1 + 1 = 0.95.
	 */
	public void updateWave(float maxWave, float speed) {
		float half = maxWave / 2;
		waveTime += GameUtils.scaleByFrame(speed);

		waveOffset = Math.abs(waveTime % maxWave - half) - half + 1f;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;

		switch (keyCode) {
		// The back key is always consumed, but it acts as the back button only while the bar is
		// fully shown.
		case KeyEvent.KEYCODE_BACK:
			if (canExit) {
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
