/*
 * Builds the menu bar from real child views instead of drawing it. The static menuItemList is
 * shared by all bars and must be filled through addMenuItem before a bar is constructed, because
 * the constructor builds one RelativeLayoutMenuItem (sizer button, icon, name text) per item at
 * that moment. Activities call resizeMenu after setting content to give each sizer an equal share
 * of the display width and to colour the selected one black. A click is traced back to its item's
 * position and reported to the static listener; selectedMenuIndex is also set from
 * ActivityMenuBase.
 */
package com.cyneno.android.components.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.R;

import java.util.ArrayList;

public class Menu_D1 extends LinearLayout implements View.OnClickListener{

	/**
	 * Applied as the sizer button height, in pixels, by resizeMenu.
	 */
	public static int menuHeight = 90;
	/**
	 * These three are recorded by resizeMenu; only displayWidth is used to size items here.
	 */
	private static int displayWidth = 0;
	private static int displayHeight = 0;
	private static float displayDensity = 0;

	private static ArrayList<MenuItem> menuItemList = new ArrayList<MenuItem>(); 
		
	private static IOnMenuItemClick onMenuItemClick = null;
	
	private static int selectedMenuIndex = -1;
	
	public static int getSelectedMenuIndex() {
		return selectedMenuIndex;
	}

	public static void setSelectedMenuIndex(int selectedMenuIndex) {
		Menu_D1.selectedMenuIndex = selectedMenuIndex;
	}

	/**
	 * Item views of this bar in the order of menuItemList when it was built; onClick relies on
	 * that order to turn a view into an index.
	 */
	private ArrayList<RelativeLayoutMenuItem> menuGuiItemList = new ArrayList<RelativeLayoutMenuItem>();

	/**
	 * Affects only bars constructed after the call, since item views are built once in the
	 * constructor.
	 */
	public static void addMenuItem(MenuItem menuItem) {
		menuItemList.add(menuItem);
	}

	
	
	/**
	 * Does not remove item views already added to existing bars.
	 */
	public static void clearMenuItems() {
		menuItemList.clear();
	}	
	
	public static void setOnMenuItemClickListener(IOnMenuItemClick onMenuItemClickListener)
	{
		onMenuItemClick = onMenuItemClickListener;
	}
	
	/**
	 * Sizes every menu item to an equal share of the display width
	 * and highlights the selected one.
	 */
	@SuppressWarnings("deprecation")
	public void resizeMenu(ActivityMenuBase activity)
	{
		
		//Setting the display height,width & density.
		WindowManager wm = (WindowManager)activity.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		/* get the screen width and height before layout phase */
		displayHeight = display.getHeight();
		displayWidth = display.getWidth();
				
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager()
			.getDefaultDisplay().getMetrics(metrics);
		displayDensity = metrics.density;

		if(menuItemList.size()==0)
		{

			System.out.println("yes its problem");
			// Nothing to size, and no share of the width to divide.
			return;
		}
		
		// Integer division leaves any remainder unused; 480 pixels over 7 items gives 68 each,
		// with 4 pixels left over.
		int width = displayWidth / menuItemList.size();
		int cnt = this.getChildCount();
		
		// Counts only RelativeLayoutMenuItem children, so any other child does not shift which
		// index is treated as selected.
		int menuIndex = -1;
		
		for (int i = 0; i < cnt; i++) {
			View v = getChildAt(i);
						
			if(v instanceof RelativeLayoutMenuItem)
			{
				menuIndex +=1;
				//writing the code below, to resize the menu.				
				RelativeLayoutMenuItem rlMenuItem = (RelativeLayoutMenuItem)v;
				int itemChildCount = rlMenuItem.getChildCount();
				
				for (int j = 0; j < itemChildCount; j++) {
					View v1 = rlMenuItem.getChildAt(j);
					
					// The sizer is the only Button that createMenuItemView adds to an item.
					if(v1 instanceof Button)
					{
						Button reSizer = (Button)v1;
						ViewGroup.LayoutParams lp = reSizer.getLayoutParams();
						lp.height = menuHeight;
						lp.width = width;
						reSizer.setLayoutParams(lp);
						reSizer.setOnClickListener(this);
						if(menuIndex==getSelectedMenuIndex())
						{
							reSizer.setBackgroundResource(R.drawable.black);
						}else
						{
							reSizer.setBackgroundResource(R.drawable.blank);
						}						
					}
					
				}
			}			
		}
		
	}

