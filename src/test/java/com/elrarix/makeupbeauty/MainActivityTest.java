/*
 * Checks MainActivity's drawer, its ads and the ad-free purchase, using the billing, ads and
 * analytics classes built for the tests. The drawer must match Config's entries and open screens,
 * start intents or finish. The interstitial decision must follow the launch count, a random draw
 * and the adfree_purchased preference. A purchase counts only when the billing call answers paid,
 * and after it the purchase entry and the banner disappear.
 */
package com.elrarix.makeupbeauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.vending.billing.InAppBillingService;
import com.elrarix.makeupbeauty.yt.ui.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer, the launch interstitial, banners and the ad-free purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  private static List<String> drawer(MainActivity activity) {
    return AppLauncher.texts(activity.findViewById(R.id.drawer));
  }

  /**
   * The banner count is the number of children in ad_layout; a PublisherAdView here is a plain
   * labelled TextView.
   */
  private static int banners(MainActivity activity) {
    return ((ViewGroup) activity.findViewById(R.id.ad_layout)).getChildCount();
  }

  @Test
  public void drawerFollowsConfigAndOpensEntries() {
    MainActivity activity = AppLauncher.start();
    List<String> titles = new ArrayList<>();
    for (NavItem item : Config.configuration(activity)) {
      titles.add(item.getText());
    }
    assertEquals(titles, drawer(activity));
    assertTrue(drawer(activity).contains("Purchase Ad-Free Version"));
    ListView list = activity.findViewById(R.id.drawer);
    // The first drawer row is reported as disabled, so it cannot be picked.
    assertFalse(list.getAdapter().isEnabled(0));
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VideosFragment);
    assertEquals("Latest Videos", activity.getTitle());

    AppLauncher.pick(activity, "Settings");
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
    assertEquals("Settings", activity.getTitle());

    AppLauncher.pick(activity, "Rate This App");
    // Rate This App starts an activity that views the store page for this package.
    assertEquals("market://details?id=com.elrarix.makeupbeauty",
        shadowOf(activity).getNextStartedActivity().getDataString());
    assertFalse(activity.isFinishing());
    AppLauncher.pick(activity, "Exit");
    assertTrue(activity.isFinishing());
  }

  @Test
  public void interstitialOnlyOnLaterUnpurchasedLaunchesThatWinTheDraw() {
    CustomApplication app = (CustomApplication) RuntimeEnvironment.getApplication();
    // Clearing the preferences before every call makes each call a first launch, which must never
    // show the ad.
    for (int i = 0; i < 20; i++) {
      PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
      assertFalse(app.shouldShowInterstitialAd());
    }
    int shown = 0;
    // Without clearing, later launches depend on a random draw: over 100 calls, at least one must
    // show the ad and at least one must not.
    for (int i = 0; i < 100; i++) {
      shown += app.shouldShowInterstitialAd() ? 1 : 0;
    }
    assertTrue(shown > 0 && shown < 100);
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("adfree_purchased", true).commit();
    for (int i = 0; i < 20; i++) {
      assertFalse(app.shouldShowInterstitialAd());
    }
    // The interstitial class here shows itself as a toast naming the ad unit, and the tracker
    // keeps the config resource it was built from.
    app.showInterstitialAd();
    assertEquals("Interstitial ad ca-app-pub-0000000000000000/0000000000", ShadowToast.getTextOfLatestToast());
    assertEquals(R.xml.app_tracker, app.getDefaultTracker().configResId);
  }

  @Test
  public void purchaseRecordedOnlyWhenPaid() {
    MainActivity activity = AppLauncher.start();
    assertEquals(1, banners(activity));
    AppLauncher.pick(activity, "Purchase Ad-Free Version");
    assertEquals("The purchase was not paid", ShadowToast.getTextOfLatestToast());
    assertFalse(SettingsFragment.getIsPurchased(activity));
    assertTrue(drawer(activity).contains("Purchase Ad-Free Version"));

    // paid is a static flag in the billing class and lasts for the whole JVM, so the finally
    // resets it even if the pick fails, keeping other tests unpaid.
    InAppBillingService.answerPaid(true);
    try {
      AppLauncher.pick(activity, "Purchase Ad-Free Version");
    } finally {
      InAppBillingService.answerPaid(false);
    }
    assertTrue(SettingsFragment.getIsPurchased(activity));
    assertFalse(drawer(activity).contains("Purchase Ad-Free Version"));
    // The banner count is checked only after another screen is opened.
    AppLauncher.pick(activity, "Latest Videos");
    assertEquals(0, banners(activity));
  }
}
