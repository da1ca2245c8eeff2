// Stands in for the ads InitializationStatus.
package com.google.android.gms.ads.initialization;

public final class InitializationStatus {
}
