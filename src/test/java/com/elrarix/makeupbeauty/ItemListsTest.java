/*
 * Drives the item lists of a freshly started MainActivity against the local server on
 * localhost:8765. Each test reaches a list through a named drawer entry, or through open, which
 * passes a fragment class and its data string straight to the drawer handler. It then reads the
 * row texts and checks which URI a tap views, or which toast an empty result shows.
 */
package com.elrarix.makeupbeauty;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.elrarix.makeupbeauty.facebook.FacebookFragment;
import com.elrarix.makeupbeauty.rss.ui.RssFragment;
import com.elrarix.makeupbeauty.twi.ui.TweetsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Videos, news feeds, tweets, posts and favourites, on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemListsTest {

  private MainActivity activity;

  /**
   * Each test gets a new activity, so list contents and toasts from one test never carry into
   * another.
   */
  @Before
  public void start() {
    activity = AppLauncher.start();
  }

  /**
   * Selecting position 0 with a made-up NavItem swaps in the given fragment with its data, so
   * feeds that are not in the drawer can be tested; the rows are read only after settling.
   */
  private List<String> open(Class<? extends android.support.v4.app.Fragment> fragment, String data) {
    activity.onNavigationDrawerItemSelected(0, new NavItem("Test", 0, NavItem.ITEM, fragment, data));
    AppLauncher.settle();
    return AppLauncher.texts(list());
  }

  private ListView list() {
    return activity.findViewById(R.id.list);
  }

  /**
   * Taps a row and takes the next started intent, which must be a view action; its data string is
   * the link the row opened.
   */
  private String opened(int row) {
    AppLauncher.tap(activity, row);
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    return intent.getDataString();
  }

  private void longPress(int row) {
    // Calls the list's long-click listener directly, with the row as both position and id and no
    // view, so the handler must work without the row's view.
    list().getOnItemLongClickListener().onItemLongClick(list(), null, row, row);
  }

  @Test
  public void videosPageOnScrollToTheEndAndPlayOnTap() {
    // Latest Videos is the launch screen, so its list is read without opening anything.
    List<String> rows = AppLauncher.texts(list());
    assertEquals(10, rows.size());
    assertEquals("Market wrap part 1", rows.get(0));
    // Selecting the last of the 10 rows loads the next page: the playlist has 13 videos, so 3 are
    // appended. Selecting row 12 then adds none, because the server sends a nextPageToken only
    // while start plus maxResults is below the playlist size.
    list().setSelection(9);
    AppLauncher.settle();
    assertEquals(13, AppLauncher.texts(list()).size());
    list().setSelection(12);
    AppLauncher.settle();
    assertEquals("Market wrap part 13", AppLauncher.texts(list()).get(12));
    assertEquals(13, AppLauncher.texts(list()).size());
    assertEquals("https://www.youtube.com/watch?v=lv000000002", opened(1));
  }

  @Test
  public void newsFeedsListRssAndAtomItems() {
    assertEquals(asList("Euro rises after ECB minutes", "Dollar steady before payrolls"),
        open(RssFragment.class, "http://localhost:8765/news/fx.xml,"));
    assertEquals("http://localhost:8765/news/payrolls", opened(1));
    assertEquals(asList("Yen weakens past 150", "Yuan fixing surprises traders"),
        open(RssFragment.class, "http://localhost:8765/news/asia.xml,"));
    assertEquals("http://localhost:8765/news/yen-150", opened(0));
    // missing.xml is not a file in the server's data, so the server answers 404 with an error
    // body; the list stays empty and the toast says No results.
    assertEquals(asList(), open(RssFragment.class, "http://localhost:8765/news/missing.xml,"));
    assertEquals("No results", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void tweetsOfASearch() {
    AppLauncher.pick(activity, "Latest Forex Tweet");
    assertEquals(asList("@fxdesk: #Fed holds rates steady, #DXY slips", "@oilwatch: #crudeoil jumps on supply worries",
        "@asiafx: #yuan fixing stronger than expected by the #PBOC", "@goldbug: $XAUUSD tests record high"),
        AppLauncher.texts(list()));
    // The server keeps a tweet when it contains any OR-separated term, ignoring case; neither term
    // occurs, so statuses is empty.
    assertEquals(asList(), open(TweetsFragment.class, "?#nothing OR #none,"));
    assertEquals("No results", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void postsOfAPage() {
    AppLauncher.pick(activity, "Posts From Facebook");
    assertEquals(3, AppLauncher.texts(list()).size());
    assertEquals("Weekly outlook: the dollar against the majors", AppLauncher.texts(list()).get(0));
    // Page 1234 has no lines in posts.txt, so posts returns null and the request falls through to
    // a 404.
    assertEquals(asList(), open(FacebookFragment.class, "1234,"));
    assertEquals("No results", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void longPressSavesFavourites() {
    AppLauncher.pick(activity, "Favorites");
    assertEquals("No results", ShadowToast.getTextOfLatestToast());
    AppLauncher.pick(activity, "Latest Videos");
    // Row 2 is Market wrap part 3 and row 1 of the Asia feed is the yuan item; Favorites lists
    // them in the order saved, and tapping the second opens its feed link.
    longPress(2);
    open(RssFragment.class, "http://localhost:8765/news/asia.xml,");
    longPress(1);
    assertEquals("Saved to favorites", ShadowToast.getTextOfLatestToast());
    AppLauncher.pick(activity, "Favorites");
    assertEquals(asList("Market wrap part 3", "Yuan fixing surprises traders"), AppLauncher.texts(list()));
    assertEquals("http://localhost:8765/news/yuan-fixing", opened(1));
  }
}
