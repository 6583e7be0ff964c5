package com.gallabex.house.mys.clean.browser.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.X5helper.X5WebView;
import com.gallabex.house.mys.clean.browser.bookmark.BookmarkListActivity;
import com.gallabex.house.mys.clean.browser.bookmark.BookmarkStore;
import com.gallabex.house.mys.clean.browser.navigation.BrowserNavigationActivity;
import com.gallabex.house.mys.clean.suo.SetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.TimeUnit;


/** The web page: loading, back and forward, the bookmark toggle and the clean button. */
@RunWith(RobolectricTestRunner.class)
public class BrowserWebActivityTest {
    private static final String URL = "https://example.com";
    private static final String NEXT = "https://example.com/next";

    /** Types text in the navigation page's search bar and opens the web page it starts. */
    private BrowserWebActivity typeOnNavigation(String text) {
        BrowserNavigationActivity nav = Robolectric.buildActivity(BrowserNavigationActivity.class).setup().get();
        nav.findViewById(R.id.browser_safe_search_tv).performClick();
        EditText input = nav.findViewById(R.id.browser_safe_search_etv);
        input.setText(text);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(nav.isFinishing());
        Intent intent = shadowOf(nav).getNextStartedActivity();
        assertEquals(BrowserWebActivity.class.getName(), intent.getComponent().getClassName());
        BrowserWebActivity web = Robolectric.buildActivity(BrowserWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    private static android.webkit.WebView platform(BrowserWebActivity web) {
        return (android.webkit.WebView) ((X5WebView) web.findViewById(R.id.webView)).getView();
    }

    private static int iconOf(BrowserWebActivity web, int id) {
        return shadowOf(((ImageView) web.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void typedAddressLoadsInTheWebPage() {
        BrowserWebActivity web = typeOnNavigation(URL);
        assertEquals(URL, shadowOf(platform(web)).getLastLoadedUrl());
        assertEquals(URL, ((TextView) web.findViewById(R.id.browser_url_editView)).getText().toString());
    }

    @Test
    public void pageCallbacksReachTheToolbar() {
        BrowserWebActivity web = typeOnNavigation(URL);
        android.webkit.WebView view = platform(web);
        ShadowWebView shadow = shadowOf(view);
        shadow.getWebViewClient().onPageStarted(view, URL, null);
        assertEquals(View.VISIBLE, web.findViewById(R.id.browser_search_close_img).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.browser_search_refresh_img).getVisibility());
        shadow.getWebChromeClient().onReceivedTitle(view, "Example");
        assertEquals("Example", ((TextView) web.findViewById(R.id.browser_url_editView)).getText().toString());
        shadow.getWebViewClient().onPageFinished(view, URL);
        assertEquals(View.GONE, web.findViewById(R.id.browser_search_close_img).getVisibility());
        assertEquals(View.VISIBLE, web.findViewById(R.id.browser_search_refresh_img).getVisibility());
    }

    @Test
    public void backAndForwardFollowTheHistory() {
        BrowserWebActivity web = typeOnNavigation(URL);
        android.webkit.WebView view = platform(web);
        ShadowWebView shadow = shadowOf(view);
        assertEquals(R.mipmap.browse_search_back_no_click, iconOf(web, R.id.browse_back_img));
        shadow.pushEntryToHistory(URL);
        shadow.pushEntryToHistory(NEXT);
        shadow.getWebViewClient().onPageFinished(view, NEXT);
        assertEquals(R.mipmap.browse_search_back_click, iconOf(web, R.id.browse_back_img));
        assertEquals(R.mipmap.browse_search_enter_no_click, iconOf(web, R.id.browse_forward_img));

        web.findViewById(R.id.browse_back_llyt).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        shadow.getWebViewClient().onPageFinished(view, URL);
        assertEquals(R.mipmap.browse_search_back_no_click, iconOf(web, R.id.browse_back_img));
        assertEquals(R.mipmap.browse_search_enter_click, iconOf(web, R.id.browse_forward_img));

        web.findViewById(R.id.browse_forward_llyt).performClick();
        assertEquals(1, shadow.getGoForwardInvocations());
    }

    @Test
    public void bookmarkToggleAddsAndRemovesTheListedPage() {
        BrowserWebActivity web = typeOnNavigation(URL);
        web.findViewById(R.id.browse_add_bookmarks_llyt).performClick();
        assertEquals(R.mipmap.browse_search_bookmarks_press, iconOf(web, R.id.browse_add_bookmarks_img));
        web.findViewById(R.id.browser_search_setting_llyt).performClick();
        PopupWindow menu = shadowOf(web.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.browse_menu_bookmarks_llyt).performClick();
        assertEquals(SetPasswordActivity.class.getName(), // the app-lock password comes first
                shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        RecyclerView list = Robolectric.buildActivity(BookmarkListActivity.class).setup().get()
                .findViewById(R.id.browse_bookmark_list);
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        assertEquals(URL, ((TextView) list.getChildAt(0).findViewById(R.id.browse_bookmark_title)).getText().toString());

        web.findViewById(R.id.browse_add_bookmarks_llyt).performClick();
        assertEquals(R.mipmap.browse_search_bookmarks_normal, iconOf(web, R.id.browse_add_bookmarks_img));
        list = Robolectric.buildActivity(BookmarkListActivity.class).setup().get()
                .findViewById(R.id.browse_bookmark_list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(!BookmarkStore.containsUrl(URL));
    }

    @Test
    public void cleanClearsDataPlaysTheAnimationAndReturnsToNavigation() {
        BrowserWebActivity web = typeOnNavigation(URL);
        ShadowWebView shadow = shadowOf(platform(web));
        web.findViewById(R.id.browse_clean_llyt).performClick();
        assertTrue(shadow.wasClearCacheCalled());
        assertTrue(shadow.wasClearHistoryCalled());
        assertTrue(web.isFinishing());
        Intent intent = shadowOf(web).getNextStartedActivity();
        assertEquals(ClearAnimationActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<ClearAnimationActivity> controller =
                Robolectric.buildActivity(ClearAnimationActivity.class, intent).create();
        ClearAnimationActivity clean = controller.get();
        ViewGroup content = clean.findViewById(android.R.id.content);
        assertEquals(2, content.getChildCount()); // the layout and the particles over it
        controller.start().resume().visible();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(1, content.getChildCount()); // the particles are gone
        assertTrue(clean.isFinishing());
        assertEquals(BrowserNavigationActivity.class.getName(),
                shadowOf(clean).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webViewMadeInCodeRunsScriptsAndReportsPageEvents() {
        BrowserWebActivity web = typeOnNavigation(URL);
        X5WebView made = new X5WebView(web);
        android.webkit.WebView view = (android.webkit.WebView) made.getView();
        assertTrue(view.getSettings().getJavaScriptEnabled());
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "Made");
        assertEquals("Made", ((TextView) web.findViewById(R.id.browser_url_editView)).getText().toString());
    }

    @Test
    public void newAddressForTheOpenPageLoadsIt() {
        Intent first = new Intent(RuntimeEnvironment.getApplication(), BrowserWebActivity.class)
                .putExtra(BrowserWebActivity.EXTRA_TARGET_URL, URL);
        ActivityController<BrowserWebActivity> controller =
                Robolectric.buildActivity(BrowserWebActivity.class, first).setup();
        BrowserWebActivity web = controller.get();
        assertEquals(URL, shadowOf(platform(web)).getLastLoadedUrl());
        controller.newIntent(new Intent(first).putExtra(BrowserWebActivity.EXTRA_TARGET_URL, NEXT));
        assertEquals(NEXT, shadowOf(platform(web)).getLastLoadedUrl());
        assertEquals(NEXT, ((TextView) web.findViewById(R.id.browser_url_editView)).getText().toString());
    }

    @Test
    public void loginAndCertificateRequestsOfAPageAreAnswered() {
        BrowserWebActivity web = typeOnNavigation(URL);
        android.webkit.WebView view = platform(web);
        final boolean[] cancelled = new boolean[2];
        shadowOf(view).getWebViewClient().onReceivedHttpAuthRequest(view, new HttpAuthHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        }, "example.com", "members");
        assertTrue(cancelled[0]);
        shadowOf(view).getWebViewClient().onReceivedSslError(view, new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[1] = true;
            }
        }, new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("CN=example.com", "CN=example.com", "", ""), URL));
        assertTrue(cancelled[1]);
    }

    @Test
    public void backDuringTheCleanAnimationDoesNotOpenTheBrowser() {
        ShadowChoreographer.setPaused(true); // frames wait for the clock, so the animation can be left midway
        ActivityController<ClearAnimationActivity> controller =
                Robolectric.buildActivity(ClearAnimationActivity.class).setup();
        ClearAnimationActivity clean = controller.get();
        ShadowLooper.idleMainLooper(1400, TimeUnit.MILLISECONDS); // the last burst is playing
        clean.onBackPressed();
        assertTrue(clean.isFinishing());
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        Intent started;
        while ((started = shadowOf(clean).getNextStartedActivity()) != null) {
            assertFalse(BrowserNavigationActivity.class.getName().equals(started.getComponent().getClassName()));
        }
    }

    @Test
    public void searchIconTellsAnAddressFromWords() {
        BrowserWebActivity web = typeOnNavigation(URL);
        web.findViewById(R.id.browser_url_editView).performClick();
        assertEquals(View.VISIBLE, web.findViewById(R.id.browser_safe_search_layout).getVisibility());
        EditText input = web.findViewById(R.id.browser_safe_search_etv);
        assertEquals(URL, input.getText().toString());
        assertEquals(R.mipmap.browser_safe_search_web_icon, iconOf(web, R.id.browser_safe_search_icon_img));
        input.setText("cheap flights");
        assertEquals(R.mipmap.browser_safe_search_bing_icon, iconOf(web, R.id.browser_safe_search_icon_img));

        input.setText(NEXT);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(NEXT, shadowOf(platform(web)).getLastLoadedUrl());
        assertEquals(View.GONE, web.findViewById(R.id.browser_safe_search_layout).getVisibility());
    }
}
