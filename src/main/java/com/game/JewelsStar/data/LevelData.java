/*
 * Stores each level's best result per mode, plus the coin count, in static arrays. They are saved
 * as comma-separated strings under keys such as score1 or stars4. load must run before the getters
 * report saved values, and setResult and addCoins change only memory until save runs. The
 * per-level getters read the mode from GameState.gameMode.
 */
package com.game.JewelsStar.data;

import android.app.Activity;
import android.content.SharedPreferences;

import com.rabbit.gbd.Engine;

/**
 * Each level's best score, with the moves and stars of that game, for modes 1 to 4, and the
 * coins; kept in the Activity's SharedPreferences.
 */
public final class LevelData {
	private static final String[] FIELDS = { "score", "moves", "stars" };
	/** [field][mode][level], field 0 score, 1 moves, 2 stars. */
	private static final int[][][] levels = new int[3][5][];
	private static int coins;

	static {
		for (int[][] field : levels) {
			for (int mode = 1; mode <= 4; mode++) {
				field[mode] = new int[getLevelCount(mode)];
			}
		}
	}

	private static SharedPreferences prefs() {
		return ((Activity) Engine.app).getSharedPreferences("levels", Activity.MODE_PRIVATE);
	}

	public static void load() {
		SharedPreferences prefs = prefs();
		coins = prefs.getInt("coins", 0);
		for (int f = 0; f < 3; f++) {
			for (int mode = 1; mode <= 4; mode++) {
				// split drops trailing empty strings, so save's trailing comma does no harm. A
				// missing key yields a single empty entry, which is read as 0.
				String[] saved = prefs.getString(FIELDS[f] + mode, "").split(",");
				int[] values = levels[f][mode];
				for (int i = 0; i < values.length; i++) {
					// A missing or short list fills the rest with 0. A non-numeric entry throws
					// NumberFormatException from parseInt.
					values[i] = i < saved.length && !saved[i].isEmpty() ? Integer.parseInt(saved[i]) : 0;
				}
			}
		}
	}

	public static void save() {
		SharedPreferences.Editor editor = prefs().edit().putInt("coins", coins);
		for (int f = 0; f < 3; f++) {
			for (int mode = 1; mode <= 4; mode++) {
				StringBuilder text = new StringBuilder();
				for (int value : levels[f][mode]) {
					// Example: scores 120 and 0 are saved as "120,0," including the trailing
					// comma.
					text.append(value).append(',');
				}
				editor.putString(FIELDS[f] + mode, text.toString());
			}
		}
		// apply commits to memory at once and writes to disk in the background.
		editor.apply();
	}

	public static int getLevelCount(int mode) {
		return mode == 4 ? 50 : 99;
	}

	public static int getScore(int index) {
		return levels[0][GameState.gameMode][index];
	}

	public static int getMoves(int index) {
		return levels[1][GameState.gameMode][index];
	}

	public static int getStars(int index) {
		return levels[2][GameState.gameMode][index];
	}

	/** Keeps the result in level index of the current mode when its score beats the best. */
	public static void setResult(int index, int score, int moves, int stars) {
		int mode = GameState.gameMode;
		// Only a strictly higher score replaces the stored result, so a tie keeps the older moves
		// and stars.
		if (score > levels[0][mode][index]) {
			levels[0][mode][index] = score;
			levels[1][mode][index] = moves;
			levels[2][mode][index] = stars;
		}
	}

	/** The one-based number of the first level without a score. */
	public static int getCurrentLevel(int mode) {
		int level = 0;
		// Example: levels 1 and 2 scored and level 3 not gives 3. If every level is done, the
		// result is the level count plus one, which is 100 for modes 1 to 3.
		while (level < getLevelCount(mode) && isDone(mode, level)) {
			level++;
		}
		return level + 1;
	}

	public static boolean isDone(int mode, int index) {
		// A level counts as done once its best score is above 0.
		return levels[0][mode][index] > 0;
	}

	public static int getTotalStars(int mode) {
		int total = 0;
		for (int stars : levels[2][mode]) {
			total += stars;
		}
		return total;
	}

	public static int getCoins() {
		return coins;
	}

	public static void addCoins(int amount) {
		coins += amount;
	}
}
