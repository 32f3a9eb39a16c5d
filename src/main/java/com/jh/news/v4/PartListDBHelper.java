/*
 * Keeps the columns' news in one SQLite table in news.db at version 1, keyed by newsId, with every
 * column typed text. One shared instance is bound to NewsApplication's context. insertPartList
 * adds news without touching rows that are already stored, and updateNewsStatusType sets one row's
 * status to 4. Both writers lock on the instance.
 */
package com.jh.news.v4;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jh.news.com.utils.NewsApplication;
import com.jh.news.news.model.ReturnNewsDTO;

/**
 * The columns' news, in TableNews.tableName.
 */
public class PartListDBHelper extends SQLiteOpenHelper {
	/**
	 * Every column except newsId; onCreate makes each one a text column, and it runs only when the
	 * database file is first created.
	 */
	private static final String[] columns = { TableNews.time, TableNews.newsUrl, TableNews.status,
			TableNews.createDate, TableNews.modifyDate, TableNews.title, TableNews.content, TableNews.partId,
			TableNews.publishmethod, TableNews.onTop, TableNews.praisesCount, TableNews.commentCount,
			TableNews.viewCount, TableNews.newsPhoto, TableNews.favoriteCount, TableNews.Desc, TableNews.PicCount,
			TableNews.JurisdictionGroup, TableNews.GoldGroup, TableNews.PhotoName, TableNews.PhotoAdress,
			TableNews.PraisesCount, TableNews.PhotoCount };
	private static PartListDBHelper instance;
	private final Context context;

	private PartListDBHelper(Context context) {
		super(context, "news.db", null, 1);
		this.context = context;
	}

	public static synchronized PartListDBHelper getInstance() {
		// A new helper is built when NewsApplication's instance is not the context the held helper
		// was made with; the synchronized method keeps two threads from both building one.
		if (instance == null || instance.context != NewsApplication.getInstance()) {
			instance = new PartListDBHelper(NewsApplication.getInstance());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// newsId and each column name are double-quoted, so names that are SQL keywords still work
		// as identifiers.
		StringBuilder sql = new StringBuilder("create table " + TableNews.tableName + " (\"" + TableNews.newsId
				+ "\" text primary key");
		for (String column : columns) {
			sql.append(", \"").append(column).append("\" text");
		}
		db.execSQL(sql.append(")").toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** Stores the column's news; news already stored keeps its read status. */
	public synchronized void insertPartList(PartListDTO dto) {
		SQLiteDatabase db = getWritableDatabase();
		for (ReturnNewsDTO news : dto.getNewsInfoDTOs()) {
			// Only six columns are filled here (newsId, partId, title, status, createDate,
			// JurisdictionGroup); the rest stay null.
			ContentValues values = new ContentValues();
			values.put(TableNews.newsId, news.getNewsId());
			values.put(TableNews.partId, news.getPartId());
			values.put(TableNews.title, news.getTitle());
			values.put(TableNews.status, news.getStatus());
			// A date is stored as epoch milliseconds, and a missing date stays null.
			values.put(TableNews.createDate, news.getCreatedDate() == null ? null : news.getCreatedDate().getTime());
			values.put(TableNews.JurisdictionGroup, news.getJurisdictionGroup());
			// With CONFLICT_IGNORE, a newsId that is already stored keeps its whole old row, title
			// included, so a row set to 4 is never overwritten here.
			db.insertWithOnConflict(TableNews.tableName, null, values, SQLiteDatabase.CONFLICT_IGNORE);
		}
	}

	/** Marks the news read. */
	public synchronized void updateNewsStatusType(String newsId) {
		ContentValues values = new ContentValues();
		values.put(TableNews.status, 4);
		// The id goes in as a bound argument, so any characters in it match literally.
		getWritableDatabase().update(TableNews.tableName, values, "\"" + TableNews.newsId + "\" = ?",
				new String[] { newsId });
	}
}
