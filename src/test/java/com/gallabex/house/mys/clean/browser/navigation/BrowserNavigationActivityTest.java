package com.gallabex.house.mys.clean.browser.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.search.BrowserWebActivity;
import com.gallabex.house.mys.clean.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The browser's navigation page, opened from the home screen's tile. */
@RunWith(RobolectricTestRunner.class)
public class BrowserNavigationActivityTest {

    @Test
    public void homeTileOpensQuickLinksAndSearchBar() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_screaty_collection).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowserNavigationActivity.class.getName(), intent.getComponent().getClassName());

        BrowserNavigationActivity page = Robolectric.buildActivity(BrowserNavigationActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = page.findViewById(R.id.browse_navigation_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        RecyclerView links = (RecyclerView) pager.getChildAt(0);
        assertEquals(7, links.getAdapter().getItemCount());

        View searchLayout = page.findViewById(R.id.browser_safe_search_layout);
        assertEquals(View.GONE, searchLayout.getVisibility());
        page.findViewById(R.id.browser_safe_search_tv).performClick();
        assertEquals(View.VISIBLE, searchLayout.getVisibility());
        page.findViewById(R.id.browser_safe_search_touch_layout).performClick();
        assertEquals(View.GONE, searchLayout.getVisibility());
    }

    @Test
    public void lockScreenStateOpensTheSearchBarAtOnce() {
        Intent intent = new Intent().putExtra(BrowserNavigationActivity.EXTRA_ACTIVITY_STATE, 1);
        BrowserNavigationActivity page = Robolectric.buildActivity(BrowserNavigationActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.browser_safe_search_layout).getVisibility());
        assertTrue(page.findViewById(R.id.browser_safe_search_etv).hasFocus());
    }
}
