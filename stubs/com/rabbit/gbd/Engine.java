package com.rabbit.gbd;

import com.rabbit.gbd.graphics.Graphics;

/**
 * Stand-in for the rabbit gbd game engine (it can't be had): the running application and its
 * graphics, set by AndroidApplication.onCreate.
 */
public final class Engine {
	public static Application app;
	public static Graphics graphics;
}
