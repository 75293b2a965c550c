/*
 * Offers only the constructor taking a Context and an AttributeSet, so code that builds one
 * directly must pass attrs, as the tests do with null.
 */
package com.cyneno.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner inflated from the layouts. Adds no behavior to Spinner.
 */
public class Spinner_D extends Spinner
{
	public Spinner_D(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
