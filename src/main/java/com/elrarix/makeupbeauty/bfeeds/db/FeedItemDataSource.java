/*
 * Reads and writes cached feed items in the feed_item table, grouped by a type string. open must
 * run before insert, delete or getAll, because only open assigns the database field those methods
 * use. Items go in as BFeedItem, with the image converted to bytes, and come back out as
 * DBFeedItem.
 */
package com.elrarix.makeupbeauty.bfeeds.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elrarix.makeupbeauty.bfeeds.BFeedItem;
import com.elrarix.makeupbeauty.util.Helper;

import java.util.ArrayList;
import java.util.List;

public class FeedItemDataSource {

  // Database fields
  private SQLiteDatabase database;
  /**
   * This order fixes the cursor indices used in cursorToItem: type 0, name 1, image 2, url 3.
   */
  private String[] allColumns =
      { FeedItemDBHelper.COLUMN_TYPE,
        FeedItemDBHelper.COLUMN_NAME,
        FeedItemDBHelper.COLUMN_IMAGE,
        FeedItemDBHelper.COLUMN_URL };

  private FeedItemDBHelper dbHelper;

  public FeedItemDataSource(Context context) {
    dbHelper = new FeedItemDBHelper(context);
  }

  public void open() throws SQLException {
    database = dbHelper.getWritableDatabase();
  }

  public void close() {
    dbHelper.close();
  }

  /**
   * Inserts one row per item with no wrapping transaction, so each row is written on its own.
   */
  public void insert(ArrayList<BFeedItem> items, String type)
  {
    for(BFeedItem item: items) {
      insert(item, type);
    }
  }

  /**
   * Returns the new row id, or -1 when SQLiteDatabase.insert fails.
   */
  public long insert(BFeedItem item, String type) {

    ContentValues values = new ContentValues();
    values.put(FeedItemDBHelper.COLUMN_TYPE, type);
    values.put(FeedItemDBHelper.COLUMN_NAME, item.getName());
    values.put(FeedItemDBHelper.COLUMN_IMAGE, Helper.getByteArrayFromImage(item.getImage()));
    values.put(FeedItemDBHelper.COLUMN_URL, item.getUrl());
    return database.insert(FeedItemDBHelper.TABLE_NAME, null,
        values);
  }

  /**
   * Removes every row of the given type and keeps the other types.
   */
  public void delete(String type) {
    System.out.println("Comments deleted with type: " + type);
    database.delete(FeedItemDBHelper.TABLE_NAME, FeedItemDBHelper.COLUMN_TYPE
        + " = ?", new String[]{type});
  }

  public List<DBFeedItem> getAll(String type) {
    List<DBFeedItem> items = new ArrayList<DBFeedItem>();

    Cursor cursor = database.query(FeedItemDBHelper.TABLE_NAME,
        allColumns, FeedItemDBHelper.COLUMN_TYPE + " = ?", new String[]{type}, null, null, null);

    // On an empty result the cursor is already past the last row, so the loop is skipped and an
    // empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      items.add(cursorToItem(cursor));
      cursor.moveToNext();
    }
    // make sure to close the cursor
    cursor.close();
    return items;
  }


  /**
   * DBFeedItem takes name, image, url and then type, which is why the indices are reordered.
   */
  private DBFeedItem cursorToItem(Cursor cursor) {
    return new DBFeedItem(cursor.getString(1), cursor.getBlob(2),
        cursor.getString(3), cursor.getString(0) );
  }
}
