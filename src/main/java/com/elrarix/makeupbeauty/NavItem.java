package com.elrarix.makeupbeauty;

import android.support.v4.app.Fragment;

/**
 * One drawer row: a SECTION header, or an ITEM or EXTRA entry that opens its fragment with its
 * comma-joined data (or, without a fragment, does the action its NO_FRAGMENT data names).
 */
public class NavItem {

  /**
   * The row type MainActivity reads: SECTION rows are bold and can't be picked.
   */
  public static final int SECTION = 0;
  public static final int ITEM = 1;
  public static final int EXTRA = 2;
  /**
   * MainActivity compares these with an entry's data, for entries without a fragment.
   */
  public static final String NO_FRAGMENT_RATEAPP = "rateapp";
  public static final String NO_FRAGMENT_EXITAPP = "exitapp";

  private String text;
  private int drawable;
  private int type;
  private Class<? extends Fragment> fragment;
  private String data;
  private boolean startPurchase;

  public NavItem(String text, int type) {
    // A header: no icon (0), no fragment and no data.
    this(text, 0, type, null, null);
  }

  public NavItem(String text, int drawable, int type, Class<? extends Fragment> fragment, String data) {
    // A plain entry does not start the purchase.
    this(text, drawable, type, fragment, data, false);
  }

  /**
   * startPurchase: the opened fragment starts the ad-free purchase at once.
   */
  public NavItem(String text, int drawable, int type, Class<? extends Fragment> fragment, String data,
      boolean startPurchase) {
    this.text = text;
    this.drawable = drawable;
    this.type = type;
    this.fragment = fragment;
    this.data = data;
    this.startPurchase = startPurchase;
  }

  public String getText() {
    return text;
  }

  public int getDrawable() {
    return drawable;
  }

  public int getType() {
    return type;
  }

  public Class<? extends Fragment> getFragment() {
    return fragment;
  }

  public String getData() {
    return data;
  }

  public boolean getStartPurchase() {
    return startPurchase;
  }
}
