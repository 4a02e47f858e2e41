// Stand-in for the Apptutti ad SDK (not available): ad callback.
package com.apptutti.sdk;

public interface IAdsListener {
    void onAdsLoaded();

    void onAdsComplete();
}
