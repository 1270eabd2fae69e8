package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Stand-in for the ads SDK's interstitial (no ad network here): a request loads at once, and
 * showing it is a toast that names the ad unit.
 */
public class PublisherInterstitialAd {

  private Context context;
  private String adUnitId;
  private AdListener adListener;

  public PublisherInterstitialAd(Context context) {
    this.context = context;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  /**
   * The listener is called at once, while the SDK calls it asynchronously.
   */
  public void loadAd(PublisherAdRequest request) {
    adListener.onAdLoaded();
  }

  public void show() {
    Toast.makeText(context, "Interstitial ad " + adUnitId, Toast.LENGTH_LONG).show();
  }
}
