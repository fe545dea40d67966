/*
 * A jewel board game. start deals an 8x8 board that has a clearable group. While moves remain,
 * each frame drawScreen turns a tap into a tap(column, row) call. A flood fill over equal kinds
 * finds the group; clearing it scores, drops the columns, refills from the top, and redeals if no
 * group is left. The last move stores the result with its stars, adds coins, saves, and slides out
 * to screen 10, which is also where back goes.
 */
package com.game.JewelsStar.screen;

import com.game.JewelsStar.common.EffectManager;
import com.game.JewelsStar.common.Effects;
import com.game.JewelsStar.common.GameUtils;
import com.game.JewelsStar.common.TouchInput;
import com.game.JewelsStar.data.GameState;
import com.game.JewelsStar.data.LevelData;
import com.game.JewelsStar.data.Palette;
import com.rabbit.gbd.Engine;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays GameState.selectedLevel of GameState.gameMode: a tap on three or more joined jewels of a
 * kind clears them for 10 points per jewel times their number and spends a move; when the moves
 * are used up the result goes into LevelData. The back key leaves without a result.
 */
public class GameScreen extends BarScreen {
	static final int SIZE = 8;
	static final int MOVES = 20;
	private static final int KINDS = 6;
	private static final int CELL = 40;
	private static final int TOP = 80;
	private static final int BURST = 6;
	/** Jewel sprites, one a kind. */
	private static final int[] jewelIds = { 0, 1, 2, 3, 4, 5 };
	/** The scores that win the first, second and third star. */
	private static final int[] starScores = { 600, 1200, 2000 };

	/** Moves bought in the shop for the next game. */
	public static int extraMoves;

	/** board[column][row], row 0 on top: the kind of each jewel, -1 while cleared. */
	final int[][] board = new int[SIZE][SIZE];
	int score;
	int moves;
	private int movesGiven;

	public GameScreen() {
		super("game.tex", 450);
	}

	@Override
	public boolean start() {
		GameState.gameRunning = true;
		deal();
		score = 0;
		// extraMoves is used once: added here, then zeroed for the next game.
		movesGiven = MOVES + extraMoves;
		moves = movesGiven;
		extraMoves = 0;
		return super.start();
	}

	/** Fills the whole board afresh until it has a group to clear. */
	private void deal() {
		// The whole board is refilled until a group of three or more exists, so the player always
		// starts with a move.
		do {
			for (int[] column : board) {
				fill(column, SIZE - 1);
			}
		} while (!hasGroup());
	}

	private boolean hasGroup() {
		for (int column = 0; column < SIZE; column++) {
			for (int row = 0; row < SIZE; row++) {
				if (group(column, row).size() >= 3) {
					return true;
				}
			}
		}
		return false;
	}

	private static void fill(int[] column, int lastRow) {
		for (int row = lastRow; row >= 0; row--) {
			column[row] = GameUtils.random(KINDS);
		}
	}

	@Override
	protected void drawScreen() {
		if (isOpen && moves > 0 && GameUtils.isTapped()) {
			// The column comes from integer division of x. The row uses floorDiv, so a touch above
			// TOP gives a negative row that tap rejects instead of rounding to row 0.
			tap(TouchInput.x / CELL, Math.floorDiv(TouchInput.y - TOP, CELL));
		}

		for (int column = 0; column < SIZE; column++) {
			for (int row = 0; row < SIZE; row++) {
				// Every cell holds a kind from 0 to 5 here, because tap refills the board before
				// it returns.
				Engine.graphics.drawSprite(jewelIds[board[column][row]], x(column), y(row), 2);
			}
		}
		// Score and moves are drawn at barY, so they slide with the bar.
		GameUtils.drawNumber(score, 80, barY, 12, 1, GameUtils.CENTRE, Palette.digits, 3);
		GameUtils.drawNumber(moves, 240, barY, 12, 1, GameUtils.CENTRE, Palette.digits, 3);
	}

	private static int x(int column) {
		return column * CELL + CELL / 2;
	}

	private static int y(int row) {
		return TOP + row * CELL + CELL / 2;
	}

	/** Clears the group at column, row when it has three jewels or more. */
	void tap(int column, int row) {
		if (column < 0 || column >= SIZE || row < 0 || row >= SIZE) {
			return;
		}
		List<int[]> group = group(column, row);
		if (group.size() < 3) {
			return;
		}

		// Example: 4 jewels give 10 * 4 * 4 = 160 points, so bigger groups pay more per jewel.
		int points = 10 * group.size() * group.size();
		score += points;
		for (int[] cell : group) {
			// Cleared cells become -1, the gap marker that the fall loop skips.
			board[cell[0]][cell[1]] = -1;
			Effects.add(BURST, x(cell[0]), y(cell[1]));
		}
		EffectManager.add(points, x(column), y(row));

		// The jewels above fall into the gaps and new ones fill from the top.
		for (int[] jewels : board) {
			// to is the lowest free row. Jewels are copied down in their order, so their stacking
			// is kept.
			int to = SIZE - 1;
			for (int from = SIZE - 1; from >= 0; from--) {
				if (jewels[from] != -1) {
					jewels[to--] = jewels[from];
				}
			}
			// Rows 0 to to remain at the top and get new random jewels. In a column with nothing
			// cleared, to ends at -1 and fill does nothing.
			fill(jewels, to);
		}
		// A board with no group left is dealt afresh, so the game cannot stall.
		if (!hasGroup()) {
			deal();
		}

		// The move is spent only after the board has settled, and the last move ends the game.
		if (--moves == 0) {
			finish();
		}
	}

	/** The jewels joined to the one at column, row that are of its kind. */
	private List<int[]> group(int column, int row) {
		// kind is read before collect marks the cells -1. Writing it back restores the board, so
		// hasGroup can call group just to measure.
		int kind = board[column][row];
		List<int[]> group = new ArrayList<>();
		collect(column, row, kind, group);
		for (int[] cell : group) {
			board[cell[0]][cell[1]] = kind;
		}
		return group;
	}

	/** Takes the joined jewels of kind out of the board, marking them -1, into group. */
	private void collect(int column, int row, int kind, List<int[]> group) {
		// The bounds and kind checks end the recursion. Cells already taken are -1 and never match
		// a kind from 0 to 5, so no cell is counted twice.
		if (column < 0 || column >= SIZE || row < 0 || row >= SIZE || board[column][row] != kind) {
			return;
		}
		board[column][row] = -1;
		group.add(new int[] { column, row });
		collect(column + 1, row, kind, group);
		collect(column - 1, row, kind, group);
		collect(column, row + 1, kind, group);
		collect(column, row - 1, kind, group);
	}

	private void finish() {
		int stars = 0;
		// Example: a score of 1500 passes 600 and 1200, giving 2 stars and 20 coins.
		for (int needed : starScores) {
			if (score >= needed) {
				stars++;
			}
		}
		// The moves stored are the moves given at start, not the moves left, which are 0 at this
		// point.
		LevelData.setResult(GameState.selectedLevel, score, movesGiven, stars);
		LevelData.addCoins(10 * stars);
		LevelData.save();
		GameState.gameRunning = false;
		leave(10);
	}

	@Override
	protected void onButton(int id) {
		if (id == BACK) {
			// Leaving with back records no result and no coins.
			GameState.gameRunning = false;
			leave(10);
		}
	}
}
