package com.elrarix.makeupbeauty.util;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.elrarix.makeupbeauty.MainActivity;
import com.elrarix.makeupbeauty.R;
import com.elrarix.makeupbeauty.bfeeds.BFeedItem;
import com.elrarix.makeupbeauty.bfeeds.db.DBFeedItem;
import com.elrarix.makeupbeauty.bfeeds.db.FeedItemDataSource;
import com.elrarix.makeupbeauty.yt.ChannelsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The list screen that the videos, news, tweets, posts and favourites fragments share: it loads
 * rows in the background, lists them, opens a tapped row's url and, where the fragment saves
 * favourites, saves a long-pressed row under FAVOURITES_TYPE.
 */
public abstract class ItemListFragment extends Fragment {

  public static final String FAVOURITES_TYPE = "fav";

  /**
   * DATA split on commas; from the drawer an ad unit id follows the fragment's own value.
   */
  protected String[] data;
  protected ListView listView;
  protected View footerView;
  /**
   * True from loadPage until its result arrives; VideosFragment starts no other page meanwhile.
   */
  protected boolean isLoading;
  /**
   * Grows page by page; the adapter shows this same list.
   */
  private List<DBFeedItem> items = new ArrayList<DBFeedItem>();
  private ChannelsAdapter adapter;

  /**
   * Loads the next rows in the background; throws when they can't be had.
   */
  protected abstract List<? extends DBFeedItem> loadItems() throws Exception;

  protected boolean savesFavourites() {
    return false;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.fragment_list, container, false);
    Bundle arguments = getArguments();
    String raw = arguments.getString(MainActivity.DATA);
    // Example: DATA "a,b" gives data {"a", "b"} and ad unit "b". No DATA gives no values, so a
    // loadItems that reads data[0] fails and the list stays empty.
    data = raw == null ? new String[0] : raw.split(",");
    String adUnitId = data.length > 1 ? data[1] : "";
    // A fragment opened from a list has its title set by the list and the ad unit passed apart.
    if (arguments.getBoolean(MainActivity.FRAGMENT_IS_FROM_LIST)) {
      adUnitId = arguments.getString(MainActivity.AD_UNIT_ID);
    } else {
      getActivity().setTitle(arguments.getString(MainActivity.FRAGMENT_TITLE));
    }
    Helper.addAdToLayout(getActivity(), ll.findViewById(R.id.ad_layout), adUnitId);

    listView = ll.findViewById(R.id.list);
    adapter = new ChannelsAdapter(getActivity(), 0, items);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with an empty url, such as tweets and posts, open nothing.
        String url = items.get(position).getUrl();
        if (!url.isEmpty()) {
          startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
      }
    });
    listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (!savesFavourites()) {
          // False leaves the long press unhandled.
          return false;
        }
        DBFeedItem item = items.get(position);
        FeedItemDataSource dataSource = new FeedItemDataSource(getActivity());
        dataSource.open();
        // Saved with no image, under the type that FavFragment lists.
        dataSource.insert(new BFeedItem(item.getName(), null, item.getUrl()), FAVOURITES_TYPE);
        dataSource.close();
        Toast.makeText(getActivity(), R.string.favourite_saved, Toast.LENGTH_SHORT).show();
        return true;
      }
    });
    loadPage();
    return ll;
  }

  protected void loadPage() {
    isLoading = true;
    new AsyncTask<Void, Void, List<? extends DBFeedItem>>() {
      @Override
      protected List<? extends DBFeedItem> doInBackground(Void... params) {
        try {
          return loadItems();
        } catch (Exception e) {
          e.printStackTrace();
          return null;
        }
      }

      @Override
      protected void onPostExecute(List<? extends DBFeedItem> page) {
        isLoading = false;
        // A failed load adds nothing, but still ends loading and drops the footer.
        if (page != null) {
          items.addAll(page);
        }
        adapter.notifyDataSetChanged();
        if (footerView != null) {
          listView.removeFooterView(footerView);
        }
        // isAdded guards the toast: a fragment left before its load finished has no activity.
        if (items.isEmpty() && isAdded()) {
          Toast.makeText(getActivity(), getResources().getString(R.string.no_results), Toast.LENGTH_LONG).show();
        }
      }
    }.execute();
  }
}
