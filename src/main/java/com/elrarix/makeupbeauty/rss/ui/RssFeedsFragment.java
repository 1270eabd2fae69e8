/*
 * Shows a tappable list of feeds read from a local database, and refreshes that database from a
 * server when the server reports a newer version. onActivityCreated opens the two data sources and
 * calls loadItems, which shows the progress overlay and starts the version download.
 * onReceivedVersion either starts the items download or reads the database, and onReceivedResults
 * stores the new version and then reads the database. loadListFromDatabase fills cachedList, which
 * updateList hands to a new RSSFeedsAdapter whose getView reads that same list. Tapping a row
 * opens an RssFragment for that row's URL in place of this screen, on the back stack.
 */
package com.elrarix.makeupbeauty.rss.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrarix.makeupbeauty.MainActivity;
import com.elrarix.makeupbeauty.R;
import com.elrarix.makeupbeauty.bfeeds.BFeedDownloadInterface;
import com.elrarix.makeupbeauty.bfeeds.BFeedItem;
import com.elrarix.makeupbeauty.bfeeds.db.DBFeedItem;
import com.elrarix.makeupbeauty.bfeeds.db.FeedItemDataSource;
import com.elrarix.makeupbeauty.bfeeds.db.FeedVersionDataSource;
import com.elrarix.makeupbeauty.bfeeds.server.BFeedItemsDownloadTask;
import com.elrarix.makeupbeauty.bfeeds.server.BFeedVersionDownloadTask;
import com.elrarix.makeupbeauty.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class RssFeedsFragment extends Fragment implements BFeedDownloadInterface {
	
	private Activity mAct;
	private LinearLayout ll;
	private RelativeLayout progressBarHolder;
	ListView listView;
	FeedVersionDataSource versionDataSource;
	FeedItemDataSource itemDataSource;
	/**
	 * Rows last read for feedType; RSSFeedsAdapter.getView indexes this field directly, so it must
	 * be the list the current adapter was built with.
	 */
	List<DBFeedItem> cachedList;
	String feedType;
	String adUnitId;
	/**
	 * Server version held between onReceivedVersion and onReceivedResults, and written to the
	 * database only after the items arrive.
	 */
	int newVersion;
	
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		ll = (LinearLayout) inflater.inflate(R.layout.fragment_list, container, false);

		mAct = getActivity();
		mAct.setTitle(getArguments().getString(MainActivity.FRAGMENT_TITLE));

		adUnitId = "";
		// DATA is comma separated: index 0 is the feed type, indexes 1 and 2 are the items and
		// version paths appended to the base URL, and an optional fourth entry is the ad unit id.
		// With only three entries, as in "type,items,version", the id stays empty.
		if(getPassedData().length > 3) {
			adUnitId = getPassedData()[3];
		}
		listView = ll.findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	DBFeedItem item = (DBFeedItem) listView.getItemAtPosition(position);

				getActivity().setTitle(item.getName());
				
		    	//Pass the stuff in for next thing
				RssFragment fragment = new RssFragment();
				Bundle bundle = new Bundle();
				bundle.putString(MainActivity.DATA, item.getUrl());
				bundle.putString(MainActivity.AD_UNIT_ID, adUnitId);
				bundle.putBoolean(MainActivity.FRAGMENT_IS_FROM_LIST, true);
				fragment.setArguments(bundle);
				
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(R.id.container, fragment);
				// Back then returns to this list instead of leaving the screen.
				ft.addToBackStack(null);
				ft.commit();
		    }
		  });
		
		Helper.revealView(listView, ll);
		LinearLayout adLayout = ll.findViewById(R.id.ad_layout);
		Helper.addAdToLayout(getActivity(), adLayout, adUnitId);
		return ll;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		versionDataSource = new FeedVersionDataSource(mAct);
		itemDataSource = new FeedItemDataSource(mAct);
		feedType = getPassedData()[0];
		loadItems();
	}
	

	public void loadItems(){
		startLoadingIndicator();
		getBFeedVersion();
	}
	
	@Override
	public void onReceivedVersion(int version) {
		// A screen left before the version arrives loads again when it is shown again.
		if(!isAdded()) {
			return;
		}
		versionDataSource.open();
		int dbVersion = versionDataSource.getVersion(feedType);
		versionDataSource.close();
		// The new version is stored only once its items have downloaded, so a failed download is
		// tried again on the next load.
		if(version > dbVersion){
			// Example: with 4 stored, a reported 5 is kept here and items are downloaded; a
			// reported 4 or lower goes to the else branch and shows the stored rows.
			newVersion = version;
			getBFeedItems();
		} else {
			loadListFromDatabase();
			stopLoadingIndicator();
		}
	}
	
	@Override
	public void onReceivedResults(ArrayList<BFeedItem> results) {
		// A null result leaves the stored version unchanged, so the next load asks again; the
		// indicator is hidden either way.
		if(results != null){
			//update the db version
			versionDataSource.open();
			versionDataSource.setVersion(newVersion, feedType);
			versionDataSource.close();
			Log.i("results", results.toString());
			// A screen left before the items arrive lists them when it is shown again.
			if(isAdded()) {
				loadListFromDatabase();
			}
		}
		stopLoadingIndicator();
	}
	
	public void loadListFromDatabase() {
		// The finally closes the source even when open or getAll throws; after an exception
		// cachedList keeps what it held before, which is null on the first load.
		try {
			itemDataSource.open();
			cachedList = itemDataSource.getAll(feedType);
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			itemDataSource.close();
		}
		// An empty list only shows a toast and leaves the current adapter in place.
		if(cachedList != null && cachedList.size() < 1){
			Toast.makeText(getActivity(), getResources().getString(R.string.no_results), Toast.LENGTH_LONG).show();
		} else {
			updateList();
		}
	}
	
	public void startLoadingIndicator() {
		// Kept in the field that stopLoadingIndicator reads; the list is hidden only when the
		// overlay was not already showing.
		progressBarHolder = ll.findViewById(R.id.progressBarHolder);
		if(progressBarHolder.getVisibility() == View.GONE) {
			progressBarHolder.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}
	
	public void stopLoadingIndicator() {
		// Any exception, such as one from a null progressBarHolder when no load has started, is
		// printed and not rethrown.
		try {
			if(progressBarHolder.getVisibility() == View.VISIBLE) {
				progressBarHolder.setVisibility(View.GONE);
				Helper.revealView(listView, ll);
			}	
		} catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void getBFeedVersion() {
		// Index 2 of the passed data is the version path; the task is given this fragment as its
		// BFeedDownloadInterface.
		String feedUrl = getResources().getString(R.string.app_bfeed_base_url) + getPassedData()[2];
		new BFeedVersionDownloadTask(this).execute(feedUrl);
	}
    
    public void getBFeedItems() {
		// Index 1 is the items path; the task also receives the activity and feedType.
		String feedUrl = getResources().getString(R.string.app_bfeed_base_url) + getPassedData()[1];
		new BFeedItemsDownloadTask(this, getActivity(), feedType).execute(feedUrl);
    }
    
    private String[] getPassedData(){
		// Splits on every comma, so no entry can contain one; a missing DATA argument makes split
		// throw.
		return getArguments().getString(MainActivity.DATA).split(",");
    }

	/**
	 * Inner class, so getView can reach mAct and cachedList of the enclosing fragment.
	 */
	public class RSSFeedsAdapter extends ArrayAdapter<DBFeedItem> {

		public RSSFeedsAdapter(Context context, int textViewResourceId,
				List<DBFeedItem> objects) {
			super(context, textViewResourceId, objects);
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View row = convertView;
			ViewHolder holder = null;
			// A row is inflated only when none is offered for reuse; its two views are looked up
			// once and kept in a ViewHolder tag.
			if (row == null) {
				// inflate the layout
				LayoutInflater inflater = mAct.getLayoutInflater();
				row = inflater.inflate(R.layout.fragment_rss_feed_row, null);

				holder = new ViewHolder();
				holder.listTitle = row.findViewById(R.id.listtitle);
				holder.listThumb = row.findViewById(R.id.listthumb);

				row.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			DBFeedItem item = cachedList.get(position);

			holder.listTitle.setText(item.getName());
			// Cleared first, so a reused row does not keep the previous item's picture when this
			// item has no image bytes.
			holder.listThumb.setImageDrawable(null);
			if(item.getImage() != null){
				// The stored bytes are decoded on every bind, at full size.
				Bitmap b = BitmapFactory.decodeByteArray(item.getImage(), 0, item.getImage().length);
				holder.listThumb.setImageBitmap(b);
			}
			
			return row;
		}

	}
	static class ViewHolder {
		TextView listTitle;
		ImageView listThumb;
	}
	
    public void updateList(){
    	// Each call replaces any previous adapter with a new one built on cachedList.
    	RSSFeedsAdapter adapter = new RSSFeedsAdapter(getActivity(), 0, cachedList);
    	listView.setAdapter(adapter);
    	stopLoadingIndicator();
    }
	
}
