/*
 * Plain holder for one manufacturer entry's title, link and description, each null until its
 * setter runs.
 */
package com.miremex.vo;

public class ParticipatingManufacturerVO {

	private String title = null;
	private String link = null;
	/**
	 * Holds the manufacturer's URL inside a cite element; the screen cuts it out of this text.
	 */
	private String description = null;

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

}
