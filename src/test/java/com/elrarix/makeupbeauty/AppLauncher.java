/*
 * Drives the app under Robolectric. It starts the activity, picks, taps or long-presses according
 * to system properties, and prints the title, the drawer, the container's texts, any started
 * intent and the latest toast. start, settle, pick, tap and texts are package-level so
 * FeedListsTest can reuse them.
 */
package com.elrarix.makeupbeauty;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.StandInServer;

/**
 * Starts the app on the stand-in server, picks the drawer entry -Dentry, taps row -Drow when given
 * (or long-presses row -Dhold, then opens Favorites) and prints what shows:
 * mvn -q test -Dtest=AppLauncher -Dentry="Currency News" -Drow=0
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

  @Test
  public void launch() {
    MainActivity activity = start();
    if (System.getProperty("entry") != null) {
      pick(activity, System.getProperty("entry"));
    }
    if (System.getProperty("row") != null) {
      tap(activity, Integer.parseInt(System.getProperty("row")));
    }
    if (System.getProperty("hold") != null) {
      int row = Integer.parseInt(System.getProperty("hold"));
      ListView list = activity.findViewById(R.id.list);
      if (list.getOnItemLongClickListener() != null) {
        // The long-press listener is called directly with a null view; fragments that save no
        // favourites return false, so nothing is stored.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
      }
      System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
      pick(activity, "Favorites");
    }
    System.out.println("Title: " + activity.getTitle());
    System.out.println("Drawer: " + String.join(" | ", texts(activity.findViewById(R.id.drawer))));
    for (String text : texts(activity.findViewById(R.id.container))) {
      System.out.println("  " + text);
    }
    // getNextStartedActivity consumes the intent, so each call reports a given intent only once.
    Intent opened = shadowOf(activity).getNextStartedActivity();
    System.out.println("Opened: " + (opened == null ? "-" : opened.getAction() + " " + opened.getData()));
    System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
  }

  /** Serves the stand-in server, runs background tasks in turn, and starts the app from its manifest. */
  static MainActivity start() {
    try {
      StandInServer.start();
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
    // Tasks run inline on the thread that executes them, while onPostExecute is still posted to
    // the main looper for settle to run.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    settle();
    return activity;
  }

  static void settle() {
    // Several idle passes, because a callback that runs may post further work, such as the next
    // task's result.
    for (int i = 0; i < 5; i++) {
      shadowOf(Looper.getMainLooper()).idle();
    }
  }

  static void pick(MainActivity activity, String entry) {
    ListView drawer = activity.findViewById(R.id.drawer);
    // An entry that isn't shown gives -1 here.
    int position = texts(drawer).indexOf(entry);
    drawer.performItemClick(null, position, position);
    settle();
  }

  static void tap(MainActivity activity, int row) {
    ListView list = activity.findViewById(R.id.list);
    list.performItemClick(null, row, row);
    settle();
  }

  /** The texts that a view shows; a list's rows all, as its adapter makes them. */
  static List<String> texts(View view) {
    List<String> texts = new ArrayList<>();
    if (view instanceof ListView) {
      Adapter adapter = ((ListView) view).getAdapter();
      for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
        // Each row is built fresh with no convertView, and its nested texts are flattened in.
        texts.addAll(texts(adapter.getView(i, null, (ViewGroup) view)));
      }
    } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
      texts.add(((TextView) view).getText().toString());
    } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }
}
