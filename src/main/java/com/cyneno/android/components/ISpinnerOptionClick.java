/*
 * Callback for a touch released on a spinner drop-down row, given the row's position.
 */
package com.cyneno.android.components;

import android.view.View;
import android.widget.Spinner;

public interface ISpinnerOptionClick
{
	public void onRowClicked(Spinner spinner, View view, int position);
}
