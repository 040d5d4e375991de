/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves. It has only
 * the members this app calls, and shows and loads no ads.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
