/*
 * LIFO int stack over an ArrayList; index always equals size minus one, so -1 means empty.
 */
package com.miremex.vo;

import java.util.ArrayList;

public class Stack {

	private ArrayList<Integer> array = new ArrayList<Integer>();
	private int index = -1;

	public void push(int data) {
		index++;
		array.add(data);
	}
	
	public int pull() {
		// On an empty stack, remove(-1) throws IndexOutOfBoundsException, as does getLast.
		int data = array.remove(index);
		index--;
		return data;
	}

	public int getLast() {
		return array.get(index);
	}

	public int getSize() {
		return index+1;
	}
	
	public boolean isEmpty(){
		return index == -1;
	}
}
