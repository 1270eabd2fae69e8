/*
 * Creates and upgrades the SQLite database that stores an integer version per type string. The
 * schema has no key or unique constraint, so keeping one row per type is left to callers. An
 * upgrade drops the table and recreates it empty.
 */
package com.elrarix.makeupbeauty.bfeeds.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FeedVersionDBHelper extends SQLiteOpenHelper {

  public static final String TABLE_NAME = "feed_version";
  public static final String COLUMN_TYPE = "type";
  public static final String COLUMN_VERSION = "version";
  private static final String DATABASE_NAME = "feed_version.db";
  /**
   * Raising this number triggers onUpgrade on existing installs, which discards all stored
   * versions.
   */
  private static final int DATABASE_VERSION = 1;

  // Database creation sql statement
  private static final String DATABASE_CREATE = "create table "
      + TABLE_NAME + "(" + COLUMN_TYPE
      + " text not null, "+ COLUMN_VERSION+ " integer not null);";

  public FeedVersionDBHelper(Context context) {
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase database) {
    database.execSQL(DATABASE_CREATE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    Log.w(FeedVersionDBHelper.class.getName(),
      "Upgrading database from version " + oldVersion + " to "
        + newVersion + ", which will destroy all old data");
    db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
    onCreate(db);
  }
}
