/*
 * An ArrayAdapter for a Spinner that shows a hint while nothing is selected and reports touches on
 * drop-down rows to an ISpinnerOptionClick. setSpinner must be called for the hint and the
 * pressed-height logic in getView, and setSpinnerOptionClick must be called for onTouch to report.
 * Both fields default to null and are checked before use. getDropDownView styles each row, stores
 * its position as the view tag and registers this adapter as the row's touch listener; onTouch
 * reads the tag back.
 */
package com.cyneno.android.components;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.miremex.R;

import java.util.List;

public class SpinnerAdapter_D<T> extends ArrayAdapter implements android.view.View.OnTouchListener
{
	private String hint						= "";
	private Spinner spinner 				= null;
	private ISpinnerOptionClick spinnerOptionClick = null;
	private final int TAG_INDEX				= 10;
	private View.OnClickListener superOnClickListener = null;


	public SpinnerAdapter_D(Context context, int textViewResourceId)
	{
		super(context, textViewResourceId);
	}

	public SpinnerAdapter_D(Context context, int resource, int textViewResourceId)
	{
		super(context, resource, textViewResourceId);
	}

	public SpinnerAdapter_D(Context context, int resource, int textViewResourceId, List objects)
	{
		super(context, resource, textViewResourceId, objects);
	}

	public SpinnerAdapter_D(Context context, int resource, int textViewResourceId, Object[] objects)
	{
		super(context, resource, textViewResourceId, objects);
	}

	public SpinnerAdapter_D(Context context, int textViewResourceId, List objects)
	{
		super(context, textViewResourceId, objects);
	}

	public SpinnerAdapter_D(Context context, int textViewResourceId, Object[] objects)
	{
		super(context, textViewResourceId, objects);
	}

	
	/**
	 * Builds a new 100-pixel-high TextView on every call and ignores oldView. Each item must be a
	 * DataDisplayStringVO, or the cast throws ClassCastException.
	 */
	public View customizeView(int position, View oldView,
			  ViewGroup parent)
	{
		TextView rowView = new TextView(super.getContext());
    	rowView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100));
    	DataDisplayStringVO vo = (DataDisplayStringVO)super.getItem(position);
    	rowView.setText(vo.getDisplayValue());
    	rowView.setTextColor(Color.BLACK);
    	return rowView;
	}
	
	public void setSpinnerOptionClick(ISpinnerOptionClick spinnerClick)
	{
		spinnerOptionClick = spinnerClick;
	}
	
	@Override
	public View getView(int position, View oldView, ViewGroup parent)
	{
		View rowView = super.getView(position, oldView, parent);
		

		// A selected position below zero means nothing is chosen yet, so the superclass row is
		// replaced by a new TextView showing the hint.
		if(spinner != null
				&& (spinner.getSelectedItemPosition() < 0))
		{
			TextView hintView = new TextView(super.getContext());
			rowView = hintView;
			ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 100);
			
			hintView.setGravity(Gravity.CENTER_VERTICAL);
			hintView.setLayoutParams(lp);
			hintView.setText(hint);
			hintView.setTextColor(Color.BLACK);
		}
		else
		{
			 if(spinner != null && spinner.isPressed())
			 {
				 // While the spinner is pressed, the row gets a minimum height of 5*50 = 250
				 // pixels.
				 rowView.setMinimumHeight(5*50);
			 }
		}
		return rowView;
	}
	
	public void setHint(String hint)
	{
		this.hint = hint;
	}

	public void setSpinner(Spinner spinner)
	{
		this.spinner = spinner;
	}

	@Override
	public View getDropDownView(int position, View oldView, ViewGroup parent)
	{
		View rowView = super.getDropDownView(position, oldView, parent);

		// The cast assumes the superclass row carries AbsListView.LayoutParams; the height is
		// fixed at 80 pixels.
		AbsListView.LayoutParams lp = (AbsListView.LayoutParams)rowView.getLayoutParams();
		lp.height 			= 80;
		rowView.setPadding(50, 0, 10 , 0);
		rowView.setLayoutParams(lp);
		rowView.setBackgroundResource(R.drawable.spinner_row_selector_1);
		
		// The row's position is stored here so onTouch can unbox it from the tag.
		rowView.setTag(new Integer(position));


		
		rowView.setOnTouchListener(this);
		
		return rowView;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Only the release of a touch is reported, and only when a callback is set. Returning
		// false leaves the event unconsumed, so the row's own touch handling still runs.
		if(event.getAction() == MotionEvent.ACTION_UP && spinnerOptionClick != null)
		{
			spinnerOptionClick.onRowClicked(spinner, v, (Integer)v.getTag());
		}
		return false;
	}

}
