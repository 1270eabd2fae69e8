/*
 * Application subclass that may load and show a full-screen interstitial ad each time the process
 * starts, and that lazily builds one shared analytics tracker. The ad decision reads the purchase
 * state and also reads and writes a firstLaunch flag in default shared preferences.
 */
package com.elrarix.makeupbeauty;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.Random;

public class CustomApplication extends Application {

    private Tracker mTracker;

    @Override
    public void onCreate() {

        super.onCreate();

        // Runs once per process creation, so the chance of an ad is rolled on every cold start.
        if(shouldShowInterstitialAd())
        {
            showInterstitialAd();
        }
    }

    /**
     * Gets the default {@link Tracker} for this {@link Application}.
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // The tracker is created on the first call only. The method is synchronized, so concurrent
        // callers share one tracker instead of building two.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.enableAutoActivityReports(this);
            mTracker = analytics.newTracker(R.xml.app_tracker);
            mTracker.enableAdvertisingIdCollection(true);
        }
        return mTracker;
    }

    public boolean shouldShowInterstitialAd()
    {
        boolean ret = false;
        if(!SettingsFragment.getIsPurchased(this))
        {
            SharedPreferences prefs =
                    PreferenceManager.getDefaultSharedPreferences(getBaseContext());
            boolean firstLaunch = prefs.getBoolean("firstLaunch", true);
            // The first launch only clears the flag, so the very first start never shows the ad.
            if(firstLaunch)
            {
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("firstLaunch", false);
                // commit writes synchronously, so the flag is stored before the method continues.
                edit.commit();
            }
            Random rand = new Random();
            Integer rndInt = rand.nextInt(2);
            // nextInt(2) yields 0 or 1, giving an even chance on each later start. For example,
            // with firstLaunch false, a draw of 0 makes ret true and a draw of 1 makes it false.
            boolean randomIntIsZero =  rndInt == 0 ? true : false;
            // True only when firstLaunch is false and the draw gave 0.
            ret = firstLaunch || !randomIntIsZero? false : true;
        }
        return ret;
    }

    public void showInterstitialAd()
    {
        String adUnit = getResources().getString(R.string.interstitial_ad_id);
        // An empty interstitial_ad_id string resource turns the ad off.
        if (!adUnit.isEmpty()) {
            final PublisherInterstitialAd mInterstitialAd = new PublisherInterstitialAd(this);
            mInterstitialAd.setAdUnitId(adUnit);
            mInterstitialAd.setAdListener(new AdListener() {
                // The ad is shown as soon as loading finishes, so it can appear over whatever
                // screen is open at that moment.
                public void onAdLoaded()         {
                    mInterstitialAd.show();
                }
            });

            PublisherAdRequest adRequest = new PublisherAdRequest.Builder()
                    .setPublisherProvidedId(getResources().getString(R.string.admob_publisher_id))
                    .addTestDevice("310074b691986200")
                    .build();

            mInterstitialAd.loadAd(adRequest);

        }
    }
}
