/*
 * Wraps the ApptuttiSDK singleton for the game's activities. The constructor starts the SDK, and
 * the init callback records whether it succeeded. Lifecycle methods forward the host activity's
 * events, and the remaining methods open SDK pages or show ads. Ads are requested only after
 * successful initialization and while the SDK reports them enabled. A failed init or a failed
 * activity switch turns ads off in the SDK.
 */
package com.talbeto.medievaldynasty;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.apptutti.sdk.ApptuttiSDK;
import com.apptutti.sdk.IAdsListener;
import com.apptutti.sdk.ICSPhoneUiListener;
import com.apptutti.sdk.IInitListener;
import com.apptutti.sdk.UserInfo;
import com.talbeto.medievaldynasty.msg.OkDialog;

public class AdTUTTI {
    private String TAG="com.talbeto.med.TUTTI";
    /**
     * This is set only by the successful init callback. The ad methods and switchActivity check it
     * first, so calls made before that callback arrives do nothing or report failure.
     */
    private boolean hasInit = false;
    private UserInfo userInfo;

    public interface AdRewardedListener {
        void earnedReward();
        void failedToShow();
    }
    public interface AdInterstitialListener {
        void closedInterstitial();
        void failedToShow();
    }

    /** Initializing SDK. */
    public AdTUTTI(MainActivity mainactivity) {
        ApptuttiSDK.getInstance().onCreate();
        ApptuttiSDK.getInstance().init(mainactivity, new IInitListener() {
            //Initialization failed callback
            @Override
            public void onInitializeFailed(String message) {
                // Both init outcomes set userInfo. On failure it gets a placeholder with "FAILED"
                // fields, hasInit stays false and ads are switched off.
                userInfo = new UserInfo("FAILED","FAILED","");
                Log.e(TAG,"appTUTTI inizializzazione non riuscita "+message);
                ApptuttiSDK.getInstance().setAdsEnabled(false);
            }

            //Callback for successful initialization
            @Override
            public void onInitialized(UserInfo info) {
                userInfo=info;
                hasInit=true;
            }
        });
    }

    /**
     * Forwards the activity result to the SDK. This method and the lifecycle methods after it pass
     * their arguments through unchanged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ApptuttiSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        ApptuttiSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void onDestroy() {ApptuttiSDK.getInstance().onDestroy(); }

    public void onNewIntent(Intent intent) {
        ApptuttiSDK.getInstance().onNewIntent(intent);
    }

    public void onPause() {
        ApptuttiSDK.getInstance().onPause();
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        ApptuttiSDK.getInstance().onRequestPermissionResult(requestCode,permissions,grantResults);
    }

    public void onResume() {
        ApptuttiSDK.getInstance().onResume();
    }

    public void onStart() {
        ApptuttiSDK.getInstance().onStart();
    }

    public void onStop() {
        ApptuttiSDK.getInstance().onStop();
    }

    /** Showing More Game page. */
    public void MoreGame_show(){
        ApptuttiSDK.getInstance().moreGame();
    }

    //Showing Exit game popup window.
    public void Exit_show(){
        // exit is only called when the SDK reports support for it. Otherwise an error is logged
        // and nothing else happens.
        if(ApptuttiSDK.getInstance().isSupport("exit")) {
            ApptuttiSDK.getInstance().exit();
        } else {
            Log.e(TAG,"appTUTTI exit non supportata");
        }
    }

    //Showing Privacy page.
    public void privacy_show(){
        ApptuttiSDK.getInstance().PrivacyPolicy();
    }

    //Showing customer service contact information
    public void CSContact_show(final Button bttn, final Activity context){

        // The button's visibility follows the SDK's answer. It is hidden on failure, and on
        // success it is shown with a click that opens an OK dialog holding the returned contact
        // text.
        ApptuttiSDK.getInstance().CSContactInformationAPI(new ICSPhoneUiListener() {
            @Override
            public void onFailed() {
                bttn.setVisibility(View.GONE);
            }

            @Override
            public void onSucceed(final String s) {
                bttn.setVisibility(View.VISIBLE);
                bttn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OkDialog.getMessaggioPulsanteOK(context,"\u8054\u7cfb\u6211\u4eec",s).show();
                    }
                });
            }
        });
    }

    /** Notifies the SDK of an activity switch and optionally shows an interstitial afterwards. */
    public void switchActivity(final Activity activity, final boolean isShowAD) {
        // Nothing happens before a successful init. Otherwise the SDK is told of the new activity,
        // and the optional interstitial is requested only after the SDK confirms the switch.
        if (hasInit) {
            ApptuttiSDK.getInstance().switchActivity(activity, new IInitListener() {
                @Override
                public void onInitializeFailed(String s) {
                    Log.e(TAG,"appTUTTI switching non riuscita "+s);
                    // A failed switch disables ads, just like a failed initialization.
                    ApptuttiSDK.getInstance().setAdsEnabled(false);
                }

                @Override
                public void onInitialized(UserInfo userInfo1) {
                    if (isShowAD) {
                        interstitialAd_Show();
                    }
                }
            });
        }
    }

    /** Showing Interstitial Ads. */
    public void interstitialAd_Show(){
        if(hasInit) {
            // When not initialized or when ads are disabled, this does nothing. Unlike
            // rewardedAd_Show, there is no listener to notify.
            if(ApptuttiSDK.getInstance().isAdsEnabled()){
                ApptuttiSDK.getInstance().interstitialAd();

            }
        }
    }

    /** Show the video ad */
    public void rewardedAd_Show(Activity activity, final AdRewardedListener adRewardedListener){
        if(hasInit){
            if(ApptuttiSDK.getInstance().isAdsEnabled()){
                // The reward is granted only when the SDK reports the ad complete. A finished load
                // is not acted on.
                ApptuttiSDK.getInstance().rewardedVideoAd(new IAdsListener() {
                    @Override
                    public void onAdsLoaded() {

                    }
                    @Override
                    public void onAdsComplete() {
                        adRewardedListener.earnedReward();
                    }
                });
            } else if(adRewardedListener!=null) {
                // Initialized but with ads disabled, the caller is told of the failure at once.
                adRewardedListener.failedToShow();
            }
        } else {
            // The listener is told of failure when initialization has not succeeded or ads are disabled.
            if(adRewardedListener!=null) {
                adRewardedListener.failedToShow();
            }
        }
    }
}
