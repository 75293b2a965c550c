package com.miremex.components;

public interface IMtasOnLayoutChangeListener {
	void onLayout(int dashBoardLayoutNo, boolean changed, int left, int top, int right, int bottom);

}
