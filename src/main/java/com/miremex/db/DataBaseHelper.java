/*
 * Opens the app's database file at version 1 and, when the file is first made, runs the event
 * table's DDL before handing the same database to DbUtils for its tables.
 */
package com.miremex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the app's database: tbl_event, where events such as low memory are logged, and the
 * tables of DbUtils.createDataInDatabase.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "mtas.db";
	private static final int DB_VERSION = 1;

	/**
	 * The open database, set by DatabaseAdapter.getDatabase; null until the app opens it.
	 */
	public static SQLiteDatabase myDataBase = null;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// SQLiteOpenHelper calls onCreate only when the file does not exist yet, so schema added
		// here reaches new installs only.
		db.execSQL("CREATE TABLE IF NOT EXISTS tbl_event (event VARCHAR);");
		DbUtils.createDataInDatabase(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
