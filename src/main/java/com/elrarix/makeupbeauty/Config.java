/*
 * Builds the ordered list of navigation entries: section headings, content entries that each name
 * a fragment class plus one comma-joined parameter string, and extra entries for favorites,
 * settings, purchase, rating and exit. The list is rebuilt on every call and depends on the
 * purchase state read through SettingsFragment, so its length can change between calls.
 */
package com.elrarix.makeupbeauty;

import android.content.Context;

import com.elrarix.makeupbeauty.facebook.FacebookFragment;
import com.elrarix.makeupbeauty.fav.ui.FavFragment;
import com.elrarix.makeupbeauty.rss.ui.RssFeedsFragment;
import com.elrarix.makeupbeauty.rss.ui.RssFragment;
import com.elrarix.makeupbeauty.twi.ui.TweetsFragment;
import com.elrarix.makeupbeauty.yt.ui.ChannelsFragment;
import com.elrarix.makeupbeauty.yt.ui.VideosFragment;

import java.util.ArrayList;
import java.util.List;

public class Config {

  Boolean initialload = true;

  /**
   * Entries are appended in display order. Section headings use the two-argument constructor and
   * carry no icon, fragment or parameters.
   */
  public static List<NavItem> configuration(Context context) {
    List<NavItem> items = new ArrayList<NavItem>();
    items.add(new NavItem("HOME", NavItem.SECTION));
    // The two parts here are joined into a single String with a comma between them, and the
    // fragment receives only that one String.
    items.add(new NavItem("Latest Videos", R.drawable.ic_latest_videos, NavItem.ITEM, VideosFragment.class,
        "PLBebzjhwyboHwmlhyHnmii7nPDKln0nZ-"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("Latest News", R.drawable.ic_latest_news, NavItem.ITEM, RssFragment.class,
        "https://www.google.com/alerts/feeds/00000000000000000000/0000000000000000000"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("Latest Economic Data", R.drawable.ic_economy_data, NavItem.ITEM, RssFragment.class,
        "https://tradingeconomics.com/rss/news.aspx"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    // The query text is passed unchanged as the first part, including its leading question mark
    // and its OR operators.
    items.add(new NavItem("Latest Forex Tweet", R.drawable.ic_twitter_latest, NavItem.ITEM, TweetsFragment.class,
        "?#yuan OR #pboc OR #Fed OR #FOMC OR #Yellen OR #DXY OR #eurusd OR #usdjpy OR #usdchf OR $XAUUSD OR #crudeoil"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("VIDEO CATEGORIES", NavItem.SECTION));
    // Channel entries pass four comma-joined parts: a short key, a JSON list file name, a matching
    // file name ending in _ver.txt, and a final value. The other channel entries and the two
    // news-category entries follow the same shape.
    items.add(new NavItem("Economics & Politics", R.drawable.ic_economics_politics, NavItem.ITEM, ChannelsFragment.class,
        "econ"+","+"econ_politics_channel_list.json"+","+
        "econ_politics_channel_list_ver.txt"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("Daily FX Analysis", R.drawable.ic_daily_fx, NavItem.ITEM, ChannelsFragment.class,
        "daily_fx"+","+"daily_fx_channel_list.json"+","+
        "daily_fx_channel_list_ver.txt"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("Financial Experts", R.drawable.ic_financial_experts, NavItem.ITEM, ChannelsFragment.class,
        "fin"+","+"fin_experts_channel_list.json"+","+
        "fin_experts_channel_list_ver.txt"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("Commodities", R.drawable.ic_commodities, NavItem.ITEM, ChannelsFragment.class,
        "commodities"+","+"commodities_channel_list.json"+","+
        "commodities_channel_list_ver.txt"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("NEWS CATEGORIES", NavItem.SECTION));
    items.add(new NavItem("Currency News", R.drawable.ic_currency_news, NavItem.ITEM, RssFeedsFragment.class,
        "currency"+","+"currency_news_feed_list.json"+","+
        "currency_news_feed_list_ver.txt"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("Financial News", R.drawable.ic_latest_news, NavItem.ITEM, RssFeedsFragment.class,
        "financial"+","+"financial_news_feed_list.json"+","+
        "financial_news_feed_list_ver.txt"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("Posts From Facebook", R.drawable.ic_latest_news, NavItem.ITEM, FacebookFragment.class,
        "826234044084584"+","+
        "ca-app-pub-0000000000000000/0000000000"));
    items.add(new NavItem("PERSONALIZE", NavItem.SECTION));
    items.add(new NavItem("Favorites", R.drawable.ic_favourites, NavItem.EXTRA, FavFragment.class, null));
    items.add(new NavItem("Settings", R.drawable.ic_settings, NavItem.EXTRA, SettingsFragment.class, null));
    // The purchase entry is added only while SettingsFragment reports no purchase, so the rating
    // and exit entries that follow it sit one position apart between the two states.
    if(!SettingsFragment.getIsPurchased(context))
      items.add(new NavItem("Purchase Ad-Free Version", R.drawable.icon_adsfree, NavItem.EXTRA,
        SettingsFragment.class, null, true));
    // These two entries have no fragment class. The NO_FRAGMENT_RATEAPP and NO_FRAGMENT_EXITAPP
    // constants take the place of the parameter string.
    items.add(new NavItem("Rate This App", R.drawable.ic_rating, NavItem.EXTRA, null, NavItem.NO_FRAGMENT_RATEAPP));
    items.add(new NavItem("Exit", R.drawable.ic_exit, NavItem.EXTRA, null, NavItem.NO_FRAGMENT_EXITAPP));
    return items;
  }
}
