/*
 * Draws the picked level's number, best score and star row over the options background, and turns
 * a pressed button into a screen change, a help page or a music toggle. It reads
 * GameState.selectedLevel and GameState.gameMode, which are set before this screen is asked for,
 * so start must pass before any drawing. BarScreen supplies barY, isOpen, BACK and leave.
 */
package com.game.JewelsStar.screen;

import com.game.JewelsStar.GameContext;
import com.game.JewelsStar.common.ButtonBar;
import com.game.JewelsStar.common.GameUtils;
import com.game.JewelsStar.data.GameState;
import com.game.JewelsStar.data.LevelData;
import com.game.JewelsStar.data.Palette;
import com.rabbit.gbd.Engine;

/**
 * The options of the picked level before it is played: its number, best score and stars, and
 * Play, Shop, Help, Music and Back.
 */
public class OptionsScreen extends BarScreen {
	/**
	 * Button ids passed to ButtonBar.draw and handed back to onButton; a value equal to BACK would
	 * be a duplicate case label and would not compile.
	 */
	private static final int PLAY = 1;
	private static final int SHOP = 2;
	private static final int HELP = 3;
	private static final int MUSIC = 4;

	public OptionsScreen() {
		super("options.tex", 300);
	}

	/** Refuses a level that GameState.gameMode doesn't have. */
	@Override
	public boolean start() {
		int level = GameState.selectedLevel;
		// The bounds are checked before super.start(), so a level outside the mode's count, such
		// as level 50 in mode 4, never opens the screen.
		return level >= 0 && level < LevelData.getLevelCount(GameState.gameMode) && super.start();
	}

	@Override
	protected void drawScreen() {
		int level = GameState.selectedLevel;
		// Levels are counted from 0, so selectedLevel 2 is shown as 3.
		GameUtils.drawNumber(level + 1, 160, 100, 12, 1, GameUtils.CENTRE, Palette.digits, 4);
		GameUtils.drawNumber(LevelData.getScore(level), 160, 150, 12, 1, GameUtils.CENTRE,
				Palette.digits, 4);
		for (int i = 0; i < 3; i++) {
			// Sprite 37 marks each earned star and 38 each missing one: with 2 stars, the slots at
			// x 142, 160 and 178 get 37, 37 and 38.
			Engine.graphics.drawSprite(LevelData.getStars(level) > i ? 37 : 38, 142 + i * 18, 200, 4);
		}

		ButtonBar.draw(PLAY, 45, 46, 100, barY, 3, isOpen);
		ButtonBar.draw(SHOP, 51, 52, 220, barY, 3, isOpen);
		ButtonBar.draw(HELP, 47, 48, 100, barY + 60, 3, isOpen);
		// The first sprite is picked from musicOn at every draw, 12 when on and 13 when off, so a
		// toggle shows with no other update.
		ButtonBar.draw(MUSIC, GameState.musicOn ? 12 : 13, 14, 220, barY + 60, 3, isOpen);
		ButtonBar.draw(BACK, 24, 23, 160, barY + 120, 3, isOpen);
	}

	@Override
	protected void onButton(int id) {
		switch (id) {
		case PLAY:
			leave(8);
			break;
		case SHOP:
			leave(6);
			break;
		case HELP:
			// Help is given its stage and page before leave is called, so it has them when it
			// opens.
			HelpScreen.setStageAndPage(4, 0);
			leave(11);
			break;
		case MUSIC:
			GameState.musicOn = !GameState.musicOn;
			if (GameState.musicOn) {
				GameContext.music.play(GameState.currentScreen);
			} else {
				GameContext.music.stop();
			}
			break;
		case BACK:
			leave(10);
			break;
		default:
		}
	}
}
