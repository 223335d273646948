// Stand-in for the Google Mobile Ads SDK, written for this project: no ad service is reached and
// no ad is served. loadedAdUnitIds is the stand-in's record of requests: AdLoader.loadAd and
// AdView.loadAd append their ad unit id to it.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;
import java.util.List;

public class MobileAds {
    public static final List<String> loadedAdUnitIds = new ArrayList<>();

    public static void initialize(Context context) {
    }

    /** The listener is never called: the stand-in's initialization does not complete. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
    }
}
