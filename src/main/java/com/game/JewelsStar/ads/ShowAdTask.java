/*
 * Sets the shared view's visibility from the banner's flag as read at run time, so the latest
 * setVisible value wins.
 */
package com.game.JewelsStar.ads;

import android.view.View;

class ShowAdTask implements Runnable
{
	final AdBanner banner;

	ShowAdTask(AdBanner banner)
	{
		this.banner = banner;
	}

	@Override
	public void run()
	{
		if(banner.visible)
		{
			AdBanner.adView.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE also frees the banner's layout space.
			AdBanner.adView.setVisibility(View.GONE);
		}

	}
}
