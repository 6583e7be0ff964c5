// Stand-in for the Tencent X5 web engine (com.tencent.smtt), which cannot be downloaded here: everything is handed on to the platform android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/** Answers an SSL error: go on loading, or stop. */
public interface SslErrorHandler {
    void proceed();

    void cancel();
}
