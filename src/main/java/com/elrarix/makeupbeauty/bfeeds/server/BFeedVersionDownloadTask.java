package com.elrarix.makeupbeauty.bfeeds.server;

import android.os.AsyncTask;

import com.elrarix.makeupbeauty.bfeeds.BFeedDownloadInterface;
import com.elrarix.makeupbeauty.util.Helper;

/**
 * Reads a list's version number from its url and hands it on; a failed read hands on the lowest
 * version, which no stored one is older than, so the cached list shows.
 */
public class BFeedVersionDownloadTask extends AsyncTask<String, Void, Integer> {

  private BFeedDownloadInterface callback;

  public BFeedVersionDownloadTask(BFeedDownloadInterface callback) {
    this.callback = callback;
  }

  @Override
  protected Integer doInBackground(String... urls) {
    try {
      // trim lets a file ending in a newline parse: "3\n" reads 3. Anything non-numeric falls to
      // the catch.
      return Integer.parseInt(Helper.getDataFromUrl(urls[0]).trim());
    } catch (Exception e) {
      e.printStackTrace();
      return Integer.MIN_VALUE;
    }
  }

  @Override
  protected void onPostExecute(Integer version) {
    callback.onReceivedVersion(version);
  }
}
