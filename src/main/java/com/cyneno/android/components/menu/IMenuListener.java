/*
 * One-method callback; the implementer answers with an int index into the bar's items.
 */
package com.cyneno.android.components.menu;

/**
 * Tells {@link Menu_D} which item to highlight.
 */
public interface IMenuListener {
	public int getCurrentMenuIndex();
}
