/*
 * Hosts an in-app web page viewer with a title toolbar (refresh/stop, settings), a search overlay
 * for typing a query or address, and a bottom bar for back, forward, bookmark, clear-data and
 * home. Intents built by startSearchActivity or visit are read in handleIntent, which sends search
 * text through loadInput (template substitution) and direct targets through loadTarget
 * (prefixing), both ending in loadPage. The registered X5WebView listener then drives the load
 * state, the animated progress bar, the refresh/stop swap and the icons as each page starts,
 * progresses and finishes. currentUrl and currentTitle are shared by loading, bookmarking, refresh
 * and the overlay; clearing data, or pressing back with no history, wipes web storage and ends the
 * activity.
 */
package com.gallabex.house.mys.clean.browser.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.X5helper.SecureSettings;
import com.gallabex.house.mys.clean.browser.X5helper.X5WebView;
import com.gallabex.house.mys.clean.browser.bookmark.BookmarkStore;
import com.gallabex.house.mys.clean.browser.navigation.BrowserNavigationActivity;
import com.gallabex.house.mys.clean.browser.util.KeyboardUtils;
import com.gallabex.house.mys.clean.common.AppConstants;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;
import com.gallabex.house.clean.stats.EventTracker;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebStorage;
import com.tencent.smtt.sdk.WebView;

public class BrowserWebActivity extends BaseActivity {
    /**
     * Intent extra keys, decoded once at class load; EXTRA_TARGET_URL is public so other screens
     * can put a target in their own intents.
     */
    public static final String EXTRA_TARGET_URL = StringDecryptor.decrypt("");
    private static final String EXTRA_MODE = StringDecryptor.decrypt("");
    private static final String TAG = BrowserWebActivity.class.getSimpleName();
    /**
     * Codes kept in the listener's loadState: LOADING_START marks a load still in flight, and the
     * other three are final for that load, since success is only ever promoted from LOADING_START.
     */
    public static final int LOADING_START = 0;
    public static final int LOADING_SUCCESS = 1;
    public static final int SSL_ERROR = 2;
    public static final int NORMAL_ERROR = 3;
    /**
     * Value of the mode extra that selects search handling; visit passes 2 and a missing extra
     * reads as -1, and both take the direct-target path.
     */
    public static final int FLAG_SEARCH = 1;
    private X5WebView webView;
    private ProgressBar progressBar;
    private ImageView backImage, forwardImage;
    private ImageView bookmarkImage;
    /**
     * Last known page address, written by loadPage, onPageStarted and onPageFinished, and read by
     * refresh, bookmarking, the search overlay prefill and the SSL message.
     */
    private String currentUrl;
    private String currentTitle;
    private boolean bookmarkSearch;
    /**
     * Kept so a newer progress report can cancel the running animation before a new one starts
     * from the bar's current value.
     */
    private ValueAnimator progressAnimator;

    private ImageView iconImage, refreshImage, closeImage, scanLineImage;
    private TextView urlText;
    private LinearLayout settingLayout;

    private RelativeLayout searchLayout;
    private EditText searchEditText;
    private ImageView searchIcon;
    private ImageView clearIcon;

    /**
     * A single listener object, so progress, loadState and sslDialogShown carry over from one page
     * load to the next until onPageStarted resets the first two.
     */
    private X5WebView.X5WebViewListener webViewListener = new X5WebView.X5WebViewListener() {
        public int progress;
        public int loadState;
        public boolean sslDialogShown;

        @Override
        public void onPageStarted(WebView view, String url, Bitmap bitmap) {
            // Resetting progress to 0 reopens the guard in onProgress, which ignores reports once
            // a previous page reached 100.
            loadState = LOADING_START;
            progress = 0;
            currentUrl = url;
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            progressBar.setProgress(0);
            GgCacheService.loadCache(13);

            onLoadStarted();

            Log.e(TAG, url);
            // Recomputed here because link clicks and redirects change the page without going
            // through loadPage.
            updateBookmarkIcon(BookmarkStore.containsUrl(url));

            // false means still loading: the stop button is shown and refresh is hidden until
            // onPageFinished.
            setLoadingState(false);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }


        @Override
        public void onError(WebView view, int errorCode, String description, String failingUrl) {
            // Marking an error keeps onPageFinished and onProgress from later reporting success,
            // because both only promote a LOADING_START state.
            loadState = NORMAL_ERROR;

            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            onLoadFinished();
        }

        @Override
        public void onHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            loadState = NORMAL_ERROR;
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            onLoadFinished();
        }

