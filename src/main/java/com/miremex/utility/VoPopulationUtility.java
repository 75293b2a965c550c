/*
 * Turns parsed feed elements (ElementVO trees) into the app's view objects. getShowVO maps one
 * show element's child tags onto a ShowVO. getShowDetailsVO walks the channel/item nodes,
 * recognises each item by its normalised title and sends that item's post children to the
 * floor-map, pricing, manufacturer or feature builder, gathering the results in one ShowDetailsVO.
 * Each builder sets a field only when the matching child tag exists, so absent tags leave the
 * object's defaults in place.
 */
package com.miremex.utility;

import com.cyneno.android.utils.ElementVO;
import com.miremex.vo.FloorMapVO;
import com.miremex.vo.ParticipatingManufacturerVO;
import com.miremex.vo.PricingHoursLocationVO;
import com.miremex.vo.ShowDetailsVO;
import com.miremex.vo.ShowFeaturesVO;
import com.miremex.vo.ShowVO;

import java.util.ArrayList;

public class VoPopulationUtility
{
	/**
	 * Shared static counter; within this class only resetShowVOId touches it.
	 */
	private static int ShowVO_id = 0;

	public static ShowVO getShowVO(ElementVO elemVO) throws Exception
	{		
		ShowVO show = new ShowVO();

		ElementVO node = null;

		// Setting title
		node = elemVO.getFirstChildByName("title");
		if (node != null)
			show.setTitle(node.getValue());

		// Setting link
		node = elemVO.getFirstChildByName("link");
		if (node != null)
			show.setLink(node.getValue());

		// Setting description
		node = elemVO.getFirstChildByName("description");
		if (node!=null && node.getValue()!=null)
		{
			// Pads every "through" with spaces and removes newlines, e.g. "5through7\n" becomes "5
			// through 7"; it also matches "through" inside longer words.
			String formattedDesc = node.getValue().replace("through", " through ").replace("\n", "");
			show.setDescription(formattedDesc);
		}

		// Setting showlogourl
		node = elemVO.getFirstChildByName("showlogourl");
		if (node != null)
			show.setShowlogourl(node.getValue());

		// Setting onlineticketurl
		node = elemVO.getFirstChildByName("onlineticketurl");
		if (node != null)
			show.setOnlineticketurl(node.getValue());

		// ---------------------------------------------------------------------------------------------------------------------
		node = elemVO.getFirstChildByName("showlocationLatitude");

		// Setting showlocationLatitude for Show Coordinates
		if (node != null && node.getValue() != null && !node.getValue().equals(MtasConstants.BLANK))
		{
			// Trimmed before parsing, so " 33.45 " parses as 33.45; the blank check runs on the
			// untrimmed text, so a whitespace-only value passes it and then fails the parse.
			String value = node.getValue().trim();
			System.out.println("NODE.VALUE=" + node.getValue() + "=VALUE=" + value + "=");
			try
			{
				// A parse failure is caught, leaving the latitude unset and printing the show
				// title to help find the bad feed entry.
				show.setShowlocationLatitude(Double.parseDouble(value));
			}
			catch (Exception e)
			{
				String title = show.getTitle();
				System.out.println(title);
				e.printStackTrace();
			}
			System.out.println("LAT,LON PRESENT");

		}
		else
		{
			// Reached when the tag is missing or empty; it only logs.
			System.out.println("NULL--->CAUSION");
		}

		// Setting showlocationLongitude for Show Coordinates
		node = elemVO.getFirstChildByName("showlocationLongitude");
		// Checked independently of latitude, so a show can end up with one coordinate and not the
		// other.
		if (node != null && node.getValue() != null && !node.getValue().equals(MtasConstants.BLANK))
		{
			String value = node.getValue().trim();
			System.out.println("VALUE=" + value);
			try
			{
				show.setShowlocationLongitude(Double.parseDouble(value));
			}
			catch (Exception e)
			{
				String title = show.getTitle();
				System.out.println(title);
				e.printStackTrace();
			}
		}

		// ---------------------------------------------------------------------------------------------------------------------

		// Setting facebookurl
		node = elemVO.getFirstChildByName("facebookurl");
		if (node != null)
			show.setFacebookurl(node.getValue());

		// Setting twitterurl
		node = elemVO.getFirstChildByName("twitterurl");
		if (node != null)
			show.setTwitterurl(node.getValue());

		// Setting titleposttofacebook
		node = elemVO.getFirstChildByName("titleposttofacebook");
		if (node != null)
			show.setTitleposttofacebook(node.getValue());

		// Setting titleposttotwitter
		node = elemVO.getFirstChildByName("titleposttotwitter");
		if (node != null)
			show.setTitleposttotwitter(node.getValue());
		
		// Setting showUrlforFBTwitterPosting
		node = elemVO.getFirstChildByName("showUrlforFBTwitterPosting");

		if (node != null)
			show.setShowUrlforFBTwitterPosting(node.getValue());
		
		return show;
	}

