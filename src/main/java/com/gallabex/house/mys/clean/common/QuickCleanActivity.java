/*
 * Runs a timed boost screen. On create it stores the current time in preferences. Then, when
 * redirectCount is positive, it goes straight to JCActivity; otherwise it shows a spinning image,
 * starts ClearMemoryService and begins a two-step delay. ScanDelayThread waits 2 s and posts
 * message 1 to the handler, which starts LaunchDelayThread. That thread waits another 2 s and
 * posts message 2, which opens StartupActivity with this class's and QuickFinishActivity's simple
 * names as extras and finishes. onDestroy stops the service only when this screen started it.
 */
package com.gallabex.house.mys.clean.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.main.StartupActivity;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.vjunk.JCActivity;

/**
 * 加速页面，主要功能就是加速
 */
public class QuickCleanActivity extends BaseActivity {

    /**
     * Non-null only on the branch that starts ClearMemoryService; onDestroy uses this to decide
     * whether to stop it.
     */
    private Intent serviceIntent;

    protected Context context;
    protected LocationInfoBean locationInfo;

    /**
     * Created on the thread that builds the activity, so the delay threads' messages are handled
     * on the main thread, where starting activities and finishing are allowed.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The delay threads keep running after a cancel tap; this drops their messages once
            // the activity is finishing, so no further thread or StartupActivity launch follows.
            if (isFinishing()) {
                return true;
            }
            switch (msg.what) {
                case 1:
                    new LaunchDelayThread().start();
                    break;
                case 2:
                    Intent intent = new Intent(QuickCleanActivity.this, StartupActivity.class);
                    intent.putExtra(StringDecryptor.decrypt(""), QuickCleanActivity.class.getSimpleName());
                    intent.putExtra(StringDecryptor.decrypt(""), QuickFinishActivity.class.getSimpleName());
                    startActivity(intent);
                    QuickCleanActivity.this.finish();
                    break;
            }
            return true;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long currentTime = System.currentTimeMillis();
        try {
            // Logs the current call stack; the catch keeps any logging failure from stopping
            // onCreate.
            Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Written before the branch, so the time is recorded whether this screen shows or
        // redirects.
        AppUtils2.putPref(this, AppConstants.prefsName, StringDecryptor.decrypt(""), currentTime);
        // redirectCount comes from BaseActivity; any positive value skips this screen entirely and
        // leaves serviceIntent null.
        if (redirectCount > 0) {
            startActivity(new Intent(this, JCActivity.class));
            finish();
        } else {

            // Must come before setContentView, which Android requires for window features.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_quick_boost);
            locationInfo = new LocationInfoBean(this);

            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            context = this;

            /*旋转动画*/
            ImageView imageView = (ImageView) findViewById(R.id.jiasu1);
            // Layouts without this view simply skip the rotation.
            if (imageView != null) {
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_rotate_quick);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                imageView.startAnimation(animation);
            }

            new ScanDelayThread().start();

            /*取消*/
            ((ImageView) findViewById(R.id.quick_cancel_button)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            serviceIntent = new Intent(this, ClearMemoryService.class);
            startService(serviceIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (serviceIntent != null) {
            stopService(serviceIntent);
            Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }

    @Override
    protected void onResume() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        super.onResume();
    }

    /*延迟执行线程*/
    private class ScanDelayThread extends Thread {
        @Override
        public void run() {
            super.run();
            try {
                // From creation to the StartupActivity launch is about 4000 ms: 2000 here plus
                // 2000 in LaunchDelayThread, plus message queue time.
                Thread.sleep(2000);
                Message message = handler.obtainMessage();
                message.what = 1;
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                handler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /*延迟跳转线程*/
    private class LaunchDelayThread extends Thread {

        @Override
        public void run() {
            super.run();

            try {
                Thread.sleep(2000);
                Message message = handler.obtainMessage();
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                message.what = 2;
                handler.sendMessage(message);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
