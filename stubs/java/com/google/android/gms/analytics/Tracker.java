package com.google.android.gms.analytics;

/**
 * Stand-in for the analytics SDK's tracker (no analytics service here): the configuration it was
 * built from.
 */
public class Tracker {

  public final int configResId;
  boolean advertisingIdCollection;

  Tracker(int configResId) {
    this.configResId = configResId;
  }

  public void enableAdvertisingIdCollection(boolean enabled) {
    advertisingIdCollection = enabled;
  }
}
