package com.game.JewelsStar.ads;

import android.widget.RelativeLayout;

/**
 * Posted by setAnchor() to move the banner to the new anchor rule, keeping its margins.
 */
class LayoutAdTask implements Runnable
{
	final AdBanner banner;

	LayoutAdTask(AdBanner banner)
	{
		this.banner = banner;
	}

	@Override
	public void run()
	{
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // MATCH_PARENT, WRAP_CONTENT
		params.addRule(this.banner.anchorRule, RelativeLayout.TRUE); // add ad to top or bottom depending on the setting of anchorRule
		params.leftMargin = this.banner.leftMargin;
		params.topMargin = this.banner.topMargin;
		// Only replaces layout params. Unlike PlaceAdTask, it never adds the view back to the
		// container.
		AdBanner.adView.setLayoutParams(params);
	}
}
