/*
 * Each test starts the app afresh, opens video or news categories through the drawer or direct
 * picks, and checks the rows shown, the stored list versions and the arguments a tapped row passes
 * on. Helpers preload the cache with a version, force failed downloads, and leave a screen while
 * its downloads are still pending.
 */
package com.elrarix.makeupbeauty;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elrarix.makeupbeauty.bfeeds.BFeedItem;
import com.elrarix.makeupbeauty.bfeeds.db.FeedItemDataSource;
import com.elrarix.makeupbeauty.bfeeds.db.FeedVersionDataSource;
import com.elrarix.makeupbeauty.rss.ui.RssFeedsFragment;
import com.elrarix.makeupbeauty.rss.ui.RssFragment;
import com.elrarix.makeupbeauty.yt.ui.ChannelsFragment;
import com.elrarix.makeupbeauty.yt.ui.VideosFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Video and news categories: list sync, cache and taps, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedListsTest {

  /**
   * The field initializer runs for every test, so each test has its own started activity.
   */
  private MainActivity activity = AppLauncher.start();

  /**
   * Returned as Object so assertEquals compares it with the asList(...) lists by equals.
   */
  private Object rows() {
    return AppLauncher.texts(activity.findViewById(R.id.list));
  }

  /**
   * Replaces the type's rows with a single row and records the given version, as a completed sync
   * would.
   */
  private void cache(String type, int version, String name) {
    FeedItemDataSource items = new FeedItemDataSource(activity);
    items.open();
    items.delete(type);
    items.insert(new BFeedItem(name, null, "cached"), type);
    items.close();
    FeedVersionDataSource versions = new FeedVersionDataSource(activity);
    versions.open();
    versions.setVersion(version, type);
    versions.close();
  }

  private int version(String type) {
    FeedVersionDataSource versions = new FeedVersionDataSource(activity);
    versions.open();
    int version = versions.getVersion(type);
    versions.close();
    return version;
  }

  /** Opens a list whose items can't be downloaded; the stored version must stay. */
  private void failItems(Class<? extends Fragment> fragment, String type, String versionPath) {
    // Version 0 is stored first, so a version still 0 afterwards means the failed item download
    // recorded no newer one.
    cache(type, 0, "Cached");
    activity.onNavigationDrawerItemSelected(0, new NavItem("Test", 0, NavItem.ITEM, fragment,
        type + ",missing.json," + versionPath));
    AppLauncher.settle();
    assertEquals(0, version(type));
  }

  /** Leaves the entry for Settings after its first (of the given) downloads, before it calls back. */
  private void leaveBeforeCallback(String entry, int downloads) {
    List<Runnable> pending = new ArrayList<>();
    // Background tasks are queued rather than run, so the test decides when each finishes.
    ShadowPausedAsyncTask.overrideExecutor(pending::add);
    AppLauncher.pick(activity, entry);
    // Runs the first downloads - 1 queued tasks, then leaves with the last still pending.
    for (int i = 1; i < downloads; i++) {
      pending.remove(0).run();
      AppLauncher.settle();
    }
    AppLauncher.pick(activity, "Settings");
    // The inline executor is restored before the queued tasks run, so any task they start runs at
    // once.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    pending.forEach(Runnable::run);
    AppLauncher.settle();
    // The late callback must not replace Settings in the container.
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SettingsFragment);
  }

  private Bundle tapped(int row) {
    AppLauncher.tap(activity, row);
    Fragment next = activity.getSupportFragmentManager().findFragmentById(R.id.container);
    // Every tapped row must open a fragment flagged as opened from a list.
    assertTrue(next.getArguments().getBoolean(MainActivity.FRAGMENT_IS_FROM_LIST));
    return next.getArguments();
  }

  @Test
  public void channelsSyncOnANewerVersionElseListTheCache() {
    AppLauncher.pick(activity, "Economics & Politics");
    assertEquals(asList("World Politics Today", "Macro Matters"), rows());
    // After a sync the server's version, 1, is stored, and the first channel's image is cached.
    assertEquals(1, version("econ"));
    FeedItemDataSource items = new FeedItemDataSource(activity);
    items.open();
    assertNotNull(items.getAll("econ").get(0).getImage());
    items.close();

    // The stored version equals the server's, so the cached row is listed without a download.
    cache("econ", 1, "Cached channel");
    AppLauncher.pick(activity, "Economics & Politics");
    assertEquals(asList("Cached channel"), rows());

    // Stored version 0 is older than 1, so the list syncs again.
    cache("econ", 0, "Cached channel");
    AppLauncher.pick(activity, "Economics & Politics");
    assertEquals(asList("World Politics Today", "Macro Matters"), rows());
    Bundle next = tapped(1);
    assertEquals("PLeconMacro", next.getString(MainActivity.DATA));
    assertEquals("ca-app-pub-0000000000000000/0000000000", next.getString(MainActivity.AD_UNIT_ID));
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof VideosFragment);
    assertEquals(asList("Inflation explained 1", "Inflation explained 2"), rows());

    failItems(ChannelsFragment.class, "econ", "econ_politics_channel_list_ver.txt");
    leaveBeforeCallback("Economics & Politics", 1);
  }

  @Test
  public void newsCategoriesSyncAndAFailedVersionFetchListsTheCache() {
    AppLauncher.pick(activity, "Currency News");
    assertEquals(asList("EUR/USD Wire", "Asia FX Desk"), rows());
    assertEquals("http://localhost:8765/news/fx.xml", tapped(0).getString(MainActivity.DATA));
    assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RssFragment);

    // missing_ver.txt can't be read, so BFeedVersionDownloadTask hands on Integer.MIN_VALUE, which
    // is never newer than the stored 5, and the cache shows.
    cache("currency", 5, "Cached feed");
    activity.onNavigationDrawerItemSelected(0, new NavItem("News", 0, NavItem.ITEM, RssFeedsFragment.class,
        "currency,currency_news_feed_list.json,missing_ver.txt"));
    AppLauncher.settle();
    assertEquals(asList("Cached feed"), rows());

    failItems(RssFeedsFragment.class, "currency", "currency_news_feed_list_ver.txt");
    leaveBeforeCallback("Currency News", 1);
    // With two downloads, one finishes before the screen is left and the other completes
    // afterwards.
    leaveBeforeCallback("Currency News", 2);
  }
}
