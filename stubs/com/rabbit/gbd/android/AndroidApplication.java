package com.rabbit.gbd.android;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.rabbit.gbd.Application;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.Graphics;

/**
 * Stand-in for the rabbit gbd engine's Android host: an Activity whose content view is a
 * RelativeLayout, with a main-looper Handler; exit() finishes it.
 */
public class AndroidApplication extends Activity implements Application {
	private RelativeLayout layout;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(this);
		setContentView(layout);
		handler = new Handler(Looper.getMainLooper());
		Engine.app = this;
		Engine.graphics = new Graphics(getAssets());
	}

	public RelativeLayout getLayout() {
		return layout;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void exit() {
		finish();
	}
}
