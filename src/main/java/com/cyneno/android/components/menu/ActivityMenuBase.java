package com.cyneno.android.components.menu;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.R;
import com.miremex.utility.GlobalVariables;

/**
 * Base activity that keeps the {@link Menu_D1} selection in step with
 * the current menu index and adds an optional header layout.
 */
public class ActivityMenuBase extends Activity {

	/**
	 * -1 matches no menu position, because Menu_D1.resizeMenu counts items from 0. Until
	 * setCurrentMenuIndex is called, no item is highlighted.
	 */
	private int currMenuIndex = -1;
	
	private View headerLayout = null;
	private String headerTitle = "";

	/**
	 * Override this if you need to use onRestart method.
	 * <br/>
	 * But remember to call <br/>
	 * <code>super.onRestart()</code>
	 * <br/>
	 * function Call in the overridden onRestart
	 */
	@Override
	protected void onRestart() {
		// The selected index in Menu_D1 is static and shared by every activity. It is set back to
		// this activity's index before the activity returns, so the highlight of the last activity
		// shown does not carry over.
		Menu_D1.setSelectedMenuIndex(getCurrentMenuIndex());
		super.onRestart();
				
		//Calling the resizeMenu() of the Menu_D1.java.
		View menuView = findViewById(R.id.menuBarDreamSoftech);
		// Layouts without the menu bar return null here, and the resize is skipped.
		if(menuView!=null)
		{
			Menu_D1 menuD1 = (Menu_D1) menuView;
			menuD1.resizeMenu(this);
		}
				
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		//refreshing the Menu seleciton.
		Menu_D1.setSelectedMenuIndex(getCurrentMenuIndex());
	}


	/**
	 * Both overloads run init after the layout is set. setHeaderLayout and setHeaderTitle
	 * therefore take effect only if they are called before setContentView.
	 */
	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		init();
	}
	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		init();
	}
	
	protected void setBackground(int drawResourceId) {
		ViewGroup mainLayout = (ViewGroup)findViewById(R.id.mainLayoutDreamSoftech);
		mainLayout.setBackgroundResource(drawResourceId);
	}

	private void init() {
		Menu_D1.setSelectedMenuIndex(getCurrentMenuIndex());
			
		if(headerLayout!=null)
		{
			RelativeLayout headerLayoutParent = (RelativeLayout)findViewById(R.id.headerBarDreamSoftech);
			RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			
			rlParam.addRule(RelativeLayout.ALIGN_PARENT_TOP,RelativeLayout.TRUE);
			rlParam.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			headerLayoutParent.addView(headerLayout, rlParam);
			
			// The title is written only when the header layout holds a view with id
			// txtHeaderTitle. That view is cast to TextView.
			if(headerTitle!=null)
			{
				View headerTxtObj = headerLayoutParent.findViewById(R.id.txtHeaderTitle);
				if(headerTxtObj!=null)
				{
					TextView txt = (TextView)headerTxtObj;
					txt.setText(headerTitle);
				}
			}
			
		}
	}

	/**
	 * Call inside your overridden on create method<br/>
	 * {@code
	 * 	&#064;Override<br/>
	 * 	protected void onCreate(Bundle savedInstanceState) {<br/>
	 * 		super.onCreate(savedInstanceState);
	 * 		setContentView(R.layout.yourlayout);<br/>
	 * 		setCurrentMenuIndex(<i>yourindex</i>);<br/>
	 * 	}}<br/>
	 * @return the index of the menu item of this activity
	 */
	public int getCurrentMenuIndex() {
		return currMenuIndex;
	}
	public void setCurrentMenuIndex(int currMenuIndex) {
		this.currMenuIndex = currMenuIndex;
	}
		
	
	/**
	 * The header is inflated with no parent and is attached later, in init.
	 */
	public void setHeaderLayout(int headerLayoutResourceId) {		
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View headerLayout = layoutInflater.inflate(headerLayoutResourceId, null);
		
		setHeaderLayout(headerLayout);
	}
	
	public void setHeaderLayout(View headerLayoutView) {
		this.headerLayout = headerLayoutView;
	}
	
	public View getHeaderLayout() {
		return headerLayout;
	}
	
	public int getHeaderHeight()
	{
		return GlobalVariables.getHeaderHeight(this);
	}
	
	public String getHeaderTitle() {
		return headerTitle;
	}
	public void setHeaderTitle(String headerTitle) {
		this.headerTitle = headerTitle;
	}
	
}
