/*
 * A mutable holder for a File plus the state a tree-style file list needs: selection, whether a
 * folder is expanded, its nesting depth and a key string. No method ties the fields together;
 * callers set and read each one on its own.
 */
package com.cyneno.android.components;

import java.io.File;

public class FileVO 
{
	private File file				= null;	
	private boolean isSelected		= false;
	private boolean isFolderOpen	= false;
	private int hierarchyLevel		= 0;
	/**
	 * Every constructor leaves this at "file" until setKey changes it.
	 */
	private String key				= "file";
	
	/**
	 * Leaves file null, so getFile returns null until setFile is called.
	 */
	public FileVO()
	{
		
	}
	
	public FileVO(String pFileName)
	{
		// Only builds a path object; the file system is not checked, so a name that does not exist
		// is accepted.
		file = new File(pFileName);
	}
	
	public FileVO(File pFile)
	{
		file = pFile;
	}
	
	public File getFile() {
		return file;
	}
	public void setFile(File file) {
		this.file = file;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	
	

	public boolean isFolderOpen() {
		return isFolderOpen;
	}

	public void setFolderOpen(boolean isFolderOpen) {
		this.isFolderOpen = isFolderOpen;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public int getHierarchyLevel() {
		return hierarchyLevel;
	}

	public void setHierarchyLevel(int hierarchyLevel) {
		this.hierarchyLevel = hierarchyLevel;
	}
	
	
}
