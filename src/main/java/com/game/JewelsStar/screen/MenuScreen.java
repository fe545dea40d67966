/*
 * Draws three buttons stacked 60 px apart below the bar's y of 300. They slide with the bar and
 * take taps only while it rests. HELP sets the help stage and page before leaving for screen 11.
 */
package com.game.JewelsStar.screen;

import com.game.JewelsStar.common.ButtonBar;

/**
 * The main menu: Play opens the mode select, Help the help pages, Exit (and the back key) leaves
 * the game.
 */
public class MenuScreen extends BarScreen {
	private static final int PLAY = 1;
	private static final int HELP = 2;

	public MenuScreen() {
		super("menu.tex", 300);
	}

	@Override
	protected void drawScreen() {
		ButtonBar.draw(PLAY, 45, 46, 160, barY, 3, isOpen);
		ButtonBar.draw(HELP, 47, 48, 160, barY + 60, 3, isOpen);
		ButtonBar.draw(BACK, 49, 50, 160, barY + 120, 3, isOpen);
	}

	@Override
	protected void onButton(int id) {
		switch (id) {
		case PLAY:
			leave(13);
			break;
		case HELP:
			HelpScreen.setStageAndPage(3, 0);
			leave(11);
			break;
		case BACK:
			leave(12);
			break;
		default:
		}
	}
}
