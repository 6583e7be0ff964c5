/*
 * Gathers device and storage facts for a cleanup screen. It formats byte counts for display, finds
 * readable and writable storage roots, maps installed packages to labels, and checks which
 * packages or services are running. Instance methods use the Context passed to the constructor and
 * its PackageManager. The is*Running methods also keep the last ActivityManager they fetch in a
 * field. Most lookups swallow exceptions and return an empty string, an empty collection or false
 * instead of failing.
 */
package com.gallabex.house.mys.clean.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.clean.text.StringDecryptor;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StorageScanner {

	/**
	 * The byte counters all start at zero in the instance block. None of the methods shown here
	 * changes them.
	 */
	public long usedBytes, availBytes, systemBytes, appBytes;
	@SuppressWarnings("unused")
	private double gbDivisor;
	/**
	 * This field is reassigned on every call to isProcessRunning or isServiceRunning.
	 */
	private ActivityManager activityManager;
	long cacheBytes, dataBytes, mediaBytes;
	long codeBytes, obbBytes, junkBytes, sdBytes;
	long totalCount;
	PackageManager pm;
	@SuppressWarnings("unused")
	private int scanDepth;
	List services, processes;
	Context context;

	{
		usedBytes = 0;
		availBytes = 0;
		scanDepth = 0;
		gbDivisor = 1.073741824;
		cacheBytes = dataBytes = codeBytes = obbBytes = mediaBytes = appBytes = systemBytes = junkBytes = sdBytes = 0;
		totalCount = 0;
		processes = new ArrayList();
		services = new ArrayList();
	}

	/**
	 * The context must be non-null, since getPackageManager is called on it right away.
	 */
	public StorageScanner(Context ctx) {
		context = ctx;
		pm = ctx.getPackageManager();
	}

	/**
	 * A null context returns "" because the unit strings cannot be loaded.
	 */
	public static String formatSize(Context context, long byteCount) {

		if (context == null) {
			return "";
		}

		// The value is divided by 1024 once and then again, up to two more times, each time it is
		// still above 900, which gives KB, MB or GB; there is no larger unit. For example,
		// 5,000,000 bytes is 4882.8 KB, then 4.77 MB, so the MB suffix and the 1-to-10 format are
		// used.
		final float KB = 1024.0f;

		float s = byteCount;
		int flag = 0;

		s /= KB;
		if (s > 900) {
			flag = 1;
			s /= KB;
		}
		if (s > 900) {
			flag = 2;
			s /= KB;
		}

		String result = "";
		// One of three format patterns from StringDecryptor is chosen by size: below 1, below 10,
		// or 10 and above. Negative counts fall into the first branch and are labelled KB.
		if (s < 1) {
			result = String.format(StringDecryptor.decrypt(""), s);
		} else if (s < 10) {
			result = String.format(StringDecryptor.decrypt(""), s);
		} else {
			result = String.format(StringDecryptor.decrypt(""), s);
		}
		switch (flag) {
		case 0:
			result = result + context.getString(R.string.kb);
			break;
		case 1:
			result = result + context.getString(R.string.mb);
			break;
		case 2:
			result = result + context.getString(R.string.gb);
			break;
		}

		return result;
	}

	/* checks whether a file can be created and deleted in the directory */
	public final boolean canWriteDir(String basepath) {
		// A probe file named by StringDecryptor is created if it is missing and then deleted. Any
		// exception, such as a SecurityException or an IOException from createNewFile, leaves the
		// result false.
		boolean result = false;
		try {
			File base = new File(basepath);
			File tmpFile = new File(base, StringDecryptor.decrypt(""));
			if (!tmpFile.exists()) {
				tmpFile.createNewFile();
			}
			tmpFile.delete();
			result = true;
		} catch (Exception e) {
		}
		return result;
	}

	/* cuts the length of the first contained prefix off the start of the path */
	public final String stripKnownPrefix(List<String> prefixes, String path) {
		// A prefix matches anywhere in the path, because indexOf is used, but its length is always
		// cut from the start. The first match in list order wins. For example, "/a/b/c" with
		// prefix "/a" gives "/b/c". An exception, such as a null path, returns the path unchanged.
		try {
			for (String prefix : prefixes) {
				if (path.indexOf(prefix) != -1) {
					path = path.substring(prefix.length());
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	public final String getForegroundPackage() {
		String packageName = "";

		try {
			// Above KITKAT_WATCH, the process name of the first running app process is used. On
			// older versions, the package of the top task's top activity is used. An empty list or
			// any other failure gives "".
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
				ActivityManager mActivityManager = (ActivityManager) context
						.getSystemService(StringDecryptor.decrypt(""));
				ActivityManager.RunningAppProcessInfo currentTask = mActivityManager.getRunningAppProcesses().get(0);
				packageName = currentTask.processName;
			} else {
				ActivityManager mActivityManager = (ActivityManager) context
						.getSystemService(StringDecryptor.decrypt(""));
				ActivityManager.RunningTaskInfo topTask = mActivityManager.getRunningTasks(1).get(0);
				packageName = topTask.topActivity.getPackageName();
			}
		} catch (Exception e) {
		}
		return packageName;
	}

	public final String getLauncherPackage() {
		String packageName = "";
		try {
			// The action and category come from StringDecryptor, and the package of the resolved
			// default activity is returned. If nothing resolves, the exception is caught and "" is
			// returned.
			Intent intent = new Intent(StringDecryptor.decrypt(""));
			intent.addCategory(StringDecryptor.decrypt(""));
			ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent,
					PackageManager.MATCH_DEFAULT_ONLY);
			packageName = resolveInfo.activityInfo.packageName;
		} catch (Exception e) {
		}
		return packageName;
	}

	/* maps each installed package name to its lower-cased label */
	public final Map getInstalledAppNames() {
		// Keys are package names and values are labels. A package whose label fails to load is
		// left out, and an empty label is stored as it is.
		Map appNames = new HashMap();
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
			for (PackageInfo info : installedPackages) {
				try {
					String appname = String.valueOf(info.applicationInfo.loadLabel(pm));
					if (!TextUtils.isEmpty(appname)) {
						appname = appname.toLowerCase();
					}
					appNames.put(info.packageName, appname);
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appNames;
	}

	public final List<String> getStorageRoots() {
		List<String> storages = new ArrayList<String>();
		try {
			// Above GINGERBREAD_MR1, each volume object from StorageVolumeList is turned into a
			// path string by ReflectionUtils.invokeStringGetter. Five values from StringDecryptor
			// are filtered out.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
				try {
					StorageVolumeList sm = new StorageVolumeList(context);
					Object[] storageVolumes = sm.getVolumeList();

					for (Object storageVolume : storageVolumes) {
						String pathString = ReflectionUtils.invokeStringGetter(storageVolume);
						if (!pathString.equals(StringDecryptor.decrypt(""))
								&& !pathString.equals(StringDecryptor.decrypt(""))
								&& !pathString
										.equals(StringDecryptor.decrypt(""))
								&& !pathString
										.equals(StringDecryptor.decrypt(""))
								&& !pathString
										.equals(StringDecryptor.decrypt("")))
						{
							File f = new File(pathString);
							// A root is kept only if listing it returns at least one entry. From
							// KITKAT on, it must also pass canWriteDir.
							if (f.listFiles() != null && f.listFiles().length > 0) {
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
									storages.add(pathString);
								} else {
									if (canWriteDir(pathString)) {
										storages.add(pathString);
									}
								}
							}
						}
					}
				} catch (Exception e1) {
				} catch (OutOfMemoryError ex) {
				}
			} else {
				// Before API 11, the primary external storage is used only when its state equals
				// the value from StringDecryptor and it has entries.
				String ext = Environment.getExternalStorageState();
				if (ext.equals(StringDecryptor.decrypt(""))) {
					File f = Environment.getExternalStorageDirectory();
					if (f.listFiles() != null && f.listFiles().length > 0) {
						storages.add(f.getPath());
					}
				}
			}
		} catch (Exception | OutOfMemoryError e) {
		}

		try {
			// If every earlier step found nothing or failed, the primary external storage
			// directory is tried once more. The result may be empty but is never null.
			if (storages.size() == 0) {
				File f = Environment.getExternalStorageDirectory();
				if (f.listFiles() != null && f.listFiles().length > 0) {
					storages.add(f.getPath());
				}
			}
		} catch (Exception | OutOfMemoryError e) {
		}

		return storages;

	}

	public final boolean isProcessRunning(String procName) {
		// A null or empty name returns false at once.
		if (!TextUtils.isEmpty(procName)) {
			activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
			List procinfo = activityManager.getRunningAppProcesses();
			ActivityManager.RunningAppProcessInfo appinfo;
			// The name is compared with each package in every running process's pkgList, not with
			// the process name itself, so a process that hosts several packages matches any of
			// them.
			for (Iterator iterator = procinfo.iterator(); iterator.hasNext();) {
				appinfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
				String pkgs[] = appinfo.pkgList;
				if (pkgs != null) {
					for (String pkg : pkgs) {
						if (!TextUtils.isEmpty(pkg) && pkg.equals(procName)) {
							return true;
						}
					}
				}
			}

			return false;
		} else {
			return false;
		}
	}

	public final boolean isServiceRunning(String svcName) {
		if (!TextUtils.isEmpty(svcName)) {
			activityManager = (ActivityManager) context.getSystemService(StringDecryptor.decrypt(""));
			// Integer.MAX_VALUE asks for every running service rather than a capped number.
			List svcinfo = activityManager.getRunningServices(Integer.MAX_VALUE);
			ActivityManager.RunningServiceInfo appinfo;
			for (Iterator iterator = svcinfo.iterator(); iterator.hasNext();) {
				appinfo = (ActivityManager.RunningServiceInfo) iterator.next();
				// The value compared is the package name of the service's component. Anything from
				// the first separator defined by StringDecryptor onward is dropped before the
				// exact match with svcName.
				String className = appinfo.service.getPackageName();
				if (className != null) {
					if (className.contains(StringDecryptor.decrypt(""))) {
						className = className.split(StringDecryptor.decrypt(""))[0];
					}
					if (!TextUtils.isEmpty(className) && className.equals(svcName))
						return true;
				}
			}

			return false;
		} else {
			return false;
		}
	}
}
