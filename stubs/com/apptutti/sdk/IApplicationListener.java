// Stand-in for the Apptutti ad SDK (not available): application lifecycle proxy.
package com.apptutti.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {
    void onProxyAttachBaseContext(Context context);

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onTerminate();
}
