/*
 * Holds one feature's text fields and an ordered list of image URLs. The strings start null, while
 * the list starts empty, so a feature without images has a count of 0 rather than a null list.
 */
package com.miremex.vo;

import java.util.ArrayList;

public class ShowFeaturesVO {

	private String title = null;
	private String link = null;
	private String description = null;
	/**
	 * Keeps the order of addFeatureImageUrl calls; duplicates and null entries are kept as given.
	 */
	private ArrayList<String> featureImageUrls = new ArrayList<String>();
	/**
	 * The two post titles and the two URLs are set independently; setting one leaves the others
	 * null.
	 */
	private String titleposttofacebook = null;
	private String titleposttotwitter = null;
	private String facebookurl = null;
	private String twitterurl = null;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public void addFeatureImageUrl(String featureImageUrl) {
		featureImageUrls.add(featureImageUrl);
	}

	/**
	 * Throws for an index outside 0 to size minus one.
	 */
	public String getFeatureImageUrlAt(int index) {
		// Index 0 is the first URL added.
		return featureImageUrls.get(index);
	}

	/**
	 * Returns the backing list, so changes made through it change this object.
	 */
	public ArrayList<String> getFeatureImageUrls() {
		return featureImageUrls;
	}

	public int getFeatureImageUrlsCount() {
		return featureImageUrls.size();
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

}
