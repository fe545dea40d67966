/*
 * Shows the mode selection. enter reads each mode's star total and last-level flag from LevelData
 * and starts the slide-in. Each update snapshots the touch, steps the phase held in
 * GameState.screenState, draws the header, the scroll marker and a zigzag of five entries, handles
 * the press and scrolls. It then fades and switches once a screen is requested. Mode buttons set
 * GameState.gameMode and slide out toward screen 10, and a locked mode ignores the tap. The bonus
 * tile works in any phase.
 */
package com.game.JewelsStar.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.GameContext;
import com.game.JewelsStar.Screen;
import com.game.JewelsStar.data.GameState;
import com.game.JewelsStar.data.LevelData;
import com.game.JewelsStar.data.Palette;
import com.game.JewelsStar.effect.ResourceManager;
import com.game.JewelsStar.common.ButtonBar;
import com.game.JewelsStar.common.EffectManager;
import com.game.JewelsStar.common.Effects;
import com.game.JewelsStar.common.GameUtils;
import com.game.JewelsStar.common.TouchInput;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.transition.TransitionType;

/**
 * Mode-select screen with three phases: the panel slides in (32), sits idle (33), then slides out
 * (34) and requests nextScreen. Touch callbacks and the frame update share TouchInput under a lock
 * on this object.
 */
public class ModeSelectScreen implements Screen
{
	// ── Layout constants ────────────────────────────────────────────────────
	private final int hiddenX        = -350; // off-screen left
	/**
	 * Left-column x at rest. Right-hand slots are drawn at 320 - x, so at 160 both columns meet at
	 * the centre.
	 */
	private final int shownX         = 160;  // centre
	/**
	 * Example: at 60 frames a second easeSpeed(16) is 3 px, so the panel's 510 px from -350 to 160
	 * takes 170 frames. The bar's 70 px at 2 px a frame takes 35 frames.
	 */
	private final int slowSpeed      = 16;   // sliding in/out

	private final int hiddenY        = 520;  // bottom buttons hidden (below the screen)
	private final int shownY         = 450;  // bottom buttons shown position
	private final int fastSpeed      = 8;    // bottom buttons slide

	private final int mapOffset      = 140;
	private final int zero           = 0;
	/**
	 * scrollY stays within [-370, 0]. At full scroll this lifts the last slot from y 725 to 355.
	 */
	private final int scrollMin      = -370;
	/**
	 * The scroll marker's travel in pixels: it runs from y 100 at scroll 0 to y 361 at scrollMin.
	 */
	private final int scrollRange    = 261;

	// ── Image index tables ──────────────────────────────────────────────────
	private final int[] digitFrames    = {497, 498, 499, 500, 501, 502, 503, 504, 505, 506};
	/**
	 * Indexes 0 to 2 label modes 1 to 3, and indexes 3 and 4 label entries 15 and 16.
	 */
	private final int[] titleFrames    = {489, 490, 491, 492, 493};
	/**
	 * One sprite per mode 1 to 3, indexed the same way as titleFrames.
	 */
	private final int[] subtitleFrames = {509, 510, 511};
	/**
	 * Index 0 belongs to level 1, which is never locked, so the -1 entry is never drawn.
	 */
	private final int[] badgeFrames    = {-1, 512, 513};              // shown for locked entries

	// ── Scroll / animation state ─────────────────────────────────────────────
	private int panelX;
	/**
	 * The y of the bottom row, the back button and bonus tile, sliding between hiddenY and shownY.
	 */
	private int barY;
	private int scrollY;
	/**
	 * The screen chosen by a press. It is requested only when the slide-out ends.
	 */
	private int nextScreen;

	// ── Level progress data ──────────────────────────────────────────────────
	private int levelStars1, levelStars2, levelStars3, levelStars4;
	/**
	 * Derived in enter from the stars and done flags; locked1 is always false.
	 */
	private boolean locked1, locked2, locked3;
	/**
	 * Whether the 99th level of mode 1, 2 or 3 has a score.
	 */
	private boolean done1, done2, done3;

