package com.elrarix.makeupbeauty.yt;

import com.elrarix.makeupbeauty.bfeeds.db.DBFeedItem;

/**
 * A playlist's video: its title, and its watch url on youtube.com that a tap plays.
 */
public class Video extends DBFeedItem {

  public Video(String title, String id) {
    super(title, null, "https://www.youtube.com/watch?v=" + id, "video");
  }
}
