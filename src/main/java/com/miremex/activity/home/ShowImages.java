/*
 * Shows the image URLs of one feature of the current show in a Gallery. The feature is chosen by
 * the "SelPosition" extra and the first image shown by the "SelIndex" extra; any registered click
 * closes the screen.
 */
package com.miremex.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Gallery;

import com.androidquery.util.AQUtility;
import com.cyneno.android.components.parentlayout.ParentActivityVersion2;
import com.miremex.R;
import com.miremex.adapter.GalleryAdapter;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MtasConstants;

public class ShowImages extends ParentActivityVersion2 implements View.OnClickListener {
	 private Gallery gallery = null;
	   private GalleryAdapter m_adapter = null;
	   private final int TASK_ID_GET_ARTICLE_DATA = 1 ;
	   private String screen_name=null;
	   private int selectedIndex=0;
	   int iflag=0;
	private int selPosition=0;
	private Button btnBack=null;
	private int mHeaderHeight=0;
    
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
	    // Requires the launching intent to carry extras; they are read before the layout is set.
	    selPosition = this.getIntent().getExtras().getInt("SelPosition");
	    selectedIndex = this.getIntent().getExtras().getInt("SelIndex");
		super.setContentView(R.layout.show_images);
		super.onCreate(savedInstanceState);
		super.setSelectedMenuIndex(MtasConstants.MENU_HOME);
	
		btnBack=(Button)findViewById(R.id.btnHeaderL);
		btnBack.setOnClickListener(this);
		btnBack.setBackgroundResource(R.drawable.btn_back_selector);
		btnBack.setText(R.string.back);
		  
		  	gallery=(Gallery) findViewById(R.id.examplegallery);
		   
		
			m_adapter=new GalleryAdapter(getApplicationContext(),this,
			GlobalVariables.getCurrShow(this).getShowDetails().getShowFeatureAt(selPosition).getFeatureImageUrls(),0);
			// Gives the same value as the earlier read, since both default to 0 when "SelIndex" is
			// absent.
			selectedIndex=getIntent().getIntExtra("SelIndex", 0);
			resetGallery();
		 
	    
	}
	
	
   /**
    * Each call drops the adapter reference and starts an asynchronous cache clean, then returns
    * the framework's answer.
    */
   @Override
	public boolean isFinishing() {
	    m_adapter=null;
	    AQUtility.cleanCacheAsync(getApplicationContext());
		return super.isFinishing();
	}
	private void resetGallery()
	 {
		 gallery.setAdapter(m_adapter);
		 // The selection is applied after the adapter is set, because it indexes the adapter's
		 // images.
		 gallery.setSelection(selectedIndex);
	 }
@Override
public void onClick(View v) {
	finish();

}
	
}
