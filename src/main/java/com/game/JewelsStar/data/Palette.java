/*
 * Digit sprite tables for GameUtils.drawNumber, each with ten entries indexed by digit value.
 */
package com.game.JewelsStar.data;

public final class Palette {
	/** Digit sprites 0 to 9 of the bonus tile's numbers. */
	public static final int[] colors = { 678, 679, 680, 681, 682, 683, 684, 685, 686, 687 };
	/** Digit sprites 0 to 9 of the other screens' numbers. */
	public static final int[] digits = { 25, 26, 27, 28, 29, 30, 31, 32, 33, 34 };
}
