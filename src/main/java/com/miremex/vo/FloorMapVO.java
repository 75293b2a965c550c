/*
 * Holds one floor map's title, link, PDF link and image URL, all null until set. writeToParcel
 * appends title, link and pdflink as three strings in that order, so a reader must read them back
 * in the same order; the image URL is not written.
 */
package com.miremex.vo;

import android.os.Parcel;

public class FloorMapVO {

	private String title =null;
	private String link =null;
	private String pdflink = null;
	private String FloorMapImageUrl = null;
	private Parcel parcel=null;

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



	public String getPdflink() {
		return pdflink;
	}

	public void setPdflink(String pdflink) {
		this.pdflink = pdflink;
	}
	
	public String getFloorMapImageUrl() {
		return FloorMapImageUrl;
	}

	public void setFloorMapImageUrl(String floorMapImageUrl) {
		this.FloorMapImageUrl = floorMapImageUrl;
	}

	public void writeToParcel(Parcel dest) {
		dest.writeString(title);
		dest.writeString(link);
		dest.writeString(pdflink);
	}

}
