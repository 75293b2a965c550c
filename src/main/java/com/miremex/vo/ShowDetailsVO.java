/*
 * Groups the details of one show: lists of floor maps, participating manufacturers and features,
 * plus one pricing/hours/location object. The lists are created empty and never replaced, so their
 * getters never return null. The getters hand back the live lists, so changes made by callers show
 * up here.
 */
package com.miremex.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ShowDetailsVO implements Parcelable{

	private ArrayList<FloorMapVO> floorMaps = new ArrayList<FloorMapVO>();
	private PricingHoursLocationVO pricingHoursLocation = null;
	private ArrayList<ParticipatingManufacturerVO> participatingManufacturers = new ArrayList<ParticipatingManufacturerVO>();
	private ArrayList<ShowFeaturesVO> showFeatures = new ArrayList<ShowFeaturesVO>();

	public void addFloorMap(FloorMapVO floorMap) {
		floorMaps.add(floorMap);
	}
	
	/**
	 * Index-based getters defer to ArrayList.get and throw IndexOutOfBoundsException for an index
	 * outside 0..size-1.
	 */
	public FloorMapVO getFloorMapAt(int index){
		return floorMaps.get(index);
	}
	
	public ArrayList<FloorMapVO> getFloorMaps(){
		return floorMaps;
	}

	public PricingHoursLocationVO getPricingHoursLocation() {
		return pricingHoursLocation;
	}

	public void addParticipatingManufacturer(ParticipatingManufacturerVO participatingManufacturer) {
		participatingManufacturers.add(participatingManufacturer);
	}
	
	public ParticipatingManufacturerVO getParticipatingManufacturerAt(int index){
		return participatingManufacturers.get(index);
	}
	
	public ArrayList<ParticipatingManufacturerVO> getParticipatingManufacturers(){
		return participatingManufacturers;
	}

	public void setPricingHoursLocation(PricingHoursLocationVO pricingHoursLocation) {
		this.pricingHoursLocation = pricingHoursLocation;
	}

	public void addShowFeatures(ShowFeaturesVO showFeature) {
		showFeatures.add(showFeature);
	}
	
	public ShowFeaturesVO getShowFeatureAt(int index){
		return showFeatures.get(index);
	}
	
	public ArrayList<ShowFeaturesVO> getShowFeatures(){
		return showFeatures;
	}

	/**
	 * Writes three strings per floor map in list order, with no count ahead of them; an empty list
	 * writes nothing.
	 */
	public void writeToParcel(Parcel dest) {
		for (FloorMapVO floorMap : floorMaps)
			floorMap.writeToParcel(dest);
	}
	
	public  ShowDetailsVO getShowDetailsVO(Parcel parcel){
	
		return this;
		
	}

	/**
	 * Zero means the contents hold no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

}
