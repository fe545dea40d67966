/*
 * Applies a banner's stored anchor and margins to the shared ad view, re-adding the view to the
 * container when it is absent.
 */
package com.game.JewelsStar.ads;

import android.widget.RelativeLayout;

class PlaceAdTask implements Runnable
{
	final AdBanner banner;

	PlaceAdTask(AdBanner banner)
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

		try
		{
			// indexOfChild gives -1 when the view is not a child, as after hide(); otherwise only
			// its layout params change.
			if(this.banner.container.indexOfChild(AdBanner.adView) == -1)
			{
				this.banner.container.addView(AdBanner.adView, params);
			}
			else
			{
				AdBanner.adView.setLayoutParams(params);
			}
		}
		catch(IllegalStateException e)
		{
			e.printStackTrace();
		}

	}
}
