/*
 * Searches the Twitter API with the query from data[0], sending the bearer token, and maps each
 * status to a row with no image and an empty url.
 */
package com.elrarix.makeupbeauty.twi.ui;

import com.elrarix.makeupbeauty.R;
import com.elrarix.makeupbeauty.bfeeds.db.DBFeedItem;
import com.elrarix.makeupbeauty.util.Helper;
import com.elrarix.makeupbeauty.util.ItemListFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the tweets of a search (DATA: "?" and the query) as "@user: text".
 */
public class TweetsFragment extends ItemListFragment {

  @Override
  protected List<DBFeedItem> loadItems() throws Exception {
    // substring(1) drops the leading "?"; an empty data[0] throws here, and loadPage turns that
    // into an empty list.
    String url = getString(R.string.twitter_api_url) + "search/tweets.json?q="
        + URLEncoder.encode(data[0].substring(1), "UTF-8");
    // The bearer token travels in the Authorization header through Helper's two-argument overload.
    JSONArray statuses = new JSONObject(Helper.getDataFromUrl(url,
        "Bearer " + getString(R.string.twitter_bearer_token))).getJSONArray("statuses");
    List<DBFeedItem> tweets = new ArrayList<DBFeedItem>();
    for (int i = 0; i < statuses.length(); i++) {
      JSONObject status = statuses.getJSONObject(i);
      // Example: screen_name "fx" and text "up" give the row "@fx: up".
      tweets.add(new DBFeedItem("@" + status.getJSONObject("user").getString("screen_name") + ": "
          + status.getString("text"), null, "", "tweet"));
    }
    return tweets;
  }
}
