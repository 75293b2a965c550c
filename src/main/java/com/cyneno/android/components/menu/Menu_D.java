/*
 * Draws a menu bar of fixed 120-pixel slots on a canvas and maps taps back to menu items. All menu
 * state is static and shared by every instance: the items from addMenuItem, the listeners, the
 * selected index and the layout figures from the last onDraw. onDraw works out how many slots fit
 * the display width, centres them and, when not all fit, gives the last slot to a "More" icon.
 * onTouch reuses the start x, slot count and More slot that onDraw stored, so it needs a draw
 * first. Tapping More shows the remaining items in a full-screen ListLayout popup; other taps go
 * to the item click listener.
 */
package com.cyneno.android.components.menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;

public class Menu_D extends View implements View.OnTouchListener{

	private static final int MENU_WIDTH = 120;
	public static final int MENU_HEIGHT = 90;
	private static final int IMAGE_HEIGHT = 60;
	private static final int CAPTION_HEIGHT = 20;

	private static final int SPACING_FROM_TOP = 5;
	
	/**
	 * Set from the display width in onMeasure; onDraw and the popup read their own local width
	 * instead.
	 */
	private static int width = 0; 
	/**
	 * Left edge of the first slot as placed by the last onDraw.
	 */
	private static int start_of_menu_x=0;

	private static ArrayList<MenuItem> menus = new ArrayList<MenuItem>(); 
	/**
	 * Items from the More slot onward, filled only while empty on a tap of More.
	 */
	private static ArrayList<MenuItem> otherMenu = new ArrayList<MenuItem>(); 
	
	private static int resourceIdOfMore = 0;
	/**
	 * Last instance built by the two-argument constructor; setMenuEnabled redraws it.
	 */
	private static Menu_D view;
	
	private static IMenuListener menuListener = null;
	private static boolean SHOW_CAPTION = true;
	private static IOnMenuItemClick iOnMenuItemClick;
	
	/**
	 * Slot index that shows the More icon, or -1 when every item fits.
	 */
	private static int moreAddedAt = -1;
	
	private static PopupWindow pw;
	private static boolean isMoreSelected = false;
	private static int selectedMenuIndex = -1;
	/**
	 * Number of slots laid out by the last onDraw, used by onTouch to bound tap positions.
	 */
	private static int noOfMenuesPrinted = -1;

	public static int getSelectedMenuIndex() {
		return selectedMenuIndex;
	}

	public static void setSelectedMenuIndex(int selectedMenuIndex) {
		Menu_D.selectedMenuIndex = selectedMenuIndex;
	}
	
	public static void setMenuListener(IMenuListener pMenuListener) {
		Menu_D.menuListener = pMenuListener;
	}

