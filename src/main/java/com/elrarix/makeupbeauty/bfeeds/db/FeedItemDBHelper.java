/*
 * Creates and upgrades the SQLite database that caches feed items as rows of type, name, optional
 * image bytes and URL. An upgrade does not migrate data: it drops the table and recreates it
 * empty.
 */
package com.elrarix.makeupbeauty.bfeeds.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FeedItemDBHelper extends SQLiteOpenHelper {

  public static final String TABLE_NAME = "feed_item";
  public static final String COLUMN_TYPE = "type";
  public static final String COLUMN_NAME = "name";
  /**
   * The image column is the only nullable one, so rows without image bytes are allowed.
   */
  public static final String COLUMN_IMAGE = "image";
  public static final String COLUMN_URL = "url";

  private static final String DATABASE_NAME = "feed_item.db";
  /**
   * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs, which wipes
   * every stored item.
   */
  private static final int DATABASE_VERSION = 1;

  // Database creation sql statement
  private static final String DATABASE_CREATE = "create table "
      + TABLE_NAME + "(" + COLUMN_TYPE
      + " text not null, "+COLUMN_NAME+" text not null, "+COLUMN_IMAGE+" blob, "+
      COLUMN_URL+" text not null);";

  public FeedItemDBHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    database.execSQL(DATABASE_CREATE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(FeedItemDBHelper.class.getName(),
      "Upgrading database from version " + oldVersion + " to "
        + newVersion + ", which will destroy all old data");
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }
}
