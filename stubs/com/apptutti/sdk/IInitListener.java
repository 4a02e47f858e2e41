// Stand-in for the Apptutti ad SDK (not available): init/switch callback.
package com.apptutti.sdk;

public interface IInitListener {
    void onInitializeFailed(String message);

    void onInitialized(UserInfo userInfo);
}
