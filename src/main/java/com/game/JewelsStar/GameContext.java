/*
 * Static holders for the scene manager, renderer and music, which the activity fills at startup
 * and the screens read.
 */
package com.game.JewelsStar;

import com.game.JewelsStar.common.SoundManager;
import com.game.JewelsStar.screen.SceneManager;
import com.rabbit.gbd.graphics.Renderer;

public final class GameContext {
	public static SceneManager sceneManager;
	public static Renderer renderer;
	public static SoundManager music;
}
