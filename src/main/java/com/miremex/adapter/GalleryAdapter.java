/*
 * Supplies gallery cells that each load one image from a URL list into a LoadingImageViewV2. The
 * constructor reads a theme attribute from the calling activity. getView builds a fresh layout on
 * every call and sizes the image by the size argument.
 */
package com.miremex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.cyneno.android.components.LoadingImageViewV2;
import com.miremex.R;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	
	/*
	 * Instance variable declarations
	 */
	private Context cont;
	private Activity callingActivity = null;
	
    int GalItemBg;
 
    private ArrayList<String> imageUrls = null;
    private int size = 0;
    
    public GalleryAdapter(Context c, Activity callingActivity, ArrayList<String> imgURLs, int size) 
    {
        cont = c;
        this.callingActivity = callingActivity;
        this.imageUrls = imgURLs;
        this.size = size;
 
        TypedArray typArray = this.callingActivity.obtainStyledAttributes(R.styleable.GalleryTheme);
        // Reads the first GalleryTheme attribute as a resource ID, or 0 when it is unset; the
        // TypedArray is recycled right after, as the platform requires.
        GalItemBg = typArray.getResourceId(0, 0);
        typArray.recycle();
    }
 
    public int getCount() 
    {
        // A null URL list yields an empty gallery.
        return this.imageUrls!=null?this.imageUrls.size():0;
    }
 
    public Object getItem(int position) {
        // Both the item and its ID are just the position.
        return position;
    }
 
    public long getItemId(int position) {
        return position;
    }
 
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
    	// convertView is ignored, so every call creates a new layout and image view.
    	LinearLayout layout = new LinearLayout(cont);
    	LoadingImageViewV2 imgView = new LoadingImageViewV2(cont);
    	LinearLayout.LayoutParams lp;
    	
    	// Size 0 lets the image wrap its content; any other value fills the width with a fixed
    	// height of that many pixels, so 300 gives a cell 300 px tall.
    	if(size==0)
    		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	else
    		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, this.size);
        imgView.setLayoutParams(lp);
        // The height never drops below 180 px, even when wrapping.
        imgView.setMinimumHeight(180);

        imgView.setBackgroundColor(Color.TRANSPARENT);
        
        try {
            imgView.setImageFromUrl(this.imageUrls.get(position));
        	
		} catch (Exception e) {
			// A failed load is only logged, and the cell is still returned.
			Log.e("Tag", e.getMessage(), e);
		}
        layout.addView(imgView);
        
        return layout;
    }
}
