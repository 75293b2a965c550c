/*
 * Holds one show as read from the feed: title, link, description, social-media URLs and post
 * titles, logo and ticket URLs, coordinates, an int array, the show's details and a preferred
 * feature. Every field starts null, and index starts at -1, until the setters fill them. On the
 * Parcelable side, CREATOR builds a ShowVO through the Parcel constructor, which reads an int and
 * then two strings.
 */
package com.miremex.vo;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowVO implements Parcelable {
	/**
	 * -1 marks a show that has no position yet; WebServiceCallsUtility assigns 0 upward to the
	 * shows it keeps.
	 */
	private int index = -1;
	private String title = null;
	private String link = null;
	private String description = null;
	private String facebookurl = null;
	private String twitterurl = null;
	private String titleposttofacebook = null;
	private String titleposttotwitter = null;
	private String showlogourl = null;

	private String showUrlforFBTwitterPosting = null;
	/**
	 * Boxed Doubles stay null until set, and unboxing a null one into a double throws
	 * NullPointerException.
	 */
	private Double showlocationLatitude = null;
	private Double showlocationLongitude = null;
	private String onlineticketurl = null;
	
	private ShowDetailsVO showDetails = null;
	private ShowFeaturesVO preferredFeature = null;

	/**
	 * The getter and setter pass the array reference itself, so callers and this object share one
	 * array.
	 */
	private int[] showData = null;

	public ShowVO(){}
	
	/**
	 * Reads, in order, the index, the title and one more string, so a writer must put an int and
	 * then two strings for these reads to line up.
	 */
	public ShowVO(Parcel parcel) {
		this.index = parcel.readInt();
		this.title = parcel.readString();
		String whatnext = parcel.readString();
		// The third string is only printed to standard output and is not stored.
		System.out.println(whatnext);
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFacebookurl() {
		return facebookurl;
	}

	public void setFacebookurl(String facebookurl) {
		this.facebookurl = facebookurl;
	}

	public String getTwitterurl() {
		return twitterurl;
	}

	public void setTwitterurl(String twitterurl) {
		this.twitterurl = twitterurl;
	}

	public String getShowlogourl() {
		return showlogourl;
	}

	public void setShowlogourl(String showlogourl) {
		this.showlogourl = showlogourl;
	}

	public String getShowUrlforFBTwitterPosting() {
		return showUrlforFBTwitterPosting;
	}

	public void setShowUrlforFBTwitterPosting(String showUrlforFBTwitterPosting) {
		this.showUrlforFBTwitterPosting = showUrlforFBTwitterPosting;
	}

	public Double getShowlocationLatitude() {
		return showlocationLatitude;
	}

	public void setShowlocationLatitude(Double showlocationLatitude) {
		this.showlocationLatitude = showlocationLatitude;
	}

	public Double getShowlocationLongitude() {
		return showlocationLongitude;
	}

	public void setShowlocationLongitude(Double showlocationLongitude) {
		this.showlocationLongitude = showlocationLongitude;
	}

	public String getOnlineticketurl() {
		return onlineticketurl;
	}

	public void setOnlineticketurl(String onlineticketurl) {
		this.onlineticketurl = onlineticketurl;
	}

	public ShowDetailsVO getShowDetails() {
		return showDetails;
	}

	public void setShowDetails(ShowDetailsVO showDetails) {
		this.showDetails = showDetails;
	}

	public int[] getShowData() {
		return showData;
	}

	public void setShowData(int[] showData) {
		this.showData = showData;
	}

	public String getTitleposttofacebook() {
		return titleposttofacebook;
	}

	public void setTitleposttofacebook(String titleposttofacebook) {
		this.titleposttofacebook = titleposttofacebook;
	}

	public String getTitleposttotwitter() {
		return titleposttotwitter;
	}

	public void setTitleposttotwitter(String titleposttotwitter) {
		this.titleposttotwitter = titleposttotwitter;
	}

	public ShowFeaturesVO getPreferredFeature() {
		return preferredFeature;
	}

	public void setPreferredFeature(ShowFeaturesVO preferredFeature) {
		this.preferredFeature = preferredFeature;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flag) {
	}
	
	/**
	 * Android uses this field to recreate a ShowVO from a Parcel, for example when one is passed
	 * in an Intent.
	 */
	public static final Parcelable.Creator<ShowVO> CREATOR = new Parcelable.Creator<ShowVO>(){

		@Override
		public ShowVO createFromParcel(Parcel in) {
			return new ShowVO(in);
		}

		@Override
		public ShowVO[] newArray(int size) {
			// Returns an array of the given size with every slot null.
			return new ShowVO[size];
		}
		
	};

}
