package com.almevex.quickquotes;

import java.util.ArrayList;

/**
 * One saved snapshot on the saved-snapshots screen: its time as the title, its rates lines as the children.
 */
public class Parent {
	private String title;
	private ArrayList<String> arrayChildren;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<String> getArrayChildren() {
		return arrayChildren;
	}

	public void setArrayChildren(ArrayList<String> arrayChildren) {
		this.arrayChildren = arrayChildren;
	}
}
