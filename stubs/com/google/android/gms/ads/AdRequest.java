// Stands in for the ads AdRequest and its builder.
package com.google.android.gms.ads;

import java.util.HashSet;

public final class AdRequest {

    AdRequest(Builder builder) {
    }

    public static final class Builder {
        final HashSet<String> testDevices = new HashSet<>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
