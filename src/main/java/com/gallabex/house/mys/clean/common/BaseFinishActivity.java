/*
 * Base screen shown after a cleaning or boost task finishes; subclasses supply the ad slot, the
 * title text and any extra data. onCreate reads the source name from the intent and builds up to
 * two suggestion items that lead to the junk clean or phone boost screens, skipping the one the
 * user came from. It then wires a ListView with a result header, the items, a spacer footer and an
 * ad container, and reports an analytics event. Ads go through GgCacheService: slots are preloaded
 * in setupViews, slot 11 may show on entry, the subclass slot is drawn into the header container
 * on each resume, and slot 16 may show when leaving via Back.
 */
package com.gallabex.house.mys.clean.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.bean.DialogItemInfo;
import com.gallabex.house.mys.clean.common.util.ProcessLister;
import com.gallabex.house.mys.clean.fboost.PBActivity;
import com.gallabex.house.mys.clean.fouter.OutCleanActivity;
import com.gallabex.house.mys.clean.main.LaunchModeHelper;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.clean.stats.EventTracker;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.mys.clean.pad.qa.loader.DimenUtils;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;
import com.gallabex.house.mys.clean.vjunk.JCActivity;
import com.gallabex.house.mys.clean.zlock.UnLockCleanActivity;
import com.gallabex.house.mys.clean.zlock.manager.ZLockManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public abstract class BaseFinishActivity extends BaseActivity implements OnClickListener {
    /**
     * Both item type constants are simple class names. They are compared with sourceName to hide
     * the suggestion for the screen the user just came from.
     */
    public static final String ITEM_TYPE_JUNK_CLEAN = JCActivity.class.getSimpleName();
    public static final String ITEM_TYPE_PHONE_BOOST = PBActivity.class.getSimpleName();
    public static final String FLAG_FROM_INNER_BUTTON = StringDecryptor.decrypt("");
    public static final String ENTER_FINISH_ACTIVITY_EVENT = StringDecryptor.decrypt("");
    private static final String sourceTag = StringDecryptor.decrypt("");
    /**
     * Filled once by buildItems before the adapter is attached. The adapter reads this list
     * directly, so any later change needs notifyDataSetChanged.
     */
    protected List<DialogItemInfo> items = new ArrayList<DialogItemInfo>();
    protected ListView resultList;


    private ViewGroup headerContainer;
    private Context context;
    private String sourceName;
    private BaseAdapter adapter;


    /**
     * Ad slot id used for loading, for showing in onResume and for releasing in onDestroy. It is
     * also passed to EventTracker to get the page name.
     */
    public abstract int getAdPosition();

    public abstract int getTitleTextId();

    /**
     * Called before buildItems and setupViews, so subclasses can prepare any state that the header
     * and items read.
     */
    public abstract void initData();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_cleanfinish);
        // Concatenating with an empty string turns a missing extra into the text "null" rather
        // than a null reference, so the later equals calls on sourceName cannot throw.
        sourceName = "" + getIntent().getStringExtra(StringDecryptor.decrypt(""));

        // Order matters: items must exist before setupViews attaches the adapter, and
        // headerContainer must exist before onResume shows the ad into it.
        initData();
        buildItems();
        setupViews();
        showAdIfNeeded();
        uploadLocationInfo();

    }

    /**
     * Sends one analytics event carrying the location info and the page name derived from the ad
     * slot.
     */
    private void uploadLocationInfo() {
        LocationInfoBean locationInfoBean = new LocationInfoBean(getApplication());
        HashMap<String, String> map = new HashMap<>();
        map.put(StringDecryptor.decrypt(""), locationInfoBean.getLocationInfo());
        map.put(StringDecryptor.decrypt(""), EventTracker.getPageName(getAdPosition()));
        MobclickAgent.onEvent(this, ENTER_FINISH_ACTIVITY_EVENT, map);
    }


    /**
     * Preloads the given slot plus the fixed slots 11 and 16, which the entry and exit ads use.
     */
    public static void initAds(final int adPosition) {
        GgCacheService.loadCache(adPosition);
        GgCacheService.loadCache(11);
        GgCacheService.loadCache(16);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GgCacheService.releaseCache(getAdPosition());
    }

    private void setupViews() {
        final TextView titleView = findViewById(R.id.txtTitle);
        titleView.setText(getTitleTextId());
        final LinearLayout layoutBack = findViewById(R.id.ll_title_finish);
        final View viewBack = findViewById(R.id.tv_return);
        viewBack.setOnClickListener(this);
        layoutBack.setOnClickListener(this);

        // Loading starts here, before the list is built, ahead of the show calls in onResume and
        // on Back.
        initAds(getAdPosition());
        resultList = (ListView) findViewById(R.id.result_list);
        // The result header is added before setAdapter. The ad container is added afterwards as a
        // second header, so it sits below the result header.
        resultList.addHeaderView(createHeaderView());
        resultList.addFooterView(createFooterView());
        adapter = createAdapter();
        resultList.setAdapter(adapter);
        headerContainer = new FrameLayout(BaseFinishActivity.this);
        resultList.addHeaderView(headerContainer);
    }


    /**
     * On entry, slot 11 is shown when watch mode is enabled, or otherwise only when the user did
     * not arrive from a clean flow. After each show the slot is released and loaded again for the
     * next use.
     */
    private void showAdIfNeeded() {
        if (LaunchModeHelper.isWatchEnabled(getApplicationContext())) {
            GgCacheService.show(11, getApplicationContext(),
                    new TaskManager.CompleteListener() {

                        @Override
                        public void onComplete() {
                            GgCacheService.releaseCache(11);
                            GgCacheService.loadCache(11);
                        }
                    });
        } else if(!isFromCleanFlow()){
            GgCacheService.show(11, getApplicationContext(),
                    new TaskManager.CompleteListener() {

                        @Override
                        public void onComplete() {
                            GgCacheService.releaseCache(11);
                            GgCacheService.loadCache(11);
                        }

                    });
        }
    }

    /**
     * True when the source is the out, quick or unlock clean screen (compared case-insensitively)
     * or when a boolean extra is set. Both the entry ad and the exit ad decisions depend on it.
     */
    private boolean isFromCleanFlow() {
        return OutCleanActivity.class.getSimpleName().equalsIgnoreCase(sourceName) ||
                QuickCleanActivity.class.getSimpleName().equalsIgnoreCase(sourceName) ||
                UnLockCleanActivity.class.getSimpleName().equalsIgnoreCase(sourceName) ||
                getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
    }

    /**
     * Adds 70 dp of empty space below the last item.
     */
    protected View createFooterView() {
        final View footerView = new View(this);
        final int height = DimenUtils.dpToPx(this, 70);
        footerView.setLayoutParams(new ListView.LayoutParams(
                ListView.LayoutParams.MATCH_PARENT, height));
        return footerView;
    }

    protected View createHeaderView() {
        final View headerView = LayoutInflater.from(this).inflate(R.layout.header_clean_finish,
                null);
        final TextView cleanSizeText = headerView.findViewById(R.id.size);
        final TextView txtClean = headerView.findViewById(R.id.clean_compelete_tip);


        final LinearLayout cleanSize = headerView.findViewById(R.id.ll_clean_size);

        // There are three header modes. From quick, unlock or out clean, a fixed label at 18 sp
        // replaces the size and the tip is hidden. After a just-cleaned visit, the size row is
        // hidden and a tip is shown. Otherwise the cleaned size from the intent is shown at 36 sp.
        // Unlike isFromCleanFlow, these comparisons are case-sensitive.
        if (getIntent() != null) {
            if (QuickCleanActivity.class.getSimpleName().equals(
                    getIntent().getStringExtra(StringDecryptor.decrypt("")))
                    || UnLockCleanActivity.class.getSimpleName().equals(
                    getIntent().getStringExtra(StringDecryptor.decrypt(""))) || OutCleanActivity.class.getSimpleName().equals(
                    getIntent().getStringExtra(StringDecryptor.decrypt("")))) {
                cleanSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

                cleanSizeText.setText(R.string.result_label);
                txtClean.setVisibility(View.GONE);
            } else {
                final boolean justCleaned = getIntent().getBooleanExtra(
                        StringDecryptor.decrypt(""), false);
                if (justCleaned) {
                    cleanSize.setVisibility(View.GONE);
                    txtClean.setText(R.string.justcleaned_tip);
                } else {
                    cleanSize.setVisibility(View.VISIBLE);

                    cleanSizeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);

                    cleanSizeText.setText(getIntent().getStringExtra(
                            StringDecryptor.decrypt("")));
                }
            }
        }
        return headerView;
    }

    /**
     * Each suggestion is added unless sourceName equals its own type. A user coming from junk
     * clean sees only boost, a user coming from boost sees only junk clean, and any other source
     * shows both.
     */
    private void buildItems() {

        final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1000);
        alphaAnimation.setFillAfter(true);

        if (!sourceName.equals(ITEM_TYPE_JUNK_CLEAN)) {
            final DialogItemInfo item = new DialogItemInfo();
            item.setSummary(getTextById(R.string.lock_clean));
            // nextInt(100) + 10 puts a number from 10 to 109 into the subtitle.
            item.setSubtitle(String.format(getTextById(R.string.scan_result_action_junk), new Random().nextInt(100) + 10));
            item.setTitle(getString(R.string.junk_clean));
            // setPosition holds the icon drawable id, which bind later passes to setIconRes.
            item.setPosition(R.drawable.lo_clean_button);
            item.setHint(ITEM_TYPE_JUNK_CLEAN);
            item.setChecked(false);
            // Opens junk clean as a new task with the inner-button flag, then finishes this
            // screen.
            item.setClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Intent localIntent = new Intent(context, JCActivity.class);
                    localIntent.putExtra(FLAG_FROM_INNER_BUTTON, true);
                    startActivity(context, localIntent);
                    finish();
                }
            });
            items.add(item);

        }

        if (!sourceName.equals(ITEM_TYPE_PHONE_BOOST)) {
            final DialogItemInfo item = new DialogItemInfo();
            item.setSummary(getTextById(R.string.scan_finish_item_click_text_boost));
            item.setPosition(R.drawable.lo_speed_button);
            // A null process list counts as zero processes in the subtitle.
            final List tasks = ProcessLister
                    .getRunningProcesses(getApplicationContext());
            item.setSubtitle(String.format(getTextById(R.string.scan_result_action_boost),
                    tasks == null ? 0 : tasks.size()));
            item.setTitle(getTextById(R.string.scan_finish_item_name_boost));
            item.setHint(ITEM_TYPE_PHONE_BOOST);
            item.setChecked(false);

            item.setClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final Intent localIntent = new Intent(context,
                            PBActivity.class);
                    localIntent.putExtra(FLAG_FROM_INNER_BUTTON, true);
                    startActivity(context, localIntent);
                    finish();
                }
            });
            items.add(item);
        }
    }

    /**
     * Wrapper used for all of the item strings.
     */
    protected String getTextById(final int id) {
        return getResources().getString(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, drawing the subclass ad slot into the header
        // container.
        GgCacheService.showCache(getAdPosition(), headerContainer);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Back always goes to MainActivity with CLEAR_TOP and a source tag and finishes this screen.
     * It then checks whether to show the exit ad.
     */
    @Override
    public void onBackPressed() {
        final Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(StringDecryptor.decrypt(""), sourceTag);
        startActivity(intent);
        finish();
        maybeShowExitAd();

    }

    /**
     * Adapter over items; subclasses may override this to supply a different adapter.
     */
    protected BaseAdapter createAdapter() {
        return new BaseAdapter() {

            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public Object getItem(final int position) {
                return items.get(position);
            }

            @Override
            public long getItemId(final int position) {
                return position;
            }

            @Override
            public View getView(final int position, View convertView, final ViewGroup parent) {
                ScanResultHolder holder;
                // A recycled row is reused only if its tag is a ScanResultHolder; otherwise a
                // fresh row is inflated and tagged.
                if (convertView != null && convertView.getTag() instanceof ScanResultHolder) {
                    holder = (ScanResultHolder) convertView.getTag();
                } else {
                    holder = new ScanResultHolder();
                    convertView = holder.inflateItem(parent.getContext(), parent);
                    convertView.setTag(holder);
                }
                final Object data = getItem(position);
                holder.bind(data);
                return convertView;
            }
        };
    }

    /**
     * Caches a row's child views so bind can fill them without looking them up again.
     */
    private class ScanResultHolder {
        private View itemView;

        private ImageView icon;
        private TextView typeText;
        private TextView countText;
        private TextView cleanButton;
        private TextView extraText;

        public View inflateItem(final Context context, final ViewGroup parent) {
            itemView = LayoutInflater.from(context).inflate(
                    R.layout.cardview_item_scan_result, parent, false);
            icon = (ImageView) findChildView(itemView, R.id.iv_junk);
            countText = (TextView) findChildView(itemView, R.id.tv_junk_num);
            typeText = (TextView) findChildView(itemView, R.id.tv_junk_type);
            cleanButton = (TextView) findChildView(itemView,
                    R.id.tv_junk_clean);
            extraText = (TextView) findChildView(itemView, R.id.tv_junk_text);
            return itemView;
        }

        /**
         * Returns null for a null parent; the setters below skip null views.
         */
        private View findChildView(final View parentView, final int resId) {
            return parentView == null ? null : parentView.findViewById(resId);
        }

        /**
         * Empty or null text leaves the view's current text as it is, so a recycled row keeps the
         * previous item's text.
         */
        private void setTextIfNotEmpty(final TextView view, final String string) {
            if (view == null) {
                return;
            }
            if (!TextUtils.isEmpty(string)) {
                view.setText(string);
            }
        }

        private void setIconRes(final ImageView imgView, final int res) {
            if (imgView == null) {
                return;
            }
            // Negative ids are skipped; zero is still passed to setImageResource.
            if (res >= 0) {
                imgView.setImageResource(res);
            }
        }

        /**
         * Objects that are not DialogItemInfo leave the row untouched. The title goes to the count
         * text, the subtitle to the type text and the summary to the button text. The extra text,
         * filled from the item's tag, is shown only when the item is checked.
         */
        public void bind(final Object obj) {
            if (obj == null || !(obj instanceof DialogItemInfo)) {
                return;
            }
            final DialogItemInfo object = (DialogItemInfo) obj;
            setIconRes(icon, object.getPosition());
            setTextIfNotEmpty(countText, object.getTitle());
            setTextIfNotEmpty(typeText, object.getSubtitle());
            setTextIfNotEmpty(cleanButton, object.getSummary());
            if (object.isChecked()) {
                extraText.setVisibility(View.VISIBLE);
                setTextIfNotEmpty(extraText, object.getTag());
            } else {
                extraText.setVisibility(View.GONE);
            }
            // Row clicks go to the item's own listener, which replaces any listener left by a
            // recycled row.
            itemView.setOnClickListener(object.getClickListener());
        }
    }

    /**
     * Public with a View parameter, the signature used by click handlers declared in layouts.
     */
    public void onBack(final View v) {
        onBackPressed();
    }

    /**
     * Both title views lead to the same Back handling.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.ll_title_finish:
                onBackPressed();
                break;
            case R.id.tv_return:
                onBackPressed();
                break;
        }
    }

    /**
     * Replaces all intent flags with NEW_TASK before starting from the given context; the item
     * click handlers use this overload.
     */
    public void startActivity(final Context context,
                              final Intent intent) {
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Slot 16 is shown whenever a password is set. Otherwise it shows only for clean-flow visits,
     * and only if none of the five features (lock screen, unlock clean, boot clean, shortcut and
     * notification bar) has mode 2 while its paired preference is off, and shouldSkipAd returns
     * false.
     */
    private void maybeShowExitAd() {
        if (ShortcutAndKeyguardPrefs.isPasswordSet(getApplicationContext())) {
            GgCacheService.show(16, getApplicationContext(),
                    new TaskManager.CompleteListener() {
                        @Override
                        public void onComplete() {
                            GgCacheService.releaseCache(16);
                            GgCacheService.loadCache(16);
                        }
                    });
        } else if (isFromCleanFlow() && !(LaunchModeHelper.getLockScreenMode(getApplicationContext()) == 2
                && !ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(getApplicationContext())) && !(LaunchModeHelper.getUnlockCleanMode(getApplicationContext()) == 2
                && !ShortcutAndKeyguardPrefs.isNotificationsEnabled(getApplicationContext())) && !(LaunchModeHelper.getBootCleanMode(getApplicationContext()) == 2
                && !ShortcutAndKeyguardPrefs.isCleanOnBoot(getApplicationContext())) && !(LaunchModeHelper.getShortcutMode(getApplicationContext()) == 2
                && !ShortcutAndKeyguardPrefs.isShortcutCreated(getApplicationContext())) && !(LaunchModeHelper.getNotificationBarMode(getApplicationContext()) == 2
                && !ShortcutAndKeyguardPrefs.isAutoStartEnabled(getApplicationContext()))
                && !shouldSkipAd()) {
            GgCacheService.show(16, getApplicationContext(),
                    new TaskManager.CompleteListener() {
                        @Override
                        public void onComplete() {
                            GgCacheService.releaseCache(16);
                            GgCacheService.loadCache(16);
                        }
                    });
        }
    }

    /**
     * True when LaunchModeHelper reports the lock screen as active while ZLockManager reports the
     * lock as disabled.
     */
    private boolean shouldSkipAd() {
        return LaunchModeHelper.isLockScreenActive(getApplicationContext())
                && !ZLockManager.getInstance().isLockEnabled(getApplicationContext());
    }

}
