/*
 * Builds a list of JunkScanOptions from a JSON array that is stored as one string in
 * SharedPreferences. An Activity context reads the App's global settings and a Service context
 * reads a private preferences file. Each array element becomes one options object holding its text
 * fields, its flags and an optional list of non-empty child strings. A parse failure is printed,
 * and the items built before it are still returned.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.vjunk.bean.JunkScanOptions;

import java.util.ArrayList;

import org.json.JSONArray;

public final class JunkItemLoader {

	/**
	 * 
	 * 将应用加载的清理项目和子项绑定成一个组合
	 * 
	 */

	public static ArrayList loadItems(Context context) {

		ArrayList list = new ArrayList<JunkScanOptions>();
		SharedPreferences setting = null;
		// The caller must pass an Activity or a Service, because only those two branches assign
		// setting before the read below.
		if (context instanceof Activity) {
			setting = ((App) ((Activity) context).getApplication()).getGlobalSettingPreference();
		} else if (context instanceof Service) {
			setting = context.getSharedPreferences(StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
		}

		String preferences = setting.getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

		// getString returns the same decrypted default when the key is absent, so an unset
		// preference skips parsing and yields an empty list.
		if (!preferences.equals(StringDecryptor.decrypt(""))) {
			try {
				JSONArray array = new JSONArray(preferences);
				for (int index = 0; index < array.length(); index++) {
					JunkScanOptions junkScanOptions = new JunkScanOptions();
					// Each opt call returns an empty string or false for a missing field, so a
					// partial element still produces an object instead of aborting the loop.
					junkScanOptions.summary = array.getJSONObject(index).optString(StringDecryptor.decrypt(""));
					junkScanOptions.title = array.getJSONObject(index).optString(StringDecryptor.decrypt(""));
					junkScanOptions.hasChildren = array.getJSONObject(index).optBoolean(StringDecryptor.decrypt(""));
					junkScanOptions.enabled = array.getJSONObject(index).optBoolean(StringDecryptor.decrypt(""));
					junkScanOptions.collapsed = array.getJSONObject(index).optBoolean(StringDecryptor.decrypt(""));
					junkScanOptions.visible = array.getJSONObject(index).optBoolean(StringDecryptor.decrypt(""));
					junkScanOptions.dirty = array.getJSONObject(index).optBoolean(StringDecryptor.decrypt(""));
					junkScanOptions.locked = array.getJSONObject(index).optBoolean(StringDecryptor.decrypt(""));
					// children is assigned only when the field exists; a value that is not a
					// JSONArray makes the cast throw, which ends parsing through the catch below.
					if (array.getJSONObject(index).opt(StringDecryptor.decrypt("")) != null) {
						JSONArray subArray = (JSONArray) array.getJSONObject(index).get(StringDecryptor.decrypt(""));
						ArrayList sonArray = new ArrayList<String>();
						for (int index2 = 0; index2 < subArray.length(); index2++) {
							// Blank entries are dropped, so a stored ["a","","b"] becomes the two
							// children a and b.
							if (!TextUtils.isEmpty(subArray.optString(index2))) {
								sonArray.add(subArray.optString(index2));
							}
						}
						junkScanOptions.children = sonArray;
					}
					list.add(junkScanOptions);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return list;
	}
}
