package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

/**
 * Stand-in for the analytics SDK (no analytics service here): hands out trackers.
 */
public class GoogleAnalytics {

  /**
   * A new object is returned on every call, while the SDK returns one shared instance.
   */
  public static GoogleAnalytics getInstance(Context context) {
    return new GoogleAnalytics();
  }

  public void enableAutoActivityReports(Application application) {
  }

  public Tracker newTracker(int configResId) {
    return new Tracker(configResId);
  }
}
