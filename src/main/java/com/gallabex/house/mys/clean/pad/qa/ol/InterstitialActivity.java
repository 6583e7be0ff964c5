package com.gallabex.house.mys.clean.pad.qa.ol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.pad.qa.ads.base.CardAdViewBinder;

/**
 * Shows a full-screen ad that a CardAdViewBinder has drawn. Closing it completes the
 * page (TaskManager.onAdClosed) so the page's CompleteListener runs.
 */
public class InterstitialActivity extends Activity implements View.OnClickListener {

	private static CardAdViewBinder currentHolder;

	private CardAdViewBinder holder;

	public static void setCurrentHolder(CardAdViewBinder holder) {
		currentHolder = holder;
	}

	public static void start(Context context) {
		Intent intent = new Intent(context, InterstitialActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interstitial);
		holder = currentHolder;
		currentHolder = null;
		if (holder == null) {
			finish();
			return;
		}
		// the holder's view is drawn and bound by now, after start() was called
		View adView = holder.getView();
		ViewGroup parent = (ViewGroup) adView.getParent();
		if (parent != null) {
			parent.removeView(adView);
		}
		LinearLayout content = findViewById(R.id.interstitial_content);
		content.addView(adView);
		findViewById(R.id.interstitial_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (holder != null) {
			TaskManager.onAdClosed(holder.provider);
		}
	}
}
