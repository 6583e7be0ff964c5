package com.gallabex.house.mys.clean.pad.qa.loader;

import com.gallabex.house.mys.clean.pad.ads.AdRequestFactory;
import com.gallabex.house.mys.clean.pad.ads.AdUnitIds;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.db.PageEntry;

import java.util.ArrayList;

public class AdLoader {

	/**
	 * The placements of a page, in the order they are tried.
	 */
	public static ArrayList<AdPlacement> loadAdItems(int type) {
		ArrayList<AdPlacement> adItems = new ArrayList<>();
		for (PageEntry entry : AdRequestFactory.createAdRequests(type)) {
			AdPlacement placement = new AdPlacement();
			placement.setUnitId(AdUnitIds.getAdUnitId(entry));
			placement.setSource(entry.source);
			placement.setStyle(entry.style);
			adItems.add(placement);
		}
		return adItems;
	}
}
