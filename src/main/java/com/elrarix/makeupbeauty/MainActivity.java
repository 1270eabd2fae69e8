/*
 * Fills the drawer from Config and, on a fresh start, opens the first entry that has a fragment.
 * Drawer taps and that first pick both go through onNavigationDrawerItemSelected, which hides the
 * drawer and then opens the store page, finishes, or swaps a new fragment into the container with
 * the item's title, data and purchase flag as arguments. setupDrawer must run before any pick,
 * because the tap listener reads the items field, and SettingsFragment runs it again after a
 * purchase.
 */
package com.elrarix.makeupbeauty;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Hosts the drawer built by Config.configuration and opens the picked entry's fragment in
 * R.id.container; the drawer is a ListView that the action bar's home button shows and hides.
 */
public class MainActivity extends FragmentActivity implements NavDrawerCallback {

  /**
   * Argument keys the fragments read: this class sets FRAGMENT_TITLE, DATA and START_PURCHASE,
   * while ItemListFragment also reads AD_UNIT_ID and FRAGMENT_IS_FROM_LIST for a fragment opened
   * from another list.
   */
  public static final String FRAGMENT_TITLE = "fragment_title";
  public static final String DATA = "data";
  public static final String AD_UNIT_ID = "ad_unit_id";
  public static final String FRAGMENT_IS_FROM_LIST = "fragment_is_from_list";
  public static final String START_PURCHASE = "start_purchase";

  private ListView drawer;
  private List<NavItem> items;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    getActionBar().setDisplayHomeAsUpEnabled(true);
    drawer = findViewById(R.id.drawer);
    drawer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The field is read at tap time, so after setupDrawer replaces it a tap indexes the new
        // list; the ListView has no headers, so position is the item's index.
        onNavigationDrawerItemSelected(position, items.get(position));
      }
    });
    setupDrawer();
    // After a restart with saved state, the fragment manager restores the container's fragment,
    // and picking again would replace it.
    if (savedInstanceState == null) {
      // Section rows and the rate and exit entries carry no fragment, so the first real screen is
      // opened; with none, the container stays empty.
      for (int position = 0; position < items.size(); position++) {
        if (items.get(position).getFragment() != null) {
          onNavigationDrawerItemSelected(position, items.get(position));
          break;
        }
      }
    }
  }

  /**
   * Builds the drawer rows from Config anew, as after a purchase drops its entry.
   */
  public void setupDrawer() {
    items = Config.configuration(this);
    // simple_list_item_1 inflates a bare TextView, which is what makes the cast in getView hold.
    drawer.setAdapter(new ArrayAdapter<NavItem>(this, android.R.layout.simple_list_item_1, items) {
      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        NavItem item = getItem(position);
        row.setText(item.getText());
        row.setTypeface(null, item.getType() == NavItem.SECTION ? Typeface.BOLD : Typeface.NORMAL);
        // A drawable of 0 leaves the row without an icon.
        row.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), 0, 0, 0);
        return row;
      }

      @Override
      public boolean isEnabled(int position) {
        // Section headers can't be tapped, so the click listener never receives one.
        return getItem(position).getType() != NavItem.SECTION;
      }
    });
  }

  @Override
  public void onNavigationDrawerItemSelected(int position, NavItem item) {
    // The drawer is hidden for every pick, including the rate entry.
    drawer.setVisibility(View.GONE);
    // The constant is the receiver, so an item whose data is null falls through without a
    // NullPointerException.
    if (NavItem.NO_FRAGMENT_RATEAPP.equals(item.getData())) {
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    } else if (NavItem.NO_FRAGMENT_EXITAPP.equals(item.getData())) {
      finish();
    } else if (item.getFragment() != null) {
      Fragment fragment;
      try {
        // newInstance needs a public no-argument constructor; if it fails, the checked error is
        // rethrown unchecked and the activity crashes.
        fragment = item.getFragment().newInstance();
      } catch (Exception e) {
        throw new RuntimeException(e);
      }
      Bundle bundle = new Bundle();
      bundle.putString(FRAGMENT_TITLE, item.getText());
      bundle.putString(DATA, item.getData());
      bundle.putBoolean(START_PURCHASE, item.getStartPurchase());
      fragment.setArguments(bundle);
      // The replace goes on no back stack, so Back leaves the activity rather than returning to
      // the previous screen.
      getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    if (menuItem.getItemId() == android.R.id.home) {
      // The home button only toggles the drawer's visibility and never opens a fragment.
      drawer.setVisibility(drawer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
      return true;
    }
    return super.onOptionsItemSelected(menuItem);
  }
}
