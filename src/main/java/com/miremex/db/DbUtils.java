/*
 * Static helpers for the app's SQLite store: table and column name constants, creation of the
 * coupon-usage table, query wrappers that return Cursors, and insert, update and delete methods
 * that build SQL text by concatenation and run it with execSQL. Methods taking a Context get the
 * shared database from DatabaseAdapter.getInstance(context), while overloads taking a
 * SQLiteDatabase run on the caller's connection. Values in the data maps are appended as their
 * string form, so callers format each one first with getStringForDb, getIntegerAsStringForDb or
 * getBooleanAsStringForDb. Returned Cursors are open and owned by the caller.
 */
package com.miremex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class DbUtils {

	/**
	 * Name of the autoincrement primary key column; createDataInDatabase writes the same name
	 * literally, so both must change together.
	 */
	public static String COL_PK_ID = "_id";
	public static String TBL_REGISTERED_CARS = "REGISTERED_CARS";
	public static String TBL_REGISTERED_APPOINTMENTS = "REGISTERED_APPOINTMENTS";
	public static String TBL_APPOINTMENT_SERVICE = "APPOINTMENT_SERVICE";
	/**
	 * Column names for REGISTERED_CARS; the data maps passed to insertInDb and updateInDb use such
	 * names as their keys.
	 */
	public static String COL_REG_CARS_YEAR = "Year";
	public static String COL_REG_CARS_MODEL = "Model";
	public static String COL_REG_CARS_NAME = "Name";
	public static String COL_REG_CARS_COLOR = "Color";
	public static String COL_REG_CARS_LICENSE_PLATE = "License_Plate";
	public static String COL_REG_CARS_VIN = "Vin";
	public static String COL_REG_CARS_MILEAGE = "Mileage";
	public static String COL_REG_CARS_CUST_NO = "Cust_No";
	public static String COL_REG_CARS_NOTIF = "Notification_Flag";
	public static String COL_REG_CARS_IMG1 = "img1";
	public static String TBL_ACCOUNT = "ACCOUNT";
	public static String COL_ACC_EMAILID = "EmailId";
	public static String COL_ACC_PASSWORD = "Password";
	/**
	 * Columns of COUPON_USAGE, which createDataInDatabase declares in this order and stores as
	 * VARCHAR.
	 */
	public static String COUPON_USAGE_COUNT = "Coupon_Usage_Count";
	public static String COUPON_ID = "Coupon_Id";
	public static String COUPON_ACOUNT_ID = "Coupon_Acount_Id";
	public static String COUPON_PARENT_ACOUNT_ID = "Coupon_Parent_Account_Id";
	public static String COUPON_EXPIRATION_DATE = "Coupon_Expiration_Date";
	public static String TBL_COUPON_USAGE = "COUPON_USAGE";
	public static String COL_REG_CARS_LICENSE_PLATE_NUMBER = "licensePlateNumber";
	public static String COL_REG_CARS_LICENSE_PLATE_STATE = "licensePlateState";
	public static String COL_REG_CARS_MODEL_ID = "ModelId";
	
	
	public static String COL_REG_APPTS_VEHICLE_ID = "vehicleId";
	public static String COL_REG_APPTS_APPOINTMENT_TIME = "appointmentTime";
	public static String COL_REG_APPTS_SERVICE_ADVISOR_ID = "serviceAdvisorId";
	public static String COL_REG_APPTS_SERVICE_ADVISOR_NAME = "serviceAdvisorName";
	public static String COL_REG_APPTS_TRANSPORTATION_OPTION_ID = "transportationOptionId";
	public static String COL_REG_APPTS_TRANSPORTATION_OPTION_NAME = "transportationOptionName";
	public static String COL_REG_APPTS_APPT_ID = "apptId";
	
	public static String COL_REG_APPTS_SERVICE_ID = "serviceId";
	public static String COL_REG_APPTS_SERVICE_NAME = "serviceName";
	
	
	/**
	 * Creates COUPON_USAGE with an autoincrement _id and five VARCHAR columns; IF NOT EXISTS lets
	 * this run repeatedly without failing when the table already exists.
	 */
	public static void createDataInDatabase(SQLiteDatabase database){
		StringBuffer sbCouponUsage = new StringBuffer();
		sbCouponUsage.append("CREATE TABLE IF NOT EXISTS ");
		sbCouponUsage.append(TBL_COUPON_USAGE);
		sbCouponUsage.append("(");
		sbCouponUsage.append("_id integer primary key autoincrement, ");
		sbCouponUsage.append(COUPON_USAGE_COUNT).append(" VARCHAR, ");
		sbCouponUsage.append(COUPON_ID).append(" VARCHAR, ");
		sbCouponUsage.append(COUPON_ACOUNT_ID).append(" VARCHAR, ");
		sbCouponUsage.append(COUPON_PARENT_ACOUNT_ID).append(" VARCHAR, ");
		sbCouponUsage.append(COUPON_EXPIRATION_DATE).append(" VARCHAR ");
		sbCouponUsage.append(");");
		
		// Any SQL failure is printed and swallowed, so the caller gets no signal that the table is
		// missing.
		try{
			database.execSQL(sbCouponUsage.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Runs a caller-written SELECT; selectionArgs bind to ? placeholders in order and may be null
	 * when there are none.
	 */
	public static Cursor getRawData(SQLiteDatabase database, String selectQuery, String[] selectionArgs){
		return database.rawQuery(selectQuery, selectionArgs);
	}
	
	/**
	 * 
	 * @param database
	 * @param tableName
	 * @param columns: pass null to return all columns, or specify column as array.
	 * @return
	 */
	public static Cursor getData(SQLiteDatabase database, String tableName, String [] columns){
		// Delegates with a null where condition, so every row of the table is returned.
		return getData(database, tableName, columns, null);
	}
	/**
	 * Same as above, but the database comes from DatabaseAdapter instead of the caller.
	 */
	public static Cursor getData(Context context, String tableName, String [] columns){
		return getData(context, tableName, columns, null);
	}
	
	/**
	 * 
	 * @param database
	 * @param tableName
	 * @param columns: pass null to return all columns, or specify column as array.
	 * @param whereCondition: pass null to return all, or specify where conditions !!!!! 
	 * @return
	 */
	public static Cursor getData(SQLiteDatabase database, String tableName, String [] columns, String whereCondition){
		// Always null, so the where condition must carry its values inline rather than through ?
		// placeholders.
		String[] selectionArgs = null;
		return 	database.query(
				tableName,
				columns,	//columns - LIKE id,name,email.. null to return all columns,
				whereCondition, //selection - WHERE condition LIKE AGEG > 2.. null to return all,
				selectionArgs,	//selectionArgs - 
				null,			//groupBy - 
				null,			//having,
				null			//orderBy
				);
	}
	
	public static Cursor getData(Context context, String tableName, String [] columns, String whereCondition){
		String[] selectionArgs = null;
		// Looks up the shared database on every call rather than taking one from the caller.
		SQLiteDatabase database = DatabaseAdapter.getInstance(context).getDatabase();
		return 	database.query(
				tableName,
				columns,	//columns - LIKE id,name,email.. null to return all columns,
				whereCondition, //selection - WHERE condition LIKE AGEG > 2.. null to return all,
				selectionArgs,	//selectionArgs - 
				null,			//groupBy - 
				null,			//having,
				null			//orderBy
				);
	}
	
	/**
	 * 
	 * @param distinct
	 * @param database
	 * @param tableName
	 * @param columns: pass null to return all columns, or specify column as array.
	 * @return
	 */
	public static Cursor getData(boolean distinct, SQLiteDatabase database, String tableName, String [] columns){
		// With distinct true, duplicate rows across the chosen columns are dropped; no filter,
		// order or limit is applied.
		return 	database.query(
				distinct,
				tableName,
				columns,	//columns - LIKE id,name,email.. null to return all columns,
				null, //selection - WHERE condition LIKE AGEG > 2.. null to return all,
				null,	//selectionArgs - 
				null,			//groupBy - 
				null,			//having,
				null,			//orderBy
				null			//limit
				);
	}
	/**
	 * 
	 * @param distinct
	 * @param database
	 * @param tableName
	 * @param columns: pass null to return all columns, or specify column as array.
	 * @param whereCondition: pass null to return all, or specify where conditions !!!!! 
	 * @return
	 */
	public static Cursor getData(boolean distinct, SQLiteDatabase database, String tableName, String [] columns, String whereCondition){
		// Same as the four-argument distinct form plus an inline where condition; no placeholders
		// are bound.
		return 	database.query(
				distinct,
				tableName,
				columns,	//columns - LIKE id,name,email.. null to return all columns,
				whereCondition, //selection - WHERE condition LIKE AGEG > 2.. null to return all,
				null,	//selectionArgs - 
				null,			//groupBy - 
				null,			//having,
				null,			//orderBy
				null			//limit
				);
	}
	
		
	/**
	 * 
	 * @param context
	 * @param tableName
	 * @param columns : List of column names; values are taken from data by these names, in this order.
	 * @param data : Key should be equivalent to column name, Object should be Primitive or String object, defined by you,
	 * 				Here when you call insertInDb(), it doesnot check if constraint exists.
	 */
	public static void insertInDb(Context context, String tableName, String[] columns, HashMap data){
		// A null or empty column array returns without touching the database; this guard matters
		// because the do-while loops below read columns[0] before they test the length.
		if(columns == null || columns.length <= 0){
			return;
		}
		
		StringBuffer sbSql = new StringBuffer();
		sbSql.append("INSERT INTO ");
		sbSql.append(tableName);
		sbSql.append(" (");
		int i = 0;
		// Writes the column list comma-separated; for example, {"Year","Name"} gives "Year, Name".
		do{
			if(i > 0){
				sbSql.append(", ");
			}
			sbSql.append(columns[i]);
			i++;
		}while(i < columns.length);
		
		sbSql.append(") VALUES (");
		
		
		i = 0;
		do{
			if(i > 0){
				sbSql.append(", ");
			}
			// Each value is looked up by column name and appended through its toString, so strings
			// must already be quoted, and a missing key appends the text null, which SQLite reads
			// as NULL. Example: Year=2010 and Name="'Civic'" give VALUES (2010, 'Civic').
			sbSql.append(data.get(columns[i]));
			i++;
		}while(i < columns.length);
		
		sbSql.append("); ");
		
		SQLiteDatabase database = DatabaseAdapter.getInstance(context).getDatabase();
		// Constraint violations and other SQL errors raised by execSQL reach the caller.
		database.execSQL(sbSql.toString());
	}
	/**
	 * 
	 * @param context
	 * @param tableName
	 * @param data
	 * 			: Key should be equivalent to column name, Object should be Primitive or String object, defined by you,
	 * 				Here when you call insertInDb(), it doesnot check if constraint exists.
	 */
	public static void insertInDb(Context context, String tableName, HashMap data){
		// A null or empty map returns without running anything.
		if(data == null || data.size() <= 0){
			return;
		}
		
		StringBuffer sbSql = new StringBuffer();
		StringBuffer sbCol = new StringBuffer();
		StringBuffer sbVal = new StringBuffer();
		
		sbSql.append("INSERT INTO ");
		sbSql.append(tableName);
		sbCol.append(" ( ");
		sbVal.append(" ( ");
		
		// Each column and its value are appended in the same pass, so they stay paired even though
		// HashMap iteration order is unspecified; the column order of the statement can differ
		// from one call to the next.
		Set keySet = data.keySet();
		Iterator keyIt = keySet.iterator();
		while(keyIt.hasNext()){
			String key = (String)keyIt.next();
			sbCol.append(key);
			sbVal.append(data.get(key));
			// Separators go only between entries, never after the last one.
			if(keyIt.hasNext()){
				sbCol.append(", ");
				sbVal.append(", ");
			}
		}
		
		sbCol.append(" ) ");
		sbVal.append(" ) ");
		
		sbSql.append(sbCol.toString());
		sbSql.append(" VALUES ");
		sbSql.append(sbVal.toString());
		
		sbSql.append("; ");
		
		SQLiteDatabase database = DatabaseAdapter.getInstance(context).getDatabase();
		database.execSQL(sbSql.toString());
	}
	
	/**
	 * Builds the same statement as the Context overload but runs it on the supplied database, so
	 * the caller chooses the connection.
	 */
	public static void insertInDb(SQLiteDatabase database, Context context, String tableName, HashMap data) throws SQLiteConstraintException{
		if(data == null || data.size() <= 0){
			return;
		}
		
		StringBuffer sbSql = new StringBuffer();
		StringBuffer sbCol = new StringBuffer();
		StringBuffer sbVal = new StringBuffer();
		
		sbSql.append("INSERT INTO ");
		sbSql.append(tableName);
		sbCol.append(" ( ");
		sbVal.append(" ( ");
		
		Set keySet = data.keySet();
		Iterator keyIt = keySet.iterator();
		while(keyIt.hasNext()){
			String key = (String)keyIt.next();
			sbCol.append(key);
			sbVal.append(data.get(key));
			if(keyIt.hasNext()){
				sbCol.append(", ");
				sbVal.append(", ");
			}
		}
		
		sbCol.append(" ) ");
		sbVal.append(" ) ");
		
		sbSql.append(sbCol.toString());
		sbSql.append(" VALUES ");
		sbSql.append(sbVal.toString());
		
		sbSql.append("; ");
		
		database.execSQL(sbSql.toString());
	}
	
	/**
	 * 
	 * @param context
	 * @param tableName
	 * @param data: should inv same value, col Name and WHERE CONDITION Column name.
	 * @param where: should follow proper sql format, eg. COL_PK_ID = 2 and COL4 = 'sdfghh'.
	 */
	public static void updateInDb(Context context, String tableName, HashMap data, String where){
		// With nothing to set, no statement is run.
		if(data == null || data.size() <= 0){
			return;
		}
		
		StringBuffer sbSql = new StringBuffer();
		
		sbSql.append("UPDATE ");
		sbSql.append(tableName);
		sbSql.append(" set ");
		
		Set keySet = data.keySet();
		Iterator keyIt = keySet.iterator();
		// Builds key = value pairs in map order; for example, Name="'Civic'" and Year="2011" give
		// "Name = 'Civic', Year = 2011", so values must already be SQL-formatted.
		while(keyIt.hasNext()){
			String key = (String)keyIt.next();
			sbSql.append(key).append(" = ");
			sbSql.append(data.get(key));
			if(keyIt.hasNext()){
				sbSql.append(", ");
			}
		}
		
		// A null or empty where omits the clause, so the update then applies to every row.
		// Example: where "_id = 2" yields "UPDATE REGISTERED_CARS set ... where _id = 2 ;".
		if(where != null && !"".equals(where)){
			sbSql.append(" where ").append(where);
		}
		
		sbSql.append(" ; ");
		
		SQLiteDatabase database = DatabaseAdapter.getInstance(context).getDatabase();
		database.execSQL(sbSql.toString());
	}
	
	
	/**
	 * 
	 * @param context
	 * @param tableName
	 * @param where: should follow proper sql format, eg. COL_PK_ID = 2 and COL4 = 'sdfghh'.
	 */
	public static void deleteInDb(Context context, String tableName, String where){
		// Unlike updateInDb, this always writes the where keyword, so the caller must give a
		// condition; an empty string leaves a bare where that SQLite rejects.
		StringBuffer sbSql = new StringBuffer();
		
		sbSql.append("DELETE FROM ");
		sbSql.append(tableName);
		sbSql.append(" where ");
		sbSql.append(where);
		sbSql.append(" ; ");
		SQLiteDatabase database = DatabaseAdapter.getInstance(context).getDatabase();
		database.execSQL(sbSql.toString());
	}
	/**
	 * Same as above, run on a database the caller supplies.
	 */
	public static void deleteInDb(SQLiteDatabase database, Context context, String tableName, String where){
		StringBuffer sbSql = new StringBuffer();
		
		sbSql.append("DELETE FROM ");
		sbSql.append(tableName);
		sbSql.append(" where ");
		sbSql.append(where);
		sbSql.append(" ; ");
		database.execSQL(sbSql.toString());
	}
	
	/**
	 * POST condition: this method puts the ' mark at the beginning and end of string,
	 * and doubles any ' inside it so the value cannot break out of the literal. A null value
	 * gives SQL NULL.
	 * @param inStr: string value to be used as an sql string literal.
	 * @return
	 */
	public static String getStringForDb(String inStr){
		// Example: O'Brien becomes 'O''Brien', and null becomes the unquoted keyword NULL.
		if(inStr == null){
			return "NULL";
		}
		String escaped = inStr.replace("'", "''");
		return "'"+escaped+"'";
	}
	/**
	 * Returns unquoted decimal text, ready to append as a numeric literal.
	 */
	public static String getIntegerAsStringForDb(int inInt){
		return String.valueOf(inInt);
	}
	public static String getBooleanAsStringForDb(Boolean inBoolean){
		// Follows the SQLite 0/1 integer convention: TRUE gives 1, while FALSE and null both give
		// 0.
		if(inBoolean == null){
			return "0";
		}else{
			return (Boolean.TRUE.equals(inBoolean))?"1":"0";
		}
	}
	
}
