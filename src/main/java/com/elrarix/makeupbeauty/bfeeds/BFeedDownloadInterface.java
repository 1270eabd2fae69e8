/*
 * Callback pair: one method receives a list of feed items and the other an integer version.
 */
package com.elrarix.makeupbeauty.bfeeds;

import java.util.ArrayList;

public interface BFeedDownloadInterface {
  void onReceivedResults(ArrayList<BFeedItem> result);
  void onReceivedVersion(int version);
}
