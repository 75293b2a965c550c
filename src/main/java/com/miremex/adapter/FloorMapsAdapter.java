/*
 * Lists floor maps by title, inflating the given row layout for each new row and reusing rows the
 * list recycles.
 */
package com.miremex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miremex.R;
import com.miremex.vo.FloorMapVO;

import java.util.ArrayList;

public class FloorMapsAdapter extends ArrayAdapter<FloorMapVO> {

	private ArrayList<FloorMapVO> items;
	private int rowLayoutResId;
	public FloorMapsAdapter(Context context, int textViewResourceId, ArrayList<FloorMapVO> items) {
	        super(context, textViewResourceId, items);
	        this.items = items;
	        // The constructor's resource ID is used as the whole row layout, so that layout must
	        // contain a floorMapTitle TextView.
	        this.rowLayoutResId=textViewResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
	        View v = convertView;
	        if (v == null) {
	            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            v = vi.inflate(this.rowLayoutResId, null);
	        }
	        FloorMapVO floorMap = items.get(position);
	        // A null item leaves a recycled row showing the title it had before.
	        if (floorMap != null) 
	        {

	                TextView floorMapTitle = (TextView) v.findViewById(R.id.floorMapTitle);
	                floorMapTitle.setText(floorMap.getTitle());

	        }
	        return v;
	}

}
