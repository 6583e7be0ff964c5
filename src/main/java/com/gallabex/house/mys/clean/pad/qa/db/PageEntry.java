package com.gallabex.house.mys.clean.pad.qa.db;

/**
 * One ad slot of a page: the page id (matched by AdUnitIds), the ad source and its style.
 */
public class PageEntry {
	public int page;
	public int source;
	public int style;

	public PageEntry(int page, int source, int style) {
		this.page = page;
		this.source = source;
		this.style = style;
	}
}
