/*
 * Holds the state of one menu entry: its id, name, normal and selected drawable ids, and selected
 * and enabled flags, plus the views built for it. Menu_D reads the drawable id, name and enabled
 * flag when drawing, and Menu_D1.createMenuItemView stores the sizer button, icon view and name
 * view here. setMenuName and setSelected are protected, so only classes in this package and
 * subclasses change them.
 */
package com.cyneno.android.components.menu;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * MenuItem is used in the Menu_D1.java
 */
public class MenuItem {
private String menuName;
private int menuId;
private int drawableId, drawableSelectedId;
/**
 * Menu_D sets this to true for a clicked item and clears it for all items before each new
 * selection.
 */
private boolean isSelected;
private boolean isEnabled=true;

/**
 * Sizer Should be null initally.
 */
private Button btnSizer = null;
private ImageView imgViewMenuIcon = null;
private TextView txtViewMenuName = null;

/**
 * -1 means no name resource; Menu_D1 then shows empty text instead of a looked-up string.
 */
private int menuNameResourceId = -1;

/**
 * menuId starts at -1 until setMenuId is called.
 */
public MenuItem() {
	menuId = -1;
	isEnabled = true;
	btnSizer = null;
}

public String getMenuName() {
	return menuName;
}
public int getMenuId() {
	return menuId;
}
public boolean isEnabled() {
	return isEnabled;
}
public void setEnabled(boolean isEnabled) {
	this.isEnabled = isEnabled;
}
public void setMenuId(int menuId) {
	this.menuId = menuId;
}
protected void setMenuName(String menuName) {
	this.menuName = menuName;
}
public int getDrawableId() {
	return drawableId;
}
public void setDrawableId(int drawableId) {
	this.drawableId = drawableId;
}
public int getDrawableSelectedId() {
	return drawableSelectedId;
}
public void setDrawableSelectedId(int drawableSelectedId) {
	this.drawableSelectedId = drawableSelectedId;
}
public boolean isSelected() {
	return isSelected;
}
protected void setSelected(boolean isSelected) {
	this.isSelected = isSelected;
}

public Button getSizer() {
	return btnSizer;
}

public void setSizer(Button btnSizer) {
	this.btnSizer = btnSizer;
}
public ImageView getImgViewMenuIcon() {
	return imgViewMenuIcon;
}
public void setImgViewMenuIcon(ImageView imgViewMenuIcon) {
	this.imgViewMenuIcon = imgViewMenuIcon;
}
public TextView getTxtViewMenuName() {
	return txtViewMenuName;
}
public void setTxtViewMenuName(TextView txtViewMenuName) {
	this.txtViewMenuName = txtViewMenuName;
}
public int getMenuNameResourceId() {
	return menuNameResourceId;
}
public void setMenuNameResourceId(int menuNameResourceId) {
	this.menuNameResourceId = menuNameResourceId;
}

}
