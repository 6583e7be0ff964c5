/*
 * Shows a home screen with a grid of quick links and a search bar that starts hidden and opens
 * when the user taps a search entry or when the screen is started with state 1. The links come
 * from QuickLinkItem.getDefaultLinks and are laid out four per row in a RecyclerView. That
 * RecyclerView is the only page of a ViewPager, and tapping a link opens its url in
 * BrowserWebActivity. When the user submits the search bar, text in which Linkify finds a web URL
 * is opened directly, any other text goes to a search activity, and this screen then finishes. The
 * cache service gets the same id 12 in onCreate, onResume and onDestroy.
 */
package com.gallabex.house.mys.clean.browser.navigation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.search.BrowserWebActivity;
import com.gallabex.house.mys.clean.browser.util.KeyboardUtils;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;
import com.gallabex.house.mys.clean.suo.PasswordVerifyActivity;
import com.gallabex.house.mys.clean.suo.PrefKeys;
import com.gallabex.house.mys.clean.suo.SetPasswordActivity;

import java.util.List;

/**
 * Browser navigation home page.
 * （1）提供多个网址快捷跳转
 * （2）提供搜索栏
 */
public class BrowserNavigationActivity extends BaseActivity {

    /**
     * Intent extra key holding an int; onCreate compares its value with 1 to decide whether the
     * search bar starts open.
     */
    public static final String EXTRA_ACTIVITY_STATE = StringDecryptor.decrypt("");

    // 搜索栏
    private EditText searchEditText;
    /**
     * Its image switches between a web icon and a search icon as the typed text does or does not
     * contain a URL.
     */
    private ImageView searchIcon;
    /**
     * Visible only while the search field holds text.
     */
    private ImageView clearIcon;

    // 搜索框
    private RelativeLayout safeSearchLayout;

    /**
     * Found in onCreate so that onResume can pass it to showCache.
     */
    private FrameLayout adContainer;

    /**
     * Adds no extra, so onCreate reads the default 0 and the search bar stays closed.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, BrowserNavigationActivity.class));
    }

    /**
     * Passing 1 makes the new screen open its search bar with the keyboard raised; any other value
     * leaves it closed.
     */
    public static void start(Context context, int activityState) {
        Intent intent = new Intent(context, BrowserNavigationActivity.class);
        intent.putExtra(EXTRA_ACTIVITY_STATE, activityState);

        try{
            // Writes the current call stack to the debug log; the catch stops a failure here from
            // preventing startActivity.
            Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
        }catch (Exception e){
            e.printStackTrace();
        }



        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_navigation);
        // The same id 12 must be passed to showCache and releaseCache, so change all three
        // together.
        GgCacheService.loadCache(12);
        try{
            Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
        }catch (Exception e){
            e.printStackTrace();
        }
        adContainer = findViewById(R.id.ad_container);

