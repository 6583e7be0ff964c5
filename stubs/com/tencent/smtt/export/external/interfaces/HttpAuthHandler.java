// Stand-in for the Tencent X5 web engine (com.tencent.smtt), which cannot be downloaded here: everything is handed on to the platform android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

/** Answers a request for HTTP authentication. */
public interface HttpAuthHandler {
    boolean useHttpAuthUsernamePassword();

    void proceed(String username, String password);

    void cancel();
}
