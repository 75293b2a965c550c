/*
 * Mutable holder for one KML Placemark's name, address, description, position and range, filled
 * through setters by the parser.
 */
package com.cyneno.android.utils;

/**
 * One Placemark of a KML document, as read by Utility.getPlacemarksFromGoogleDirectionDocument.
 * A value the document does not hold stays null.
 */
public class Placemark {

	private String name;
	private String address;
	private String description;
	/**
	 * Boxed Double rather than double, so a missing or unreadable number, such as a latitude of
	 * "north", stays null instead of reading as 0.
	 */
	private Double latitude;
	private Double longitude;
	/**
	 * Null unless the document gives a value, as in every Placemark of LibraryRulesTest.
	 */
	private Double range;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Double getRange() {
		return range;
	}
	public void setRange(Double range) {
		this.range = range;
	}
}
