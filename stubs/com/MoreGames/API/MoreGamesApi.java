package com.MoreGames.API;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the MoreGames cross-promotion SDK (it can't be had): it opens the publisher host's
 * more-games page with a view Intent.
 */
public final class MoreGamesApi {
	private static Activity activity;
	private static String host;

	public static void init(Activity activity, String host) {
		MoreGamesApi.activity = activity;
		MoreGamesApi.host = host;
	}

	public static void showMoreGames() {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + host)));
	}
}
