/*
 * Main home screen: onCreate inflates the layout, binds the views and click targets, loads ad
 * cache slot 1 and starts an endless pulse on the ring image. When usage access is available, it
 * also shows a dialog and starts the foreground app monitor. Each onResume starts a task that
 * shows slot 1 in the ad container every 3 seconds, which onPause removes. onResume also refreshes
 * the memory and storage text and may attach the lock manager. onDestroy stops the pulse and
 * releases slot 1. Tiles open the cleaning, boost, app-manager, browser and settings screens.
 */
package com.gallabex.house.mys.clean.main;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.navigation.BrowserNavigationActivity;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.BaseFinishActivity;
import com.gallabex.house.mys.clean.common.util.DeviceInfo;
import com.gallabex.house.mys.clean.fboost.PBActivity;
import com.gallabex.house.mys.clean.hmanager.AppManageActivity;
import com.gallabex.house.mys.clean.hmanager.HandlerManager;
import com.gallabex.house.mys.clean.more.SettingActivity;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.mys.clean.pad.qa.uta.ForegroundAppMonitor;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;
import com.gallabex.house.mys.clean.vjunk.JCActivity;
import com.gallabex.house.mys.clean.zlock.LockOpenActivity;
import com.gallabex.house.mys.clean.zlock.manager.ZLockManager;

import java.util.Date;