        // 页面逻辑
        initSearchBar();
        // Runs after initSearchBar has assigned safeSearchLayout and searchEditText, which
        // showSearchBar and the listeners below depend on.
        setupPages();
        // Opens the popup menu anchored under this layout.
        findViewById(R.id.browser_safe_more_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMoreClick(v);
            }
        });

        // 点击搜索入口显示搜索框
        findViewById(R.id.browser_safe_search_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchBar();
            }
        });

        // 搜索框
        int searchMode = getIntent().getIntExtra(EXTRA_ACTIVITY_STATE, 0);
        // Only the value 1 opens the search bar; an absent extra reads as 0 and leaves it hidden.
        if (searchMode == 1) {
            showSearchBar();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try{
            Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs on every resume, not only the first, so the content is shown again when the user
        // returns from another screen.
        GgCacheService.showCache(12, adContainer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try{
            Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Frees cache entry 12 after the activity's own teardown.
        GgCacheService.releaseCache(12);
    }

    /**
     * Builds the grid in code, then hands it to a one-page pager adapter that attaches and
     * detaches this same RecyclerView instance.
     */
    private void setupPages() {
        final RecyclerView recyclerView = new RecyclerView(this);
        final List<QuickLinkItem> items = QuickLinkItem.getDefaultLinks();
        Logger.logInfo(StringDecryptor.decrypt(""),                StringDecryptor.decrypt(""));
        // With four columns, the seven default links fill one row and three cells of the next.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(new RecyclerView.Adapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_browse_quicklink, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
                ((ImageView) holder.itemView.findViewById(R.id.quicklink_icon)).setImageResource(items.get(position).iconRes);
                ((TextView) holder.itemView.findViewById(R.id.quicklink_title)).setText(items.get(position).title);
                Logger.logInfo(StringDecryptor.decrypt(""),                        StringDecryptor.decrypt(""));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        // Looks up the position when the click happens instead of using the bound
                        // position, so the url belongs to the item the holder shows when it is
                        // tapped.
                        BrowserWebActivity.visit(view.getContext(),items.get(holder.getAdapterPosition()).url);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });

        final ViewPager viewPager = findViewById(R.id.browse_navigation_viewpager);
        viewPager.setAdapter(new PagerAdapter() {

            @Override
            public Object instantiateItem(final ViewGroup container, final int position) {
                Logger.logInfo(StringDecryptor.decrypt(""),                        StringDecryptor.decrypt(""));
                // getCount returns 1, so position 0 is the only page requested and the grid makes
                // up the whole pager.
                if (position == 0) {
                    //first page
                    container.addView(recyclerView);
                    return recyclerView;
                }
                return null;
            }

            @Override
            public void destroyItem(final ViewGroup container, final int position, final Object object) {
                // Removes the view that instantiateItem added, which is the same object it
                // returned.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as its key, so comparing identity is
                // enough.
                return view == object;
            }
        });
    }

    /**
     * Does nothing if the bar is already open, so text the user is typing is kept; otherwise it
     * empties the field, focuses it and raises the keyboard.
     */
    private void showSearchBar() {
        if (safeSearchLayout.getVisibility() != View.VISIBLE) {
            Logger.logInfo(StringDecryptor.decrypt(""),                    StringDecryptor.decrypt(""));
            safeSearchLayout.setVisibility(View.VISIBLE);
            searchEditText.setText("");
            searchEditText.requestFocus();
            KeyboardUtils.showKeyboard(searchEditText);
        }
    }

    /**
     * Static, so it uses only the clicked view's context. It inflates browse_menu_layout into a
     * popup under the anchor, and of its three rows only the bookmarks row stays visible.
     */
    public static void onMoreClick(final View view) {
        // 显示其他按钮弹窗
        final PopupWindow popupWindow = new PopupWindow(view.getContext());

        View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout.browse_menu_layout, null);
        contentView.findViewById(R.id.browse_menu_bookmarks_llyt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
                // The flag defaults to true when never stored, so the first tap opens
                // SetPasswordActivity; once false is stored, taps open PasswordVerifyActivity
                // instead.
                boolean isFirstLaunch = AppUtils2.loadBoolean(view.getContext(), PrefKeys.KEY_FIRST_LAUNCH, true);
                Logger.logInfo(StringDecryptor.decrypt(""),                        StringDecryptor.decrypt(""));
                if (isFirstLaunch) {
                    view.getContext().startActivity(new Intent(view.getContext(), SetPasswordActivity.class));
                } else {
                    Intent intent = new Intent(view.getContext(), PasswordVerifyActivity.class);
                    view.getContext().startActivity(intent);
                }
            }
        });

        // 添加快捷方式按钮（隐藏）
        View addShortCutView = contentView.findViewById(R.id.browse_menu_add_shortcut_llyt);
        // GONE also removes the row from the layout; its listener only closes the popup.
        addShortCutView.setVisibility(View.GONE);
        addShortCutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // 开启通知按钮（隐藏）
        Logger.logInfo(StringDecryptor.decrypt(""),                StringDecryptor.decrypt(""));
        View openNotifyView = contentView.findViewById(R.id.browse_menu_open_notify_llyt);
        openNotifyView.setVisibility(View.GONE);
        openNotifyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setContentView(contentView);
        // Lets a touch outside the popup close it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
    }

    /**
     * 初始化搜索框
     */
    private void initSearchBar() {
        safeSearchLayout = findViewById(R.id.browser_safe_search_layout);

        searchEditText = findViewById(R.id.browser_safe_search_etv);
        // Must match the action compared in the editor listener below, or pressing the key would
        // no longer submit.
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // addLinks returns true when it finds a web URL, and it also adds link spans
                    // to the Editable. For example, "example.com" opens directly, while "weather
                    // today" is sent to the search activity.
                    if (Linkify.addLinks(searchEditText.getText(), Linkify.WEB_URLS)) {
                        BrowserWebActivity.visit(BrowserNavigationActivity.this,
                                searchEditText.getText().toString());
                        // The screen closes once the page or search has been launched, so Back
                        // skips it.
                        finish();
                    } else {
                        BrowserWebActivity.startSearchActivity(BrowserNavigationActivity.this,
                                searchEditText.getText().toString());
                        finish();
                        Logger.logInfo(StringDecryptor.decrypt(""),                                StringDecryptor.decrypt(""));
                    }

                    KeyboardUtils.hideKeyboard(searchEditText);
                    // True consumes the Done action; any other action returns false and gets the
                    // default handling.
                    return true;
                }

                return false;
            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same URL test as on submit, so the icon shows which path Done will take.
                if (Linkify.addLinks(searchEditText.getText(), Linkify.WEB_URLS)) {
                    searchIcon.setImageResource(R.mipmap.browser_safe_search_web_icon);
                    Logger.logInfo(StringDecryptor.decrypt(""),                            StringDecryptor.decrypt(""));
                } else {
                    searchIcon.setImageResource(R.mipmap.browser_safe_search_bing_icon);
                }
                // Empty text hides the clear button, and any text shows it.
                setVisibilityForClearImage(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Assigned after the watcher is added; the watcher reads them only when the text changes,
        // and nothing in this method changes it.
        searchIcon = findViewById(R.id.browser_safe_search_icon_img);
        clearIcon = findViewById(R.id.browser_safe_search_clear_img);

        // All three layouts share one listener, which dispatches on view id.
        findViewById(R.id.browser_safe_search_touch_layout).setOnClickListener(clickListener);
        Logger.logInfo(StringDecryptor.decrypt(""),                StringDecryptor.decrypt(""));
        findViewById(R.id.browser_safe_search_clear_layout).setOnClickListener(clickListener);
        findViewById(R.id.browser_safe_search_icon_layout).setOnClickListener(clickListener);
    }

    /**
     * True shows the clear icon; false makes it GONE, so it takes no space.
     */
    public void setVisibilityForClearImage(boolean visibility) {
        clearIcon.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ids other than the three search layouts fall through to default and do nothing.
            switch (v.getId()) {
                case R.id.browser_safe_search_touch_layout:
                    onTouchClick(v);
                    break;

                case R.id.browser_safe_search_icon_layout:
                    onIconClick(v);
                    break;

                case R.id.browser_safe_search_clear_layout:
                    onClearClick(v);
                    Logger.logInfo(StringDecryptor.decrypt(""),                            StringDecryptor.decrypt(""));
                    break;

                default:
                    break;
            }
        }

        // Tapping the icon has no effect.
        private void onIconClick(View v) {
        }

        // Empties the field and hides the clear button directly; the watcher's onTextChanged does
        // the same again.
        private void onClearClick(View v) {
            searchEditText.setText("");
            setVisibilityForClearImage(false);
        }

        // Hides the bar and keyboard but keeps the typed text, which showSearchBar clears when the
        // bar is reopened.
        private void onTouchClick(View v) {
            safeSearchLayout.setVisibility(View.GONE);
            Logger.logInfo(StringDecryptor.decrypt(""),                    StringDecryptor.decrypt(""));
            KeyboardUtils.hideKeyboard(searchEditText);
        }
    };
}
