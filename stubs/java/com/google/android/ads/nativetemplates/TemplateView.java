// Stand-in for Google's native ad templates, written for this project: a plain, empty view for
// XML layouts that would show a native ad (the ad stand-in serves none, so destroyNativeAd frees nothing).
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
    }

    public void setNativeAd(NativeAd nativeAd) {
    }

    public void destroyNativeAd() {
    }
}
