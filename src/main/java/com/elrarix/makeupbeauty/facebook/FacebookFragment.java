/*
 * Builds the Graph API posts url from string resources and the page id in data[0], and turns each
 * post's message into a row with no image and an empty url, so tapping it opens nothing.
 */
package com.elrarix.makeupbeauty.facebook;

import com.elrarix.makeupbeauty.R;
import com.elrarix.makeupbeauty.bfeeds.db.DBFeedItem;
import com.elrarix.makeupbeauty.util.Helper;
import com.elrarix.makeupbeauty.util.ItemListFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the messages of a Facebook page's posts (DATA: page id).
 */
public class FacebookFragment extends ItemListFragment {

  @Override
  protected List<DBFeedItem> loadItems() throws Exception {
    // data[0] is the page id; ItemListFragment split DATA on commas before loading.
    String url = getString(R.string.facebook_graph_url) + data[0] + "/posts?access_token="
        + getString(R.string.facebook_access_token);
    JSONArray posts = new JSONObject(Helper.getDataFromUrl(url)).getJSONArray("data");
    List<DBFeedItem> messages = new ArrayList<DBFeedItem>();
    for (int i = 0; i < posts.length(); i++) {
      // A post without a "message" makes getString throw, so the whole load fails and loadPage
      // shows the no-results toast.
      messages.add(new DBFeedItem(posts.getJSONObject(i).getString("message"), null, "", "facebook"));
    }
    return messages;
  }
}
