/*
 * loadAd has an empty body, where the SDK's AdView starts a request for an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad view of Google's ad SDK, which is not served here: an empty view that
 * layouts can hold; loadAd shows nothing.
 */
public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
	}
}
