// Stands in for the ads AdRequest and its builder.
package com.google.android.gms.ads;

public final class AdRequest {

    AdRequest(Builder builder) {
    }

    public static final class Builder {
        /** No ad is ever served here, so a test device changes nothing. */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
