/*
 * A ListView subclass that forwards each of the three standard view constructors and adds no
 * behaviour of its own.
 */
package com.cyneno.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListView_D extends ListView
{
	public ListView_D(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	public ListView_D(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ListView_D(Context context)
	{
		super(context);
	}
}
