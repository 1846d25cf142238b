package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK's ad request: it carries nothing, since the stand-in AdView loads nothing.
 */
public class AdRequest {

    public static class Builder {

        /**
         * Ignored here; the real builder adds it to the request.
         */
        public Builder setGender(int gender) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
