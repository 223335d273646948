// Stand-in for the Google Mobile Ads SDK, written for this project: the status type passed to
// OnInitializationCompleteListener (never delivered by the stand-in).
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
