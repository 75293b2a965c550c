/*
 * Holder for a single description string, null until set.
 */
package com.miremex.vo;

public class PricingHoursLocationVO {

	/**
	 * HTML text, shown in a web view.
	 */
	private String description = null;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
