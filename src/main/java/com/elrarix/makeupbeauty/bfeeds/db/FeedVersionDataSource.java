/*
 * Stores and reads a version number per type string in the feed_version table. open must run
 * before any other call, because only open assigns the database field. setVersion writes or
 * replaces the number for a type, and getVersion reads it back or returns -1 when none is stored.
 */
package com.elrarix.makeupbeauty.bfeeds.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

public class FeedVersionDataSource {

  // Database fields
  private SQLiteDatabase database;
  private String[] allColumns =
      { FeedVersionDBHelper.COLUMN_TYPE,
        FeedVersionDBHelper.COLUMN_VERSION
      };

  private FeedVersionDBHelper dbHelper;

  public FeedVersionDataSource(Context context) {
    dbHelper = new FeedVersionDBHelper(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }


  /**
   * Returns the number of rows changed, which is 0 when no row has this type.
   */
  public int update(int version, String type) {
    ContentValues values = new ContentValues();
    values.put(FeedVersionDBHelper.COLUMN_VERSION, version);
    return database.update(
        FeedVersionDBHelper.TABLE_NAME,
        values,
        FeedVersionDBHelper.COLUMN_TYPE + " = ?",
        new String[] {type}
      );
  }

  public long insert(int version, String type) {

    ContentValues values = new ContentValues();
    values.put(FeedVersionDBHelper.COLUMN_TYPE, type);

    values.put(FeedVersionDBHelper.COLUMN_VERSION, version);
    return database.insert(FeedVersionDBHelper.TABLE_NAME, null,
        values);
  }

  public void delete(String type) {
    System.out.println("Comments deleted with type: " + type);
    database.delete(FeedVersionDBHelper.TABLE_NAME, FeedVersionDBHelper.COLUMN_TYPE
        + " = ?", new String[]{type});
  }

  public Boolean hasRows(String type) {
    Cursor cursor = database.query(FeedVersionDBHelper.TABLE_NAME,
        allColumns, FeedVersionDBHelper.COLUMN_TYPE + " = ?", new String[]{type}, null, null, null);
    Boolean hasRows = cursor.getCount() > 0;
    cursor.close();
    return hasRows;

  }

  /**
   * Updates when a row for the type exists and inserts otherwise, so repeated calls through this
   * method leave one row per type. For example, setVersion(3, "fin") followed by setVersion(4,
   * "fin") ends with a single row holding 4.
   */
  public void setVersion(int version, String type)
  {
    if(hasRows(type)) {
      update(version, type);
    }
    else
    {
      insert(version, type);
    }
  }

  public Integer getVersion(String type)
  {
    // -1 means no version is stored for this type.
    Integer ret = -1;
    Cursor cursor = database.query(FeedVersionDBHelper.TABLE_NAME,
        allColumns, FeedVersionDBHelper.COLUMN_TYPE + " = ?", new String[]{type}, null, null, null);
    if(cursor.getCount() > 0)
    {
      // If several rows share the type, only the first one returned is read.
      cursor.moveToFirst();
      ret = cursor.getInt(cursor.getColumnIndex(FeedVersionDBHelper.COLUMN_VERSION));
    }
    cursor.close();
    return ret;
  }

}