        @Override
        public void onSslError(WebView view, SslErrorHandler handler, SslError error) {
            Log.e(TAG, error.getPrimaryError() + StringDecryptor.decrypt("") + error.getCertificate().toString());
            // Cancelling refuses the failed connection; the dialog below only informs the user and
            // offers to clear data.
            handler.cancel();

            // The flag suppresses further dialogs when several SSL errors arrive for one load; it
            // is set after show() and reset by either button.
            if (!sslDialogShown) {
                new AlertDialog.Builder(BrowserWebActivity.this)
                        .setTitle(StringDecryptor.decrypt(""))
                        .setMessage(StringDecryptor.decrypt("") + currentUrl + StringDecryptor.decrypt("") + StringDecryptor.decrypt("") + "\n"
                                + StringDecryptor.decrypt(""))
                        .setNegativeButton(StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                sslDialogShown = false;
                                dialogInterface.dismiss();
                                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            }
                        })
                        .setPositiveButton(StringDecryptor.decrypt(""), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The positive button clears storage, cache and history and
                                // finishes the activity through clearBrowsingData.
                                sslDialogShown = false;
                                dialogInterface.dismiss();
                                clearBrowsingData(null);
                            }
                        }).create().show();
            }

            // SSL_ERROR is final for this load, so a following onPageFinished will not call
            // onLoadFinished a second time.
            loadState = SSL_ERROR;
            onLoadFinished();
            sslDialogShown = true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Only an uninterrupted load becomes a success here; for example onHttpError followed
            // by onPageFinished leaves NORMAL_ERROR and skips this block.
            if (loadState == LOADING_START) {
                loadState = LOADING_SUCCESS;
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                onLoadFinished();
            }
            // Forces the bar to full; if onProgress already recorded 100, its guard ignores this
            // call and the finishing animation is not restarted.
            onProgress(view, 100);

            currentUrl = url;
            if (view != null) {
                // Back and forward icons are refreshed after each finished page because the
                // history has only then changed.
                updateNavButtons();
            }
            // true swaps the stop button back to refresh.
            setLoadingState(true);
        }

        @Override
        public void onProgress(WebView view, int newProgress) {
            // Reports are accepted only until one reaches 100; for example 30, 70 and 100 each
            // animate the bar, while a late 90 afterwards is ignored.
            if (progress < 100) {
                progress = newProgress;
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                updateProgress(progress);
                // Reaching 100 during LOADING_START counts as success, so onLoadFinished may fire
                // before onPageFinished, which then skips it because the state is already
                // LOADING_SUCCESS.
                if (progress == 100 && loadState == LOADING_START) {
                    loadState = LOADING_SUCCESS;
                    onLoadFinished();
                }
            }
        }

        @Override
        public void onTitleReceived(WebView view, String title) {
            Log.e(TAG, title + "");
            // The page title replaces the address in the toolbar and is kept as the name used when
            // the page is bookmarked.
            urlText.setText(title);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            currentTitle = title;
        }
    };

    /**
     * Handles the search overlay's three click areas, dispatched by view id: the outside touch
     * area, the leading icon and the clear button.
     */
    private View.OnClickListener safeSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.browser_safe_search_touch_layout:
                    onTouchClick(view);
                    break;

                case R.id.browser_safe_search_icon_layout:
                    onIconClick(view);
                    break;

                case R.id.browser_safe_search_clear_layout:
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    onClearClick(view);
                    break;
                default:
                    break;
            }
        }

        private void onIconClick(View view) {

        }

        private void onClearClick(View view) {
            // Clearing the text also fires onTextChanged with empty text; the explicit call hides
            // the clear button directly.
            searchEditText.setText("");
            setVisibilityForClearImage(false);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        }

        // Tapping outside the field closes the overlay and keyboard without loading anything.
        private void onTouchClick(View view) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            searchLayout.setVisibility(View.GONE);
            KeyboardUtils.hideKeyboard(searchEditText);
        }
    };

    /**
     * Handles the top toolbar clicks, dispatched by view id: title text, icon, stop, settings and
     * refresh.
     */
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.browser_url_editView:
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    onSearchBarClick();
                    break;

                case R.id.browser_icon_img:
                    onIconClick(view);
                    break;

                case R.id.browser_search_close_img:
                    onCloseClick();
                    break;

                case R.id.browser_search_setting_llyt:
                    onSettingClick(view);
                    break;

                case R.id.browser_search_refresh_img:
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    onRefreshClick();
                    break;

                default:
                    break;
            }
        }

        private void onIconClick(View view) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            PopupWindow mPop = new PopupWindow();
        }

        private void onRefreshClick() {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Reloads by address from currentUrl, so it loads the last URL recorded at page start
            // or finish rather than the live history entry.
            if (webView != null) {
                webView.loadUrl(currentUrl);
            }
        }

        private void onCloseClick() {
            webView.stopLoading();
        }

        private void onSearchBarClick() {
            // Opens the overlay only when hidden, prefilled with the current address, focused, and
            // with the keyboard shown.
            if (searchLayout.getVisibility() != View.VISIBLE) {
                searchLayout.setVisibility(View.VISIBLE);
                searchEditText.setText(currentUrl);
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                searchEditText.requestFocus();
                KeyboardUtils.showKeyboard(searchEditText);
            }
        }

        private void onSettingClick(View view) {
            // Settings are delegated to the static handler on BrowserNavigationActivity, passing
            // the clicked view.
            BrowserNavigationActivity.onMoreClick(view);
        }

    };

    /**
     * Handles the bottom bar clicks, dispatched by view id: back, forward, clean, bookmark and
     * home.
     */
    private View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.browse_back_llyt:
                    onBackClick(view);
                    break;

                case R.id.browse_forward_llyt:
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    onForwardClick(view);
                    break;

                case R.id.browse_clean_llyt:
                    clearBrowsingData(view);
                    break;

                case R.id.browse_add_bookmarks_llyt:
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    onBookmarkClick(view);
                    break;

                case R.id.browse_home_llyt:
                    onHomeClick(view);
                    break;

                default:
                    break;
            }
        }

        private void onHomeClick(View view) {
            // The navigation screen is started and this one finished so it does not stay on the
            // back stack.
            BrowserNavigationActivity.start(BrowserWebActivity.this);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            finish();
        }

        private void onBookmarkClick(View view) {
            // Toggles the bookmark: when the address is not stored it is added, falling back to
            // the toolbar text when no title arrived; otherwise it is removed, and the icon is
            // updated at once either way.
            if (!BookmarkStore.containsUrl(currentUrl)) {
                if (TextUtils.isEmpty(currentTitle)) {
                    Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                    currentTitle = urlText.getText().toString();
                }

                BookmarkStore.addBookmark(currentTitle, currentUrl, bookmarkSearch);
                updateBookmarkIcon(true);
            } else {
                updateBookmarkIcon(false);
                BookmarkStore.removeBookmark(currentUrl);
            }
        }

        private void onForwardClick(View view) {
            // Moves only when the history allows it; the icons are refreshed later when the next
            // page finishes.
            if (webView != null && webView.canGoForward()) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                webView.goForward();
            }
        }

        private void onBackClick(View view) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }

    };

    /**
     * Opens the activity in search mode, so the url argument is treated as query text and
     * substituted into the search template.
     */
    public static void startSearchActivity(Context context, String url) {
        Intent intent = new Intent(context, BrowserWebActivity.class);
        intent.putExtra(EXTRA_MODE, FLAG_SEARCH);
        intent.putExtra(EXTRA_TARGET_URL, url);
        context.startActivity(intent);
        try {
            // Log.getStackTraceString of a new Throwable records the current call stack, showing
            // which code opened the search.
            Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the activity with mode 2, so the url argument is loaded as a direct target, not as a
     * search query.
     */
    public static void visit(Context context, String url) {
        Intent intent = new Intent(context, BrowserWebActivity.class);
        intent.putExtra(EXTRA_MODE, 2);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(EXTRA_TARGET_URL, url);
        context.startActivity(intent);
    }

    /**
     * Animates the bar from its current value to the new one over 1000 ms; for example, at 40 a
     * report of 100 animates 40 to 100 and then hides the bar.
     */
    private void updateProgress(final int progress) {
        // The bar is hidden after a finished load, so the first report of the next load makes it
        // visible again.
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        if (progressAnimator != null) {
            // Cancelling first keeps two animations from writing to the bar at once.
            progressAnimator.cancel();
        }
        progressAnimator = ValueAnimator.ofFloat(progressBar.getProgress(), progress);

        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                float floatValue = (Float) valueAnimator.getAnimatedValue();
                progressBar.setProgress((int) floatValue);
            }
        });
        progressAnimator.setDuration(1000);

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                // progress is the captured target of this animation, so only an animation ending
                // at 100 or more hides the bar.
                if (progress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        progressAnimator.start();
    }

    /**
     * Start and finish hooks that currently only write a log entry.
     */
    private void onLoadStarted() {
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private void onLoadFinished() {
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * done true shows refresh and hides stop; false does the reverse while a page is loading.
     */
    private void setLoadingState(boolean done) {
        refreshImage.setVisibility(done ? View.VISIBLE : View.GONE);
        closeImage.setVisibility(done ? View.GONE : View.VISIBLE);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The three init calls and the webView lookup must come before handleIntent, since
        // loadPage uses the overlay, toolbar text, nav icons and webView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_web);
        Toolbar toolbar = findViewById(R.id.common_toolbar);
        setSupportActionBar(toolbar);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // 初始化视图
        initToolbarViews();
        initNavViews();
        initSearchBar();

        webView = findViewById(R.id.webView);
        // The listener is registered through a static setter on X5WebView, not on this webView
        // instance.
        X5WebView.setX5WebViewListener(webViewListener);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        handleIntent();
    }

    /**
     * Search mode loads the extra as query text; any other mode loads it as a target, falling back
     * to the intent's data string (a link opened from elsewhere) when the extra is missing or
     * empty, and logs an analytics event for that case.
     */
    private void handleIntent() {
        Intent intent = getIntent();
        if (intent.getIntExtra(EXTRA_MODE, -1) == FLAG_SEARCH) {
            loadInput(getIntent().getStringExtra(EXTRA_TARGET_URL));
        } else {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String url = getIntent().getStringExtra(EXTRA_TARGET_URL);
            if (TextUtils.isEmpty(url)) {
                url = getIntent().getDataString();
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                EventTracker.trackEvent(AppConstants.eventBrowserOpenLink);
            }
            loadTarget(url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        handleIntent();
    }

    private void initSearchBar() {
        searchLayout = findViewById(R.id.browser_safe_search_layout);
        searchEditText = findViewById(R.id.browser_safe_search_etv);
        // The editor action listener below acts only on IME_ACTION_DONE, so the keyboard's action
        // key is set to match.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                boolean ret = false;
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Linkify.addLinks returns true when the text contains something shaped like a
                    // web address; plain words such as "news today" go to loadInput as a search,
                    // while text like "example.com" is loaded as a target.
                    if (!Linkify.addLinks(searchEditText.getText(), Linkify.WEB_URLS)) {
                        loadInput(searchEditText.getText().toString());
                    } else {
                        loadTarget(searchEditText.getText().toString());
                    }
                    KeyboardUtils.hideKeyboard(searchEditText);
                    ret = true;
                }
                return ret;
            }
        });

        /**
         * 设置图标，和小叉叉
         */
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                if (Linkify.addLinks(searchEditText.getText(), Linkify.WEB_URLS)) {
                    searchIcon.setImageResource(R.mipmap.browser_safe_search_web_icon);
                } else {
                    searchIcon.setImageResource(R.mipmap.browser_safe_search_bing_icon);
                }

                setVisibilityForClearImage(!TextUtils.isEmpty(charSequence));
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // These are assigned after the watcher is attached; the watcher reads them only when the
        // text later changes.
        searchIcon = findViewById(R.id.browser_safe_search_icon_img);
        clearIcon = findViewById(R.id.browser_safe_search_clear_img);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        // 设置内部点击事件
        findViewById(R.id.browser_safe_search_touch_layout).setOnClickListener(safeSearchClickListener);
        findViewById(R.id.browser_safe_search_clear_layout).setOnClickListener(safeSearchClickListener);
        findViewById(R.id.browser_safe_search_icon_layout).setOnClickListener(safeSearchClickListener);
    }

    /**
     * Shows or hides the overlay's clear button.
     */
    public void setVisibilityForClearImage(boolean visible) {
        clearIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Binds the top toolbar views and routes their clicks to toolbarClickListener.
     */
    private void initToolbarViews() {
        iconImage = findViewById(R.id.browser_icon_img);
        urlText = findViewById(R.id.browser_url_editView);
        closeImage = findViewById(R.id.browser_search_close_img);
        refreshImage = findViewById(R.id.browser_search_refresh_img);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

        scanLineImage = findViewById(R.id.browser_scan_line_img);
        settingLayout = findViewById(R.id.browser_search_setting_llyt);

        settingLayout.setOnClickListener(toolbarClickListener);
        closeImage.setOnClickListener(toolbarClickListener);
        refreshImage.setOnClickListener(toolbarClickListener);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        urlText.setOnClickListener(toolbarClickListener);
        iconImage.setOnClickListener(toolbarClickListener);
    }

    //下边的工具栏的基础控件
    private void initNavViews() {
        // Binds the progress bar and the bottom bar icons, and routes the bottom bar clicks to
        // navClickListener.
        progressBar = findViewById(R.id.browser_progress_bar);

        backImage = findViewById(R.id.browse_back_img);
        forwardImage = findViewById(R.id.browse_forward_img);
        bookmarkImage = findViewById(R.id.browse_add_bookmarks_img);

        findViewById(R.id.browse_back_llyt).setOnClickListener(this.navClickListener);
        findViewById(R.id.browse_forward_llyt).setOnClickListener(this.navClickListener);
        findViewById(R.id.browse_clean_llyt).setOnClickListener(this.navClickListener);
        findViewById(R.id.browse_add_bookmarks_llyt).setOnClickListener(this.navClickListener);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        findViewById(R.id.browse_home_llyt).setOnClickListener(this.navClickListener);
    }

    /**
     * The input is substituted into the search template for the URL, while the raw input is kept
     * as the toolbar title.
     */
    private void loadInput(String inputText) {
        loadPage(resolvePlaceholders(inputText), inputText);
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    private void loadTarget(String target) {
        // When the target contains neither decoded marker, a decoded prefix is put in front; the
        // same string is then used as both URL and title.
        if (!target.contains(StringDecryptor.decrypt("")) && !target.contains(StringDecryptor.decrypt(""))) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            target = StringDecryptor.decrypt("") + target;
        }
        loadPage(target, target);
    }

    /**
     * Hides the overlay, records the address, starts the load and sets title and icons; back and
     * forward reflect the history when the request is made and are refreshed again in
     * onPageFinished.
     */
    private void loadPage(String url, String title) {
        Log.e(TAG, StringDecryptor.decrypt("") + url);
        searchLayout.setVisibility(View.GONE);
        currentUrl = url;
        webView.loadUrl(url);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        updateNavButtons();
        currentTitle = title;
        urlText.setText(title);
        updateBookmarkIcon(BookmarkStore.containsUrl(url));
    }



    /**
     * Enables or dims each arrow from the webView's own history.
     */
    private void updateNavButtons() {
        updateBackIcon(webView.canGoBack());
        updateForwardIcon(webView.canGoForward());
    }

    private void updateBookmarkIcon(boolean isBookmark) {
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bookmarkImage.setImageResource(isBookmark ? R.mipmap.browse_search_bookmarks_press : R.mipmap.browse_search_bookmarks_normal);
    }

    private void updateForwardIcon(boolean canGoForward) {
        forwardImage.setImageResource(canGoForward ? R.mipmap.browse_search_enter_click : R.mipmap.browse_search_enter_no_click);
    }

    private void updateBackIcon(boolean canGoBack) {
        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        backImage.setImageResource(canGoBack ? R.mipmap.browse_search_back_click : R.mipmap.browse_search_back_no_click);
    }

    /**
     * Builds a URL from a decoded template by replacing up to four decoded tokens, each only when
     * present: the first with the input (null becomes ""), the next with the SecureSettings extra
     * value, and the last two with the SecureSettings param value.
     */
    private String resolvePlaceholders(String searchUrl) {
        String url = StringDecryptor.decrypt("");
        if (searchUrl == null) {
            searchUrl = "";
        }

        if (url.contains(StringDecryptor.decrypt(""))) {
            url = url.replace(StringDecryptor.decrypt(""), searchUrl);
        }

        if (url.contains(StringDecryptor.decrypt(""))) {
            url = url.replace(StringDecryptor.decrypt(""), SecureSettings.getSearchExtraValue(this));
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }

        if (url.contains(StringDecryptor.decrypt(""))) {
            url = url.replace(StringDecryptor.decrypt(""), SecureSettings.getSearchParamValue(this));
        }

        if (url.contains(StringDecryptor.decrypt(""))) {
            url = url.replace(StringDecryptor.decrypt(""), SecureSettings.getSearchParamValue(this));
        }

        return url;
    }

    /**
     * Deletes all web storage, the cache including disk files, and the history, then shows
     * ClearAnimationActivity and finishes; the clean button, the SSL dialog and back with no
     * history all end here.
     */
    private void clearBrowsingData(View view) {
        WebStorage.getInstance().deleteAllData();
        webView.clearCache(true);

        Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        webView.clearHistory();

        startActivity(new Intent(this,ClearAnimationActivity.class));
        finish();

    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            clearBrowsingData(null);
        }
    }
}