	/**
	 * Frames until the next header sparkle. It starts at 0 and enter never resets it, so the first
	 * frame ever drawn sparkles.
	 */
	private int sparkleTimer;
	private boolean interactive;

	// ── Draw a single level entry: title + badge/star-bar ───────────────────
	// Entries 15/16 show fixed images instead of star progress
	private void drawLevelEntry(int level, int x, int y, int layer)
	{
		// These two match handleLevelClick's ids 15 and 16, which open the menu and exit, so they
		// have no lock and no star count.
		if (level == 15)
		{
			Engine.graphics.drawSprite(titleFrames[3], x - 60, y, layer);
			Engine.graphics.drawSprite(514, x + 50, y, layer);
			return;
		}
		if (level == 16)
		{
			Engine.graphics.drawSprite(titleFrames[4], x - 60, y, layer);
			Engine.graphics.drawSprite(515, x + 50, y, layer);
			return;
		}

		// Choose title and sub-title images per level
		int titleIdx;
		int starCount;
		boolean isLocked;

		// Only levels 1 to 3 reach this point. They map to index 0 to 2 of the title, subtitle and
		// badge tables.
		switch (level)
		{
		case 1:
			titleIdx  = 0;
			starCount = levelStars1;
			isLocked  = locked1;
			break;
		case 2:
			titleIdx  = 1;
			starCount = levelStars2;
			isLocked  = locked2;
			break;
		case 3:
			titleIdx  = 2;
			starCount = levelStars3;
			isLocked  = locked3;
			break;
		default:
			titleIdx  = 0;
			starCount = levelStars1;
			isLocked  = locked1;
			break;
		}

		// Level name label
		Engine.graphics.drawSprite(titleFrames[titleIdx], x - 60, y, layer);
		Engine.graphics.drawSprite(subtitleFrames[titleIdx], x + 60, y - 20, layer);

		if (isLocked)
		{
			// Show lock icon + badge
			Engine.graphics.drawSprite(494, x - 60, y, layer); // lock icon
			// A locked entry shows its badge where an unlocked one shows its star count.
			Engine.graphics.drawSprite(badgeFrames[titleIdx], x + 60, y + 20, layer);
		}
		else
		{
			// Show star progress
			int statsY = y + 20;
			int bx     = x + 10;

			// Stars collected
			GameUtils.drawNumber(starCount, bx, statsY, 12, 3, 1, digitFrames, layer);
			Engine.graphics.drawSprite(507, bx + 34, statsY, layer); // divider

			// Collected stars are shown against a fixed total of 297.
			GameUtils.drawNumber(297, bx + 45, statsY, 12, 3, 1, digitFrames, layer);
			Engine.graphics.drawSprite(508, bx + 90, statsY, layer);
		}
	}

	// ── Helpers ──────────────────────────────────────────────────────────────

	private boolean isLevelLocked(int level)
	{
		// Levels 1 and 4 are always open. Levels 2 and 3 open once the previous level is done or
		// has 160 stars. Any other level counts as locked.
		switch (level)
		{
		case 1:
		case 4:
			return false;
		case 2:
			// Example: mode 2 opens once mode 1 has 160 of its 297 stars, even if mode 1's 99th
			// level is unplayed.
			return !done1 && levelStars1 < 160;
		case 3:
			return !done2 && levelStars2 < 160;
		default:
			return true;
		}
	}

	private void syncState()
	{
		// fadeOut only starts when fadeState isn't already 2, so the transition isn't restarted
		// every frame while the screen change is pending.
		if (GameState.currentScreen != GameState.nextScreen)
		{
			if (GameState.fadeState != 2)
			{
				fadeOut();
			}
			if (GameState.fadeOutDone)
			{
				GameContext.sceneManager.switchScreen(GameState.nextScreen);
			}
			// This runs every frame while a change is pending. play returns at once when the track
			// already matches, so the music restarts only when the track changes.
			if (GameState.musicOn)
			{
				GameContext.music.play(GameState.nextScreen);
			}
		}
	}

