// Stand-in for the Google Mobile Ads SDK, written for this project: the native ad type and its
// listener. The stand-in serves no ad, so no NativeAd is ever made.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
