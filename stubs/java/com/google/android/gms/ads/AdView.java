// Stand-in for the Google Mobile Ads SDK, written for this project: a plain, empty banner view.
// loadAd only records the ad unit id in MobileAds.loadedAdUnitIds; no ad is shown, so destroy frees nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.loadedAdUnitIds.add(adUnitId);
    }

    public void destroy() {
    }
}
