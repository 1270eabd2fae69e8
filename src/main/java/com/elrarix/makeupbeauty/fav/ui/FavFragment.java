package com.elrarix.makeupbeauty.fav.ui;

import com.elrarix.makeupbeauty.bfeeds.db.DBFeedItem;
import com.elrarix.makeupbeauty.bfeeds.db.FeedItemDataSource;
import com.elrarix.makeupbeauty.util.ItemListFragment;

import java.util.List;

/**
 * Lists the saved favourite videos and news items; a tap opens one as its own list would.
 */
public class FavFragment extends ItemListFragment {

  @Override
  protected List<DBFeedItem> loadItems() {
    FeedItemDataSource dataSource = new FeedItemDataSource(getActivity());
    dataSource.open();
    List<DBFeedItem> favourites = dataSource.getAll(FAVOURITES_TYPE);
    dataSource.close();
    return favourites;
  }
}
