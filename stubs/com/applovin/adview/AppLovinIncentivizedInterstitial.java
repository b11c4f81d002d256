// Stand-in for the AppLovin SDK (an ad service, not rebuilt): an ad is ready after preload;
// show plays it at once (display, playback began, ended fully watched, reward, hidden) and it is used up.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial {
    private static long sNextId = 1;
    private AppLovinAd ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public void preload(AppLovinAdLoadListener listener) {
        ad = new AppLovinAd(sNextId++);
        listener.adReceived(ad);
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    public void show(Context context, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback,
                     AppLovinAdDisplayListener display) {
        AppLovinAd shown = ad;
        ad = null;
        display.adDisplayed(shown);
        playback.videoPlaybackBegan(shown);
        playback.videoPlaybackEnded(shown, 100, true);
        reward.userRewardVerified(shown, new HashMap<String, String>());
        display.adHidden(shown);
    }
}
