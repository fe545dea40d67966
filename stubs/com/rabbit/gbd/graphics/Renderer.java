package com.rabbit.gbd.graphics;

import android.os.SystemClock;

import com.rabbit.gbd.Engine;
import com.rabbit.gbd.android.AndroidApplication;
import com.rabbit.gbd.utils.FrameTimer;

import java.util.ArrayList;

/**
 * Stand-in for the rabbit gbd engine's renderer (it can't be had): while active and the app isn't
 * finishing, it runs the frame on the main Handler every 1000 / frame rate ms.
 */
public class Renderer implements Runnable {
	private final AndroidApplication app;
	private final Runnable frame;
	private boolean active;
	private int frameRate = 30;
	private long lastFrame;

	public Renderer(AndroidApplication app, Runnable frame) {
		this.app = app;
		this.frame = frame;
	}

	public void setActive(boolean active) {
		this.active = active;
		app.getHandler().removeCallbacks(this);
		if (active) {
			lastFrame = SystemClock.uptimeMillis();
			app.getHandler().post(this);
		}
	}

	public void setFrameRate(int frameRate) {
		this.frameRate = frameRate;
	}

	/** Starts an empty frame record. */
	public void beginFrame() {
		Engine.graphics.frame = new ArrayList<>();
	}

	@Override
	public void run() {
		if (!active || app.isFinishing()) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		FrameTimer.setDelta((now - lastFrame) / 1000f);
		lastFrame = now;
		frame.run();
		Engine.graphics.advance(FrameTimer.getDelta());
		app.getHandler().postDelayed(this, 1000 / frameRate);
	}
}
