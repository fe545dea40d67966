package com.rabbit.gbd.graphics.transition;

/** Stand-in for the rabbit gbd engine's transition listener. */
public interface TransitionListener {
	void onFadeStart();

	void onFadeEnd();
}
