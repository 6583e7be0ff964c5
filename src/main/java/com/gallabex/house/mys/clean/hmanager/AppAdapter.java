/*
 * Feeds the app-management ListView with installed-app rows, with one AdProvider item in position
 * 0 while one is held. The constructor hooks slot 14 of the shared TaskManager: the result
 * callback stores a new item and refreshes the list, the remove listener restarts loading, and any
 * item that is already ready is taken at once. getCount, getItem and getItemViewType all shift
 * positions by one while an item is held. getView then builds either the AdProvider view or a
 * recycled app row with an uninstall button.
 */
package com.gallabex.house.mys.clean.hmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdProvider;
import com.gallabex.house.mys.clean.pad.qa.ads.base.AdViewBinder;
import com.gallabex.house.clean.pad.cache.TaskManager;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.pad.qa.yj.GgCacheService;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/** 软件管理ListView的适配器.
 */
public class AppAdapter extends BaseAdapter {
	private Context context;
	/** 当前显示的列表 */
	public List<AppInfo> apps;

	LayoutInflater inflater = null;
	/**
	 * Static and replaced by a new empty list in every constructor, so all adapters share one list
	 * and the most recent construction resets it.
	 */
	public static List<Integer> selectedIds = null;
	/**
	 * When non-null this item takes position 0 and pushes every app row down by one; it is set by
	 * the constructor or later by the slot-14 callback.
	 */
	private AdProvider adItem = null;

	public AppAdapter(Context context, List<AppInfo> apps) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		selectedIds = new ArrayList<Integer>();
		this.apps = apps;

		final TaskManager taskManager = GgCacheService.getManager();
		// The callback can fire long after construction; notifyDataSetChanged makes the ListView
		// call getCount again, so the extra row appears without rebuilding the adapter.
		taskManager.setCallback(14, new TaskManager.ResultCallback() {
			@Override
			public void onResult(AdProvider adItem) {
				AppAdapter.this.adItem = adItem;
				notifyDataSetChanged();
			}

		});
		// When the slot-14 item is removed, loading starts again so a replacement can come back
		// through the callback above.
		taskManager.setTaskListener(14, new TaskManager.RemoveListener() {
			@Override
			public void onRemove() {
				taskManager.startTasks(14);
			}
		});
		// Loading is started only when no item is ready yet.
		adItem = taskManager.findNextTask(14);
		if (adItem == null) {
			taskManager.startTasks(14);
		}
	}

	@Override
	public int getCount() {
		// Example: 10 apps with an item held give 11 rows; row 0 is the item and rows 1 to 10 map
		// to apps 0 to 9.
		return adItem != null ? apps.size() + 1 : apps.size();
	}

	@Override
	public Object getItem(int i) {
		if (adItem != null) {
			if (i == 0) {
				return adItem;
			}
			i -= 1;
		}

		return apps.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are plain positions, so every app row's id moves by one when the item appears.
		return i;
	}

	@Override
	public int getItemViewType(int i) {
		// Type 0 is the AdProvider row and type 1 an app row; this must stay within the 2 from
		// getViewTypeCount, because ListView only hands back recycled views of the same type.
		return (getItem(i) instanceof AdProvider) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		if (getItemViewType(i) == 0) {
			// A recycled view is kept only if it is tagged with the current adItem, so a new item
			// from the callback forces a fresh view; binding happens only when a view is created.
			if (view == null || view.getTag() != adItem) {
				AdViewBinder adViewBinder = adItem.createViewBinder(context, 14);
				view = adViewBinder.createView(viewGroup);
				view.setTag(adItem);
				adViewBinder.bindView(((AdProvider) getItem(i)).getAdObject());

			}
		} else {
			final ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.listview_software, null);
				holder = new ViewHolder();
				holder.icon = (ImageView) view.findViewById(R.id.app_icon);
				holder.name = (TextView) view.findViewById(R.id.app_name);
				holder.size = (TextView) view.findViewById(R.id.app_size);
				holder.installTime = (TextView) view.findViewById(R.id.app_install_time);
				holder.uninstallButton = (ImageView) view.findViewById(R.id.app_uninstall);

				// The ViewHolder tag lets recycled rows skip findViewById; type-1 views never
				// carry the adItem tag because recycling is per type.
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final AppInfo appInfo = (AppInfo) getItem(i);

			if (appInfo != null) {
				holder.icon.setImageDrawable(appInfo.getIcon());
				holder.name.setText(appInfo.getName());
				holder.installTime.setText(formatTime(appInfo.getInstallTime()));

				if (appInfo.isOnInternalStorage()) {
					// The size column shows getCacheSize, which loadApps fills with cache plus
					// code plus data bytes.
					holder.size.setText(SizeFormatter.formatSize(appInfo.getCacheSize()));
				} else {
					holder.size.setText(SizeFormatter.formatSize(appInfo.getCacheSize()));
				}
			}

			// The listener is set again on every bind, so a recycled row's button acts on the
			// package now shown and not on the one it first held.
			holder.uninstallButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setAction(StringDecryptor.decrypt(""));
					intent.setAction(StringDecryptor.decrypt(""));
					intent.addCategory(StringDecryptor.decrypt(""));
					// The data URI is a fixed prefix followed by this row's package name.
					Uri data = Uri.parse(StringDecryptor.decrypt("") + appInfo.getPackageName());
					intent.setData(data);
					context.startActivity(intent);
				}
			});
		}
		
		return view;
	}

	class ViewHolder {
		ImageView icon, uninstallButton;
		TextView name, size, installTime;
	}
	
	/** 将毫秒时间格式化为日期字符串. */
	public static String formatTime(long timeStamp) {
		// The date pattern comes from StringDecryptor; if formatting throws, the trace is printed
		// and the empty initial value is returned.
		Timestamp ts = new Timestamp(timeStamp);
		String time = "";
		DateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""));
		try {
			time = sdf.format(ts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return time;
	}
}
