/*
 * Shows channels from a local database as a tappable list, downloads new ones when the server
 * reports a newer version, and opens a VideosFragment for a tapped channel. onActivityCreated
 * calls loadItems, the version callback either starts the items download or reads the database,
 * and loadListFromDatabase passes channelsList to updateList. The initialload flag ties these
 * steps together: while it is true, loading shows a full progress overlay and updateList builds
 * the adapter. After that, loading shows a footer row and updateList adds to the existing adapter.
 * A static application context is kept for the items download task.
 */
package com.elrarix.makeupbeauty.yt.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.elrarix.makeupbeauty.yt.ChannelsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChannelsFragment extends Fragment implements BFeedDownloadInterface {

	/**
	 * Static, so getAppContext can return it without an instance; it is set in onActivityCreated.
	 */
	private static Context context;
	private Activity mAct;
	private LinearLayout ll;
	public RelativeLayout progressBarHolder;
	private ListView listView;
	private View footerView;
	/**
	 * True until the first adapter is set; it picks overlay or footer in the loading methods, and
	 * building or appending in updateList.
	 */
	Boolean initialload = true;
	Boolean isLoading = true;
	ChannelsAdapter adapter;
	FeedVersionDataSource versionDataSource;
	FeedItemDataSource itemDataSource;
	List<DBFeedItem> channelsList;
	String channelType;
	String adUnitId;
	int newVersion;

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll = (LinearLayout) inflater.inflate(R.layout.fragment_list_nopadding, container, false);
		setHasOptionsMenu(true);

		getActivity().setTitle(getArguments().getString(MainActivity.FRAGMENT_TITLE));
		
		adUnitId = "";
		// DATA is comma separated: index 0 is the channel type, indexes 1 and 2 are the items and
		// version paths, and an optional fourth entry is the ad unit id.
		if(getPassedData().length > 3) {
			adUnitId = getPassedData()[3];
		}
		// Inflated once without a parent and reused as the loading footer that the indicator
		// methods add and remove.
		footerView = inflater.inflate(R.layout.listview_footer, null);
		listView = ll.findViewById(R.id.list);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		    	DBFeedItem item = (DBFeedItem) listView.getItemAtPosition(position);

				getActivity().setTitle(item.getName());
				
		    	//Pass the stuff in for next thing
				VideosFragment fragment = new VideosFragment();
				Bundle bundle = new Bundle();
				bundle.putString(MainActivity.DATA, item.getUrl());
				bundle.putBoolean(MainActivity.FRAGMENT_IS_FROM_LIST, true);
				bundle.putString(MainActivity.AD_UNIT_ID, adUnitId);

				fragment.setArguments(bundle);
				
				FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
				FragmentTransaction ft = fragmentManager.beginTransaction();
				ft.replace(R.id.container, fragment);
				ft.addToBackStack(null);
				ft.commit();				
		    }
		  });
		LinearLayout adLayout = ll.findViewById(R.id.ad_layout);
		Helper.addAdToLayout(getActivity(), adLayout, adUnitId);

		return ll;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState){
		super.onActivityCreated(savedInstanceState);
		mAct = getActivity();
		// Reset on each activity creation, so a rebuilt view whose new ListView has no adapter
		// gets the overlay and a fresh adapter rather than an append.
		initialload = true;
		versionDataSource = new FeedVersionDataSource(mAct);
		itemDataSource = new FeedItemDataSource(mAct);
		channelType = getPassedData()[0];
		loadItems();
		// Stored in the static field that getAppContext returns to getBFeedItems.
		context = mAct.getApplicationContext();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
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
		int dbVersion = versionDataSource.getVersion(channelType);
		versionDataSource.close();
		// The new version is stored only once its items have downloaded, so a failed download is
		// tried again on the next load.
		if(version > dbVersion){
			// Example: with 4 stored, a reported 5 waits here until onReceivedResults stores it
			// after the download; a reported 4 or lower shows the stored rows.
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
		// indicator is stopped either way.
		if(results != null){
			//update the db version
			versionDataSource.open();
			versionDataSource.setVersion(newVersion, channelType);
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
		// The finally closes the source even if open or getAll throws; after an exception
		// channelsList keeps its earlier value.
		try {
			itemDataSource.open();
			channelsList = itemDataSource.getAll(channelType);
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			itemDataSource.close();
		}
		// An empty list only shows a toast and adds nothing to the adapter.
		if(channelsList != null && channelsList.size() < 1){
			Toast.makeText(getActivity(), getResources().getString(R.string.no_results), Toast.LENGTH_LONG).show();
		} else {
			updateList();
		}
	}
	
	public void startLoadingIndicator() {
		if(initialload) {
			progressBarHolder = ll.findViewById(R.id.progressBarHolder);
			if(progressBarHolder.getVisibility() == View.GONE) {
				progressBarHolder.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			// Below KitKat, a ListView accepts a footer only before an adapter is set, so the
			// footer is added now, while the list has none.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
				listView.addFooterView(footerView);
			}
		} else {
			// Later loads keep the list visible and show progress as a footer below it.
			listView.addFooterView(footerView);
		}
	}
	
	public void stopLoadingIndicator() {
		try {
			// A visible overlay means the first load is ending; otherwise the footer added by a
			// later load is removed.
			if(progressBarHolder.getVisibility() == View.VISIBLE) {
				progressBarHolder.setVisibility(View.GONE);
				Helper.revealView(listView, ll);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
					listView.removeFooterView(footerView);
				}
			} else {
				listView.removeFooterView(footerView);
			}	
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	public void getBFeedVersion() {
		String feedUrl = getResources().getString(R.string.app_bfeed_base_url) + getPassedData()[2];
		new BFeedVersionDownloadTask(this).execute(feedUrl);
	}
    
    public void getBFeedItems() {
		String feedUrl = getResources().getString(R.string.app_bfeed_base_url) + getPassedData()[1];
		// Index 1 is the items path; the task receives the static application context and
		// channelType.
		new BFeedItemsDownloadTask(this, getAppContext(), channelType).execute(feedUrl);
    }
    
    private String[] getPassedData(){
		// Splits on every comma, so no entry can contain one; a missing DATA argument makes split
		// throw.
		return getArguments().getString(MainActivity.DATA).split(",");
    }

	public static Context getAppContext() {
        return ChannelsFragment.context;
    }
	
    public void updateList() {
    	if(initialload){
    		// The first call builds the adapter on channelsList and clears initialload, so every
    		// later call appends instead.
    		adapter = new ChannelsAdapter(mAct.getApplicationContext(), 0, channelsList);
    		listView.setAdapter(adapter);
    		initialload = false;
    	}else {
    		//adds our new items
    		adapter.addAll(channelsList);
    		adapter.notifyDataSetChanged();
		}
		isLoading = false;
		stopLoadingIndicator();
    }
	
}
