package com.gallabex.house.mys.clean.pad.qa.db;

/**
 * One ad slot of a page: the page id (matched by AdUnitIds), the ad source and its style.
 */
public class PageEntry {
	public int count;
	public int level;
	public int style;

	public PageEntry(int count, int level, int style) {
		this.count = count;
		this.level = level;
		this.style = style;
	}
}