	/**
	 * Creates one item view per entry in list order, wrap-content sized until resizeMenu sets the
	 * sizer size.
	 */
	private void init() {		
		int size = menuItemList.size();		
		for(int i=0;i<size;i++){
			RelativeLayoutMenuItem v = createMenuItemView(i);
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
					, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			v.setLayoutParams(lp);
			
			menuGuiItemList.add(v);
			addView(v);			
		}
	}
	
	/**
	 * Stacks three views in one RelativeLayout: a centred sizer button with 3-pixel margins, an
	 * icon 15 pixels from the top, and the name text below the icon.
	 */
	private RelativeLayoutMenuItem createMenuItemView(int i) {
		MenuItem menuItem = menuItemList.get(i);
		
		/*********** RelativeLayout ************/
		RelativeLayoutMenuItem rlMenuItem = new RelativeLayoutMenuItem(super.getContext());
				
		/*********** Button(The Beautiful Resizer) ************/
		Button btnSizer = new Button(super.getContext());
		btnSizer.setBackgroundResource(R.drawable.blank);
		btnSizer.setOnClickListener(this);
		
		//this is being used in Menu_D1.java to resize the menu.
		menuItem.setSizer(btnSizer);
		
		//Adding the button Sizer to the view group.
		RelativeLayout.LayoutParams rlpSizer = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlpSizer.addRule(RelativeLayout.CENTER_IN_PARENT);
		rlpSizer.bottomMargin = 3;
		rlpSizer.topMargin = 3;
		rlpSizer.leftMargin = 3;
		rlpSizer.rightMargin = 3;
		btnSizer.setLayoutParams(rlpSizer);
		
		rlMenuItem.addView(btnSizer);
		
		/*********** IMAGEVIEW ************/
		ImageView imgIcon = new ImageView(super.getContext());
		imgIcon.setBackgroundResource(menuItem.getDrawableId());
		
		menuItem.setImgViewMenuIcon(imgIcon);
		
		RelativeLayout.LayoutParams rlpIcon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlpIcon.topMargin = 15;
		rlpIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);		
		imgIcon.setLayoutParams(rlpIcon);		
		
		// The fixed id lets the name text use a BELOW rule; the rule resolves within each item's
		// own RelativeLayout.
		imgIcon.setId(10);
		
		rlMenuItem.addView(imgIcon);
		
		/*********** Text View ************/
		TextView txtViewMenuName = new TextView(super.getContext());
		txtViewMenuName.setTextSize(8);
		
		// -1 is the "no name resource" marker from MenuItem, shown as empty text.
		if (menuItem.getMenuNameResourceId()!=-1) {
			txtViewMenuName.setText(menuItem.getMenuNameResourceId());
		} else 
			txtViewMenuName.setText("");
		
		
		menuItem.setTxtViewMenuName(txtViewMenuName);
		
		RelativeLayout.LayoutParams rlpTxtName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlpTxtName.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rlpTxtName.addRule(RelativeLayout.BELOW,imgIcon.getId());
		txtViewMenuName.setLayoutParams(rlpTxtName);
		
		rlMenuItem.addView(txtViewMenuName);
		
		return rlMenuItem;
	}

	/**
	 * Does nothing without a listener, so the selected index is not updated then. Otherwise it
	 * finds the item whose child has the clicked view's hashCode, stores its index and reports it;
	 * break leaves only the inner loop.
	 */
	@Override
	public void onClick(View v) {
		
		if(onMenuItemClick == null)
			return;
		
		int size = menuGuiItemList.size();
		for(int i=0;i<size;i++)
		{
			RelativeLayoutMenuItem menuGui = menuGuiItemList.get(i);
			int childrenCnt = menuGui.getChildCount();
			for(int k=0;k<childrenCnt;k++)
			{
				View child = menuGui.getChildAt(k);
				if(v.hashCode() == child.hashCode())
				{
					setSelectedMenuIndex(i);
					onMenuItemClick.onMenuItemClciked(i, menuItemList.get(i));
					break;
				}
			}
		}
	}

	/**
	 * Both constructors build the item views at once from the current menuItemList.
	 */
	public Menu_D1(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public Menu_D1(Context context) {
		super(context);
		init();
	}

	}
