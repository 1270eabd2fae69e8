package com.elrarix.makeupbeauty.bfeeds;

import android.graphics.Bitmap;

/**
 * One entry of a downloaded feed list: its name, its image and the url it opens.
 */
public class BFeedItem {

  /**
   * The image is null when it couldn't be downloaded or decoded.
   */
  private String name;
  private Bitmap image;
  private String url;

  public BFeedItem(String name, Bitmap image, String url) {
    this.name = name;
    this.image = image;
    this.url = url;
  }

  public String getName() {
    return name;
  }

  public Bitmap getImage() {
    return image;
  }

  public String getUrl() {
    return url;
  }
}
