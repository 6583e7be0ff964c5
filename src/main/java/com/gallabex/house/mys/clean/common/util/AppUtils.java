/*
 * Static helpers that turn package and APK data into display text and paths. They clean control
 * characters out of strings, read labels for installed packages or loose APK files, format the
 * current time, and expand short "@n" markers into full base paths. Lookup failures are swallowed,
 * so callers get an empty string, a file name or null rather than an exception.
 */
package com.gallabex.house.mys.clean.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.gallabex.house.clean.text.StringDecryptor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

	
	/* strip out unprintable chars */
	public static String sanitizeText(String str) {
		// Null or empty input returns "". Otherwise each control character below ' ' and DEL (127)
		// is replaced by a space, so the length stays the same. For example, "a\tb" becomes "a b".
		String res = "";
		if (!(str == null || str.length() <= 0)) {
			char[] chars = str.toCharArray();
			for(int i = 0; i < chars.length; i++) {
				if(((chars[i] < ' ') || (chars[i] == 127))) {
					chars[i] = ' ';
	        	}
			}
			res = new String(chars);
		}
		return res;
	}

	public static String getApkLabel(Context context, String apkPath) {
		
		String result = "";
		// getPackageArchiveInfo parses an APK file that need not be installed. It returns null
		// when the file cannot be parsed, and then the file-name fallback below is used.
		PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
		if(info != null) {
			ApplicationInfo appInfo = info.applicationInfo;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
				// Pointing both source dirs at the archive lets loadLabel read the label from the
				// file's own resources rather than from an installed package.
				appInfo.sourceDir = apkPath;
				appInfo.publicSourceDir = apkPath;
			}
			try {
				result = appInfo.loadLabel(context.getPackageManager()).toString();
			} catch(Exception e) {}
		}
		
		// An empty label, whether from a failed load or a missing archive, falls back to the file
		// name. For example, "/sdcard/app.apk" gives "app.apk".
		return result.equals("") ? new File(apkPath).getName() : result;
	}

	public static String getCurrentTimestamp() {
		// The pattern comes from StringDecryptor. Locale.ENGLISH keeps any month or day names in
		// the same language whatever the device locale is.
		SimpleDateFormat sdf = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.ENGLISH);
		return sdf.format(new Date());
	}

	public static String getAppLabel(Context ctx, String packageName)
    {
    	String result = null;
    	 if(!TextUtils.isEmpty(packageName)) {
	    	 try {
	 			PackageManager pm = ctx.getPackageManager();			
	 			// GET_UNINSTALLED_PACKAGES also matches packages that were removed but still have
	 			// data kept. An empty name, an unknown package or any other exception leaves the
	 			// result null.
	 			ApplicationInfo appInfo = pm.getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
	 			if(appInfo != null)
	 			{				
	 				result = appInfo.loadLabel(pm).toString();
	 			}
	 		} catch(Exception e) {
	 		}
    	 }
    	return result;
    }

	/* replaces a leading "@1", "@2" or "@3" marker with the matching base path */
	public static String resolvePathPrefix(String path, String containerId)
    {
    	// Strings shorter than two characters cannot hold a marker, and returning early keeps
    	// charAt(1) from throwing. A null path still throws here.
    	if (path.length() < 2) {
    		return path;
    	}
    	char prefix0 = path.charAt(0);
    	char prefix1 = path.charAt(1);
    	// Each of the three bases is built from StringDecryptor parts around containerId, so the
    	// expanded path depends on the container passed in.
    	String pathForAt1 = StringDecryptor.decrypt("") + containerId + StringDecryptor.decrypt("");
    	String pathForAt2 = StringDecryptor.decrypt("") + containerId + StringDecryptor.decrypt("");
    	String pathForAt3 = StringDecryptor.decrypt("") + containerId + StringDecryptor.decrypt("");

		// Only '@' followed by '1', '2' or '3' is replaced, and the two marker characters are
		// dropped. For example, "@2/x" becomes pathForAt2 + "/x". Any other second character
		// leaves the path as it was.
		if(prefix0 == '@') {
			switch(prefix1) {
				case '1':
					path = new StringBuilder(path.length() - 2 + pathForAt1.length()).append(pathForAt1).append(path.substring(2)).toString();
					break;
				case '2':
					path = new StringBuilder(path.length() - 2 + pathForAt2.length()).append(pathForAt2).append(path.substring(2)).toString();
					break;
				case '3':
					path = new StringBuilder(path.length() - 2 + pathForAt3.length()).append(pathForAt3).append(path.substring(2)).toString();
					break;
			}
		}
    	return path;
    }
}
