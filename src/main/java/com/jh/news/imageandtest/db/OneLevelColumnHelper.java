/*
 * Keeps the first-level columns in a one-table SQLite database. inserts replaces the whole set,
 * and query reads it back as SideiItemDto objects with no ORDER BY.
 */
package com.jh.news.imageandtest.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.news.com.utils.NewsApplication;
import com.jh.news.imageandtest.bean.SideiItemDto;

import java.util.ArrayList;
import java.util.List;

/**
 * The first-level columns, stored for the slide menu.
 */
public class OneLevelColumnHelper extends SQLiteOpenHelper {
	private static OneLevelColumnHelper instance;
	private final Context context;

	private OneLevelColumnHelper(Context context) {
		super(context, "one_level_column.db", null, 1);
		this.context = context;
	}

	/**
	 * Builds a new helper when none exists or the NewsApplication instance has changed, so
	 * NewsApplication.onCreate has to have run first.
	 */
	public static synchronized OneLevelColumnHelper getInstance() {
		if (instance == null || instance.context != NewsApplication.getInstance()) {
			instance = new OneLevelColumnHelper(NewsApplication.getInstance());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table one_level_column (partId text, partName text, orderStatus integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Replaces the stored columns with these. */
	public synchronized void inserts(List<SideiItemDto> list) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			// The delete and the inserts share one transaction. On an exception, endTransaction
			// rolls back and the old rows stay; an empty list leaves the table empty.
			db.delete("one_level_column", null, null);
			for (SideiItemDto dto : list) {
				ContentValues values = new ContentValues();
				values.put("partId", dto.getPartId());
				values.put("partName", dto.getPartName());
				values.put("orderStatus", dto.getOrderStatus());
				db.insert("one_level_column", null, values);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public synchronized List<SideiItemDto> query() {
		List<SideiItemDto> list = new ArrayList<SideiItemDto>();
		Cursor cursor = getReadableDatabase().query("one_level_column", null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			// Columns are read by index, which matches the declared order partId, partName,
			// orderStatus, because the query selects every column.
			list.add(new SideiItemDto(cursor.getString(0), cursor.getString(1), cursor.getInt(2)));
		}
		cursor.close();
		return list;
	}
}
