/*
 * Holds the app's shared constants and lookup tables, most of them filled once by the static
 * initializer when the class first loads. SHOW_DATA maps each show key to a pair of drawable ids
 * (background, logo), and SHOW_KEYS lists the same keys in a fixed order. The initializer also
 * builds the About page HTML, fills a default "Coming Soon" feature object and sets a download
 * folder on external storage. final fixes only the references: the maps, lists, buffers and the
 * feature object stay mutable, so a change by any caller is seen everywhere.
 */
package com.miremex.utility;

import android.os.Environment;

import com.miremex.R;
import com.miremex.vo.ShowFeaturesVO;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * this class is holding all the appConstants
 * 
 */
public class MtasConstants {

	
	public static final String URL_RSS_FEED_PROD = "http://mobile.eventapp.example/rssfeed/";

	/**
	 * VoPopulationUtility uses this together with BLANK to strip spaces from feed item titles
	 * before comparing them with the VALUE_ constants below.
	 */
	public static final String SPACE = " ";

	/**
	 * Shared preferences file name for preserving the selected show
	 */
	public static final String SHARED_PREF_FILE_NAME_PRESERVE_SELECTED_SHOW = "preserveSelectedShow";

	/**
	 * Feed item title of the show features
	 */
	public static final String VALUE_SHOW_FEATURES = "ShowFeatures";
	/**
	 * Feed item title of the show floor map
	 */
	public static final String VALUE_SHOW_FLOOR_MAP = "ShowFloorMap";
	/**
	 * Feed item title of the participating manufacturers
	 */
	public static final String VALUE_PARTICIPATING_MANUFACTURERS = "ParticipatingManufacturers";
	/**
	 * Feed item title of the pricing, hours and location
	 */
	public static final String VALUE_PRICING_HOURS_LOCATION = "Pricing,HoursAndLocation";

	public static final String COMING_SOON = "Coming Soon!";

	/**
	 * Its title and HTML description are set in the static block, so it is complete before any
	 * other code can read it.
	 */
	public static final ShowFeaturesVO showFeatureComingSoon = new ShowFeaturesVO();

	/**
	 * Selected Index of tab menu item
	 */
	public static final String SELECTED_INDEX = "SelIndex";
	/**
	 * Selected position
	 */
	public static final String SELECTED_POSITION = "SelPosition";
	public static final int DEFAULT_SHOW_INDEX = 0;
	public static final String KEY_SHOW_INDEX = "showIndex";

	/**
	 * Each value is an int[2] of {background drawable, logo drawable} stored as Object, so readers
	 * must cast to int[]. Keys must match SHOW_KEYS exactly, including punctuation such as
	 * "Iowa-Illinois" and "NortheastInt'l"; any other spelling returns null.
	 */
	public static final HashMap<String, Object> SHOW_DATA = new HashMap<String, Object>();

	/**
	 * Gives the order the unordered SHOW_DATA map lacks: 22 named shows then SHOW_DEFAULT, 23
	 * entries in all, so the default key sits at index 22.
	 */
	public static final ArrayList<String> SHOW_KEYS;

	/**
	 * Serves as a key in both SHOW_DATA and SHOW_KEYS, mapped to the settings background and the
	 * choose-logo drawable.
	 */
	public static final String SHOW_DEFAULT = "default";

	public static final int SHARE_ACTIVITY_SOCIAL_MEDIA_ACTIVITY = 0;
	public static final int SHARE_ACTIVITY_SHOW_FEATURE_DETAILS_ACTIVITY = 1;

	/**
	 * <p>
	 * Indicate Home Menu item
	 */
	public static final int MENU_HOME = 0;
	/**
	 * <p>
	 * Indicate Shows menu item
	 */
	public static final int MENU_SHOWS = 1;
	/**
	 * <p>
	 * Indicate Tickets menu item
	 */
	public static final int MENU_TICKETS = 2;
	/**
	 * <p>
	 * Indicate Setting Item
	 */
	public static final int MENU_SETTINGS = 3;

	
	/**
	 * Constant to hold an empty String
	 */
	public static final String BLANK = "";

	

	/**
	 * Stringbuffer holding ABOUT MTAS content to be shown into WebView
	 */
	public static final StringBuffer ABOUT_MTAS_TEXT;

	/**
	 * Key for the menu index
	 */
	public static final String MENU_INDEX = "MenuIndex";

