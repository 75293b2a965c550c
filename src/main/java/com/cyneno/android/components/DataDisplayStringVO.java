/*
 * Pairs an arbitrary data object with the text shown for it. Because toString returns
 * displayValue, widgets that render items through toString show that text; SpinnerAdapter_D reads
 * it directly.
 */
package com.cyneno.android.components;

public class DataDisplayStringVO
{
	Object data			= null;
	String displayValue	= "";
		
	public DataDisplayStringVO(Object data, String displayValue)
	{
		setData(data);
		setDisplayValue(displayValue);
	}
	
	public Object getData()
	{
		return data;
	}
	public void setData(Object data)
	{
		this.data = data;
	}
	public String getDisplayValue()
	{
		return displayValue;
	}
	public void setDisplayValue(String displayValue)
	{
		this.displayValue = displayValue;
		// A null argument becomes an empty string, so a null passed here never reaches
		// getDisplayValue or toString.
		if(this.displayValue == null)
			this.displayValue = "";
	}

	public String toString()
	{
		return displayValue;
	}
}
