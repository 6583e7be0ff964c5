// Stand-in for the Tencent X5 web engine (com.tencent.smtt), which cannot be downloaded here: everything is handed on to the platform android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

/** A request the page makes for a resource. */
public interface WebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
