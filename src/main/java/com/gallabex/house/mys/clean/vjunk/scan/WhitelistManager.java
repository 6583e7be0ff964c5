/*
 * Collects package and path whitelists from several sources and serves them to the scanner through
 * EventBus. The constructor loads in-memory sets once: known packages plus the home launcher, a
 * keyword set, system packages, and the user's ignored and excluded packages read from the
 * database. Async subscribers answer a CounterConstants request with a ScanConfig, move a package
 * between the ignored and excluded sets, and store path entries of three types in junkwhitelist.
 * Events arrive only after registerBus. unregisterBus drops the singleton and closes the asset
 * database. Every data method synchronizes on the instance, so bus threads do not interleave their
 * reads and writes.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.gallabex.house.mys.clean.common.events.CounterConstants;
import com.gallabex.house.mys.clean.common.events.KeywordSets;
import com.gallabex.house.mys.clean.common.events.PageInfo;
import com.gallabex.house.mys.clean.common.events.ScanConfig;
import com.gallabex.house.mys.clean.common.events.TextHolder;
import com.gallabex.house.mys.clean.common.events.TextWrapper;
import com.gallabex.house.mys.clean.common.util.DatabaseManager;
import com.gallabex.house.mys.clean.common.util.PackageUtils;
import com.gallabex.house.mys.clean.fboost.bean.ProcessCleanManager;
import com.gallabex.house.clean.text.StringDecryptor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WhitelistManager {

	/**
	 * The constructor reads this static field, so it must be set before construction; getInstance
	 * does that, but a direct new before any getInstance call would see null.
	 */
	private static Context appContext = null;
	private static WhitelistManager instance = null;
	/**
	 * Opened from the asset database; besides closing it, the class only checks it for null before
	 * storing type-1 path entries.
	 */
	private SQLiteDatabase secondaryDb = null;
	private SQLiteDatabase database = null;
	private Set<String> defaultWhitelist = new HashSet<String>();
	private Set<String> pkgWhitelist = new HashSet<String>();
	private Set<String> protectedPkgs = new HashSet<String>();
	/**
	 * userWhitelist and excludedPkgs mirror the ignore table's state 1 and state 2 rows.
	 * setIgnored and setNotIgnored move a package from one set to the other, so after either call
	 * the package is in only one of them.
	 */
	private Set<String> userWhitelist = new HashSet<String>();
	private Set<String> excludedPkgs = new HashSet<String>();

	/**
	 * queryJunkPatches and queryRawPatches share this field; both are synchronized, so one
	 * instance never runs them at the same time.
	 */
	private Cursor cursor = null;
	private AssetDatabaseOpener dbHelper = null;

	public synchronized static WhitelistManager getInstance(Context context) {

		if (instance == null) {
			appContext = context;
			instance = new WhitelistManager();
		}
		return instance;
	}

	public WhitelistManager() {

		dbHelper = new AssetDatabaseOpener(appContext);
		secondaryDb = dbHelper.openDatabase(StringDecryptor.decrypt(""));
		database = DatabaseManager.getInstance(appContext).getDatabase(StringDecryptor.decrypt(""));

		// When the home launcher package can be resolved, it joins the protected set.
		protectedPkgs = PackageUtils.getKnownPackages();
		String homePackage = ProcessCleanManager.getHomePackage(appContext);
		if (homePackage != null) {
			protectedPkgs.add(homePackage);
		}

		defaultWhitelist = KeywordSets.createKeywordSet();
		pkgWhitelist = PackageUtils.getNonWhitelistedSystemPackages(appContext);
		// The user and excluded sets are read once here, and later changes are applied both to the
		// table and to these sets.
		userWhitelist = queryUserPkgSet();
		excludedPkgs = queryExcludedPkgs();
	}

	private synchronized void setIgnored(String pkgName) {

		try {
			if (database != null && pkgName != null) {
				// State 1 marks the package as ignored; a null package or a missing database
				// leaves both the table and the sets untouched.
				database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,1);commit;", new Object[] { pkgName });
				userWhitelist.add(pkgName);
				excludedPkgs.remove(pkgName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized void setNotIgnored(String pkgName) {

		try {
			if (database != null && pkgName != null) {
				database.execSQL("insert or replace into userigorelist(pkgname,state) values(?,2);commit;", new Object[] { pkgName });
				userWhitelist.remove(pkgName);
				excludedPkgs.add(pkgName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized void addJunkWhitelist(String patch) {

		try {
			if (database != null) {
				// Deleting matching type-1 rows before inserting means adding the same path twice
				// still leaves a single row.
				database.execSQL("delete from " + " junkwhitelist where patch=? and type=1;", new Object[] { patch });
				database.execSQL("insert into junkwhitelist(patch,type) values(?,1);commit;", new Object[] { patch });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized void addPackageWhitelist(String patch, String pkg, String descript) {

		try {
			if (database != null) {
				// Type-2 rows are matched on path and package, so re-adding a pair replaces its
				// description.
				database.execSQL("delete from " + " junkwhitelist where patch=? and package=? and type=2;", new Object[] { patch, pkg });
				database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,2);commit;",
						new Object[] { patch, pkg, descript });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private synchronized void addDescriptWhitelist(String patch, String pkg, String descript) {

		try {
			if (database != null) {
				// Type 3 follows the same delete-then-insert pattern as type 2, but in its own row
				// type.
				database.execSQL("delete from " + " junkwhitelist where patch=? and package=? and type=3;", new Object[] { patch, pkg });
				database.execSQL("insert into junkwhitelist(patch,package,descript,type) values(?,?,?,3);commit;",
						new Object[] { patch, pkg, descript });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Entries are concatenated without deduplication, and removeAll strips every copy of an
	 * excluded package. With user {a}, default {a,b} and excluded {b}, the result is [a,a], so
	 * exclusion wins over every source.
	 */
	public final synchronized List<String> getWhitelist() {

		List<String> list = new ArrayList<String>();
		try {
			list.addAll(userWhitelist);
			list.addAll(defaultWhitelist);
			list.addAll(pkgWhitelist);
			list.removeAll(excludedPkgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Returns the first column of each row; on an exception it returns the rows collected before
	 * the failure.
	 */
	private synchronized List<String> queryPkgList() {

		List<String> list = new ArrayList<String>();
		try {
			if (database != null) {
				Cursor cursor = database.rawQuery(StringDecryptor.decrypt(""), new String[] { StringDecryptor.decrypt("") });
				while (cursor.moveToNext()) {
					list.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	private synchronized Set<String> queryUserPkgSet() {

		Set<String> set = new HashSet<String>();
		try {
			if (database != null) {
				Cursor cursor = database.rawQuery(StringDecryptor.decrypt(""), new String[] { StringDecryptor.decrypt("") });
				while (cursor.moveToNext()) {
					set.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return set;
	}

	private synchronized List<String> queryUserPkgList() {

		List<String> list = new ArrayList<String>();
		try {
			if (database != null) {
				Cursor cursor = database.rawQuery(StringDecryptor.decrypt(""), new String[] { StringDecryptor.decrypt("") });
				while (cursor.moveToNext()) {
					list.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Package-private; unlike the other queries it reads its column by name through
	 * getColumnIndex.
	 */
	final synchronized List<String> queryJunkPatches() {

		List<String> list = new ArrayList<String>();
		try {
			String name = StringDecryptor.decrypt("");
			if (database != null) {
				cursor = database.query(name, new String[] { StringDecryptor.decrypt("") }, StringDecryptor.decrypt(""),
						new String[] { StringDecryptor.decrypt("") }, null, null, null, null);
				while (cursor.moveToNext()) {
					list.add(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public final synchronized List<String> queryRawPatches() {

		List<String> list = new ArrayList<String>();
		try {
			if (database != null) {
				cursor = database.rawQuery(StringDecryptor.decrypt(""), null);

				while (cursor.moveToNext()) {
					list.add(cursor.getString(cursor.getColumnIndex(StringDecryptor.decrypt(""))));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	public final synchronized Set<String> queryExcludedPkgs() {

		Set<String> set = new HashSet<String>();
		try {
			if (database != null) {
				Cursor cursor = database.rawQuery(StringDecryptor.decrypt(""), new String[] { StringDecryptor.decrypt("") });
				while (cursor.moveToNext()) {
					set.add(cursor.getString(0));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return set;
	}

	/**
	 * The event's own fields are not read; the static counter decides whether the reply carries
	 * the user list (mode one) or queryPkgList (mode two).
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(CounterConstants event) {

		if (CounterConstants.getCounter() == CounterConstants.modeOne) {
			EventBus.getDefault().post(new ScanConfig(getWhitelist(), pkgWhitelist, queryUserPkgList(), ScanConfig.firstMode));
		}
		if (CounterConstants.getCounter() == CounterConstants.modeTwo) {
			EventBus.getDefault().post(new ScanConfig(getWhitelist(), pkgWhitelist, queryPkgList(), ScanConfig.secondMode));
		}
	}

	/**
	 * Any failure is swallowed, so the sender gets no signal that the ignore entry was not stored.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(TextWrapper scanResult) {

		try {
			setIgnored(scanResult.getText());
		} catch (Exception e) {

		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(TextHolder scanResult) {

		try {
			setNotIgnored(scanResult.getText());
		} catch (Exception e) {

		}
	}

	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onEventAsync(PageInfo pageInfo) {

		// getSize selects the entry type, and only type 1 additionally requires the asset database
		// to be open. In each call getName is the path, getPath the package and getUrl the
		// description.
		if (PageInfo.firstState == pageInfo.getSize() && secondaryDb != null) {
			addJunkWhitelist(pageInfo.getName());
		}
		if (PageInfo.secondState == pageInfo.getSize()) {
			addPackageWhitelist(pageInfo.getName(), pageInfo.getPath(), pageInfo.getUrl());
		}
		if (PageInfo.thirdState == pageInfo.getSize()) {
			addDescriptWhitelist(pageInfo.getName(), pageInfo.getPath(), pageInfo.getUrl());
		}
	}

	public void registerBus() {

		// The isRegistered check makes repeated calls harmless, since EventBus rejects a second
		// registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void unregisterBus() {

		// Clearing the static instance first makes the next getInstance build a fresh manager with
		// reloaded sets; the main database is left open.
		WhitelistManager.instance = null;
		if (secondaryDb != null) {
			secondaryDb.close();
		}
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

}
