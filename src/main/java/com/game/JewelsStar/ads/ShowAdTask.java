package com.game.JewelsStar.ads;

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
			// 0 is View.VISIBLE. 8 is View.GONE, which also frees the banner's layout space.
			AdBanner.adView.setVisibility(0);
		}
		else
		{
			AdBanner.adView.setVisibility(8);
		}

	}
}