	public static ShowDetailsVO getShowDetailsVO(ElementVO elemVO)
	{
		ShowDetailsVO showDetails = new ShowDetailsVO();

		ElementVO node = null;
		// Items are found through the path channel then item beneath the given element.
		ArrayList<String> parentChildRelation = new ArrayList<String>();
		parentChildRelation.add("channel");
		parentChildRelation.add("item");

		ArrayList<ElementVO> items = elemVO.getChildrenByParentChildRelation(parentChildRelation);
		if (items != null)
		{
			for (ElementVO item : items)
			{
				// Items without a title child are skipped.
				node = item.getFirstChildByName("title");
				if (node != null)
				{
					// Titles are compared with spaces removed and case ignored, e.g. "Show Floor
					// Map" becomes "ShowFloorMap"; the pricing test also turns "&" into "and", so
					// "Pricing, Hours & Location" becomes "Pricing,HoursandLocation" and matches
					// VALUE_PRICING_HOURS_LOCATION.
					if (node.getValue().replace(MtasConstants.SPACE, MtasConstants.BLANK)
							.equalsIgnoreCase(MtasConstants.VALUE_SHOW_FLOOR_MAP))
					{
						ArrayList<String> parentChildRelation1 = new ArrayList<String>();
						parentChildRelation1.add("post");
						ArrayList<ElementVO> posts = item.getChildrenByParentChildRelation(parentChildRelation1);

						// One FloorMapVO per post, added in feed order.
						if (posts != null && posts.size() > 0)
						{
							for (ElementVO post : posts)
							{
								FloorMapVO floorMap = getFloorMapVO(post);
								showDetails.addFloorMap(floorMap);
							}
						}

					}
					else if (node.getValue().replace(MtasConstants.SPACE, MtasConstants.BLANK)
							.replace("&", "and")
							.equalsIgnoreCase(MtasConstants.VALUE_PRICING_HOURS_LOCATION))
					{
						ArrayList<String> parentChildRelation1 = new ArrayList<String>();
						parentChildRelation1.add("post");
						ArrayList<ElementVO> posts = item.getChildrenByParentChildRelation(parentChildRelation1);

						if (posts != null && posts.size() > 0)
						{
							// Only the first post is used; later posts in this item are ignored.
							PricingHoursLocationVO pricingHoursLocation = getPricingHoursLocationVO(posts.get(0));
							showDetails.setPricingHoursLocation(pricingHoursLocation);
						}

					}
					else if (node.getValue().replace(MtasConstants.SPACE, MtasConstants.BLANK)
							.equalsIgnoreCase(MtasConstants.VALUE_PARTICIPATING_MANUFACTURERS))
					{
						ArrayList<String> parentChildRelation1 = new ArrayList<String>();
						parentChildRelation1.add("post");
						ArrayList<ElementVO> posts = item.getChildrenByParentChildRelation(parentChildRelation1);

						if (posts != null && posts.size() > 0)
						{
							for (ElementVO post : posts)
							{
								// Every post becomes a manufacturer entry, in feed order.
								ParticipatingManufacturerVO manufacturer = getParticipatingManufacturerVO(post);
								showDetails.addParticipatingManufacturer(manufacturer);
							}
						}

					}
					else if (node.getValue().replace(MtasConstants.SPACE, MtasConstants.BLANK)
							.equalsIgnoreCase(MtasConstants.VALUE_SHOW_FEATURES))
					{
						ArrayList<String> parentChildRelation1 = new ArrayList<String>();
						parentChildRelation1.add("post");
						ArrayList<ElementVO> posts = item.getChildrenByParentChildRelation(parentChildRelation1);

						if (posts != null && posts.size() > 0)
						{
							for (ElementVO post : posts)
							{
								// Every post becomes a feature entry, in feed order.
								ShowFeaturesVO showFeature = getShowFeaturesVO(post);
								showDetails.addShowFeatures(showFeature);
							}
						}
					}
				}
			}
		}

		// Never null: with no items or no matching titles, an empty ShowDetailsVO is returned.
		return showDetails;
	}

