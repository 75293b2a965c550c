/*
 * Keeps one static adapter holding a DataBaseHelper. getInstance reuses it as long as the
 * application context stays the same, and getDatabase opens the database through it.
 */
package com.miremex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Gives the app's one database, opened through DataBaseHelper.
 */
public class DatabaseAdapter {

	private static DatabaseAdapter instance = null;

	private final Context context;
	private final DataBaseHelper dbHelper;

	private DatabaseAdapter(Context context) {
		this.context = context;
		this.dbHelper = new DataBaseHelper(context);
	}

	/**
	 * One adapter per application context.
	 */
	public static synchronized DatabaseAdapter getInstance(Context context) {
		// Reduced to the application context, so activities passing themselves all share one
		// adapter and none is kept alive by it.
		Context appContext = context.getApplicationContext();
		// A different application context, as a fresh test application gives, replaces the adapter
		// and its helper.
		if (instance == null || instance.context != appContext) {
			instance = new DatabaseAdapter(appContext);
		}
		return instance;
	}

	/**
	 * Opens the database when it is not open yet, and keeps it in DataBaseHelper.myDataBase.
	 */
	public SQLiteDatabase getDatabase() {
		// SQLiteOpenHelper returns the same open database on later calls; the first call creates
		// the file and runs onCreate.
		DataBaseHelper.myDataBase = dbHelper.getWritableDatabase();
		return DataBaseHelper.myDataBase;
	}

}
