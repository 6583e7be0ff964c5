/*
 * Keeps loaded ad providers grouped by placement. It destroys and drops providers whose refresh is
 * due and caps each placement at three where it can. getEntries trims before it returns, and
 * addEntry trims after it adds. hasValidEntry tells callers whether any of their placements still
 * holds a provider with its time unset. Every provider removed here is destroyed.
 */
package com.gallabex.house.clean.pad.cache;

import com.gallabex.house.clean.stats.DebugLog;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdPlacement;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class TaskCache {
	private static final String TAG = TaskCache.class.getSimpleName();

	/**
	 * Lists are created on first add and kept after they are emptied, so a key can map to an empty
	 * list.
	 */
	HashMap<AdPlacement, ArrayList<AdProvider>> entriesByKey = new HashMap<>();

	/**
	 * Returns the stored list itself, not a copy, after trimming; null if nothing was ever added
	 * for the key.
	 */
	ArrayList<AdProvider> getEntries(AdPlacement key) {
		trimCache();
		return entriesByKey.get(key);
	}

	/**
	 * Each getEntries call trims the whole cache again, and only providers whose own placement
	 * equals the key count.
	 */
	boolean hasValidEntry(ArrayList<AdPlacement> keys) {
		for (AdPlacement key : keys) {
			ArrayList<AdProvider> entries = getEntries(key);
			if (entries == null) {
				continue;
			}
			Iterator<AdProvider> iterator = entries.iterator();
			while (iterator.hasNext()) {
				AdProvider adProvider = iterator.next();
				if (key.equals(adProvider.getPlacement()) && adProvider.isTimeUnset()) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The provider is destroyed even when it was not found in the cache.
	 */
	public void removeEntry(AdProvider adProvider) {
		AdPlacement key = adProvider.getPlacement();
		ArrayList<AdProvider> entries = entriesByKey.get(key);
		if (entries != null) {
			try {
				entries.remove(adProvider);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		adProvider.destroy();
	}

	public void addEntry(AdProvider adProvider) {
		AdPlacement key = adProvider.getPlacement();
		ArrayList<AdProvider> entries = entriesByKey.get(key);
		if (entries == null) {
			entries = new ArrayList<>();
			entriesByKey.put(key, entries);
		}
		entries.add(adProvider);

		trimCache();
	}

	public void trimCache() {
		int trimCount = 0;
		for (ArrayList<AdProvider> entries : entriesByKey.values()) {
			if (entries == null)
				continue;

			removeExpired(entries);
			if (entries.size() > 3) {
				// The sort decides which entries come first and so which are dropped first.
				// Example with four sorted entries whose expire times are 0, 5, 0, 7: index 0 is
				// skipped, the one with 5 is removed, three remain and the loop stops.
				// TaskManager.onAdShown sets the expire time to the show time, so shown providers
				// are trimmed.
				Collections.sort(entries, AdProvider.COMPARATOR);
				int index = 0;
				// Keep at most 3 entries per placement; entries with no expire time are skipped
				while (entries.size() > 3 && index < entries.size()) {
					AdProvider adProvider = entries.get(index);
					if (adProvider.getExpireTime() == 0) {
						index++;
						continue;
					}
					adProvider.destroy();
					entries.remove(index);
					trimCount++;
				}
			}
		}

		// Only size trimming is counted; providers dropped by removeExpired are not.
		if (trimCount > 0) {
			DebugLog.logError(TAG, StringDecryptor.decrypt("") + trimCount);
		}
	}

	/**
	 * Collects first and removes after the loop, so indices stay valid while iterating.
	 */
	private void removeExpired(ArrayList<AdProvider> entries) {
		ArrayList<AdProvider> toRemove = new ArrayList<>();
		for (int i = 0; i < entries.size(); i++) {
			AdProvider adProvider = entries.get(i);
			if (adProvider.isRefreshDue()) {
				adProvider.destroy();
				toRemove.add(adProvider);
			}
		}
		entries.removeAll(toRemove);
	}
}