	private void fadeIn()
	{
		Engine.graphics.loadTexture("levela.tex", 0, 0);
		Engine.graphics.startTransition(TransitionType.FadeInFromBlack, 0, 0.3f);
		// fadeState 1 lets syncState start a fade-out as soon as a screen is requested.
		GameState.fadeState = 1;
	}

	private void fadeOut()
	{
		Engine.graphics.startTransition(TransitionType.FadeOutToBlack, 0, 0.3f);
		GameState.fadeState = 2;
	}

	// ── Main update loop ─────────────────────────────────────────────────────

	private void updateFrame()
	{
		GameContext.renderer.beginFrame();
		// Uses the same lock as onTouchEvent, so clearing can't interleave with a touch being
		// recorded.
		synchronized (this)
		{
			TouchInput.update();
		}

		GameUtils.update();

		// Any other phase value does nothing, so the panel and bar stay where they are.
		switch (GameState.screenState)
		{
		case 32: // panel sliding in
			slideInPanel();
			break;
		case 33: // idle – fully shown
			idle();
			break;
		case 34: // panel sliding out
			slideOutPanel();
			break;
		}

		// drawLevelButtons registers the buttons before handleLevelClick has ButtonBar.update read
		// the presses.
		drawHeader();
		drawProgressBar();
		drawLevelButtons();
		handleLevelClick();
		// Scrolling runs after the buttons are drawn, so a drag this frame moves the entries on
		// the next frame.
		updateScroll();

		EffectManager.update();
		Effects.update();
		// Draws and ages the header sparkles spawned in drawHeader.
		ResourceManager.update();
		// This runs last, so a screen requested by slideOutPanel this frame starts its fade-out at
		// once.
		syncState();
	}

	// ── Drawing sections ─────────────────────────────────────────────────────

	private void drawHeader()
	{
		Engine.graphics.drawSprite(487, 160, 42, 4); // header panel

		// Occasional sparkle effect on header
		if (sparkleTimer-- == 0)
		{
			// The next sparkle comes in 40 to 69 frames.
			sparkleTimer = GameUtils.random(30) + 40;
			// The sparkle lands at x 30 to 285 and y 24 to 57.
			int sx = GameUtils.random(256) + 30;
			int sy = GameUtils.random(34) + 24;
			// With zero velocity the sparkle stays put for the emitter's 8 frames.
			ResourceManager.emitters[0].spawn(11, sx, sy, 0, 0);
		}

		Engine.graphics.drawSprite(43, 160, 0, 3);
		Engine.graphics.drawSprite(44, 160, 490, 3);
	}

	private void drawProgressBar()
	{
		// The marker is hidden during both slides.
		if (GameState.screenState == 33)
		{
			Engine.graphics.drawSprite(495, 305, 100, 5); // scroll bar background

			// Scroll position marker
			int fill = (int)((float)Math.abs(scrollY) / Math.abs(scrollMin) * scrollRange);
			Engine.graphics.drawSpriteTransformed(496, 305, fill + 100, 5, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 2.0f, 0.0f, false, false);
		}
	}

	// ── Panel animation ──────────────────────────────────────────────────────

	private void slideInPanel()
	{
		barY += GameUtils.approach(barY, shownY, GameUtils.easeSpeed(fastSpeed));
		panelX += GameUtils.approach(panelX, shownX, GameUtils.easeSpeed(slowSpeed));

		// The phase change checks only panelX. barY moves at a different speed and may still be
		// sliding. The exact equality needs approach to land on the target.
		if (panelX == shownX)
		{
			GameUtils.setState(33);
		}
	}

	/**
	 * Phase 33 moves nothing; drawLevelButtons decides which buttons are ready.
	 */
	private void idle()
	{
	}

	private void slideOutPanel()
	{
		barY += GameUtils.approach(barY, hiddenY, GameUtils.easeSpeed(fastSpeed));
		panelX += GameUtils.approach(panelX, hiddenX, GameUtils.easeSpeed(slowSpeed));

		// nextScreen is requested only once panelX lands exactly on hiddenX. Until then the screen
		// stays in phase 34.
		if (panelX == hiddenX)
		{
			// Once the panel is hidden, the screen stays in phase 34 and rewrites the same request
			// every frame. syncState's fadeState check keeps the fade from restarting.
			GameUtils.requestScreen(nextScreen);
		}
	}

