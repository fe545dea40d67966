/*
 * Android entry point for the game. onCreate builds the scene manager and gives its
 * updateCurrentScreen to the Renderer as the per-frame callback, then starts the game and an ad
 * banner. Touch and key events go straight to the scene manager, which passes them to the current
 * screen. The banner follows the activity's pause, resume and destroy.
 */
package com.game.JewelsStar;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.ads.AdBanner;
import com.game.JewelsStar.screen.SceneManager;
import com.google.ads.AdListener;
import com.rabbit.gbd.android.AndroidApplication;
import com.rabbit.gbd.graphics.Renderer;

public class JewelsStarActivity extends AndroidApplication {
	AdBanner adBanner;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must be set before the next line. The bound method reference reads sceneManager
		// there and throws if it is still null.
		GameContext.sceneManager = new SceneManager();
		GameContext.renderer = new Renderer(this, GameContext.sceneManager::updateCurrentScreen);
		GameContext.sceneManager.initGame();

		AdBanner.adsEnabled = true;
		adBanner = new AdBanner(this, new AdListener() {
			@Override
			public void onReceiveAd() {
				// Runs when an ad has arrived, so the banner is marked ready only after its first
				// ad.
				adBanner.markReady();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		adBanner.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adBanner.resume();
	}

	@Override
	protected void onDestroy() {
		// The banner is torn down before the activity's own teardown runs.
		adBanner.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return GameContext.sceneManager.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return GameContext.sceneManager.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return GameContext.sceneManager.onKeyUp(keyCode, event);
	}
}
