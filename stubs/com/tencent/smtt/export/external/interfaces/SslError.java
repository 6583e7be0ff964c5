// Stand-in for the Tencent X5 web engine (com.tencent.smtt), which cannot be downloaded here: everything is handed on to the platform android.webkit.WebView.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

/** An SSL error of a page load; wraps the platform's. getCertificate() is never null. */
public class SslError {
    private final android.net.http.SslError error;
    private final SslCertificate certificate;

    public SslError(android.net.http.SslError error) {
        this.error = error;
        SslCertificate given = error.getCertificate();
        this.certificate = given != null ? given
                : new SslCertificate("CN=unknown", "CN=unknown", "", "");
    }

    public int getPrimaryError() {
        return error.getPrimaryError();
    }

    public SslCertificate getCertificate() {
        return certificate;
    }

    public String getUrl() {
        return error.getUrl();
    }
}
