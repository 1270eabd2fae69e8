/*
 * Runs off the main thread: it reads the JSON list from the first url, fetches each entry's image,
 * and builds the items. Only once every entry has parsed does it swap the cached rows of its type
 * in FeedItemDataSource. The list, or null, then goes to the callback on the main thread.
 */
package com.elrarix.makeupbeauty.bfeeds.server;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.elrarix.makeupbeauty.bfeeds.BFeedDownloadInterface;
import com.elrarix.makeupbeauty.bfeeds.BFeedItem;
import com.elrarix.makeupbeauty.bfeeds.db.FeedItemDataSource;
import com.elrarix.makeupbeauty.util.Helper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads a feed list ([{"name", "image", "url"}]) with its images, replaces the cached rows of
 * its type, and hands the items on, or null when the list can't be read.
 */
public class BFeedItemsDownloadTask extends AsyncTask<String, Void, ArrayList<BFeedItem>> {

  private BFeedDownloadInterface callback;
  private Context context;
  private String type;

  public BFeedItemsDownloadTask(BFeedDownloadInterface callback, Context context, String type) {
    this.callback = callback;
    this.context = context;
    this.type = type;
  }

  @Override
  protected ArrayList<BFeedItem> doInBackground(String... urls) {
    try {
      // Only urls[0] is used; text that isn't a JSON array throws to the outer catch, which
      // returns null.
      JSONArray list = new JSONArray(Helper.getDataFromUrl(urls[0]));
      ArrayList<BFeedItem> items = new ArrayList<BFeedItem>();
      for (int i = 0; i < list.length(); i++) {
        JSONObject entry = list.getJSONObject(i);
        Bitmap image = null;
        // An image that fails to load is caught here, so its item keeps a null image rather than
        // failing the list; try-with-resources closes the stream.
        try (InputStream in = new URL(entry.getString("image")).openStream()) {
          image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // A missing name or url throws out of the loop, so nothing is cached and the callback gets
        // null.
        items.add(new BFeedItem(entry.getString("name"), image, entry.getString("url")));
      }
      FeedItemDataSource dataSource = new FeedItemDataSource(context);
      dataSource.open();
      // Delete and insert happen only after the whole list parsed, so a failed download leaves the
      // old cache whole.
      dataSource.delete(type);
      dataSource.insert(items, type);
      dataSource.close();
      return items;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  @Override
  protected void onPostExecute(ArrayList<BFeedItem> items) {
    // A null argument tells the callback the list couldn't be read.
    callback.onReceivedResults(items);
  }
}
