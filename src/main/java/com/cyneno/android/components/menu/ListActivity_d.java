package com.cyneno.android.components.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.miremex.R;
import com.miremex.utility.GlobalVariables;
import com.miremex.utility.MTASUtility;

import java.util.ArrayList;

/**
 * List activity whose layout holds a ListView.<p/>
 * A default header is added to the activity and
 * {@code ActivityMenuBase.java} is inherited in it.
 */
public class ListActivity_d extends ActivityMenuBase implements IMenuListener {
	
	/**
	 * Variables checked by {@code isAnyImportantVariableNull()}.
	 */
	private ArrayList<Object> importantVariables = new ArrayList<Object>();
	private Menu_D1 menuBar;
	
	/**
	 * Unlike the base class, the given layout is not the whole content. It is inflated into
	 * mainScrollView inside the fixed frame auto_menu_layout_listview_d.
	 */
	public void setContentView(int layoutResourceId){
		ViewGroup mainLayout = setContentView();
		LayoutInflater layoutInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = layoutInflater.inflate(layoutResourceId, null);
		mainLayout.addView(layout);
		
		init();
	}
	
	public void setContentView(View layout){
		ViewGroup mainLayout = setContentView();
		mainLayout.addView(layout);
		
		init();
	}
	
	/**
	 * The base setContentView(int) runs here, so the base init (selection and header) runs before
	 * this class's init.
	 */
	private ViewGroup setContentView(){
		super.setContentView(R.layout.auto_menu_layout_listview_d);
		return (ViewGroup)findViewById(R.id.mainScrollView);
	}
	
	/**
	 * Use this function to get the ListView of the layout.
	 */
	public ListView getListView()
	{
		// The inflated layout must contain a ListView with id android.R.id.list; without one this
		// returns null.
		ListView listView = (ListView)findViewById(android.R.id.list);
		return listView;
	}
	
	/**
	 * Alternate for {@code ListActivity.setListAdapter(ListAdapter adapter)}
	 * @param listAdapter
	 */
	public void setListAdapter(ListAdapter listAdapter)
	{
		ListView listView = getListView();
		listView.setAdapter(listAdapter);
	}
	
	private void init() {
		
		// The frame layout must hold both menuBarDreamSoftech and btnHeaderL.
		menuBar = (Menu_D1)findViewById(R.id.menuBarDreamSoftech);
		menuBar.resizeMenu(this);
		
		Button btnHeaderL = (Button)findViewById(R.id.btnHeaderL);
		btnHeaderL.setBackgroundResource(R.drawable.blank);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		 
		// The current show is stored under KEY_CURR_SHOW every time the activity is paused.
		MTASUtility.saveShowVOInSharedPref(this, GlobalVariables
				.getCurrShow(this), R.string.KEY_CURR_SHOW);
		

	}
	
	/**
	 * Override this function to add any new objects to the {@code importantVariables}<br/>
	 * <code>addObjectToImportantVariables(Object obj);</code> 
	 */
	protected void setImportantVariables()
	{
		
	}
	
	protected void addObjectToImportantVariables(Object obj)
	{
		// Duplicates are found by matching hashCode. An object whose hash equals one already held
		// is not added.
		boolean isObjectAlreadyCached = false;
		for(Object object : importantVariables)
		{
			if(object == obj || (object != null && obj != null && object.hashCode() == obj.hashCode()))
				isObjectAlreadyCached = true;
		}
		
		if(!isObjectAlreadyCached)
			importantVariables.add(obj);
	}
	
	/**
	 * Iterates through the list <b>importantVariables</b>.
	 * @return <i>true</i> if any variable is null;<br/>
	 * <i>false</i> If no variable is null
	 */
	private boolean isAnyImportantVariableNull()
	{
		// Subclasses re-add their values on every check. The hashCode test keeps repeated checks
		// from growing the list.
		setImportantVariables();
		for(Object object:importantVariables)
		{
			if(object==null)
				return true;	
		}
		
		return false;
	}
	
}
