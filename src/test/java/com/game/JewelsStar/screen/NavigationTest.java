/*
 * Walks the menu, mode select, help and level list with taps, drags and the Back key. It checks
 * which screen each step reaches by the background texture, GameState.currentScreen and counts of
 * drawn sprites. Leaving the app or opening the more-games page is also checked for a save in the
 * "levels" preferences.
 */
package com.game.JewelsStar.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.game.JewelsStar.data.GameState;
import com.game.JewelsStar.data.LevelData;
import com.rabbit.gbd.Engine;

import org.junit.Test;

public class NavigationTest extends AppTest {
	private boolean saved() {
		// The key "coins" in the "levels" preferences file shows that level data was saved.
		return activity.getSharedPreferences("levels", 0).contains("coins");
	}

	@Test
	public void logoGivesWayToTheMenuAfterThreeSeconds() {
		run(2500);
		assertEquals("logo.tex", screen());
		// The 53 sprite images are loaded once and not loaded again when the menu opens.
		assertEquals(53, Engine.graphics.spriteImages.size());
		run(1500);
		assertEquals("menu.tex", screen());
		assertEquals(53, Engine.graphics.spriteImages.size());
	}

	@Test
	public void menuButtonsReachTheirScreens() {
		run(4000);
		tap(160, 300);
		// Screen 13 is the mode select, which Back leaves for the menu.
		assertEquals(13, GameState.currentScreen);
		back();
		assertEquals("menu.tex", screen());

		tap(160, 360);
		assertEquals("help_arcade.tex", screen());
		// A drag short of the middle snaps back to the first page, a longer one to the second.
		drag(200, 200, 80, 200);
		assertEquals(0, Engine.graphics.layerOffset[0]);
		drag(200, 200, 0, 200);
		assertEquals(-320, Engine.graphics.layerOffset[0]);
		assertEquals(0, Engine.graphics.layerOffset[1]);
		tap(80, 460);
		assertEquals("menu.tex", screen());

		back();
		assertTrue(activity.isFinishing());
		assertTrue(saved());
	}

	@Test
	public void modeSelectLocksModesAndGoesBack() {
		run(4000);
		tap(160, 300);
		// Sprite 494 is drawn twice, once for each locked mode.
		assertEquals(2, count(494));
		tap(160, 305);
		assertEquals(13, GameState.currentScreen);
		tap(250, 450);
		assertEquals("menu.tex", screen());

		GameState.gameMode = 1;
		for (int level = 0; level < 54; level++) {
			// Three stars on all 54 levels of mode 1 unlock one more mode, so one lock remains and
			// the tap at (160, 305) opens the level list, screen 10, in mode 2.
			LevelData.setResult(level, 2000, 20, 3);
		}
		tap(160, 300);
		assertEquals(1, count(494));
		tap(160, 305);
		assertEquals(10, GameState.currentScreen);
		assertEquals(2, GameState.gameMode);
	}

	@Test
	public void modeSelectShowsBonusTileOpensMoreGamesAndExits() {
		run(4000);
		tap(160, 300);
		assertEquals(0, count(675));
		LevelData.addCoins(200);
		run(100);
		// The tile, sprite 675, appears one 100 ms frame after the coins reach 200.
		assertEquals(1, count(675));

		// Drags the list up so that the more-games tile is under (160, 215).
		drag(160, 400, 160, 0);
		tap(160, 215);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("www.publisher.example", page.getData().getHost());
		// Data is saved before the app leaves for the page.
		assertTrue(saved());

		tap(160, 355);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void levelListShowsPlayedLevelsAndThreeMore() {
		GameState.gameMode = 1;
		LevelData.setResult(0, 900, 20, 1);
		LevelData.setResult(1, 700, 20, 1);
		run(4000);
		tap(160, 300);
		tap(160, 165);
		assertEquals("levela.tex", screen());
		// Scrolled to the current level, third: rows 2 to 7 are seen, 2 to 5 open.
		assertEquals(4, count(21));
		assertEquals(2, count(22));

		// Dragged down past the top, the first row stays at y 85.
		drag(100, 100, 100, 400);
		// With two levels played, levels 0 to 4 are open; rows 0 to 5 are seen, so five rows draw
		// sprite 21 and level 5 draws 22.
		assertEquals(5, count(21));
		assertEquals(1, count(22));
		// Rows are 58 pixels apart starting from y 85, so y 375 is row 5, which is locked, and y
		// 143 is row 1, level 1.
		tap(10, 375);
		assertFalse(GameState.currentScreen == 4);
		tap(10, 143);
		assertEquals(1, GameState.selectedLevel);
		assertEquals("options.tex", screen());
	}
}
