package com.gallabex.house.mys.clean.zlock;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.navigation.BrowserNavigationActivity;
import com.gallabex.house.mys.clean.common.AppConstants;
import com.gallabex.house.mys.clean.fboost.PBActivity;
import com.gallabex.house.mys.clean.hmanager.AppManageActivity;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.main.StartupActivity;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;
import com.gallabex.house.mys.clean.vjunk.JCActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class LockScreenFloater {

    public static final String eventName = StringDecryptor.decrypt("");

    private static final String TAG = LockScreenFloater.class
            .getSimpleName();

    public static boolean isShowing = false;

    private static LockScreenFloater current;

    private WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;
    private View container;
    private ViewGroup pageView;

    private Context context;

    private FrameLayout adContainer;

    private FrameLayout msgAdContainer;
    private View newMessageNotify;

    private TextView hourMinuteView;
    private TextView weekMonthdayView;

    private LocationInfoBean locationInfo;

    private TextView turnOffView;

    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable tickRunnable = new Runnable() {

        @Override
        public void run() {
            GgCacheService.showCache(4, adContainer);
            GgCacheService.getManager().setTaskListener(4, new TaskManager.RemoveListener() {

                @Override
                public void onRemove() {
                    dismiss();
                }
            });

            if (shouldShowAd()) {
                if (GgCacheService.showCache(2001, msgAdContainer)) {
                    newMessageNotify.setVisibility(View.VISIBLE);
                    GgCacheService.getManager().setTaskListener(2001, new TaskManager.RemoveListener() {

                        @Override
                        public void onRemove() {
                            dismiss();
                            ShortcutAndKeyguardPrefs.setExtraLongS(context, System.currentTimeMillis());
                        }
                    });
                }
            }

            // re-checks the ad slots every second while the lock screen is shown
            handler.postDelayed(this, 1000);
        }
    };
    boolean browseLockOpen = true;
    private BroadcastReceiver timeReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {

            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                updateTime();
            }
        }
    };

    private LockScreenFloater(Context context) {

        this.context = context;

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
    }

    public static void show(Context context) {
        LockScreenFloater floater = new LockScreenFloater(context);
        current = floater;
        floater.init();
        // a lock screen whose window could not be added is already dismissed
        if (isShowing) {
            floater.resume();
        }
    }

    /**
     * Closes the lock screen when it is shown.
     */
    public static void close() {
        if (isShowing && current != null) {
            current.dismiss();
        }
    }

    private void initPager(int pageLayoutId) {

        container = LayoutInflater.from(context).inflate(R.layout.activity_keyguard_floating_container, null);
        ViewPager pager = container.findViewById(R.id.viewpager);

        pageView = (ViewGroup) LayoutInflater.from(context).inflate(pageLayoutId, null);
        final View spacePage = LayoutInflater.from(context).inflate(R.layout.item_lock_space_page, null);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                return view == o;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = null;
                switch (position) {
                    case 0:
                        container.addView(spacePage);
                        view = spacePage;
                        break;
                    case 1:
                        container.addView(pageView);
                        view = pageView;
                        break;
                }
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            public void onPageSelected(int position) {
                // swiping to the empty page unlocks
                if (position == 0) {
                    dismiss();
                    context.sendBroadcast(new Intent(AppConstants.actionLockScreenUnlock));
                }
            }
        });
        pager.setCurrentItem(1);

        windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        try {
            windowManager.addView(container, layoutParams);
            isShowing = true;
        } catch (Exception e) {
            dismiss();
        }
    }

    private View findPageView(int id) {
        return pageView.findViewById(id);
    }

    protected void init() {
        initPager(R.layout.activity_keyguard_floating);


        locationInfo = new LocationInfoBean(context);
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecryptor.decrypt(""), locationInfo.getLocationInfo());
        MobclickAgent.onEvent(context, eventName,
                params);

        hourMinuteView = (TextView) findPageView(R.id.hour_minute);

        weekMonthdayView = (TextView) findPageView(R.id.week_monthday);

        adContainer = (FrameLayout) findPageView(R.id.advertisement);

        findPageView(R.id.hiding_action).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                toggleTurnOffVisibility(view);
            }
        });
        findPageView(R.id.speed).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openPhoneBoost(view);
            }
        });
        findPageView(R.id.clean).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openJunkClean(view);
            }
        });
        findPageView(R.id.lock_appmanager).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                openAppManager(view);
            }
        });
        turnOffView = (TextView) findPageView(R.id.tv_turnoff);
        turnOffView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showTurnOffDialog(view);
            }
        });

        requestAd();
        setupMessageNotify();
        setupBrowseLock();
    }

    private boolean shouldShowAd() {
        boolean isExtraIntIOn = ShortcutAndKeyguardPrefs.isExtraIntIOn(context);
        int extraIntJ = ShortcutAndKeyguardPrefs.getExtraIntJ(context);
        long extraLongS = ShortcutAndKeyguardPrefs.getExtraLongS(context);
        long timeInterval = extraIntJ * 1000;
        return isExtraIntIOn &&
                System.currentTimeMillis() - extraLongS > timeInterval;
    }

    private void setupMessageNotify() {
        newMessageNotify = findPageView(R.id.new_message_notify);
        msgAdContainer = (FrameLayout) findPageView(R.id.ad_container_for_msg);
        if (shouldShowAd()) {
            GgCacheService.loadCache(2001);
            this.msgAdContainer.setVisibility(View.GONE);
            this.newMessageNotify.setVisibility(View.GONE);
            this.newMessageNotify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    msgAdContainer.setVisibility(msgAdContainer.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    private void setupBrowseLock() {
        final RelativeLayout browseLockLayout = (RelativeLayout) findPageView(R.id.browse_lock_layout);
        TextView browseLockQrCodeButton = (TextView) findPageView(R.id.browser_safe_search_tv);
        browseLockQrCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e(TAG, StringDecryptor.decrypt(""));
                toggleBrowseLock(v, browseLockLayout);

                dismiss();

                Intent intent = new Intent(v.getContext(), BrowserNavigationActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(BrowserNavigationActivity.EXTRA_ACTIVITY_STATE, 1);
                v.getContext().startActivity(intent);
            }
        });
        View browseLockRope = browseLockLayout.findViewById(R.id.browse_lock_rope);
        browseLockRope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleBrowseLock(v, browseLockLayout);
            }
        });
    }

    private void toggleBrowseLock(View v, RelativeLayout browseLockLayout) {
        float translationY;
        translationY = browseLockOpen ? 0 : -TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 58.f, v.getResources().getDisplayMetrics());
        Log.e(TAG, StringDecryptor.decrypt("") + translationY + StringDecryptor.decrypt("") + browseLockLayout.getY());
        ObjectAnimator animator = ObjectAnimator.ofFloat(browseLockLayout, View.Y.getName(), translationY);
        animator.setDuration(200).start();
        browseLockOpen = !browseLockOpen;
    }

    private void toggleTurnOffVisibility(View v) {
        if (turnOffView.getVisibility() == View.GONE) {
            turnOffView.setVisibility(View.VISIBLE);
        } else {
            turnOffView.setVisibility(View.GONE);
        }
    }

    private void openPhoneBoost(View v) {
        ShortcutAndKeyguardPrefs.setLastTimestamp(context, System.currentTimeMillis());
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), PBActivity.class.getSimpleName());
        context.startActivity(intent);
        dismiss();
    }

    private void openJunkClean(View v) {
        ShortcutAndKeyguardPrefs.setLastTimestamp(context, System.currentTimeMillis());
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), JCActivity.class.getSimpleName());
        context.startActivity(intent);
        dismiss();
    }

    private void openAppManager(View v) {
        ShortcutAndKeyguardPrefs.setLastTimestamp(context, System.currentTimeMillis());
        Intent intent = new Intent(context, StartupActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        intent.putExtra(StringDecryptor.decrypt(""), AppManageActivity.class.getSimpleName());
        context.startActivity(intent);
        dismiss();
    }

    private void showTurnOffDialog(View v) {

        final RelativeLayout turnOffLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.activity_turn_off, null);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.tv_disable:
                        ShortcutAndKeyguardPrefs.setKeyguardLockEnabled(context, false);
                        HashMap<String, String> params = new HashMap<>();
                        params.put(StringDecryptor.decrypt(""), locationInfo.getLocationInfo());
                        MobclickAgent.onEvent(context, AppConstants.eventLockDisable, params);

                        dismiss();
                        // falls through to also close the dialog
                    case R.id.background:
                    case R.id.ll_not_now:
                        pageView.removeView(turnOffLayout);
                        break;
                }
            }
        };

        turnOffLayout.findViewById(R.id.tv_disable).setOnClickListener(listener);
        turnOffLayout.findViewById(R.id.ll_not_now).setOnClickListener(listener);
        turnOffLayout.setOnClickListener(listener);
        pageView.addView(turnOffLayout, new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT));
    }

    private void dismiss() {

        pause();
        clearAds();
        try {
            addTemporaryOverlay(windowManager);
            windowManager.removeView(container);
            isShowing = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void addTemporaryOverlay(final WindowManager windowManager) {
        final FrameLayout overlay = new FrameLayout(context);
        windowManager.addView(overlay, createOverlayParams());
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (overlay != null && windowManager != null) {
                    windowManager.removeView(overlay);
                }
            }
        }, 5000);
    }

    private WindowManager.LayoutParams createOverlayParams() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        }
        layoutParams.flags |= WindowManager.LayoutParams.FLAG_SECURE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        return layoutParams;
    }

    protected void resume() {

        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(context);
        updateTime();
        turnOffView.setVisibility(View.GONE);
        handler.post(tickRunnable);
        App.instance.setScreenName(TAG);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(StringDecryptor.decrypt(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(timeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(timeReceiver, intentFilter);
        }

        ShortcutAndKeyguardPrefs.setAutoClean(context, true);
    }

    protected void pause() {
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(context);

        try {
            context.unregisterReceiver(timeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            handler.removeCallbacks(tickRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ShortcutAndKeyguardPrefs.setAutoClean(context, false);
    }

    protected void clearAds() {
        GgCacheService.releaseCache(4);
        GgCacheService.releaseCache(2001);
        if (msgAdContainer != null) {
            msgAdContainer.setVisibility(View.GONE);
        }
        if (newMessageNotify != null) {
            newMessageNotify.setVisibility(View.GONE);
        }
    }

    private void updateTime() {

        Locale locale = Locale.getDefault();
        if (locale == null)
            locale = Locale.ENGLISH;

        SimpleDateFormat hourMinuteFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), locale);
        Date now = new Date(System.currentTimeMillis());
        hourMinuteView.setText(hourMinuteFormat.format(now));

        SimpleDateFormat weekMonthdayFormat = new SimpleDateFormat(StringDecryptor.decrypt(""), locale);
        weekMonthdayView.setText(weekMonthdayFormat.format(now));
    }

    private void requestAd() {
        GgCacheService.loadCache(4);
    }

}
