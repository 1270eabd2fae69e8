package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's listener (no ad network here): told when an ad has loaded.
 */
public abstract class AdListener {

  public void onAdLoaded() {
  }
}
