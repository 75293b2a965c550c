/*
 * Wraps a mutable ShowVO list that starts empty; setShowsList replaces the reference rather than
 * copying.
 */
package com.miremex.utility;

import com.miremex.vo.ShowVO;

import java.util.ArrayList;

// Holds a list of shows
class ShowsListWrapper{
	ArrayList<ShowVO> showsList = new ArrayList<ShowVO>();

	public ArrayList<ShowVO> getShowsList() {
		return showsList;
	}

	public void setShowsList(ArrayList<ShowVO> showsList) {
		this.showsList = showsList;
	}
}
