// Stand-in for the Apptutti ad SDK (not available): shows no ad, reports init as done and
// every rewarded video as completed, so the game's reward path runs.
package com.apptutti.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

public class ApptuttiSDK {
    private static ApptuttiSDK instance;
    private boolean adsEnabled = true;

    public static ApptuttiSDK getInstance() {
        if (instance == null) {
            instance = new ApptuttiSDK();
        }
        return instance;
    }

    public void init(Context context, IInitListener listener) {
        listener.onInitialized(null);
    }

    public void switchActivity(Activity activity, IInitListener listener) {
        listener.onInitialized(null);
    }

    public void setAdsEnabled(boolean enabled) {
        adsEnabled = enabled;
    }

    public boolean isAdsEnabled() {
        return adsEnabled;
    }

    public boolean isSupport(String feature) {
        return false;
    }

    public void interstitialAd() {
    }

    public void rewardedVideoAd(IAdsListener listener) {
        listener.onAdsComplete();
    }

    public void CSContactInformationAPI(ICSPhoneUiListener listener) {
        listener.onFailed();
    }

    public void moreGame() {
    }

    public void exit() {
    }

    public void PrivacyPolicy() {
    }

    public void onCreate() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onResume() {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
