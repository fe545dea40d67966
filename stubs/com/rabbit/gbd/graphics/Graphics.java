package com.rabbit.gbd.graphics;

import android.content.res.AssetManager;

import com.rabbit.gbd.graphics.transition.TransitionListener;
import com.rabbit.gbd.graphics.transition.TransitionType;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the rabbit gbd engine's graphics (it can't be had). It draws nothing: it opens the
 * assets it is given, failing when one is missing, and records each draw of the current frame as
 * {sprite, x, y, layer} in frame. Every sprite has one placeholder size, centred on where it is
 * drawn.
 */
public class Graphics {
	private static final int SPRITE_SIZE = 48;

	public List<int[]> frame = new ArrayList<>();
	public final List<Integer> spriteImages = new ArrayList<>();
	public final String[] textures = new String[4];
	public final int[] layerOffset = new int[8];

	private final AssetManager assets;
	private TransitionListener listener;
	private boolean fadingOut;
	private float fadeLeft;

	public Graphics(AssetManager assets) {
		this.assets = assets;
	}

	private void open(String name) {
		try {
			assets.open(name).close();
		} catch (IOException e) {
			throw new IllegalStateException("missing asset " + name, e);
		}
	}

	/** The placeholder width and height of sprite, in pixels. */
	public int getSpriteSize(int sprite) {
		return SPRITE_SIZE;
	}

	public void loadSpriteSheet(String name) {
		open(name);
	}

	public void loadSpriteImage(int index) {
		spriteImages.add(index);
	}

	public void finishLoading() {
		// Nothing loads in the background here.
	}

	public void loadTexture(String name, int slot, int flags) {
		open(name);
		textures[slot] = name;
	}

	public void releaseTexture(int slot) {
		textures[slot] = null;
	}

	public void setLayerOffset(int layer, int offset) {
		layerOffset[layer] = offset;
	}

	public void setTransitionListener(TransitionListener listener) {
		this.listener = listener;
	}

	/** A fade-in reports its start at once; a fade-out reports its end after its seconds. */
	public void startTransition(TransitionType type, int layer, float seconds) {
		fadingOut = type == TransitionType.FadeOutToBlack;
		fadeLeft = seconds;
		if (!fadingOut) {
			listener.onFadeStart();
		}
	}

	/** Called by the renderer after each frame with that frame's time. */
	public void advance(float seconds) {
		if (fadingOut && (fadeLeft -= seconds) <= 0) {
			fadingOut = false;
			listener.onFadeEnd();
		}
	}

	public void drawSprite(int sprite, int x, int y, int layer) {
		frame.add(new int[] { sprite, x, y, layer });
	}

	public void drawSpriteAt(int sprite, float x, float y, int layer) {
		drawSprite(sprite, (int) x, (int) y, layer);
	}

	public void drawSpriteTransformed(int sprite, float x, float y, int layer, float red,
			float green, float blue, float alpha, float scaleX, float scaleY, float rotation,
			boolean flipX, boolean flipY) {
		drawSprite(sprite, (int) x, (int) y, layer);
	}
}
