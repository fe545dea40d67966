/*
 * Keeps the shared fade flags in GameState in step with the graphics engine's transition
 * callbacks. When a fade ends, it also releases texture slots 0 and 1, where the screens load
 * their backgrounds.
 */
package com.game.JewelsStar.screen;

import com.game.JewelsStar.data.GameState;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.graphics.transition.TransitionListener;

class FadeListener implements TransitionListener {
    final SceneManager manager;

    FadeListener(SceneManager sceneManager) {
        manager = sceneManager;
    }

    @Override
    public void onFadeStart() {
        GameState.fadeInDone = true;
        GameState.fadeOutDone = false;
    }

    @Override
    public void onFadeEnd() {
        GameState.fadeOutDone = true;
        GameState.fadeInDone = false;
        Engine.graphics.releaseTexture(0);
        Engine.graphics.releaseTexture(1);
    }
}
