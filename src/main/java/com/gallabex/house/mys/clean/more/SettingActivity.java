/*
 * Settings screen that shows several on/off preferences as switch images and opens other pages
 * through intents. onCreate inflates the layout and calls initViews, which makes this activity the
 * click listener for every clickable view, loads each switch's state from
 * ShortcutAndKeyguardPrefs, and shows or hides each switch row by its LaunchModeHelper mode.
 * onClick then flips a state field, redraws its image and writes the value back. The notification
 * switch instead posts a NotificationSwitchEvent. The lock-screen switch re-reads its preference
 * and hands turning off to LockCloseActivity, whose result comes back through onActivityResult.
 */
package com.gallabex.house.mys.clean.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.AppConstants;
import com.gallabex.house.mys.clean.common.events.NotificationSwitchEvent;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.main.LaunchModeHelper;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.mys.clean.pad.qa.location.LocationInfoBean;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.clean.stats.ShortcutAndKeyguardPrefs;
import com.gallabex.house.mys.clean.zlock.LockCloseActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Simple class name, passed to App.instance.setScreenName once the views are set up.
	 */
	private static final String screenName = SettingActivity.class.getSimpleName();

	private ImageView lockScreenSwitch;
	private ImageView notificationSwitch;
	private ImageView unlockSwitch;
	private ImageView shortcutSwitch;
	private ImageView apkCleanSwitch;

	/**
	 * Each field holds a switch's current state. initViews overwrites all four from
	 * ShortcutAndKeyguardPrefs, so these starting values last only until then; onClick toggles
	 * them afterwards.
	 */
	private boolean notificationEnabled = true;
	private boolean unlockEnabled = false;
	private boolean shortcutEnabled = false;
	private boolean apkCleanEnabled = false;

	/**
	 * Created in onCreate before any click can arrive; it supplies the location string sent with
	 * the lock-switch analytics event.
	 */
	private LocationInfoBean locationInfo;

	/** Called when the activity is first created. */
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		locationInfo = new LocationInfoBean(this);
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		// initViews must run after setContentView, since every findViewById inside it searches the
		// inflated layout.
		initViews();
		App.instance.setScreenName(screenName);
	}

	private void initViews() {
		((LinearLayout) findViewById(R.id.ll_title)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_mark)).setOnClickListener(this);

		final RelativeLayout layout = (RelativeLayout) findViewById(R.id.rl_feedback);
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		layout.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_about)).setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.rl_privacy)).setOnClickListener(this);

		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		// The lock-screen switch has no state field: its image is set from isKeyguardLockEnabled
		// here, and onClick reads the preference again on each tap.
		lockScreenSwitch = (ImageView) findViewById(R.id.img_off_on);
		lockScreenSwitch.setOnClickListener(this);

		unlockSwitch = (ImageView) findViewById(R.id.img_unlock_off_on);
		unlockSwitch.setOnClickListener(this);

		apkCleanSwitch = (ImageView) findViewById(R.id.img_apkclean_off_on);
		apkCleanSwitch.setOnClickListener(this);

		TextView versionTv = (TextView) findViewById(R.id.tv_version);
		versionTv.setText(AppUtils2.getVersionName());

		if (ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(this)) {
			lockScreenSwitch.setImageResource(R.drawable.switch_on);
		} else {
			lockScreenSwitch.setImageResource(R.drawable.switch_off);
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		}

		notificationSwitch = (ImageView) findViewById(R.id.img_notification_off_on);
		notificationSwitch.setOnClickListener(this);
		// The notification switch reflects isAutoStartEnabled, but its click never writes that
		// preference back; it only posts an event.
		notificationEnabled = ShortcutAndKeyguardPrefs.isAutoStartEnabled(this);
		if (notificationEnabled) {
			notificationSwitch.setImageResource(R.drawable.switch_on);
		} else {
			notificationSwitch.setImageResource(R.drawable.switch_off);
		}

		shortcutSwitch = (ImageView) findViewById(R.id.img_short_off_on);
		shortcutSwitch.setOnClickListener(this);

		shortcutEnabled = ShortcutAndKeyguardPrefs.isShortcutCreated(this);

		if (shortcutEnabled) {
			shortcutSwitch.setImageResource(R.drawable.switch_on);
		} else {
			shortcutSwitch.setImageResource(R.drawable.switch_off);
		}

		// The unlock switch reads isNotificationsEnabled here, and its click writes through
		// setNotificationsEnabled, so both ends use the same preference.
		unlockEnabled = ShortcutAndKeyguardPrefs.isNotificationsEnabled(this);

		if (unlockEnabled) {
			unlockSwitch.setImageResource(R.drawable.switch_on);
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		} else {
			unlockSwitch.setImageResource(R.drawable.switch_off);
		}

		apkCleanEnabled = ShortcutAndKeyguardPrefs.isCleanOnBoot(this);
		if (apkCleanEnabled) {
			apkCleanSwitch.setImageResource(R.drawable.switch_on);
		} else {
			apkCleanSwitch.setImageResource(R.drawable.switch_off);
		}

		// a mode of 2 shows the matching settings row
		if (LaunchModeHelper.getNotificationBarMode(this) == 2) {
			findViewById(R.id.rl_notification_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_notification_on_off).setVisibility(View.GONE);
		}

		if (LaunchModeHelper.getNotificationBarMode(this) == 2) {
			findViewById(R.id.rl_notification_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_notification_on_off).setVisibility(View.GONE);
		}

		// Any mode other than exactly 2, including 0 or a negative value, hides the row. The
		// switch inside it still has its state loaded and its listener set.
		if (LaunchModeHelper.getUnlockCleanMode(this) == 2) {
			findViewById(R.id.rl_unlock_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_unlock_on_off).setVisibility(View.GONE);
		}

		if (LaunchModeHelper.getBootCleanMode(this) == 2) {
			findViewById(R.id.rl_apkclean_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_apkclean_on_off).setVisibility(View.GONE);
		}

		if (LaunchModeHelper.getShortcutMode(this) == 2) {
			findViewById(R.id.rl_short_cut_on_off).setVisibility(View.VISIBLE);
			Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		} else {
			findViewById(R.id.rl_short_cut_on_off).setVisibility(View.GONE);
		}

		// The lock-screen switch row is rl_boost_charge_on_off, and it is gated by
		// getLockScreenMode.
		if (LaunchModeHelper.getLockScreenMode(this) == 2) {
			findViewById(R.id.rl_boost_charge_on_off).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.rl_boost_charge_on_off).setVisibility(View.GONE);
		}
	}

	@Override public void onBackPressed() {
		super.onBackPressed();
		// The slide animation is set after super.onBackPressed, so it applies to this activity's
		// exit transition.
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	@Override public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_title:
				// finish() goes through this class's override, which logs after closing, and only
				// then is the exit animation set.
				finish();
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				break;
			case R.id.rl_mark:
				// The first intent is pinned to one component. If starting it throws, for example
				// ActivityNotFoundException when that component is absent, the same action and URI
				// are retried without a component so any handler may open it. An exception from
				// the retry is not caught.
				try {
					final Intent intent =
							new Intent(StringDecryptor.decrypt(""),
									AppUtils2.buildUri(getApplicationContext().getPackageName()));

					intent.setClassName(StringDecryptor.decrypt(""),
							StringDecryptor.decrypt(""));
					startActivity(intent);
					System.gc();
					Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				} catch (final Exception e) {
					startActivity(new Intent(StringDecryptor.decrypt(""),
							AppUtils2.buildUri(getApplicationContext().getPackageName())));
				}
				break;
			case R.id.rl_feedback:

				// Every extra is filled with an empty value, and the intent goes through a chooser
				// titled from chose_the_software_to_send_email so the user picks the sending app.
				// setType runs before createChooser so the chooser sees the intent's type.
				final Intent emailIntent = new Intent(StringDecryptor.decrypt(""));
				emailIntent.putExtra(StringDecryptor.decrypt(""), "");
				emailIntent.putExtra(StringDecryptor.decrypt(""), "");
				emailIntent.putExtra(StringDecryptor.decrypt(""), "");
				emailIntent.putExtra(StringDecryptor.decrypt(""), new String[] { "" });
				emailIntent.putExtra(StringDecryptor.decrypt(""), "");

				Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				emailIntent.setType(StringDecryptor.decrypt(""));
				startActivity(Intent
						.createChooser(emailIntent, getString(R.string.chose_the_software_to_send_email)));
				break;
			case R.id.rl_about:
				startActivity(new Intent(SettingActivity.this, AboutActivity.class));
				break;
			case R.id.rl_privacy:
				// Any failure to start the privacy page is printed and swallowed, and this screen
				// stays open.
				try {
					startActivity(new Intent(StringDecryptor.decrypt(""), AppUtils2.getEmptyUri(this)));
					System.gc();
				} catch (final Exception ex) {
					ex.printStackTrace();
				}
				break;
			case R.id.img_short_off_on:
				// The field flips first, and the image and shortcut work follow its new value.
				// Example: false becomes true, the image shows switch_on, and createShortcut runs.
				shortcutEnabled = !shortcutEnabled;
				if (shortcutEnabled) {
					shortcutSwitch.setImageResource(R.drawable.switch_on);
					ShortcutAndKeyguardPrefs.createShortcut(this);
				} else {
					shortcutSwitch.setImageResource(R.drawable.switch_off);
					Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
					ShortcutAndKeyguardPrefs.removeShortcut(this);
				}
				break;
			case R.id.img_off_on:

				// The stored preference is read and inverted, not a field. Example: stored false
				// gives enabled true, which turns the image on and stores true at once.
				final boolean enabled = !ShortcutAndKeyguardPrefs.isKeyguardLockEnabled(
						getApplicationContext());
				if (enabled) {
					lockScreenSwitch.setImageResource(R.drawable.switch_on);
					ShortcutAndKeyguardPrefs.setKeyguardLockEnabled(this, true);
				} else {
					// LockCloseActivity confirms and turns it off; its result 2 turns the switch off here
					Intent closeIntent = new Intent(this, LockCloseActivity.class);
					closeIntent.putExtra(StringDecryptor.decrypt(""), SettingActivity.class.getSimpleName());
					startActivityForResult(closeIntent, 0);
				}

				// The event records the requested state in enabled, even when turning off still
				// waits on LockCloseActivity and may never happen.
				final HashMap<String, String> params = new HashMap<String, String>();
				params.put(StringDecryptor.decrypt(""), locationInfo.getLocationInfo());
				params.put(StringDecryptor.decrypt(""), String.valueOf(enabled));
				Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				MobclickAgent.onEvent(this, AppConstants.eventLockSwitch, params);

				break;
			case R.id.img_apkclean_off_on:
				// Example: false becomes true, the image shows switch_on, and setCleanOnBoot(this,
				// true) stores it. The preference is written on every click, in either direction.
				apkCleanEnabled = !apkCleanEnabled;
				if (apkCleanEnabled) {
					apkCleanSwitch.setImageResource(R.drawable.switch_on);
				} else {
					apkCleanSwitch.setImageResource(R.drawable.switch_off);
				}
				ShortcutAndKeyguardPrefs.setCleanOnBoot(this, apkCleanEnabled);
				break;
			case R.id.img_unlock_off_on:
				unlockEnabled = !unlockEnabled;

				if (unlockEnabled) {
					unlockSwitch.setImageResource(R.drawable.switch_on);
				} else {
					unlockSwitch.setImageResource(R.drawable.switch_off);
				}
				ShortcutAndKeyguardPrefs.setNotificationsEnabled(this, unlockEnabled);
				break;
			case R.id.img_notification_off_on:
				// Only the field and image change here and no preference is written. The new value
				// reaches other components only through the default EventBus.
				notificationEnabled = !notificationEnabled;

				if (notificationEnabled) {
					notificationSwitch.setImageResource(R.drawable.switch_on);
				} else {
					notificationSwitch.setImageResource(R.drawable.switch_off);
				}

				final NotificationSwitchEvent flagHolder = new NotificationSwitchEvent();
				flagHolder.setFlag(notificationEnabled);

				Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
				org.greenrobot.eventbus.EventBus.getDefault().post(flagHolder);

				break;
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 2 turns the image off whatever the request code was. Any other result leaves
		// it on, so a close that ends without 2 keeps switch_on. No preference is written here.
		if (resultCode == 2) {
			lockScreenSwitch.setImageResource(R.drawable.switch_off);
		}
	}

	@Override public void finish() {
		// super.finish runs before the log call, so the activity is already finishing when it
		// logs.
		super.finish();
		Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
	}
}
