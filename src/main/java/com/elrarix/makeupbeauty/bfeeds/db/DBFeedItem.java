package com.elrarix.makeupbeauty.bfeeds.db;

/**
 * A cached feed item as stored: the image as its bytes, and the type that keys the rows.
 */
public class DBFeedItem {

  private String name;
  private byte[] image;
  private String url;
  /**
   * The type groups rows, such as "video", "rss", or "fav" for favourites.
   */
  private String type;

  public DBFeedItem(String name, byte[] image, String url, String type) {
    this.name = name;
    this.image = image;
    this.url = url;
    this.type = type;
  }

  public String getName() {
    return name;
  }

  public byte[] getImage() {
    return image;
  }

  public String getUrl() {
    return url;
  }
}
