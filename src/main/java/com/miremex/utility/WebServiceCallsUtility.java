/*
 * Downloads a feed, takes each channel/item element and builds a ShowVO from it. It keeps only the
 * shows accepted by MTASUtility.isShowOutOfLiveShows and numbers them from 0 in feed order.
 * getShowDetails instead parses one given URL into a ShowDetailsVO.
 */
package com.miremex.utility;

import com.cyneno.android.utils.ElementVO;
import com.cyneno.android.utils.SoapUtility;
import com.miremex.vo.ShowDetailsVO;
import com.miremex.vo.ShowVO;

import java.util.ArrayList;

public class WebServiceCallsUtility {

	public static ArrayList<ShowVO> getShows() throws Exception{
		ArrayList<ShowVO> shows = new ArrayList<ShowVO>();
		ElementVO elementVO = SoapUtility
				.readElementVOFromUrl("http://feeds.example/rssfeed/");
		ArrayList<String> parentChildRelation = new ArrayList<String>();
		parentChildRelation.add("channel");
		parentChildRelation.add("item");
		ArrayList<ElementVO> results = elementVO.getChildrenByParentChildRelation(parentChildRelation);
		// When the path finds nothing, the method returns an empty list, never null.
		if(results!=null){
			int index=0;
			for(ElementVO itemElement : results){
				ShowVO show = VoPopulationUtility.getShowVO(itemElement);
				// Only shows that pass the live-show check are listed and numbered
				if(MTASUtility.isShowOutOfLiveShows(show)){
					// Skipped items use up no number, so the kept shows are indexed 0, 1, 2 with
					// no gaps.
					show.setIndex(index++);
				shows.add(show);
				}
			}
		}
		return shows;
	}
	
	public static ShowDetailsVO getShowDetails(String rssFeedUrl) throws Exception{
		ElementVO elementVO = SoapUtility
				.readElementVOFromUrl(rssFeedUrl);
		return VoPopulationUtility.getShowDetailsVO(elementVO);
	}
	
}
