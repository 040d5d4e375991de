/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves. It has only
 * the members this app calls, and shows and loads no ads.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