	/**
	 * Common Path for store all Downloaded Files
	 */
	public static final StringBuffer tempFilesPath;
	
	/**
	 * Runs once at class load, after SHOW_DATA's initializer because static code runs in textual
	 * order. SHOW_KEYS, ABOUT_MTAS_TEXT and tempFilesPath are blank finals and must each be
	 * assigned exactly once here, or the class will not compile.
	 */
	static
	{
			
		

		/****************** POPULATE APPLICATION CONSTANTS ONLY ONCE  ***********************/

		/**
		 * Hashmap for static data storage for each show on selection screen
		 */
		SHOW_DATA.put("Arizona", new int[] { R.drawable.arizonabgimg,
				R.drawable.arizonalogo });
		SHOW_DATA.put("CentralCalifornia", new int[] {
				R.drawable.central_californiabgimg,
				R.drawable.central_californialogo });
		SHOW_DATA.put("CentralFlorida", new int[] {
				R.drawable.central_floridabgimg, R.drawable.central_floridalogo });
		SHOW_DATA.put("FirstHawaiian", new int[] {
				R.drawable.first_hawaiianbgimg, R.drawable.first_hawaiianlogo });
		SHOW_DATA.put("GreaterMilwaukee", new int[] {
				R.drawable.greater_milwaukeebgimg,
				R.drawable.greater_milwaukeelogo });
		SHOW_DATA.put("Iowa-Illinois", new int[] { R.drawable.lowa_illinoisbgimg,
				R.drawable.lowa_illinoislogo });
		SHOW_DATA.put("LongIsland", new int[] { R.drawable.long_islandbgimg,
				R.drawable.long_islandlogo });
		SHOW_DATA.put("Memphis", new int[] { R.drawable.memphisbgimg,
				R.drawable.memphislogo });
		SHOW_DATA.put("Baltimore", new int[] { R.drawable.baltimorebgimg,
				R.drawable.baltimorelogo });
		SHOW_DATA.put("LasVegas", new int[] { R.drawable.las_vegasbgimg,
				R.drawable.las_vegaslogo });
		SHOW_DATA.put("Nashville", new int[] { R.drawable.nashvillebgimg,
				R.drawable.nashvillelogo });
		SHOW_DATA.put(
				"NewHampshire",
				new int[] { R.drawable.new_hampshirebgimg,
						R.drawable.new_hampshirelogo });
		SHOW_DATA.put("NewMexico", new int[] { R.drawable.new_mexicobgimg,
				R.drawable.new_mexicologo });
		// The apostrophe is part of the key; the matching SHOW_KEYS entry uses the same string.
		SHOW_DATA.put("NortheastInt'l", new int[] { R.drawable.northeastbgimg,
				R.drawable.northeastlogo });
		SHOW_DATA.put("OrangeCounty", new int[] { R.drawable.orange_countrybgimg,
				R.drawable.orange_countrylogo });
		SHOW_DATA.put("Pennsylvania", new int[] { R.drawable.pennsylvaniabgimg,
				R.drawable.pennsylvanialogo });
		SHOW_DATA.put(
				"SiliconValley",
				new int[] { R.drawable.silicon_valleybgimg,
						R.drawable.silicon_valleylogo });
		SHOW_DATA.put(
				"SouthCarolina",
				new int[] { R.drawable.south_carolinabgimg,
						R.drawable.south_carolinalogo });
		SHOW_DATA.put("TampaBay", new int[] { R.drawable.tampa_baybgimg,
				R.drawable.tampa_baylogo });
		SHOW_DATA.put("Utah", new int[] { R.drawable.utahbgimg,
				R.drawable.utahlogo });
		SHOW_DATA.put("VirginiaMotorTrend",
				new int[] { R.drawable.virginiabgimg, R.drawable.virginialogo });
		SHOW_DATA.put(
				"WestVirginia",
				new int[] { R.drawable.west_virginiabgimg,
						R.drawable.west_virginialogo });

		// Gives the default key its own images so a lookup with SHOW_DEFAULT also resolves.
		SHOW_DATA.put(SHOW_DEFAULT,
				new int[] { R.drawable.settings_bg, R.drawable.chooselogo });

		// Entries mirror SHOW_DATA one-to-one; a new show needs an entry in both places, and its
		// position here sets its index.
		SHOW_KEYS = new ArrayList<String>();
		SHOW_KEYS.add("Arizona");
		SHOW_KEYS.add("CentralCalifornia");
		SHOW_KEYS.add("CentralFlorida");
		SHOW_KEYS.add("FirstHawaiian");
		SHOW_KEYS.add("GreaterMilwaukee");
		SHOW_KEYS.add("Iowa-Illinois");
		SHOW_KEYS.add("LongIsland");
		SHOW_KEYS.add("Memphis");
		SHOW_KEYS.add("Baltimore");
		SHOW_KEYS.add("LasVegas");
		SHOW_KEYS.add("Nashville");
		SHOW_KEYS.add("NewHampshire");
		SHOW_KEYS.add("NewMexico");
		SHOW_KEYS.add("NortheastInt'l");
		SHOW_KEYS.add("OrangeCounty");
		SHOW_KEYS.add("Pennsylvania");
		SHOW_KEYS.add("SiliconValley");
		SHOW_KEYS.add("SouthCarolina");
		SHOW_KEYS.add("TampaBay");
		SHOW_KEYS.add("Utah");
		SHOW_KEYS.add("VirginiaMotorTrend");
		SHOW_KEYS.add("WestVirginia");

		// Added last, after all named shows.
		SHOW_KEYS.add(SHOW_DEFAULT);

		// Built as a full HTML document; each later append adds one paragraph, with typographic
		// quotes written as Java unicode escapes.
		ABOUT_MTAS_TEXT = new StringBuffer();
		ABOUT_MTAS_TEXT.append("<html>");
		ABOUT_MTAS_TEXT.append("<body>");
		ABOUT_MTAS_TEXT
				.append("<p>"
						+ "Motor Trend Auto Shows, LLC (MTAS), is the nation\u2019s largest auto show production company. Founded in 1984, MTAS "
						+ "produces auto shows in more than 20 markets across the country.  With offices in Detroit, New York, San Diego, Los "
						+ "Angeles and Harrisburg, MTAS has the advantage of having large-market expertise and manufacturer support. These strong "
						+ "industry relationships combined with MTAS\u2019 highly experienced production team, create first-class events with local "
						+ "flare and personal service." + "</p>");

		ABOUT_MTAS_TEXT
				.append("<p>"
						+ "As part of one of the largest special-interest magazine publishing companies in the United States, MTAS leverages "
						+ "relationships with over 45 automotive magazines to enhance the shows it produces. MTAS partners with <I>Motor Trend</I> "
						+ "magazine for auto show clients that request the Motor Trend brand identity in conjunction with their shows. Many <I>Motor "
						+ "Trend</I> shows are marketed as the place to \u201csee the pages of <I>Motor Trend</I> come alive.\u201d Additional promotion is on the "
						+ "pages of <I>Motor Trend</I>, and on <a href=\"http://www.magazine.example\">www.magazine.example</a>." + "</p>");

		ABOUT_MTAS_TEXT
				.append("<p>"
						+ "In addition to all of the new vehicles planned, families can look forward to fun for all ages at every <I>Motor Trend</I> "
						+ "auto show. All attendees receive the free gift of a 12-month subscription to <I>Motor Trend</I> magazine, and a free Motor "
						+ "Trend Auto Shows App is available for visitors to use before, during and even after their auto show visit.</p>");

		// The closing tags must stay the last appends; new paragraphs go before them.
		ABOUT_MTAS_TEXT.append("</body>");
		ABOUT_MTAS_TEXT.append("</html>");
		
		
		/**
		 * Initializing Show Feature VO for Default Coming Soon setting
		 */
		
		showFeatureComingSoon.setTitle("Coming Soon");
		// The description is HTML with inline centering styles, so it is meant for an HTML-capable
		// view rather than plain text.
		showFeatureComingSoon.setDescription("<p style=\"text-align: center\">&nbsp;</p><p style=\"text-align: center;font-size: 17px\"><strong>Thank you for "
				+ "visiting our show.</strong></p><p style=\"text-align: center\">Our show season is just getting under way \u2014 please check back soon for more "
				+ "information.</p>");
		
		
		/**
		 * Initializing common path for storing downloaded files
		 */
		tempFilesPath = new StringBuffer();
		// The external storage root is read once here at class load, and the trailing slash lets
		// callers append a file name directly, e.g. root + "/MTAS_Temp/" + "a.pdf".
		tempFilesPath.append(Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/MTAS_Temp/");
	}

	
	
}
