package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the ads SDK's banner (no ad network here): a labelled placeholder strip.
 */
public class PublisherAdView extends TextView {

  private String adUnitId;

  public PublisherAdView(Context context) {
    super(context);
    setBackgroundColor(Color.rgb(255, 213, 79));
    setTextColor(Color.BLACK);
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /**
   * This stub sets a label at once, while the SDK fetches an ad.
   */
  public void loadAd(PublisherAdRequest request) {
    setText("Ad " + adUnitId);
  }
}
