package com.gallabex.house.mys.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news page loads the page it is given; its title goes back. */
@RunWith(RobolectricTestRunner.class)
public class NewsContentActivityTest {

    @Test
    public void loadsThePageGiven() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsContentActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), "https://news.example/story");
        NewsContentActivity activity = Robolectric.buildActivity(NewsContentActivity.class, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals("https://news.example/story", shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.ll_title).performClick();
        assertTrue(activity.isFinishing());
    }
}
