/*
 * Persists bookmarks as a single JSON list in the default shared preferences, serialised with
 * Gson. Each operation reloads the whole list, and any operation that changes it writes the whole
 * list back, so nothing is cached in memory. URLs are matched by exact string equality against
 * each item's subtitle.
 */
package com.gallabex.house.mys.clean.browser.bookmark;

import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gallabex.house.mys.clean.browser.search.SearchItem;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookmarkStore {

    /**
     * The key is computed once when the class loads, and every read and write uses it.
     */
    public static final String storageKey = StringDecryptor.decrypt("");

    public static boolean containsUrl(String url) {
        List<SearchItem> favList = loadBookmarks();
        if (favList != null) {
            for (SearchItem item : favList) {
                if (matchesUrl(url, item)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean matchesUrl(String url, SearchItem bookmark) {
        // The comparison is exact and case-sensitive, so a trailing slash or a different scheme
        // makes two URLs distinct.
        return bookmark.getSubtitle().equals(url);
    }

    public static ArrayList<SearchItem> loadBookmarks() {
        // A missing key yields an empty string, which makes this method return null rather than an
        // empty list, just as a stored empty value would. Callers must check for null.
        String favs = PreferenceManager.getDefaultSharedPreferences(App.getInstance()).getString(storageKey, "");

        if (!TextUtils.isEmpty(favs)) {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<SearchItem>>() {
            }.getType();
            // The TypeToken keeps the generic element type, so Gson builds SearchItem objects
            // instead of maps.
            return gson.fromJson(favs, type);
        }
        return null;
    }

    public static void saveBookmarks(List<SearchItem> favs) {
        Gson gson = new Gson();
        String gsonFavs = gson.toJson(favs);
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // loadBookmarks call right afterwards already sees the new list.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                .putString(storageKey, gsonFavs)
                .apply();
    }


    public static void removeBookmark(String url) {
        List<SearchItem> favList = loadBookmarks();
        if (favList != null) {
            SearchItem foundItem = null;
            for (SearchItem item : favList) {
                if (matchesUrl(url, item)) {
                    foundItem = item;
                    break;
                }
            }

            // Only the first match is removed. When nothing matches, foundItem stays null, remove
            // finds nothing, and the unchanged list is saved again.
            favList.remove(foundItem);
            saveBookmarks(favList);
        }
    }


    public static void addBookmark(String title, String url, boolean checked) {
        SearchItem item = new SearchItem();
        item.setTitle(title);
        item.setSubtitle(url);
        item.setChecked(checked);
        ArrayList<SearchItem> favList = loadBookmarks();
        if (favList == null) {
            favList = new ArrayList<SearchItem>();
        }
        // Duplicates are not checked, so adding a URL that is already saved stores a second entry.
        // Calling containsUrl first avoids that.
        favList.add(item);
        saveBookmarks(favList);
    }

}
