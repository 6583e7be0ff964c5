/*
 * Shows a web page whose URL comes from a string extra of the launching intent, in a WebView with
 * JavaScript and zoom on and file access off. The WebViewClient keeps every link inside the same
 * view. On a load error it hides the WebView and shows a text label, and tapping that label
 * reloads the page and swaps the two back. The WebChromeClient drives the progress bar. Tapping
 * the title area closes the screen, and resuming reports this class's simple name to the App
 * singleton as the current screen.
 */
package com.gallabex.house.mys.clean.common;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

/**
 * webview页面展示新闻内容
 */

public class NewsContentActivity extends BaseActivity {

    /**
     * Simple class name, handed to App.setScreenName on every resume.
     */
    private static final String TAG = NewsContentActivity.class.getSimpleName();
    private WebView webView;
    private ProgressBar progressBar;
    private RelativeLayout titleLayout;
    private TextView contentLabel;
    private LocationInfoBean locationInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newscontent);

        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        locationInfo = new LocationInfoBean(this);

        titleLayout = (RelativeLayout) findViewById(R.id.ll_title);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        webView = (WebView) findViewById(R.id.webView);
        contentLabel = (TextView) findViewById(R.id.content_label);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(false);

        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Error state: the page is hidden and contentLabel takes its place until the label
                // is tapped.
                webView.setVisibility(View.GONE);
                contentLabel.setVisibility(View.VISIBLE);

                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                contentLabel.setText(StringDecryptor.decrypt(""));
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Only exactly 100 hides the bar; any lower value, such as the first update of the
                // next page, shows it again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        // The URL is read once, at creation, from an intent extra; a later reload or retry reuses
        // whatever page the WebView last loaded.
        webView.loadUrl(getIntent().getStringExtra(StringDecryptor.decrypt("")));

        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        contentLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retries the current page and shows the view again; if the retry also fails,
                // onReceivedError hides it once more, so the label toggle can repeat.
                webView.reload();
                webView.setVisibility(View.VISIBLE);

                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                contentLabel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        App.instance.setScreenName(TAG);
    }

    @Override
    public void onPause() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        super.onPause();
    }
}
