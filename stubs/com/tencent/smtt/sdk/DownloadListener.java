// Stand-in for the Tencent X5 web engine (com.tencent.smtt), which cannot be downloaded here: everything is handed on to the platform android.webkit.WebView.
package com.tencent.smtt.sdk;

/** Told when the page wants to download a file. */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength);
}
