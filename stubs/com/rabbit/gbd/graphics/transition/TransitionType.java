package com.rabbit.gbd.graphics.transition;

/** Stand-in for the rabbit gbd engine's screen transitions. */
public enum TransitionType {
	FadeInFromBlack, FadeOutToBlack
}