	public Menu_D(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Appends to the shared list; the order of calls is the slot order, and duplicate ids are not
	 * rejected.
	 */
	public static void addMenuItem(int id, String menuName, int drawableId, int drawableSelectedId, boolean isSelected) {
		MenuItem menuItem = new MenuItem();
		
		menuItem.setMenuId(id);
		menuItem.setMenuName(menuName);
		menuItem.setDrawableId(drawableId);
		menuItem.setDrawableSelectedId(drawableSelectedId);
		menuItem.setSelected(isSelected);
		
		menus.add(menuItem);
	}
	
	public static void setMenuDisabled(int id){
		setMenuEnabled(id,false);		
	}
	
	public static void setMenuEnabled(int id){
		setMenuEnabled(id,true);		
	}
	
	/**
	 * Changes every item with a matching id, then redraws so disabled items turn gray.
	 */
	private static void setMenuEnabled(int id,boolean flag){
		for(int i=0;i<menus.size();i++){
			if (menus.get(i).getMenuId()==id) {
				menus.get(i).setEnabled(flag);
			}			
		}	
		
		if (view!=null) {
			view.invalidate();
		}
	}

	public static void removeAllMenuItems() {
		menus.clear();
	}
	public static int getMenuSize() {
		return menus.size();
	}

	public static void setResourceIdOfMore(int resId) {
		Menu_D.resourceIdOfMore = resId;
	}
	
	/**
	 * Matches only an item whose name is exactly "More"; a null name never matches, since equals
	 * is called on the literal.
	 */
	public static boolean isMoreAlreadyAdded() {
		boolean val = false;
		
		for (int i = 0; i < menus.size(); i++) {
			if("More".equals(menus.get(i).getMenuName())){
				val = true;
				break;
			}
		}
		
		return val;
	}
	
	public static void setAllMenuItemsUnselected(){
		for (int i = 0; i < menus.size(); i++) {
			menus.get(i).setSelected(false);
		}
		
	}
	
	/**
	 * Only this constructor records the instance in view and attaches the touch listener.
	 */
	public Menu_D(Context context, AttributeSet attrs) {
		super(context, attrs);
		view = this;
		try {
			setOnTouchListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Menu_D(Context context) {
		super(context);
	}
	
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Reset on each draw so a More slot from an earlier, narrower layout is not kept once all
		// items fit.
		moreAddedAt = -1;
		
		if(menus==null || menus.size()<=0) return;
		
		int menusSize = menus.size();
		boolean isMoreToBeAdded = false;
		
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		@SuppressWarnings("deprecation")
		int width = display.getWidth();
		
		// Example: 5 items on a 480-pixel display need 600, so 480/120 = 4 slots are shown, with
		// More at slot 3 and x = 0; on a 720-pixel display all 5 fit and x = (720-600)/2 = 60.
		int requiredMenuWidth = menusSize * MENU_WIDTH;
		int noOfMenuesToBePrinted = menusSize;
		
		if (requiredMenuWidth>width) {
			isMoreToBeAdded = true;
			noOfMenuesToBePrinted = width/MENU_WIDTH;
		}
		
		int x = 0;
		
		if(width>(noOfMenuesToBePrinted*MENU_WIDTH)){
			x = (width-(noOfMenuesToBePrinted*MENU_WIDTH))/2;
		}
		
		start_of_menu_x = x;
		
		if (isMoreToBeAdded) {
			moreAddedAt = (noOfMenuesToBePrinted-1);
		}
		
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		
		noOfMenuesPrinted = noOfMenuesToBePrinted;
		
		for(int i =0;i<noOfMenuesToBePrinted;i++, x+= MENU_WIDTH) {
			
			// The More slot shows the icon set by setResourceIdOfMore instead of an item.
			if(moreAddedAt!=i){
				
				// Fills a black rectangle behind the slot equal to the listener's current index
				// before the icon is drawn over it.
				if (menuListener!=null && menuListener.getCurrentMenuIndex()==i) {
					paint.setColor(Color.BLACK);
					canvas.drawRect(x, 0, x+MENU_WIDTH, MENU_HEIGHT, paint);
					paint.setColor(Color.WHITE);
				}
								
				// Paint is set to gray for a disabled item and white otherwise, and this paint is
				// used for both the bitmap and the caption.
				if(!menus.get(i).isEnabled())
					paint.setColor(Color.GRAY);
				else
					paint.setColor(Color.WHITE);
				
				Resources res = getResources();
				Drawable drawable = res.getDrawable(menus.get(i).getDrawableId());
				// The drawable must be a BitmapDrawable, or this cast throws.
				Bitmap resBmp = ((BitmapDrawable)drawable).getBitmap(); 
				
				// Centres the icon in the 60-pixel image band, then moves it 5 down; a 40-pixel
				// icon gives (60-40)/2 + 5 = 15.
				int top = (IMAGE_HEIGHT-drawable.getMinimumHeight())/2;
				canvas.drawBitmap(resBmp, 
						(MENU_WIDTH/2)-(drawable.getMinimumWidth()/2)+x, top+=SPACING_FROM_TOP, 
						paint);
				
				if(SHOW_CAPTION)
					drawCaption(canvas, menus.get(i).getMenuName(), x, 78, paint);
				
			} else if (resourceIdOfMore != 0) {
				Drawable more = getResources().getDrawable(resourceIdOfMore);
				canvas.drawBitmap(((BitmapDrawable)more).getBitmap(), 
						(MENU_WIDTH/2)-(more.getMinimumWidth()/2)+x, (IMAGE_HEIGHT-more.getMinimumHeight())/2+SPACING_FROM_TOP, 
						paint);
			}
		}
	}
	
	
	/**
	 * Draws the caption at size 16: centred in the slot if it fits in 120 pixels, otherwise
	 * shortened with "..." and drawn from the slot's left edge.
	 */
	private void drawCaption(Canvas canvas, String title, int x, int y, Paint paint){
		String tempTitle = title;
		paint.setTextSize(16);
		float measure = paint.measureText(title, 0, title.length());
		
		if(measure>MENU_WIDTH) {
			//CutTitle and draw
			String tempTitleDoted;
			int breakWidth = 0;
			
			do {
				// Each pass keeps one character fewer than breakText reports as fitting, adds
				// "...", and repeats until the whole dotted string fits.
				tempTitle = tempTitle.substring(0, paint.breakText(tempTitle, true, MENU_WIDTH, null)-1);
				tempTitleDoted = tempTitle + "...";
				breakWidth = paint.breakText(tempTitleDoted, true, MENU_WIDTH, null);
				
			} while(breakWidth!=tempTitleDoted.length());   
			
			canvas.drawText(tempTitleDoted, x, y, paint);
			
		} else {
			// Example: a caption 80 pixels wide gets an offset of (120-80)/2 = 20.
			float offset = (MENU_WIDTH - measure)/2;
			canvas.drawText(title, x+offset, y, paint);
		}
		
	}
	
	
	/**
	 * Ignores the measure specs and always asks for the full display width by 90 pixels.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		
		/* get the screen width and height before layout phase */
		@SuppressWarnings("deprecation")
		int width = display.getWidth();
		
		Menu_D.width = width;

		setMeasuredDimension(width, MENU_HEIGHT);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// Only ACTION_UP is handled, but returning true consumes every touch event.
		if(event.getAction() == MotionEvent.ACTION_UP) {
			int x = (int) event.getX();
			int tempSelectedIndex = -1;
			
			// Taps inside the span of printed slots map to an index; the first and last 120 pixels
			// are handled apart so a tap on the right edge gives n-1 rather than n. Example: start
			// 60, 5 slots, x = 300 gives (300-60)/120 = 2.
			if(start_of_menu_x<=x && x<=((noOfMenuesPrinted*MENU_WIDTH)+start_of_menu_x)) {
				if((x-start_of_menu_x)<=MENU_WIDTH){
					tempSelectedIndex = 0;
				} else if (((noOfMenuesPrinted*MENU_WIDTH)+start_of_menu_x)-x<=MENU_WIDTH) {
					tempSelectedIndex = noOfMenuesPrinted-1;
				} else {
					tempSelectedIndex = (x-start_of_menu_x)/MENU_WIDTH;
				}
			}
			
			if(tempSelectedIndex > -1){
				// A tap on the slot already selected, or on a disabled item at that index, is
				// ignored.
				if (selectedMenuIndex!=tempSelectedIndex && menus.get(tempSelectedIndex).isEnabled()) {
					
					selectedMenuIndex = tempSelectedIndex;
					setAllMenuItemsUnselected();
					isMoreSelected = false;
					
					if(selectedMenuIndex==moreAddedAt) {
						isMoreSelected = true;
						if(otherMenu.size()==0){
							// Copies from moreAddedAt to the end, so the item whose slot shows the
							// More icon is listed in the popup too.
							for(int j=moreAddedAt;j<menus.size();j++){
								otherMenu.add(menus.get(j));
							}
						}
						openMoreMenuPopup();
					} else {
						callOnMenuItemClicked(selectedMenuIndex);
					}
					invalidate();
				}
			}
		}
		return true;
	}
	
	/**
	 * Marks the item at this index selected and passes it with its index to the registered click
	 * listener, if any.
	 */
	public void callOnMenuItemClicked(int selectedMenuIndex) {
		MenuItem selectedMenuItem = menus.get(selectedMenuIndex);
		selectedMenuItem.setSelected(true);
		
		
		if(iOnMenuItemClick!=null)
			iOnMenuItemClick.onMenuItemClciked(selectedMenuIndex, selectedMenuItem);
		
	}
	
	public static void setOnMenuItemClickListener(IOnMenuItemClick pIOnMenuItemClick) {		
		iOnMenuItemClick = pIOnMenuItemClick;
	}
	
	/**
	 * Fills ListLayout from otherMenu only when it has no items, then shows it in a focusable
	 * popup sized to the whole display, dropped below this bar.
	 */
	private void openMoreMenuPopup() {
		LayoutInflater inflater = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			if(ListLayout.getOtherMenuCount()==0){
				for(int i=0;i<otherMenu.size();i++){
					ListLayout.addMenu(otherMenu.get(i));
				}
			}
			ListLayout popupMenuLayout = new ListLayout(getContext(),null,this);
			
			WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			
			/* get the screen width and height before layout phase */
			@SuppressWarnings("deprecation")
			int width = display.getWidth();  
			@SuppressWarnings("deprecation")
			int height = display.getHeight();
			
			pw = new PopupWindow(
					popupMenuLayout,
					width, height, true);
			
			
			pw.setOutsideTouchable(true);
			Rect r = new Rect();
			this.getFocusedRect(r);
			int actbar=r.top;
			
			pw.showAsDropDown(this, 0, 0);
	}
	
	
	/**
	 * @return The index of the menu from where the dropdown of more should 
	 * get initiated from
	 */
	public static int getMoreAddedAt() {
		return moreAddedAt;
	}
	
	/**
	 * Dismisses the popup made by the latest More tap.
	 */
	public void closePopup(){
		pw.dismiss();
	}
}
