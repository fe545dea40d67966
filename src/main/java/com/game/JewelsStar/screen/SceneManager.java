/*
 * Owns one instance of each screen, created once in the constructor, and forwards update, key and
 * touch calls to whichever screen is current. switchScreen maps an integer id to a screen, calls
 * its start, enter or resume method, and then makes it current; id 12 instead saves level data and
 * exits. initGame loads data, registers the fade listener and opens the logo screen with id 2. A
 * screen requests another by setting an id, fades out, and then calls switchScreen here.
 */
package com.game.JewelsStar.screen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.game.JewelsStar.GameContext;
import com.game.JewelsStar.Screen;
import com.game.JewelsStar.common.Effects;
import com.game.JewelsStar.common.SoundManager;
import com.game.JewelsStar.data.GameState;
import com.game.JewelsStar.data.LevelData;
import com.game.JewelsStar.effect.ResourceManager;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.utils.FrameTimer;

/**
 * 管理screen，按ID切换并更新
 * 
 */
public class SceneManager implements Screen {

	private Screen currentScreen = null;
	private HelpScreen helpScreen;
	private LogoScreen logoScreen;
	private MenuScreen menuScreen;
	private LevelSelectScreen levelSelectScreen;
	private GameScreen gameScreen;

	private OptionsScreen optionsScreen;
	private ShopScreen shopScreen;
	private ModeSelectScreen modeSelectScreen;
	private FadeListener fadeListener;

	public SceneManager() {
		logoScreen = new LogoScreen();
		helpScreen = new HelpScreen();
		menuScreen = new MenuScreen();
		levelSelectScreen = new LevelSelectScreen();
		optionsScreen = new OptionsScreen();
		shopScreen = new ShopScreen();
		gameScreen = new GameScreen();

		modeSelectScreen = new ModeSelectScreen();

		fadeListener = new FadeListener(this);
		ResourceManager.init();
	}

	/**
	 * load sprites
	 */
	public static void loadSprites() {
		Engine.graphics.loadSpriteSheet("image/sprite.act");

		// Loads sprite images 0 through 52 inclusive, 53 in all, before finishLoading.
		for (int i = 0; i <= 52; i++) {
			Engine.graphics.loadSpriteImage(i);
		}

		Engine.graphics.finishLoading();
	}

	/**
	 * init game, show logo
	 */
	public void initGame() {
		LevelData.load();
		Effects.init();
		Effects.clear();
		// Registered before switchScreen(2), so the logo's fade-in reaches FadeListener.
		Engine.graphics.setTransitionListener(fadeListener);
		switchScreen(2);

		GameContext.renderer.setActive(true);
		GameContext.renderer.setFrameRate(12);

		SoundManager.init();

		GameState.gameRunning = false;
	}

	/**
	 * update screen
	 * 
	 * @param delta
	 */
	@Override
	public void update(float delta) {
		if (currentScreen != null) {
			currentScreen.update(delta);
		}
	}

	/**
	 * 切换screen
	 * 
	 * @param id
	 * 
	 */
	public final void switchScreen(int id) {
		switch (id) {
		case 2:
			logoScreen.start();
			setScreen(logoScreen);
			break;
		case 3:
			menuScreen.start();
			setScreen(menuScreen);
			break;
		case 4:
			// Ids 4 and 6 make the screen current only when start returns true; otherwise the
			// previous screen stays current.
			if (optionsScreen.start()) {
				setScreen(optionsScreen);
			}
			break;
		case 5:
			// Ids 5 and 7 resume the same instances without calling start, so the state they
			// already hold is not reset by start.
			optionsScreen.resume();
			setScreen(optionsScreen);
			break;
		case 6:
			if (shopScreen.start()) {
				setScreen(shopScreen);
			}
			break;
		case 7:
			shopScreen.resume();
			setScreen(shopScreen);
			break;
		case 8:
			gameScreen.start();
			setScreen(gameScreen);
			break;
		case 10:
			levelSelectScreen.start();
			setScreen(levelSelectScreen);
			break;
		case 11:
			helpScreen.start();
			setScreen(helpScreen);
			break;
		case 12:
			LevelData.save();
			Engine.app.exit();
			break;
		case 13:
			modeSelectScreen.enter();
			setScreen(modeSelectScreen);
			break;
		// Unknown ids change nothing.
		default:
			break;
		}
	}

	/**
	 * set screen
	 * 
	 * @param screen
	 */
	public final void setScreen(Screen screen) {
		currentScreen = screen;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return currentScreen != null ? currentScreen
				.onKeyDown(keyCode, event) : false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (currentScreen != null) {
			currentScreen.onTouchEvent(event);
		}
		// Always reports false, whatever the screen returns.
		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return currentScreen != null ? currentScreen
				.onKeyUp(keyCode, event) : false;
	}

	/**
	 * Same forwarding as update, but the delta comes from FrameTimer rather than from a caller.
	 */
	public final void updateCurrentScreen() {
		float delta = FrameTimer.getDelta();

		if (currentScreen != null) {
			currentScreen.update(delta);
		}
	}

}