	// ── Level buttons ────────────────────────────────────────────────────────
	// Five slots: left-0, right-1, left-2, right-3, left-4 (alternating zigzag)

	private void drawLevelButtons()
	{
		// interactive is reused for three groups. Level buttons need the panel at rest and
		// GameUtils.isIdle(). The bonus tile is always active. The back button waits for barY to
		// settle.
		interactive = false;
		if ((panelX == shownX) && GameUtils.isIdle())
		{
			interactive = true;
		}

		int ySlot;

		// Slot 0 – Level 1 (left)
		ySlot = 165 + scrollY;
		// Level buttons use sprite 488 for both states, so a press changes nothing on screen. The
		// hit area is that sprite's size around the slot.
		ButtonBar.draw(9, 488, 488, panelX, ySlot, 1, interactive);
		drawLevelEntry(1, panelX, ySlot, 1);

		// Slot 1 – Level 2 (right)
		ySlot = 305 + scrollY;
		// The right column mirrors the left. With panelX at -350 it starts at 670, and both meet
		// at 160.
		ButtonBar.draw(10, 488, 488, 320 - panelX, ySlot, 1, interactive);
		drawLevelEntry(2, 320 - panelX, ySlot, 1);

		// Slot 2 – Level 3 (left)
		ySlot = 445 + scrollY;
		ButtonBar.draw(11, 488, 488, panelX, ySlot, 1, interactive);
		drawLevelEntry(3, panelX, ySlot, 1);

		// Slot 3 – Level 15 (right)
		ySlot = 585 + scrollY;
		ButtonBar.draw(15, 488, 488, 320 - panelX, ySlot, 1, interactive);
		drawLevelEntry(15, 320 - panelX, ySlot, 1);

		// Slot 4 – Level 16 (left)
		ySlot = 725 + scrollY;
		ButtonBar.draw(16, 488, 488, panelX, ySlot, 1, interactive);
		drawLevelEntry(16, panelX, ySlot, 1);

		// ── Bonus tile, shown from 200 coins ──
		interactive = true;
		// The bonus tile appears only with at least 200 coins. Its lock check (level 4) is always
		// open.
		if (LevelData.getCoins() >= 200)
		{
			int bonusY = 10 + barY;
			// The tile is placed by barY, so it slides with the back button rather than with the
			// panel.
			ButtonBar.draw(12, 675, 676, 70, bonusY, 3, interactive);

			// Star count of level 4 out of 150
			int countX = (levelStars4 > 99) ? 3 : 0;
			Engine.graphics.drawSprite(688, 35, bonusY + 23, 3);
			// Anchor 5 is CENTRE, so the count is centred on 56.
			GameUtils.drawNumber(levelStars4, 56, bonusY + 23, 10, 2, 5, Palette.colors, 3);
			Engine.graphics.drawSprite(677, countX + 70, bonusY + 23, 3); // divider
			// 150 is 50 levels of mode 4 with up to 3 stars each.
			GameUtils.drawNumber(150, 90, bonusY + 23, 10, 2, 5, Palette.colors, 3);
		}

		interactive = false;
		if (barY == shownY)
		{
			interactive = true;
		}
		ButtonBar.draw(14, 24, 23, 250, barY, 3, interactive);
	}

	// ── Click handling ───────────────────────────────────────────────────────

