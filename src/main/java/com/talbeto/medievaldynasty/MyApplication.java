/*
 * Implements IApplicationListener with empty bodies, so the proxy application lifecycle callbacks
 * it receives do nothing here.
 */
package com.talbeto.medievaldynasty;

import android.content.Context;
import android.content.res.Configuration;

import com.apptutti.sdk.IApplicationListener;

public class MyApplication implements IApplicationListener {
    @Override
    public void onProxyAttachBaseContext(Context context) {
    }

    @Override
    public void onProxyCreate() {
    }

    @Override
    public void onProxyConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onTerminate() {
    }
}
