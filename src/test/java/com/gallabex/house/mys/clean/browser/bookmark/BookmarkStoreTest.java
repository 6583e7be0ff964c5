package com.gallabex.house.mys.clean.browser.bookmark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gallabex.house.mys.clean.browser.search.SearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The bookmark store: a JSON list in the default preferences. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {

    @Test
    public void emptyStoreHoldsNothingAndRemoveIsHarmless() {
        assertNull(BookmarkStore.loadBookmarks());
        assertFalse(BookmarkStore.containsUrl("https://example.com"));
        BookmarkStore.removeBookmark("https://example.com");
        assertNull(BookmarkStore.loadBookmarks());
    }

    @Test
    public void removeTakesOnlyTheMatchingUrl() {
        BookmarkStore.addBookmark("A", "https://a.example", false);
        BookmarkStore.addBookmark("B", "https://b.example", false);
        assertTrue(BookmarkStore.containsUrl("https://a.example"));

        BookmarkStore.removeBookmark("https://a.example");
        List<SearchItem> left = BookmarkStore.loadBookmarks();
        assertEquals(1, left.size());
        assertEquals("B", left.get(0).getTitle());
        assertEquals("https://b.example", left.get(0).getSubtitle());
        assertFalse(BookmarkStore.containsUrl("https://a.example"));
    }
}
