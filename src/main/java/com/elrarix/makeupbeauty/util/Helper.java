package com.elrarix.makeupbeauty.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.elrarix.makeupbeauty.SettingsFragment;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class Helper {

  /**
   * Fetches a url's body as text; a failed request throws.
   */
  public static String getDataFromUrl(String url) throws IOException {
    // A null authorization sends no Authorization header.
    return getDataFromUrl(url, null);
  }

  /**
   * The same, with the Authorization header that the API takes.
   */
  public static String getDataFromUrl(String url, String authorization) throws IOException {
    URLConnection connection = new URL(url).openConnection();
    if (authorization != null) {
      connection.setRequestProperty("Authorization", authorization);
    }
    try (InputStream in = connection.getInputStream()) {
      // The body is decoded as UTF-8 whatever charset the server declares.
      return new String(in.readAllBytes(), "UTF-8");
    }
  }

  /**
   * PNG bytes of an image, null for no image.
   */
  public static byte[] getByteArrayFromImage(Bitmap image) {
    if (image == null) {
      return null;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // PNG is lossless, so the quality of 100 is ignored.
    image.compress(Bitmap.CompressFormat.PNG, 100, out);
    return out.toByteArray();
  }

  /**
   * Scales an image to the given width, keeping its proportions.
   */
  public static Bitmap scaleDown(Bitmap image, float maxWidth, boolean filter) {
    // Example: 400x300 scaled to width 200 gives ratio 0.5 and 200x150. Height is kept at least 1,
    // so 1000x1 to width 100 gives 100x1, not 100x0.
    float ratio = maxWidth / image.getWidth();
    return Bitmap.createScaledBitmap(image, Math.round(maxWidth),
        Math.max(1, Math.round(ratio * image.getHeight())), filter);
  }

  public static void revealView(View view, View parent) {
    view.setVisibility(View.VISIBLE);
  }

  /**
   * Puts a banner of the ad unit into the layout, unless the unit is empty or the ad-free version
   * is purchased.
   */
  public static void addAdToLayout(Activity activity, LinearLayout layout, String adUnitId) {
    // Checked only when a screen builds its layout, so banners already shown stay after a
    // purchase.
    if (adUnitId == null || adUnitId.isEmpty() || SettingsFragment.getIsPurchased(activity)) {
      return;
    }
    PublisherAdView adView = new PublisherAdView(activity);
    adView.setAdUnitId(adUnitId);
    layout.addView(adView);
    adView.loadAd(new PublisherAdRequest.Builder().build());
  }
}
