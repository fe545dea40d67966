/*
 * Checks that the ad banner sits in the activity's RelativeLayout, follows anchor and visibility
 * requests, leaves and rejoins the layout, and hides while the activity is paused. Most changes
 * are checked only after run(100), since they take effect on the main looper; the removal by hide
 * is checked at once.
 */
package com.game.JewelsStar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import com.game.JewelsStar.ads.AdBanner;
import com.game.JewelsStar.screen.AppTest;

import org.junit.Test;

public class AdBannerTest extends AppTest {
	private int rule(int verb) {
		// The cast holds only while the banner's parent is a RelativeLayout, as the test asserts
		// first; getRule gives RelativeLayout.TRUE for a verb that is set.
		return ((RelativeLayout.LayoutParams) AdBanner.adView.getLayoutParams()).getRule(verb);
	}

	@Test
	public void bannerMovesHidesAndFollowsTheActivity() {
		AdBanner banner = activity.adBanner;
		RelativeLayout layout = activity.getLayout();
		assertTrue(banner.isReady());
		assertEquals(layout, AdBanner.adView.getParent());
		assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_BOTTOM));

		banner.setAnchor(RelativeLayout.ALIGN_PARENT_TOP);
		run(100);
		assertEquals(RelativeLayout.TRUE, rule(RelativeLayout.ALIGN_PARENT_TOP));

		banner.setVisible(false);
		run(100);
		assertEquals(View.GONE, AdBanner.adView.getVisibility());
		banner.setVisible(true);
		run(100);
		assertEquals(View.VISIBLE, AdBanner.adView.getVisibility());

		banner.hide();
		assertEquals(-1, layout.indexOfChild(AdBanner.adView));
		banner.show();
		run(100);
		assertEquals(layout, AdBanner.adView.getParent());

		controller.pause();
		run(100);
		assertEquals(View.GONE, AdBanner.adView.getVisibility());
		controller.resume();
		run(100);
		assertEquals(View.VISIBLE, AdBanner.adView.getVisibility());
	}
}