/**
 * Shared state: onCreate sets the views and animator, and later callbacks read them, so they
 * assume onCreate has run.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/* 广告容器 */
	private FrameLayout adContainer;
	private ImageView ringImage;
	/**
	 * Passed to App.instance.setScreenName in onResume as this screen's name.
	 */
	private static final String className = MainActivity.class
			.getSimpleName();
	private TextView memoryText;
	private TextView storageText;
	private LocationInfoBean locationInfo;
	/**
	 * Kept as a field so onDestroy can cancel the infinite animation; without the cancel it would
	 * keep running on the destroyed view.
	 */
	private ObjectAnimator objectAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// 打印日志
		try {
			android.util.Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must run before bindViews and startPulseAnimation? Not needed, but bindViews must run
		// before startPulseAnimation, because the animator targets ringImage, which bindViews
		// assigns.
		locationInfo = new LocationInfoBean(this);
		bindViews();
		startCacheService();
		startPulseAnimation();
		ForegroundAppMonitor  monitor = ForegroundAppMonitor.getInstance(this);
		// The monitor is started only when this check passes; otherwise only the instance is
		// fetched.
		if (ForegroundAppMonitor.isUsageAccessAvailable(this)) {
			monitor.showUsageAccessDialog(this);
			Logger.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			monitor.start();
		}
	}

	private void startPulseAnimation() {
		// 缩小效果
		PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(1.0f, 0.925f));
		PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(1.0f, 0.925f));
		// 放大效果
		PropertyValuesHolder scaleUpX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(1.0f, 1.12f));
		PropertyValuesHolder scaleUpY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, Keyframe.ofFloat(0.0f, 1.0f), Keyframe.ofFloat(1.0f, 1.12f));
		// Only scaleUpX and scaleUpY are applied: the ring grows from 1.0 to 1.12 over 2000 ms,
		// then REVERSE shrinks it back, so one full in-and-out pulse lasts 4 s and repeats
		// forever.
		objectAnimator =
				ObjectAnimator.ofPropertyValuesHolder(ringImage, scaleUpX, scaleUpY);
		objectAnimator.setDuration(2000);
		objectAnimator.setInterpolator(new LinearInterpolator());
		objectAnimator.setRepeatCount(ValueAnimator.INFINITE);
		objectAnimator.setRepeatMode(ValueAnimator.REVERSE);
		objectAnimator.start();
		PropertyValuesHolder.ofKeyframe(View.ALPHA, Keyframe.ofFloat(0.0f, 1.f), Keyframe.ofFloat(1.0f, 0.5f));
		try {
			android.util.Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Dialog exitDialog;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Assumes startPulseAnimation ran in onCreate; objectAnimator is null otherwise.
		objectAnimator.cancel();
		// Slot 1 matches the slot loaded in startCacheService and shown by refreshTask.
		GgCacheService.releaseCache(1);
		HandlerManager.getInstance().cancel(1);
		if (exitDialog != null && exitDialog.isShowing()) {
			// 打印日志
			try {
				android.util.Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			exitDialog.dismiss();
		}
	}

	/**
	 * Self-rescheduling loop: each run shows cache slot 1 in adContainer and posts itself again
	 * 3000 ms later. It keeps going until onPause removes it.
	 */
	private Runnable refreshTask = new Runnable() {

		@Override
		public void run() {
			GgCacheService.showCache(1, adContainer);
			// 每3秒重新展示
			adContainer.postDelayed(this, 3000);
			Logger.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		/* 准备好容器，即可显示 */
		adContainer.post(refreshTask);
		// 打印日志
		try {
			android.util.Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		memoryText.setText(DeviceInfo.getMemoryInfoText(this));
		// Used space is total minus available. For example, 64 GB total and 20 GB free shows 44
		// GB, then the decrypted separator, then 64 GB.
		long totalSpace = DeviceInfo.getDataTotalSpace();
		long availableSpace = DeviceInfo.getDataAvailableSpace();
		String storageTextStr = Formatter.formatFileSize(this,
				totalSpace - availableSpace)
				+ StringDecryptor.decrypt("")
				+ Formatter.formatFileSize(this, DeviceInfo.getDataTotalSpace());
		storageText.setText(storageTextStr);
		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		long saveTime = ShortcutAndKeyguardPrefs.getSavedTimestamp(this);
		// A stored value of 0 is taken to mean no timestamp was saved, so the current time is
		// stored once on the first resume that finds none.
		if (saveTime == 0) {
			long now = System.currentTimeMillis();
			Logger.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			ShortcutAndKeyguardPrefs.saveLastTimestamp(this, now);
		}
		App.instance.setScreenName(className);
		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		// Skips the check while exitDialog is showing; when exitDialog is null the check always
		// runs.
		if(exitDialog==null||!exitDialog.isShowing()){
			checkFloatPermission();
		}

	}

	/**
	 * 检查悬浮窗权限
	 */
	public void checkFloatPermission(){
		// Attaches the lock manager when either the lock-screen or the shortcut mode reports
		// active; otherwise it does nothing.
		if(LaunchModeHelper.isLockScreenActive(getApplicationContext())||LaunchModeHelper.isShortcutActive(getApplicationContext())){
			ZLockManager.getInstance().attach(this);
			Logger.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the post in onResume; without it the 3-second loop would keep running while
		// the screen is paused.
		adContainer.removeCallbacks(refreshTask);

		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));

	}

	private long lastBackPressTime;

	@Override
	public void onBackPressed() {

		long backPressTime = new Date().getTime();
		// Two presses less than 2000 ms apart close the screen. The first press at t=10000 ms
		// stores 10000 and shows the toast; a second press at 11500 ms gives 1500 < 2000 and
		// finishes. Because lastBackPressTime starts at 0, the first press never finishes.
		if (backPressTime - lastBackPressTime < 2000) {

			finish();

		} else {
			lastBackPressTime = backPressTime;

			Logger.log(StringDecryptor.decrypt(""),
					StringDecryptor.decrypt(""));
			// Avoids showing the toast on an activity that is already finishing.
			if (!isFinishing()) {
				Toast.makeText(this,
						getResources().getString(R.string.quithint),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));

	}

	@Override
	protected void onStart() {
		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		super.onStart();
	}

	@Override
	protected void onStop() {
		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		super.onStop();
	}

	private void bindViews() {
		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		ImageView setting = (ImageView) findViewById(R.id.img_setting);
		storageText = (TextView) findViewById(R.id.main_storage);
		memoryText = (TextView) findViewById(R.id.main_memory);
		setting.setOnClickListener(this);

		findViewById(R.id.ll_screaty_collection).setOnClickListener(this);
		findViewById(R.id.ll_memory_boost).setOnClickListener(this);
		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		findViewById(R.id.ll_garbage_collection).setOnClickListener(this);
		findViewById(R.id.ll_app_manager).setOnClickListener(this);
		ImageView giftImage = (ImageView) findViewById(R.id.img_gift);
		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt(""));
		giftImage.setOnClickListener(this);
		adContainer = (FrameLayout) findViewById(R.id.advertisement);
		// ringImage is assigned here, so startPulseAnimation must run after bindViews.
		ringImage = (ImageView) findViewById(R.id.main_huan);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.img_setting:
				startActivity(new Intent(this, SettingActivity.class));
				Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				overridePendingTransition(android.R.anim.slide_in_left,
						android.R.anim.slide_out_right);
				break;

			case R.id.img_gift:
				startActivity(new Intent(this, LockOpenActivity.class));
				break;

			case R.id.ll_garbage_collection://垃圾清理
				Intent intent = new Intent(this, JCActivity.class);
				// Marks the launch as coming from an in-app tile; the same extra is set for the
				// boost screen.
				intent.putExtra(BaseFinishActivity.FLAG_FROM_INNER_BUTTON, true);
				startActivity(intent);
				break;
			case R.id.ll_memory_boost:
				Intent intent2 = new Intent(this, PBActivity.class);
				Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				intent2.putExtra(BaseFinishActivity.FLAG_FROM_INNER_BUTTON, true);
				startActivity(intent2);
				break;

			case R.id.ll_app_manager:
				// Loads cache slot 15 before opening the app manager.
				GgCacheService.loadCache(15);
				Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				startActivity(new Intent(this, AppManageActivity.class));
				break;

			case R.id.ll_screaty_collection:
				Logger.log(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				BrowserNavigationActivity.start(this);

				break;

			// Relies on exitDialog being non-null whenever a view with this id can be clicked.
			case R.id.bt_cancle:
				exitDialog.cancel();
				break;

			default:
				break;
		}
	}

	private void startCacheService() {
		GgCacheService.loadCache(1);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(int dp) {
		// 获取当前手机的像素密度（1个dp对应几个px）
		float scale = getResources().getDisplayMetrics().density;
		Logger.log(StringDecryptor.decrypt(""),
				StringDecryptor.decrypt("") + scale);
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
		// density 2.75 gives 27.5 + 0.5 = 28.0, which casts to 28 px.
		return (int) (dp * scale + 0.5f); // 四舍五入取整
	}

}
