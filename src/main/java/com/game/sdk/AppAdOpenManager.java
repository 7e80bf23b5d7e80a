package com.game.sdk;

import android.content.Context;
import android.util.Log;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;

import org.cocos2dx.javascript.AppActivity;

/**
 * Shows a MAX app-open ad when the game asks and reports the outcome to the game script. The
 * constructor loads the first ad, and each hide or display failure loads the next one.
 */
public class AppAdOpenManager implements LifecycleObserver, MaxRewardedAdListener {
    private MaxAppOpenAd appOpenAd;
    private static String TAG = "AppAdOpenManager";
    private Context context;

    public AppAdOpenManager(Context context) {
        // Register observer to listen for app lifecycle events
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // The context must be an AppActivity, because each callback to the game script casts it
        // to one.
        this.context = context;
        appOpenAd = new MaxAppOpenAd("YOUR_AD_UNIT_ID", context);
        appOpenAd.setListener(this);
        // Load the first ad
        appOpenAd.loadAd();

    }

    public void showAdIfReady() {
        // Returns without any script callback while the SDK is not initialized.
        if (appOpenAd == null || !AppLovinSdk.getInstance(context).isInitialized()) return;
        // Check if ad is ready and show it if so
        if (appOpenAd.isReady()) {
            appOpenAd.showAd();
        } else {
            ((AppActivity)this.context).callbackToJsFunction("SDK.getAdReward","1");
            appOpenAd.loadAd(); // Load a new ad if not ready
        }
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // An app-open ad gives no reward callback, so watching it to the close is the reward
        ((AppActivity)this.context).callbackToJsFunction("SDK.getAdReward","0");
        // Load the next ad when the current one is hidden
        appOpenAd.loadAd();
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
        // Report the reward to the game script
        ((AppActivity)this.context).callbackToJsFunction("SDK.getAdReward","0");
        Log.e(TAG,"onUserRewarded ");
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        // Log the status for debugging purposes
        Log.d(TAG, "s");
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // Log the ad unit whose load failed
        Log.d(TAG, adUnitId);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError error) {
        // Reports no reward, as when no ad is ready, and reloads so a later showAdIfReady finds a
        // fresh ad.
        ((AppActivity)this.context).callbackToJsFunction("SDK.getAdReward","1");
        appOpenAd.loadAd();
    }

}
