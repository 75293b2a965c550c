/*
 * Stores and reads typed values in one private SharedPreferences file per app, named from the
 * package name. Every read and write opens that file again through the given Context instead of
 * caching it. Writes choose the typed putter from each value's runtime class and commit
 * synchronously, and reads return a fixed default when a key is absent.
 */
package com.cyneno.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SharedPrefUtility {
	
	/**
	 * Key names callers can pass to the put and get methods; nothing in this class reads them.
	 */
	public static String SCREEN_NON_USABLE_HEIGHT = "nonUsableHt";
	public static String IS_EDITABLE = "isEditable";
	public static String MENU_HEIGHT = "menuHt";
	public static String ADDBAR_HEIGHT = "addbarHt";
	
	
	/**
	 * Writes every map entry in one commit. Doubles are stored as float and Longs as int through
	 * Number's narrowing conversions, and null or other-typed values are skipped without error.
	 */
	public static void putValues(HashMap<String, Object> values, Context context) {
		SharedPreferences sp = context.getSharedPreferences(getSharedPrefNameForCurrPorject(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		Set<String> keySet = values.keySet();
		for (String key : keySet) {
			Object obj = values.get(key);
			if(obj instanceof String) {
				editor.putString(key, (String)obj);
			}else if((obj instanceof Double) || (obj instanceof Float)) {
				editor.putFloat(key, ((Number)obj).floatValue());
			}else if((obj instanceof Long) || (obj instanceof Integer)) {
				editor.putInt(key, ((Number)obj).intValue());
			}else if(obj instanceof Boolean) {
				editor.putBoolean(key, (Boolean)obj);
			}
		}
		// commit blocks until the write finishes, so a read right after this returns sees the new
		// values.
		editor.commit();
	}
	
	private static void genericPutValues(Context context, String key, Object obj) {
		SharedPreferences sp = context.getSharedPreferences(getSharedPrefNameForCurrPorject(context), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if(obj instanceof String) {
			editor.putString(key, (String)obj);
		}else if((obj instanceof Double) || (obj instanceof Float)) {
			editor.putFloat(key, (Float)obj);
		}else if((obj instanceof Long) || (obj instanceof Integer)) {
			editor.putInt(key, (Integer)obj);
		}else if(obj instanceof Boolean) {
			editor.putBoolean(key, (Boolean)obj);
		}
		editor.commit();
	}
	
	/**
	 * Each typed overload goes through genericPutValues, which opens and commits on its own.
	 */
	public static void putValues(Context context, String key, String obj) {
		genericPutValues(context, key, obj);
	}
	
	public static void putValues(Context context, String key, Float obj) {
		genericPutValues(context, key, obj);
	}
	
	public static void putValues(Context context, String key, Integer obj) {
		genericPutValues(context, key, obj);
	}
	
	public static void putValues(Context context, String key, Boolean obj) {
		genericPutValues(context, key, obj);
	}
	
	
	public static String getStringValue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(getSharedPrefNameForCurrPorject(context), Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}
	
	/**
	 * A missing key yields Integer.MIN_VALUE, so callers must treat that value as absent.
	 */
	public static int getIntValue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(getSharedPrefNameForCurrPorject(context), Context.MODE_PRIVATE);
		return sp.getInt(key, Integer.MIN_VALUE);
	}
	
	/**
	 * A missing key reads as false, the same as a stored false.
	 */
	public static Boolean getBooleanValue(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(getSharedPrefNameForCurrPorject(context), Context.MODE_PRIVATE);
		return sp.getBoolean(key, false);
	}
	
	/**
	 * Copies every stored entry into a new HashMap, so the caller gets a mutable map whose values
	 * keep their stored types.
	 */
	public static HashMap<String, Object> getValues(Context context) {
		HashMap<String, Object> retValues = new HashMap<String, Object>();
		SharedPreferences sp = context.getSharedPreferences(getSharedPrefNameForCurrPorject(context), Context.MODE_PRIVATE);
		Map<String, ?> allData = sp.getAll();
		Set<String> keySet = allData.keySet();
		for (String key : keySet) {
			Object obj = allData.get(key);
			retValues.put(key, obj);
		}
		return retValues;
	}
	
	/**
	 * For package org.sample the file is org.sample_SharedPref; every method here uses this name,
	 * so all of them see the same data.
	 */
	private static String getSharedPrefNameForCurrPorject(Context context) {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getPackageName());
		sb.append("_SharedPref");
		return sb.toString(); 
	}
}
