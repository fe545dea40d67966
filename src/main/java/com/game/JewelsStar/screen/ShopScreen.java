/*
 * Turns coins into extra moves: each Buy takes PRICE coins and adds EXTRA_MOVES to the static
 * GameScreen.extraMoves, which the next game adds to its moves. start keeps the player out while
 * coins are short, and drawScreen shows the balance and the moves bought so far.
 */
package com.game.JewelsStar.screen;

import com.game.JewelsStar.common.ButtonBar;
import com.game.JewelsStar.common.GameUtils;
import com.game.JewelsStar.data.GameState;
import com.game.JewelsStar.data.LevelData;
import com.game.JewelsStar.data.Palette;

/**
 * Spends coins on five extra moves for the next game.
 */
public class ShopScreen extends BarScreen {
	static final int PRICE = 50;
	static final int EXTRA_MOVES = 5;
	private static final int BUY = 1;
	private static final int HELP = 2;

	public ShopScreen() {
		super("shop.tex", 330);
	}

	/** Refuses, and keeps the screen that asked, while the coins can't pay. */
	@Override
	public boolean start() {
		if (LevelData.getCoins() < PRICE) {
			// Asking again for the current screen keeps the caller shown, so a refused shop leaves
			// the options up at screen 4.
			GameUtils.requestScreen(GameState.currentScreen);
			return false;
		}
		return super.start();
	}

	@Override
	protected void drawScreen() {
		GameUtils.drawNumber(LevelData.getCoins(), 160, 120, 12, 1, GameUtils.CENTRE,
				Palette.digits, 4);
		GameUtils.drawNumber(GameScreen.extraMoves, 160, 200, 12, 1, GameUtils.CENTRE,
				Palette.digits, 4);

		ButtonBar.draw(BUY, 15, 16, 160, barY, 3, isOpen);
		ButtonBar.draw(HELP, 47, 48, 100, barY + 60, 3, isOpen);
		ButtonBar.draw(BACK, 24, 23, 220, barY + 60, 3, isOpen);
	}

	@Override
	protected void onButton(int id) {
		switch (id) {
		case BUY:
			// Checked again on every press: with 60 coins the first Buy leaves 10 and the second
			// does nothing, so coins never go below zero here.
			if (LevelData.getCoins() >= PRICE) {
				LevelData.addCoins(-PRICE);
				GameScreen.extraMoves += EXTRA_MOVES;
			}
			break;
		case HELP:
			HelpScreen.setStageAndPage(6, 1);
			leave(11);
			break;
		case BACK:
			leave(5);
			break;
		default:
		}
	}
}
