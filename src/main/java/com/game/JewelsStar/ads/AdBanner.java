/*
 * Creates one DFP banner, attaches it full-width to the engine's root layout and requests an ad at
 * construction, then lets the game move, show, hide and tear it down. Setters only store
 * anchorRule, the margins or visible on the instance and post a LayoutAdTask, PlaceAdTask or
 * ShowAdTask to the engine handler, which reads those fields when it runs on that handler's
 * thread.
 */
package com.game.JewelsStar.ads;

import android.app.Activity;
import android.os.Handler;
import android.widget.RelativeLayout;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.doubleclick.DfpAdView;
import com.google.ads.mediation.inmobi.InMobiAdapterExtras;
import com.google.ads.mediation.millennial.MillennialAdapterExtras;
import com.rabbit.gbd.Engine;
import com.rabbit.gbd.android.AndroidApplication;

public class AdBanner
{
	/**
	 * Static, so the tasks reach it through the class and every instance shares it; each
	 * constructor call replaces the previous view.
	 */
	public static DfpAdView adView = null;
	public static boolean adsEnabled = false;
	protected RelativeLayout container;
	protected boolean visible = true; // banner visible?
	protected boolean ready;          // banner received?
	protected int anchorRule = RelativeLayout.ALIGN_PARENT_BOTTOM;
	private AdRequest adRequest;
	protected int topMargin;
	protected int leftMargin;

	public AdBanner(Activity activity, AdListener listener)
	{
		this.container = ((AndroidApplication) Engine.app).getLayout();
		adView = new DfpAdView(activity, AdSize.BANNER, "YOUR_AD_UNIT_ID"); // standard ad size
		this.adRequest = new AdRequest();
		adView.setAdListener(listener);
		
		InMobiAdapterExtras inmobiExtras = new InMobiAdapterExtras();
		inmobiExtras.setIncome(65000);
		adRequest.setNetworkExtras(inmobiExtras);
		
		MillennialAdapterExtras mmaExtras = new MillennialAdapterExtras();
		mmaExtras.setIncomeInUsDollars(65000);
		adRequest.setNetworkExtras(mmaExtras);
		
		adView.loadAd(adRequest);
		this.ready = false;
		this.topMargin = 0;
		this.leftMargin = 0;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT); // MATCH_PARENT, WRAP_CONTENT
		params.addRule(this.anchorRule, RelativeLayout.TRUE); // add ad to top or bottom depending on the setting of anchorRule
		this.container.addView(adView, params); // add full-width adView to the container
	}

	public void markReady()
	{
		this.ready = true;
	}

	public void setAnchor(int rule)
	{
		this.anchorRule = rule;
		// Without a handler the new anchor is stored but not applied until a later posted task
		// reads it.
		Handler handler = Engine.app.getHandler();
		if(handler != null)
		{
			handler.post(new LayoutAdTask(this));
		}

	}

	public void setVisible(boolean isVisible)
	{
		this.visible = isVisible;
		Handler handler = Engine.app.getHandler();
		if(handler != null)
		{
			handler.post(new ShowAdTask(this));
		}

	}

	public void reset()
	{
	}

	public void show()
	{
		if(adView != null)
		{
			Handler handler = Engine.app.getHandler();
			if(handler != null)
			{
				handler.post(new PlaceAdTask(this));
			}

		}
	}

	public void hide()
	{
		if(adView != null)
		{
			// Removes the view at once, not through the handler; show() re-adds it through
			// PlaceAdTask.
			this.container.removeView(adView);
		}

	}

	public void destroy()
	{
		if(adView != null)
		{
			adView.stopLoading();
			adView.destroy();
		}

	}

	public void resume()
	{
		// When ads are disabled, pausing and resuming leave visibility untouched.
		if(adsEnabled)
		{
			this.setVisible(true);
		}

	}

	public void pause()
	{
		if(adsEnabled)
		{
			this.setVisible(false);
		}

	}

	public boolean isReady()
	{
		// ready starts false in the constructor, so this stays false until markReady() runs, and
		// is also false whenever ads are disabled.
		return adsEnabled && this.ready;
	}
}
