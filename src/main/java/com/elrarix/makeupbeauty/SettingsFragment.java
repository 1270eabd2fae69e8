/*
 * Builds its layout in code: a status line and a buy button. Both the button and the
 * START_PURCHASE argument lead to purchase(), which either records the purchase in shared
 * preferences and refreshes the drawer and the status line, or shows a toast.
 */
package com.elrarix.makeupbeauty;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.InAppBillingService;

/**
 * Shows whether the ad-free version is owned, with a button that buys it; opened from the purchase
 * entry it starts the purchase at once. A paid purchase is recorded and the drawer rebuilt.
 */
public class SettingsFragment extends Fragment {

  /**
   * Set only by purchase(); getIsPurchased reads it, and Helper.addAdToLayout uses that to skip
   * banners.
   */
  private static final String PURCHASED = "adfree_purchased";
  private TextView status;

  public static boolean getIsPurchased(Context context) {
    return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PURCHASED, false);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // getArguments() is assumed non-null, which holds when MainActivity opens this fragment.
    getActivity().setTitle(getArguments().getString(MainActivity.FRAGMENT_TITLE));
    LinearLayout ll = new LinearLayout(getActivity());
    ll.setOrientation(LinearLayout.VERTICAL);
    status = new TextView(getActivity());
    ll.addView(status);
    Button buy = new Button(getActivity());
    buy.setText(R.string.purchase_adfree);
    buy.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        purchase();
      }
    });
    ll.addView(buy);
    // The status is shown before any automatic purchase, so it reads the stored flag first and is
    // refreshed only if the purchase succeeds.
    showStatus();
    if (getArguments().getBoolean(MainActivity.START_PURCHASE)) {
      purchase();
    }
    return ll;
  }

  public void purchase() {
    if (InAppBillingService.purchase(getActivity(), "adfree")) {
      // commit() writes synchronously, so the drawer rebuild and showStatus that follow already
      // read true.
      PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean(PURCHASED, true).commit();
      ((MainActivity) getActivity()).setupDrawer();
      showStatus();
    } else {
      // A purchase that isn't paid leaves the flag as it was.
      Toast.makeText(getActivity(), R.string.purchase_unpaid, Toast.LENGTH_LONG).show();
    }
  }

  private void showStatus() {
    status.setText(getIsPurchased(getActivity()) ? R.string.adfree_owned : R.string.adfree_not_owned);
  }
}
