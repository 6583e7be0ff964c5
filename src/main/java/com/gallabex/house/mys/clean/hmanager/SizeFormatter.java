/*
 * Picks a unit by powers of 1024 and formats with a StringDecryptor pattern for each range. In the
 * KB and MB ranges, values above 100 use a separate pattern; for example 153600 bytes is 150 KB.
 */
package com.gallabex.house.mys.clean.hmanager;

import com.gallabex.house.clean.text.StringDecryptor;

/** 软件大小格式化的类.
 */
public class SizeFormatter {
	/** 将字节数格式化为文件大小字符串.
	 */
	public static String formatSize(long size) {
		float fSize = 0;
		if (size >= 1024 * 1024 * 1024) {
			fSize = (float) size / (1024 * 1024 * 1024);
			return String.format(StringDecryptor.decrypt(""), fSize);
		} else if (size >= 1024 * 1024) {
			fSize = (float) size / (1024 * 1024);
			if (fSize > 100) {
				return String.format(StringDecryptor.decrypt(""), fSize);
			}
			return String.format(StringDecryptor.decrypt(""), fSize);
		} else if (size >= 1024) {
			fSize = (float) size / 1024;
			if (fSize > 100) {
				return String.format(StringDecryptor.decrypt(""), fSize);
			}
			return String.format(StringDecryptor.decrypt(""), fSize);
		}
		// Below 1024 bytes the raw long is passed to the pattern, not a float.
		return String.format(StringDecryptor.decrypt(""), size);
	}
}
