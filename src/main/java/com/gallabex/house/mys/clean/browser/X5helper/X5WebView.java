/*
 * Wraps the Tencent X5 WebView so each instance comes preconfigured and reports page events to one
 * listener. Both constructors build a page client, a chrome client and a download handler,
 * register them with the view, then apply the settings. The client callbacks read a static
 * listener that every instance shares, so setX5WebViewListener affects all views at once and the
 * last caller wins. Downloads never reach the listener and are handed to the system
 * DownloadManager.
 */
package com.gallabex.house.mys.clean.browser.X5helper;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;

import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;
import com.tencent.smtt.export.external.interfaces.HttpAuthHandler;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebView extends WebView {
    private static final String tag = X5WebView.class.getSimpleName();

    private PageClient pageClient;
    private ChromeClient chromeClient;
    private DownloadHandler downloadListener;
    /**
     * Static, so one listener serves every X5WebView in the process. It stays null until
     * setX5WebViewListener is called, and each callback checks for null before forwarding.
     */
    private static X5WebViewListener listener;


    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context) {
        super(context);
        // The clients must exist before the setters below run, because those setters would
        // otherwise register null fields.
        initClients();

        this.setWebViewClient(pageClient);
        this.setWebChromeClient(chromeClient);
        this.setDownloadListener(downloadListener);

        configureSettings();

        this.getView().setClickable(true);

        // Only this constructor sets a background color. Views inflated from XML through the other
        // constructor keep the default.
        setBackgroundColor(85621);
    }


    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initClients();

        this.setWebViewClient(pageClient);
        this.setWebChromeClient(chromeClient);
        this.setDownloadListener(downloadListener);

        configureSettings();

        this.getView().setClickable(true);
    }

    /**
     * Each view gets fresh client objects. The inner classes are non-static, so each one holds a
     * reference to its owning X5WebView.
     */
    private void initClients() {
        pageClient = new PageClient();
        chromeClient = new ChromeClient();
        downloadListener = new DownloadHandler();
    }

    private void configureSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        // With multiple windows off, a page that opens a new window loads into this same view
        // instead of a separate window.
        webSetting.setSupportMultipleWindows(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setGeolocationEnabled(true);
        // LOAD_NO_CACHE sends every load to the network, even though the app cache is enabled and
        // given an unbounded size below.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // The app cache, database and geolocation store each get a private app directory from
        // App.getInstance(), so the application instance must exist before any view is built.
        webSetting.setAppCachePath(App.getInstance().getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(App.getInstance().getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(App.getInstance().getDir(StringDecryptor.decrypt(""), Context.MODE_PRIVATE).getPath());
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * Replaces the shared listener for all instances. Passing null stops the forwarding.
     */
    public static void setX5WebViewListener(X5WebViewListener listener_) {
        listener = listener_;
    }

    /**
     * Receives events from the page and chrome clients. The progress passed to onProgress is the 0
     * to 100 value that WebChromeClient reports.
     */
    public interface X5WebViewListener {
        /** 加载进度监听 **/
        void onProgress(WebView view, int progress);

        void onError(WebView view, int errorCode, String description, String failingUrl);

        void onSslError(WebView view, SslErrorHandler handler, SslError error);

        void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse);

        void onTitleReceived(WebView view, String title);

        void onPageStarted(WebView view, String url, Bitmap favicon);

        void onPageFinished(WebView view, String url);
    }

    /**
     * The listener gets progress before the superclass handles it, and the title after.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (listener != null)
                listener.onProgress(view, progress);

            super.onProgressChanged(view, progress);
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }


        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            if (listener != null)
                listener.onTitleReceived(view, title);
        }

    }

    /**
     * Passes load lifecycle and error events to the listener and keeps the default handling for
     * navigation and requests.
     */
    private class PageClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            if (listener != null)
                listener.onError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (listener != null)
                listener.onHttpError(view, request, errorResponse);
        }

        /**
         * Unlike the other callbacks, this one does not call the superclass. The listener receives
         * the handler and decides through it whether the load continues.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            if (listener != null)
                listener.onSslError(webView, sslErrorHandler, sslError);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler httpAuthHandler, String host, String realm) {
            // Every HTTP authentication challenge is cancelled without prompting, so pages that
            // require credentials never receive any.
            httpAuthHandler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Logs each navigated URL at error level, then returns the default decision, which
            // lets the view load the URL itself.
            Log.e(tag, url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return super.shouldInterceptRequest(view, request);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            // The listener hears about the finished page before the default handling runs, in the
            // same order as onPageStarted.
            if (listener != null)
                listener.onPageFinished(view, url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (listener != null)
                listener.onPageStarted(view, url, favicon);

            super.onPageStarted(view, url, favicon);
        }
    }

    /**
     * Turns any download a page starts into a DownloadManager job instead of loading the file in
     * the view.
     */
    private class DownloadHandler implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // guessFileName takes the name from Content-Disposition first, then from the URL path,
            // and uses the MIME type for the extension. For example, a URL ending in report.pdf
            // with no disposition gives report.pdf.
            String fileName = URLUtil.guessFileName(url, contentDisposition, mimetype);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Saves into the public external directory passed here. No title or notification
            // visibility is set, so DownloadManager's defaults apply.
            request.setDestinationInExternalPublicDir(StringDecryptor.decrypt(""), fileName);
            DownloadManager downloadManager = (DownloadManager) App.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
            // The id that enqueue returns is discarded, so nothing here tracks when the download
            // finishes.
            downloadManager.enqueue(request);
        }
    }
}