	private void handleLevelClick()
	{
		// Resolves this frame's tap against the buttons just registered. A back-key press already
		// set by onKeyDown is kept.
		ButtonBar.update();
		boolean locked;

		// Ids 15 and 16 open the menu or exit rather than selecting a level.
		switch (ButtonBar.pressedId)
		{
		// Mode 1 skips the lock check, in line with isLevelLocked(1) being false.
		case 9: // Level 1
			nextScreen = 10;
			GameState.gameMode = 1;
			GameUtils.setState(34);
			break;

		case 10: // Level 2
			// A tap on a locked mode is consumed and does nothing.
			locked = isLevelLocked(2);
			if (!locked)
			{
				nextScreen = 10;
				GameState.gameMode = 2;
				GameUtils.setState(34);
			}
			break;

		case 11: // Level 3
			locked = isLevelLocked(3);
			if (!locked)
			{
				nextScreen = 10;
				GameState.gameMode = 3;
				GameUtils.setState(34);
			}
			break;

		case 12: // Bonus tile
			// isLevelLocked(4) is always false, so the tile always opens mode 4.
			locked = isLevelLocked(4);
			if (!locked)
			{
				nextScreen = 10;
				GameState.gameMode = 4;
				GameUtils.setState(34);
			}
			break;

		case 14: // Back button
			// Back returns to screen 3.
			nextScreen = 3;
			GameUtils.setState(34);
			break;

		case 15:
			// Neither 15 nor 16 changes the phase. Here progress is saved after the menu is asked
			// for; 16 requests screen 12 through GameUtils.exit with no slide-out.
			GameUtils.openMenu();
			LevelData.save();
			break;

		case 16:
			GameUtils.exit();
			break;
		}

		// Cleared every frame so each press is handled once.
		ButtonBar.pressedId = -1;
	}

	private void updateScroll()
	{
		// The drag is tracked even while the panel slides, so the list can move before it rests.
		GameUtils.updateVerticalDrag();
		// Example: a finger moving up 10 px gives delta 10 and lifts the entries 10 px, so they
		// follow the finger. After release the decaying fling keeps moving them.
		scrollY -= GameUtils.dragDelta();

		// Clamp keeps scrollY within [scrollMin, 0].
		if (scrollY > 0)
		{
			scrollY = 0;
		}
		if (scrollY < scrollMin)
		{
			scrollY = scrollMin;
		}
	}

	// ── Screen lifecycle ─────────────────────────────────────────────────────

	public void enter()
	{
		// The panel and bar both start hidden, so phase 32 slides both in.
		interactive     = false;
		scrollY         = 0;
		barY            = hiddenY;
		panelX          = hiddenX;

		GameState.lastLevel      = 0;
		// Adopting the requested id as current ends the pending request, so syncState stays quiet
		// until a new one is made.
		GameState.currentScreen  = GameState.nextScreen;
		GameState.gameMode       = 0;

		// Stars and done flags must be read before the locked flags, which are derived from them.
		levelStars1 = LevelData.getTotalStars(1);
		levelStars2 = LevelData.getTotalStars(2);
		levelStars3 = LevelData.getTotalStars(3);
		levelStars4 = LevelData.getTotalStars(4);

		// Index 98 is the 99th and last level of modes 1 to 3.
		done1 = LevelData.isDone(1, 98);
		done2 = LevelData.isDone(2, 98);
		done3 = LevelData.isDone(3, 98);

		locked1 = isLevelLocked(1);
		locked2 = isLevelLocked(2);
		locked3 = isLevelLocked(3);

		// Drops any touch left from the last screen, so it cannot count as a tap here.
		TouchInput.reset();
		ResourceManager.clear();
		// The slide-in starts on the next update.
		GameUtils.setState(32);
		fadeIn();
	}

	@Override
	public void update(float deltaTime)
	{
		updateFrame();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		// Back is always consumed so the system doesn't act on it. interactive still holds the
		// last value set in drawLevelButtons, which is whether barY has settled, so id 14 is
		// pressed only then.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			handled = true;
			if (interactive)
			{
				ButtonBar.press(14);
			}
		}
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int x, y;

		// Each action is recorded under the same lock updateFrame takes; any other action is
		// ignored.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			x = (int)event.getX();
			y = (int)event.getY();
			synchronized (this)
			{
				TouchInput.onDown(x, y);
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_MOVE)
		{
			x = (int)event.getX();
			y = (int)event.getY();
			synchronized (this)
			{
				TouchInput.onMove(x, y);
			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP)
		{
			x = (int)event.getX();
			y = (int)event.getY();
			synchronized (this)
			{
				TouchInput.onUp(x, y);
			}
		}

		// Every event is recorded but reported as unhandled.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return false;
	}
}
