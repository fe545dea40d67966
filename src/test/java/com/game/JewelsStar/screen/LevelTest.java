/*
 * Drives the level options, the shop and the game through taps, and checks scores, moves, stars,
 * coins and stored results in LevelData. The tests reach the menu after 4000 ms, then set the mode
 * and level directly and request screen 4, the options. play then taps Play and overwrites the
 * game board with a known layout.
 */
package com.game.JewelsStar.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.game.JewelsStar.GameContext;
import com.game.JewelsStar.common.GameUtils;
import com.game.JewelsStar.data.GameState;
import com.game.JewelsStar.data.LevelData;
import com.rabbit.gbd.Engine;

import org.junit.Test;

public class LevelTest extends AppTest {
	/** From the menu, opens the options of level 3 of mode 1 as the level list does. */
	private void openOptions() {
		// 4000 ms gets past the logo, which gives way to the menu after three seconds.
		run(4000);
		GameState.gameMode = 1;
		GameState.selectedLevel = 2;
		GameUtils.requestScreen(4);
		run(6000);
	}

	/**
	 * Plays level 3 from its options, on a board whose groups are three 3s at the bottom left and,
	 * so that it is never dealt afresh, three 5s at the top right.
	 */
	private GameScreen play() throws ReflectiveOperationException {
		openOptions();
		tap(100, 300);
		GameScreen game = managed("gameScreen");
		// With (column + 2 * row) % 6, side neighbours differ by 1 and vertical ones by 2, so no
		// two touching jewels match; the bottom row reads 2, 3, 4, ... from the left.
		for (int column = 0; column < 8; column++) {
			for (int row = 0; row < 8; row++) {
				game.board[column][row] = (column + 2 * row) % 6;
			}
		}
		// Columns 0 and 2 of the bottom row join the 3 already in column 1; the top row's column 5
		// already holds 5, so columns 6 and 7 complete a second group.
		game.board[0][7] = 3;
		game.board[2][7] = 3;
		game.board[6][0] = 5;
		game.board[7][0] = 5;
		return game;
	}

	@Test
	public void optionsShowTheLevelAndLeadToHelpMusicAndGame() {
		LevelData.setResult(2, 1300, 20, 2);
		openOptions();
		assertEquals("options.tex", screen());
		// Two stars from setResult give two draws of sprite 37.
		assertEquals(2, count(37));
		assertEquals(2, count(28));

		tap(100, 360);
		assertEquals("help_arcade.tex", screen());
		tap(80, 460);
		// Back from help returns to screen 5, where the level's two stars are drawn again.
		assertEquals(5, GameState.currentScreen);
		assertEquals(2, count(37));

		tap(220, 360);
		assertFalse(GameState.musicOn);
		// playing is -1 while the music is stopped and 0 once it plays again.
		assertEquals(-1, GameContext.music.playing);
		tap(220, 360);
		assertTrue(GameState.musicOn);
		assertEquals(0, GameContext.music.playing);

		tap(100, 300);
		assertEquals("game.tex", screen());
		assertTrue(GameState.gameRunning);
	}

	@Test
	public void shopSellsExtraMovesForCoins() throws ReflectiveOperationException {
		openOptions();
		// Too few coins: the options stay.
		tap(220, 300);
		assertEquals(4, GameState.currentScreen);
		assertEquals("options.tex", screen());

		LevelData.addCoins(60);
		tap(220, 300);
		assertEquals("shop.tex", screen());
		// Two Buys with 60 coins: the first leaves 10 and the second is refused, so only 5 moves
		// are added.
		tap(160, 330);
		tap(160, 330);
		assertEquals(10, LevelData.getCoins());
		tap(100, 390);
		// Help opened from the shop starts on page 1, one 320-pixel page to the left.
		assertEquals(-320, Engine.graphics.layerOffset[0]);
		tap(80, 460);
		assertEquals(7, GameState.currentScreen);
		tap(220, 390);
		assertEquals(5, GameState.currentScreen);
		tap(100, 300);
		GameScreen game = managed("gameScreen");
		assertEquals(GameScreen.MOVES + 5, game.moves);
	}

	@Test
	public void optionsRefuseALevelOutsideTheMode() {
		run(4000);
		GameState.gameMode = 4;
		GameState.selectedLevel = 50;
		assertFalse(new OptionsScreen().start());
	}

	@Test
	public void aGroupOfThreeClearsAndTheJewelsAboveFall() throws ReflectiveOperationException {
		GameScreen game = play();
		tap(60, 380);
		assertEquals(90, game.score);
		assertEquals(GameScreen.MOVES - 1, game.moves);
		// The jewels above fell into the gaps.
		int[] bottom = { game.board[0][7], game.board[1][7], game.board[2][7] };
		// Row 6 held (column + 12) % 6, that is 0, 1 and 2 in columns 0 to 2, and these fell into
		// the cleared bottom row.
		assertArrayEquals(new int[] { 0, 1, 2 }, bottom);
	}

	@Test
	public void aGroupOfTwoChangesNothing() throws ReflectiveOperationException {
		GameScreen game = play();
		// With column 2 set to 4, only two 3s touch, which is below the group size of three.
		game.board[2][7] = 4;
		tap(60, 380);
		assertEquals(0, game.score);
		assertEquals(GameScreen.MOVES, game.moves);
		assertEquals(3, game.board[0][7]);
	}

	@Test
	public void theLastMoveKeepsTheBestResult() throws ReflectiveOperationException {
		GameScreen game = play();
		game.moves = 1;
		game.score = 1190;
		// The clear adds 90, so the final score is 1190 + 90 = 1280; with no moves left, the game
		// ends on the level list.
		tap(60, 380);
		assertFalse(GameState.gameRunning);
		assertEquals("levela.tex", screen());
		assertEquals(1280, LevelData.getScore(2));
		assertEquals(GameScreen.MOVES, LevelData.getMoves(2));
		assertEquals(2, LevelData.getStars(2));
		assertEquals(20, LevelData.getCoins());

		// A lower score doesn't replace the best one.
		LevelData.setResult(2, 500, 10, 0);
		assertEquals(1280, LevelData.getScore(2));
	}

	@Test
	public void levelDataSurvivesSaveAndLoad() {
		GameState.gameMode = 2;
		LevelData.setResult(5, 700, 18, 1);
		LevelData.addCoins(30);
		LevelData.save();
		// This result is set after the save, so load discards it and level 6 reads 0 again.
		LevelData.setResult(6, 400, 20, 0);
		LevelData.load();
		assertEquals(700, LevelData.getScore(5));
		assertEquals(18, LevelData.getMoves(5));
		assertEquals(1, LevelData.getStars(5));
		assertEquals(0, LevelData.getScore(6));
		assertEquals(30, LevelData.getCoins());
	}
}
