/*
 * Pull-parses the feed text and emits one row per item or entry, paired with the title and first
 * link read inside it. The link variable doubles as the in-item marker: null outside an item and
 * empty until a link is found. Long-pressed rows are saved as favourites.
 */
package com.elrarix.makeupbeauty.rss.ui;

import android.util.Xml;

import com.elrarix.makeupbeauty.bfeeds.db.DBFeedItem;
import com.elrarix.makeupbeauty.util.Helper;
import com.elrarix.makeupbeauty.util.ItemListFragment;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the items of an RSS 2.0 or Atom feed (DATA: feed url) by title; a tap opens the link.
 */
public class RssFragment extends ItemListFragment {

  @Override
  protected boolean savesFavourites() {
    return true;
  }

  @Override
  protected List<DBFeedItem> loadItems() throws Exception {
    XmlPullParser parser = Xml.newPullParser();
    parser.setInput(new StringReader(Helper.getDataFromUrl(data[0])));
    List<DBFeedItem> items = new ArrayList<DBFeedItem>();
    String title = null;
    String link = null;
    // Example: <channel><title>F</title><item><title> A </title><link>u</link></item> yields a
    // single row ("A", "u"); the channel title is skipped because link is still null.
    for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
      String tag = parser.getName();
      // getName() is null for text events, so those never match.
      boolean isItem = "item".equals(tag) || "entry".equals(tag);
      if (event == XmlPullParser.START_TAG && isItem) {
        title = "";
        link = "";
      } else if (event == XmlPullParser.END_TAG && isItem) {
        items.add(new DBFeedItem(title, null, link, "rss"));
        // Resetting link to null ends the item scope, so titles between items are ignored; title
        // is simply overwritten at the next item.
        link = null;
      } else if (event == XmlPullParser.START_TAG && link != null && "title".equals(tag)) {
        // nextText() moves the parser to the title's end tag.
        title = parser.nextText().trim();
      } else if (event == XmlPullParser.START_TAG && "".equals(link) && "link".equals(tag)) {
        // Atom names the link in its href, RSS in its text.
        String href = parser.getAttributeValue(null, "href");
        // Only the first link of an item is kept, because link is no longer empty after this.
        link = href != null ? href : parser.nextText().trim();
      }
    }
    return items;
  }
}
