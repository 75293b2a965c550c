/*
 * Static helpers for an Android app: HTML entity substitution, image download into Bitmaps, date
 * parsing and formatting, property copying by reflection, fetching and parsing KML placemarks,
 * number parsing and formatting, message templating, and device, package, network and display
 * queries. Many of the parsing and formatting helpers return null or an empty string on bad input
 * rather than throw. Placemark data moves from getLocationForGivenAddress, which escapes blanks
 * through replaceBlanksForMapSearch, to getPlacemarksForGivenURL, which downloads and parses the
 * XML. It then reaches getPlacemarksFromGoogleDirectionDocument, which reads each Placemark's
 * fields through getValueOfGivenChildrenNode, convertXmlStrToJavaStr and getDouble.
 */
package com.cyneno.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.widget.EditText;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class Utility { 
	
	private static final int MAX_DOWNLOAD_LIMIT = 5;
	private static int imageDownloadCount = 0;
	
	/**
	 * In these patterns "hh" is the 12-hour clock and is paired with the "a" AM/PM marker, while
	 * "HH" in formats 5 and 6 is the 24-hour clock; "zzz" in format 6 is a time-zone name.
	 */
	public static final String DATE_TIME_FORMAT_1 = "dd MMM yyyy - hh:mm a";
	public static final String DATE_TIME_FORMAT_2 = "MMM yyyy";
	public static final String DATE_TIME_FORMAT_3 = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT_4 = "hh:mm a";
	public static final String DATE_TIME_FORMAT_5 = "yyyy-MM-dd'T'HH:mm:ss";
	public static final String DATE_TIME_FORMAT_6 = "yyyy-MM-dd'T'HH:mm:sszzz";
	public static final String DATE_TIME_FORMAT_7 = "E, MMM dd, yyyy"; //for example- Sat, Sep 22, 2012
	/**
	 * Element names matched exactly and case-sensitively against DOM node names when reading
	 * Placemark and LookAt children.
	 */
	public static final String NODE_COORDINATES = "coordinates";
	public static final String NODE_NAME = "name";
	public static final String NODE_ADDRESS = "address";
	public static final String NODE_DESCRIPTION = "description";
	public static final String NODE_LOOK_AT = "LookAt";
	public static final String NODE_LATITUDE = "latitude";
	public static final String NODE_LONGITUDE = "longitude";
	public static final String NODE_RANGE = "range";
	public static final String NODE_POINT = "Point";
	/**
	 * Percent-encoded space placed between words of an address query.
	 */
	public static final String BLANK_FOR_MAP_QUERY = "%20";
    /**
     * Regex, not literal text: it matches a space, a literal question mark and a space, and
     * populateMsgWithParameters splits on it.
     */
    public static final String MSG_PARAM_PLACE_HOLDER = " \\? ";
    
    /**
     * Each pair's first element is a regex pattern, and every match is replaced by the second
     * element, in table order; null input is returned as is. For example, "10-20%" first becomes
     * "10-20&#37;" and then "10&#45;20&#37;", because "%" is handled before "-" and the inserted
     * entities contain neither character.
     */
    public static String makeHtmlEquivalentString(String inStr){
        if(inStr != null){
            String[][] charList ={{"\u00e2\u201e\u00a2","&#8482"},
                                {"\u00e2\u201a\u00ac","&euro"},
                                {"%","&#37;"},
                                {"-","&#45;"},
                                {"\u00e2\u20ac\u201c","&#150;"},
                                {"\u00e2\u20ac\u201d","&#151;"},
                                {"\u00e2\u20ac\u0153","&#8220;"},
                                {"\u00c2\u00ae","&reg;"},
                                {"\u00e2\u20ac\ufffd","&#8221;"},
                                {"\u00e2\u20ac\u00a8","&#32;"},
                                {"\u2019","&#39;"},
                                {"\u201c","&ldquo;"},
                                {"\u201d","&rdquo;"}};
            int size = charList.length;
            for(int i=0; i < size; i++){
                String[]chObj =  charList[i]; 
                inStr = inStr.replaceAll(chObj[0], chObj[1]);
            }
        }
        return inStr;
    }
    
    /**
     * A null url gives null without any network call. BitmapFactory.decodeStream yields null when
     * the bytes are not a decodable image. URL and I/O failures are rethrown to the caller, unlike
     * getImageBitmap, which swallows them.
     */
    public static Bitmap getBitmapImageFromURL(String url)throws Exception{
        
        Bitmap icon = null;
        if(url != null){//read the image
            try{
                URL imageURL = new URL(url);
                HttpURLConnection con = (HttpURLConnection)imageURL.openConnection() ; 
                con.setDoInput(true);
                con.connect();
                InputStream is = con.getInputStream(); 
                icon = BitmapFactory.decodeStream(is);
                is.close();
                con.disconnect();
            }catch(MalformedURLException e){
                throw e;
            
            }catch(IOException e){
                throw e;
            }
        }
        return icon;
    }
    
    public static boolean isPathImageUrl(String path){
        boolean isPathImage = false;
        // The match is case-sensitive and only checks the text after the last dot, so "a.jpg" is
        // true and "a.JPG" or "a.jpeg" are false; a null path throws NullPointerException.
        if(path.lastIndexOf(".") != -1 && path.substring(path.lastIndexOf(".")+1).equals("jpg")){
            isPathImage = true;
        }
        return isPathImage;
    }
    
    /**
     * Every IOException, including the MalformedURLException that new URL(null) throws, turns into
     * a null result, so callers only have to check for null.
     */
    public static Bitmap getImageBitmap(String url) {
        Bitmap bm = null;
        try {
            URL aURL = new URL(url); //here we make a URL out of the string
            URLConnection conn = aURL.openConnection(); //we open a connection
            conn.connect(); //and connect
            InputStream is = conn.getInputStream(); //here we get an inputStream from the connection
            BufferedInputStream bis = new BufferedInputStream(is); //and make it buffered
            bm = BitmapFactory.decodeStream(bis);
            bis.close();
            is.close();
        } catch (IOException e) {
            bm = null;
        }
        return bm; 
    }
    
    /**
     * With a null timeZone the formatter keeps the device default zone. An unrecognised zone ID
     * makes TimeZone.getTimeZone return GMT. An invalid pattern throws from the SimpleDateFormat
     * constructor.
     */
    public static String getDateInSpecifiedTimeZoneAndFormat(Date date,String timeZone,String format)throws Exception{
        SimpleDateFormat formatt = new SimpleDateFormat(format );
        //get the desired time zone!        
        if(timeZone != null){
            TimeZone time_zone = TimeZone.getTimeZone(timeZone);
            //set the desired time zone into formatter
            formatt.setTimeZone(time_zone);
        }
        //format the date
        String dt = formatt.format(date);
        return dt;
    
    }
    
    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone; text that does not match
     * throws ParseException to the caller.
     */
    public static Date getStringAsDate(String dateStr) throws Exception{
    
    	SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	Date dateObj = curFormater.parse(dateStr);
        return dateObj;
    
    }
    
    /**
     * Zero-based: 0 gives "January" and 11 gives "December"; any other value throws
     * IndexOutOfBoundsException from the list.
     */
    public static String getMonthName(int mon) {
    	ArrayList<String> months = new ArrayList<String>();
        months.add("January");
        months.add("February");
        months.add("March");
        months.add("April");
        months.add("May");
        months.add("June");
        months.add("July");
        months.add("August");
        months.add("September");
        months.add("October");
        months.add("November");
        months.add("December");
    	return months.get(mon);
    }
    
	/**
	 * Builds a fresh outClass through its public no-argument constructor, then copies each
	 * property that has a public setter on outClass and a matching no-argument getter on the
	 * source object. For example, setName on the target is paired with getName on the source. A
	 * property that fails, because the getter is missing, the types do not fit or the setter does
	 * not take one argument, is logged and skipped, so the copy is partial rather than aborted.
	 * Only creation failures return null.
	 */
	public static Object copyObject(Object from,Class outClass) {	    
	     Object o = null;
			try {
				o = outClass.newInstance();
			} catch (IllegalAccessException e1) {
		  		e1.printStackTrace();
		  		return null;
		  	}catch (InstantiationException e1) {
		  		e1.printStackTrace();
		  		return null;
		  	}
	
	     Class inClass = from.getClass();
	     String setMethodName,getMethodName;
	     // getMethods includes inherited public methods, so inherited setters are copied too.
	     Method[] methods = outClass.getMethods();
	
	     for ( int i = 0; i < methods.length; i++ )
	     {
	          if ( methods[i].getName().startsWith("set") )
	          {
	               setMethodName = methods[i].getName();
	               getMethodName = getGetterMethodName( setMethodName );
	
	               try {
		               Method method = inClass.getMethod( getMethodName );
		               Object funcValue = method.invoke( from );
		               methods[i].invoke( o , funcValue);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (SecurityException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
	
	          }
	     }
	
	     return o;
	}
	
	public static  String getGetterMethodName( String setMethodName ){
			 // Only the first "set" is replaced, so "setSetting" becomes "getSetting".
			 String getterMethodName = new String( setMethodName.replaceFirst( "set", "get" ) );
	     return getterMethodName;
	}
	
	/**
	 * http://maps.google.com/maps/geo?q=<address>&output=kml
	 * 
	 * @return ArrayList<Placemark>
	 */
	public static ArrayList<Placemark> getLocationForGivenAddress(String address)  {
		 // Blanks in the address are turned into %20 before being put into the query, and the
		 // response is requested as KML so the placemark parser can read it.
		 return getPlacemarksForGivenURL("http://maps.google.com/maps/geo?q="+replaceBlanksForMapSearch(address)+"&output=kml");
	}
	
	/**
	 * @return ArrayList<Placemark>
	 */
	public static ArrayList<Placemark> getPlacemarksForGivenURL(String urlString) {
		ArrayList<Placemark> list = null;
		HttpURLConnection urlConnection = null;
		try { 
			URL url = new URL(urlString); 
			
			urlConnection = (HttpURLConnection)url.openConnection();
					
	        urlConnection.setRequestMethod("GET");
	        // No request body: on Android an output-enabled GET is sent as POST.
	        urlConnection.setDoOutput(false);
	        urlConnection.setDoInput(true);
	        urlConnection.connect();
	        //get hold of XML formatted returned data
	        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();     
	        //do not resolve entities or DTDs from the remote document
	        try {
	        	// With this feature set, a response that contains a DOCTYPE fails with
	        	// SAXException and the method returns null.
	        	dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
	        } catch (ParserConfigurationException e) {
	        	//feature not supported by this parser
	        }
	        dbf.setExpandEntityReferences(false);
		    DocumentBuilder db = dbf.newDocumentBuilder(); 
		    // The response stream is parsed directly, so the whole body is read before any
		    // Placemark is built.
		    list = getPlacemarksFromGoogleDirectionDocument(db.parse(urlConnection.getInputStream()));
		    
		}catch (MalformedURLException e) { 
			
			e.printStackTrace(); 
		}catch(java.io.IOException e) { 
			e.printStackTrace();
		} catch (ParserConfigurationException e) {

			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return list; 
	}
	
	/**
	 * Reads Placemark elements such as:
	 * <pre>
	 * &lt;Placemark&gt;
	 *   &lt;name&gt;...&lt;/name&gt;
	 *   &lt;address&gt;...&lt;/address&gt;
	 *   &lt;description&gt;...&lt;/description&gt;
	 *   &lt;LookAt&gt;
	 *     &lt;latitude&gt;48.9000000&lt;/latitude&gt;
	 *     &lt;longitude&gt;2.0000000&lt;/longitude&gt;
	 *     &lt;range&gt;0&lt;/range&gt;
	 *   &lt;/LookAt&gt;
	 *   &lt;Point&gt;
	 *     &lt;coordinates&gt;-77.04640936338281,38.88612706336126,0&lt;/coordinates&gt;
	 *   &lt;/Point&gt;
	 * &lt;/Placemark&gt;
	 * </pre>
	 * @param doc : Document
	 * @return ArrayList<Placemark>
	 */
	public static ArrayList<Placemark> getPlacemarksFromGoogleDirectionDocument(Document doc)  {
		// Each Placemark element anywhere in the document gives one Placemark in document order,
		// even when none of its known children are present; a Placemark with no child nodes is
		// skipped.
		ArrayList<Placemark> list=new ArrayList<Placemark>();
		if(doc != null){
			NodeList placeMarkNodeList = doc.getElementsByTagName("Placemark");
			if (placeMarkNodeList != null && placeMarkNodeList.getLength() > 0) {
				for(int i=0;i <placeMarkNodeList.getLength();i++){
					 NodeList childrenNodeList = placeMarkNodeList.item(i).getChildNodes();
					 if (childrenNodeList != null && childrenNodeList.getLength() > 0) {
						 Placemark placemark = new Placemark();
						 Node childNode;
						 String nodeName,firstChildNodeValue;
						 String[] children;
						 HashMap<String,String> map;
						 String []coordinatesList;
						 for(int j=0; j < childrenNodeList.getLength();j++){
							 childNode = childrenNodeList.item(j);
							 nodeName = childNode.getNodeName();
							 // Whitespace-only text nodes between elements have no first child, so
							 // this check skips them.
							 if(childNode.getFirstChild() != null){
								 firstChildNodeValue = convertXmlStrToJavaStr(childNode.getFirstChild().getNodeValue());
								 if(NODE_NAME.equals(nodeName)){
									 placemark.setName(firstChildNodeValue);
								 }else if(NODE_DESCRIPTION.equals(nodeName)){
									 placemark.setDescription(firstChildNodeValue);
								 }else if(NODE_ADDRESS.equals(nodeName)){
									 placemark.setAddress(firstChildNodeValue);
								 }else if(NODE_LOOK_AT.equals(nodeName)){
									 // Latitude, longitude and range are read from LookAt's own
									 // children, not from the first child text read above.
									 children = new String[]{NODE_LATITUDE,NODE_LONGITUDE,NODE_RANGE};
									 map = getValueOfGivenChildrenNode(childNode,children);
									 if(map != null){
										 // A missing or non-numeric part stays null.
										 placemark.setLatitude(getDouble(map.get(NODE_LATITUDE)));
										 placemark.setLongitude(getDouble(map.get(NODE_LONGITUDE)));
										 placemark.setRange(getDouble(map.get(NODE_RANGE)));
									 }
								 }else if(NODE_POINT.equals(nodeName)){
									 // Latitude and longitude set here overwrite those from LookAt
									 // when Point comes later among the children, because the last
									 // child processed wins.
									 children = new String[]{NODE_COORDINATES};
									 map = getValueOfGivenChildrenNode(childNode,children);
									 if(map != null && map.get(NODE_COORDINATES) != null){
										 // KML lists longitude first, so "-77.04,38.88,0" gives
										 // longitude -77.04 and latitude 38.88, and the third
										 // value is ignored.
										 coordinatesList = map.get(NODE_COORDINATES).split(",");
										 if(coordinatesList != null){
											 if(coordinatesList.length > 1){
												 placemark.setLatitude(getDouble(coordinatesList[1]));
											 }
											 if(coordinatesList.length > 0){
												 placemark.setLongitude(getDouble(coordinatesList[0]));
											 }
										 }
									 }
								 }
							 }
						 }
						 list.add(placemark);
					 }
				}
			}
		}
		return list;
	}
	
	/**
	 * Splits on single spaces, drops empty pieces and joins the rest with %20. For example, "New
	 * York" splits into "New", "" and "York", and becomes "New%20York". Null is returned
	 * unchanged. Tabs and other whitespace are not split.
	 */
	public static String replaceBlanksForMapSearch(String inStr){
		if(inStr != null){
			String[] list = inStr.split(" ");
			StringBuilder newStr = new StringBuilder();
			for(int i=0; i < list.length; i++){
				if(list[i] != null && !"".endsWith(list[i].trim())){
					if(i > 0)newStr.append(BLANK_FOR_MAP_QUERY);
					newStr.append(list[i]);
				}	
			}
			inStr = newStr.toString();
		}
		return inStr;
	}
	
	/**
	 * Reads the text of the first GeometryCollection by following first children three times. Any
	 * whitespace text node on that chain makes a link null, the resulting NullPointerException is
	 * swallowed, and the method returns null.
	 */
	public static String getPathFromGoogleDirectionDocument(Document doc)  {
		String path = null;
		NodeList nodeList;
		if(doc != null){
			nodeList = doc.getElementsByTagName("GeometryCollection");
			if(nodeList != null && nodeList.getLength() > 0){
				/*
				 * <coordinates>
				-74.0012830,40.6180994 -74.0006535,40.6177215 -74.0011438,40.6174350 -74.0014801,40.6175448 -74.0018485,40.6177508 -74.0021216,40.6179408 -74.0024272,40.6181451 
				</coordinates>
				 */
				//GeometryCollection => LineString => coordinates;
				try{
					path = nodeList.item(0).getFirstChild().getFirstChild().getFirstChild().getNodeValue();
				}catch(NullPointerException ex){
				}
				
			}
		}
		return path;
	}
	
	/**
	 * Double.valueOf throws NullPointerException for null and NumberFormatException for bad text;
	 * both give null here, so " 2.5 " parses but "abc" or null do not.
	 */
	public static Double getDouble(String no){
		Double value = null;
		try{
			value = Double.valueOf(no);
		}catch(NumberFormatException | NullPointerException ex){}
		return value;
	}


	/**
	 * Integer.valueOf(null) throws NumberFormatException, so null input also yields null; values
	 * outside the int range yield null as well.
	 */
	public static Integer getInteger(String no){
		Integer value = null;
		try{
			value = Integer.valueOf(no);
		}catch(NumberFormatException ex){}
		return value;
	}
	
	/**
	 * As with getInteger, null, non-numeric or out-of-range text gives null.
	 */
	public static Long getLong(String no){
		Long value = null;
		try{
			value = Long.valueOf(no);
		}catch(NumberFormatException ex){}
		return value;
	}
	
	/**
	 * Returns epoch milliseconds, with the text read in the default time zone, or null when the
	 * date is null or does not parse. The SimpleDateFormat is built before the try, so a null or
	 * invalid pattern throws to the caller.
	 */
	public static Long getTime(String date,String format){
		SimpleDateFormat df = new SimpleDateFormat(format);
		Date dt;
		Long value = null;
		try {
			dt = df.parse(date);
			value = Long.valueOf(dt.getTime());
		} catch (ParseException e) {}
		  catch (Exception ex){}
		return value;
	}
	
	public static Long getTime1(String date){
		return  getTime(date,"yyyy-MM-dd'T'HH:mm:ss");
	}
	
	
	/**
	 * new BigDecimal(double) keeps the exact binary value, so 0.1 prints as
	 * 0.1000000000000000055511151231257827021181583404541015625 rather than 0.1. NaN or infinity
	 * throws NumberFormatException from the constructor, which sits outside the try.
	 */
	public static String getFormatedStringFromDouble(Double inDouble){
		String s ="";
		BigDecimal bd;
		if(inDouble == null){
			s = "";
		}else{
			bd = new BigDecimal(inDouble);
			try{
				s = bd.toPlainString();
			}catch(Exception ex){}
		}
		return s;
	}
	
	public static String getFormatedDistance(Double inDouble){
		DecimalFormat decimalFormat;
		// Two fixed decimals and at least one integer digit; the default rounding is half-even, so
		// 3.14159 gives "3.14" and 0.5 gives "0.50". The decimal separator follows the default
		// locale.
		String sDecimalPattern="#0.00";
		decimalFormat = new DecimalFormat(sDecimalPattern);
		String s = "";
		if(inDouble == null){
			s = "";
		}else{
			try{
				s = decimalFormat.format(inDouble);
			}catch(Exception ex){}
		}
		return s;
	}
	
	public static String getCoordinate(Double no){
		String s = "";
		try{
			// Divides by one million, so 40618099.0 gives "40.618099"; a null input raises
			// NullPointerException, which is caught, and "" is returned.
			s = String.valueOf(no.doubleValue()/1e6);
		}catch(Exception ex){}
		return s;
	}
	
	
	public static int getIntCoordinate(Double no){
		// intValue truncates toward zero, so -74.9 gives -74; null gives 0.
		return (no != null ?no.intValue():0);
	}
	
	
	/**
	 * Returns a non-null map from each requested name to the text of the matching direct child.
	 * When a name repeats, the later child overwrites the earlier one. Children without a first
	 * child are skipped, and names not found are simply absent from the map.
	 */
	public static java.util.HashMap<String,String> getValueOfGivenChildrenNode(Node parentNode,String[]childrenNames){
		//<LookAt>
		//<latitude>48.9000000</latitude>
		//<longitude>2.0000000</longitude>
		//<range>0</range>
		//<tilt>0.0</tilt>
		//<heading>15</heading>
	//</LookAt>
		java.util.HashMap<String,String> childenValues = new java.util.HashMap<String,String>();
		NodeList childrenNodeList = parentNode.getChildNodes();
		Node childNode;
		String nodeName;
		if (childrenNodeList != null && childrenNodeList.getLength() > 0) {
			String firstChildNodeValue;
			for(int j=0; j < childrenNodeList.getLength();j++){
				childNode = childrenNodeList.item(j);
				nodeName = childNode.getNodeName();
				//whitespace text nodes have no children
				if(childNode.getFirstChild() == null){
					continue;
				}
				firstChildNodeValue = convertXmlStrToJavaStr(childNode.getFirstChild().getNodeValue());
				for(int i=0;i < childrenNames.length;i++){
					if(childrenNames[i].equals(nodeName)){
						childenValues.put(childrenNames[i],firstChildNodeValue);
					}	
				}	
			}
		}
		return childenValues;	
	}
	
	public static String convertXmlStrToJavaStr(String xmlStr){
		if(xmlStr != null){
			// Only the literal text "&#160;" is replaced, with a plain space; null passes through.
			xmlStr = xmlStr.replaceAll("&#160;", " ");
		}
		return xmlStr;
	}
	
	public static CharSequence getMonthYear(Calendar cal){
		return getFormatedDayTime(DATE_TIME_FORMAT_2,cal.getTimeInMillis());
	}
	
	public static CharSequence getDayTimeFormat1(Long millisec){
		return getFormatedDayTime(DATE_TIME_FORMAT_1,millisec);
	}
 
	public static CharSequence getDayTimeFormat3(Long millisec){
		return getFormatedDayTime(DATE_TIME_FORMAT_3,millisec);
	}
	
	public static CharSequence getDayTimeFormat4(Long millisec){
		return getFormatedDayTime(DATE_TIME_FORMAT_4,millisec);
	}

	public static CharSequence getDayTimeFormat5(Long millisec){
		return getFormatedDayTime(DATE_TIME_FORMAT_5,millisec);
	}
	/**
	 * Uses the device default time zone. A null millisec fails when unboxed, and that exception,
	 * like any from formatting, is swallowed, so callers get null.
	 */
	private static CharSequence getFormatedDayTime(String format,Long millisec){
		Calendar cal;
		CharSequence sequence = null;
		try{
			cal = Calendar.getInstance();
			cal.setTimeInMillis(millisec);
			DateFormat df = new DateFormat();
			sequence = df.format(format, cal);
		}catch(Exception ex){}
		return sequence;
	}
	

	/**
	 * The activity argument is not used; the result comes from GpsLocationListener's static state
	 * and can be null.
	 */
	public static Location getCurrentLocation(Activity activity)  {
		Location currLocationFromGps = GpsLocationListener.getCurrentLocation();
		System.out.println("currLocationFromGps = "+currLocationFromGps);
		if(currLocationFromGps != null){
			System.out.println("currLocationFromGps in if = "+currLocationFromGps);
		}
		return currLocationFromGps;
	}
	
	/**
	 * Returns "" rather than null for a missing view or missing text, so callers can call string
	 * methods directly.
	 */
	public static String getTextFromEditText(EditText editText){
		String data = "";
		if(editText != null && editText.getText() != null){
			data = editText.getText().toString();
		}
		return data;
	}
	
	/**
	 * True only when the object's class is exactly String and it contains some non-whitespace
	 * text: "  " is false, and a StringBuilder holding "x" is also false.
	 */
	public static boolean isValidString(Object str){
		boolean isValid = false;
		Class c;
		if(str != null){
			c = str.getClass();
			if(String.class == c && !"".equals(((String)str).trim())){
				isValid = true;
			}
		}
		return isValid;
	}
	
	/**
	 * Exact class comparison, so subclasses of ArrayList and other List types give false.
	 */
	public static boolean isArrayList(Object str){
		boolean isValid = false;
		Class c;
		if(str != null){
			c = str.getClass();
			if(ArrayList.class == c){
				isValid = true;
			}
		}
		return isValid;
	}
	
	/**
	 * The text is split on " ? " and each parameter is appended after the part with the same
	 * index, not substituted in place. For example, "Hello ? you have ? new" with ["Bob","3"]
	 * gives "Hello Bob you have 3 new". Extra parameters are ignored, and a part with no matching
	 * parameter gets none. If either argument is null, rawMsg is returned unchanged.
	 */
	public static String populateMsgWithParameters(String rawMsg,ArrayList<String> msgParams){
        StringBuilder sbMsg = new StringBuilder();
        if(rawMsg != null && msgParams != null){
        	String[] msgParts = rawMsg.split(MSG_PARAM_PLACE_HOLDER);
            if(msgParts != null){
            	for(int i=0; i < msgParts.length;i++){
            		if(i != 0){
            			sbMsg.append(" ");
            		}
            		sbMsg.append(msgParts[i]);
            		
            		if(i < msgParams.size()){
            			sbMsg.append(" ").append(msgParams.get(i));
            		}
            	}
            }
            rawMsg = sbMsg.toString();
        }
        return rawMsg;
    }
	
	public static Double getMilesFromKilometers(Double km){
		if(km != null){
			double ratio = 1.609344;//1 mile = 1.609344 kilometers
			// For example, 10 km becomes about 6.2137 miles; null passes through unchanged.
			km = km/ratio;
		}
		return km;
	}
	
	/****************************Begin:Device Information********************************* */
	public static String getDeviceId(Activity activity){
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)
		                  activity.getSystemService(Context.TELEPHONY_SERVICE); 
		return mTelephonyMgr.getDeviceId();
	}
	
	public static String getDeviceSoftwareVersion(Activity activity){
		TelephonyManager mTelephonyMgr;
		mTelephonyMgr = (TelephonyManager)
		                  activity.getSystemService(Context.TELEPHONY_SERVICE); 
		return mTelephonyMgr.getDeviceSoftwareVersion();
	}
	
	public static String getDeviceOS(Activity activity){
		StringBuilder sb = new StringBuilder();
		// StringBuilder appends "null" for a null version, giving "android OS/null".
		sb.append("android OS").append("/").append(getDeviceSoftwareVersion(activity));
		return sb.toString();
		
	}
	/*********************************End: Device Information*******************************/
	
	

    public static PackageInfo getMetaDataPackageInfo(Activity activity) {
        PackageInfo pInfo = null;
        try {
            pInfo = activity.getPackageManager().getPackageInfo(
                    activity.getApplication().getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pInfo ;
    }
    
    public static int getVersionCode(Activity activity){
        PackageInfo pInfo = getMetaDataPackageInfo(activity); 
        // Integer.MIN_VALUE signals that the package info could not be read.
        return (pInfo != null)?pInfo.versionCode:Integer.MIN_VALUE;
    }
    
    public static String getVersionName(Activity activity){
        PackageInfo pInfo = getMetaDataPackageInfo(activity);
        return (pInfo != null)?pInfo.versionName:"";
    }
    
    /**
     * Returns true as soon as any network reports CONNECTED, whatever its type, and false when the
     * service or the list is missing.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        boolean isNetworkAvailable = false;
        ConnectivityManager cm = (ConnectivityManager)activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(cm != null){
            NetworkInfo[] info = cm.getAllNetworkInfo();
            if(info != null){
                for(int i = 0; i < info.length;i++){
                    if(info[i].getState() == NetworkInfo.State.CONNECTED){
                        isNetworkAvailable = true;
                        break;
                    }
                }
            }
        }
        return isNetworkAvailable;
    }
    
    
    
    /**
     * Each display helper fills a fresh DisplayMetrics from the default display on every call, so
     * results follow the current window configuration.
     */
    public static int getDisplayWidthPixels(Activity activity){
    	DisplayMetrics displayMetrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	return displayMetrics.widthPixels;
    }
	
    public static int getDisplayHeightInPixels(Activity activity){
    	DisplayMetrics displayMetrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	return displayMetrics.heightPixels;
    }

    
    /**
     * density is the scale factor relative to a 160 dpi baseline, while densityDpi below is the
     * dots-per-inch bucket.
     */
    public static float getDisplayDensity(Activity activity){
    	DisplayMetrics displayMetrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	return displayMetrics.density;
    }
    
    public static int getDisplayDensityDpi(Activity activity){
    	DisplayMetrics displayMetrics = new DisplayMetrics();
    	activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    	return displayMetrics.densityDpi;
    }
    
    public static String getRealPathFromURI(Activity activity,Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        // managedQuery ties the cursor's lifecycle to the activity, so it is not closed here.
        Cursor cursor = activity.managedQuery(contentUri, proj, null, null, null);
        // Throws IllegalArgumentException if the provider has no DATA column.
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The query must return at least one row; with none, moveToFirst returns false and the
        // getString call that follows throws.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }
    
}
