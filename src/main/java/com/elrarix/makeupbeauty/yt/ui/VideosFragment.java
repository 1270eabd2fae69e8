package com.elrarix.makeupbeauty.yt.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.elrarix.makeupbeauty.R;
import com.elrarix.makeupbeauty.util.Helper;
import com.elrarix.makeupbeauty.util.ItemListFragment;
import com.elrarix.makeupbeauty.yt.ReturnItem;
import com.elrarix.makeupbeauty.yt.Video;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a playlist's videos (DATA: playlist id), a page at a time: scrolling to the end loads the
 * next page while the API gives a next page token.
 */
public class VideosFragment extends ItemListFragment {

  /**
   * The number of videos asked for per request.
   */
  private static final int PER_PAGE = 10;
  /**
   * Empty for the first page, null once the last page is loaded.
   */
  private String pageToken = "";

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Set after super.onCreateView, which has already started the first page.
    footerView = inflater.inflate(R.layout.listview_footer, null);
    listView.setOnScrollListener(new AbsListView.OnScrollListener() {
      public void onScrollStateChanged(AbsListView list, int scrollState) {
      }

      public void onScroll(AbsListView list, int first, int visible, int total) {
        // Loads once the last row is in view: with 10 rows, first 3 and 7 visible, 3 + 7 >= 10. A
        // total of 0 never loads, so an empty first page ends paging. isLoading keeps one request
        // at a time.
        if (total > 0 && first + visible >= total && !isLoading && pageToken != null) {
          listView.addFooterView(footerView);
          loadPage();
        }
      }
    });
    return view;
  }

  @Override
  protected boolean savesFavourites() {
    return true;
  }

  @Override
  protected List<Video> loadItems() throws Exception {
    // The first page sends no pageToken.
    String url = getString(R.string.youtube_api_url) + "playlistItems?part=snippet&maxResults=" + PER_PAGE
        + "&playlistId=" + data[0] + "&key=" + getString(R.string.youtube_api_key)
        + (pageToken.isEmpty() ? "" : "&pageToken=" + pageToken);
    // A page that fails to load ends the paging.
    pageToken = null;
    ReturnItem page = getPage(new JSONObject(Helper.getDataFromUrl(url)));
    pageToken = page.getPageToken();
    return page.getList();
  }

  private ReturnItem getPage(JSONObject json) throws Exception {
    ArrayList<Video> videos = new ArrayList<Video>();
    JSONArray items = json.getJSONArray("items");
    for (int i = 0; i < items.length(); i++) {
      JSONObject snippet = items.getJSONObject(i).getJSONObject("snippet");
      videos.add(new Video(snippet.getString("title"), snippet.getJSONObject("resourceId").getString("videoId")));
    }
    // A missing nextPageToken gives null, which marks the last page.
    return new ReturnItem(videos, json.optString("nextPageToken", null));
  }
}
