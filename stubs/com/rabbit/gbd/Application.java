package com.rabbit.gbd;

import android.os.Handler;

/** Stand-in for the rabbit gbd engine's application: its main Handler, and leaving the app. */
public interface Application {
	Handler getHandler();

	void exit();
}