	public static FloorMapVO getFloorMapVO(ElementVO elemVO)
	{
		// Builds one floor map from a post element; missing tags leave fields unset.
		FloorMapVO floorMap = new FloorMapVO();

		ElementVO node = null;

		// Setting title
		node = elemVO.getFirstChildByName("title");
		if (node != null)
			floorMap.setTitle(node.getValue());

		// Setting link
		node = elemVO.getFirstChildByName("link");
		if (node != null)
			floorMap.setLink(node.getValue());

		// Setting pdflink
		node = elemVO.getFirstChildByName("pdflink");
		if (node != null)
			floorMap.setPdflink(node.getValue());

		// Setting FloorMapImageUrl
		node = elemVO.getFirstChildByName("FloorMapImageUrl");
		if (node != null)
			floorMap.setFloorMapImageUrl(node.getValue());

		return floorMap;
	}

	public static PricingHoursLocationVO getPricingHoursLocationVO(ElementVO elemVO)
	{
		// Only the description tag is read from the post.
		PricingHoursLocationVO pricingHoursLocation = new PricingHoursLocationVO();

		ElementVO node = null;

		node = elemVO.getFirstChildByName("description");
		if (node != null)
			pricingHoursLocation.setDescription(node.getValue());
		return pricingHoursLocation;
	}

	public static ParticipatingManufacturerVO getParticipatingManufacturerVO(ElementVO elemVO)
	{
		// Reads title, link and description; any missing tag leaves that field unset.
		ParticipatingManufacturerVO manufacturer = new ParticipatingManufacturerVO();
		ElementVO node = null;

		node = elemVO.getFirstChildByName("title");
		if (node != null)
			manufacturer.setTitle(node.getValue());
		node = elemVO.getFirstChildByName("link");
		if (node != null)
			manufacturer.setLink(node.getValue());
		node = elemVO.getFirstChildByName("description");
		if (node != null)
			manufacturer.setDescription(node.getValue());

		return manufacturer;
	}

	public static ShowFeaturesVO getShowFeaturesVO(ElementVO elemVO)
	{
		ShowFeaturesVO showFeature = new ShowFeaturesVO();

		ElementVO node = null;

		// Setting title
		node = elemVO.getFirstChildByName("title");
		if (node != null)
			showFeature.setTitle(node.getValue());

		// Setting link
		node = elemVO.getFirstChildByName("link");
		if (node != null)
			showFeature.setLink(node.getValue());

		// Setting description
		node = elemVO.getFirstChildByName("description");
		if (node != null)
			showFeature.setDescription(node.getValue());

		// Adding feature image urls
		ArrayList<ElementVO> nodes = elemVO.getChildrenByName("featureImage");
		// Every featureImage child adds its value in order; with none, no image URL is added.
		if (nodes != null && nodes.size() > 0)
		{
			for (ElementVO elementVO : nodes)
			{
				showFeature.addFeatureImageUrl(elementVO.getValue());
			}
		}

		// Setting titleposttofacebook
		node = elemVO.getFirstChildByName("titleposttofacebook");
		if (node != null)
			showFeature.setTitleposttofacebook(node.getValue());

		// Setting titleposttotwitter
		node = elemVO.getFirstChildByName("titleposttotwitter");
		if (node != null)
			showFeature.setTitleposttotwitter(node.getValue());

		// Setting facebookurl
		node = elemVO.getFirstChildByName("facebookurl");
		if (node != null)
			showFeature.setFacebookurl(node.getValue());

		// Setting twitterurl
		node = elemVO.getFirstChildByName("twitterurl");
		if (node != null)
			showFeature.setTwitterurl(node.getValue());

		return showFeature;
	}

	public static void resetShowVOId()
	{
		// Sets the shared counter back to zero for every caller.
		ShowVO_id = 0;
	}
}
