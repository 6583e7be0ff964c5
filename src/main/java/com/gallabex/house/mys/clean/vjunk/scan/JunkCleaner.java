/*
 * Deletes the files behind junk items chosen after a scan, and starts or stops the scanner, all in
 * response to EventBus events. getInstance creates one instance, which registers itself on the
 * default bus. A JunkMeta event starts a scan once the service is ready, a JunkCache event cancels
 * it, and a JunkReport event drops the scanner. BaseJunkHolder and ClearModelHolder events choose
 * the paths to remove. Every path goes through cleanFile, which may run a shell delete and then
 * removes whatever still exists through cleanDirectory and deleteFile. The shared deletedCount
 * throttles the progress events, which are JunkNameHolder objects carrying a path.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.gallabex.house.mys.clean.common.SecurityLocalService;
import com.gallabex.house.mys.clean.common.events.CleanGroup;
import com.gallabex.house.mys.clean.common.events.CountHolder;
import com.gallabex.house.mys.clean.common.events.JunkScanStoppedEvent;
import com.gallabex.house.mys.clean.common.events.ScanFinishedEvent;
import com.gallabex.house.mys.clean.common.util.ConfigManager;
import com.gallabex.house.mys.clean.common.util.ShellUtils;
import com.gallabex.house.mys.clean.common.util.StorageHelper;
import com.gallabex.house.mys.clean.common.util.StorageScanner;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.vjunk.bean.JunkItemNode;
import com.gallabex.house.mys.clean.vjunk.model.BaseJunk;
import com.gallabex.house.mys.clean.vjunk.model.BaseJunkHolder;
import com.gallabex.house.mys.clean.vjunk.model.ClearModel;
import com.gallabex.house.mys.clean.vjunk.model.ClearModelHolder;
import com.gallabex.house.mys.clean.vjunk.model.ExpandableContent;
import com.gallabex.house.mys.clean.vjunk.model.JunkCache;
import com.gallabex.house.mys.clean.vjunk.model.JunkCounter;
import com.gallabex.house.mys.clean.vjunk.model.JunkItem;
import com.gallabex.house.mys.clean.vjunk.model.JunkMeta;
import com.gallabex.house.mys.clean.vjunk.model.JunkNameHolder;
import com.gallabex.house.mys.clean.vjunk.model.JunkPolicy;
import com.gallabex.house.mys.clean.vjunk.model.JunkReport;
import com.gallabex.house.mys.clean.vjunk.model.JunkRule;
import com.gallabex.house.mys.clean.vjunk.model.JunkSorter;
import com.gallabex.house.mys.clean.vjunk.model.TrackedJunk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public final class JunkCleaner {
    private static final String TAG = JunkCleaner.class.getSimpleName();
    private static JunkCleaner instance = null;
    private SecurityLocalService service = null;
    StorageScanner storage = null;
    JunkScanner scanner = null;
    JunkItemNode rootNode = new JunkItemNode();
    List storageRoots = null;
    /**
     * cancelled is volatile because a JunkCache handler sets it on one async thread while
     * startScan polls it on another.
     */
    private volatile boolean cancelled = false;
    /**
     * cacheOnly is reloaded from settings at the start of each clean event. When it is true, the
     * shell delete is skipped, and deleteFile records large matching files before deleting them.
     */
    boolean cacheOnly = false;
    /**
     * The shell delete in cleanFile runs only while this static flag is true.
     */
    public static boolean cleanEnabled = false;
    private int deletedCount = 0;
    /**
     * Progress is posted on every tenth counted deletion; see cleanFile for the first-deletion
     * case.
     */
    private int updateInterval = 10;

    private JunkCleaner(SecurityLocalService securityLocalService) {
        this.service = securityLocalService;
        this.storage = new StorageScanner(this.service);
        this.storageRoots = this.storage.getStorageRoots();
        // The isRegistered check matters because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        App application = (App) this.service.getApplication();
        // JunkPolicy is posted unless the stored value under this key is a timestamp within three
        // days of now; a missing key also leads to the post. A stored value that is not a number
        // makes parseLong throw out of the constructor.
        if (application.getGlobalSettingPreference().contains(StringDecryptor.decrypt(""))) {
            // 259200000 ms is three days
            if (System.currentTimeMillis() - Long.parseLong(application.getGlobalSettingPreference().getString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))) <= 259200000L) {
                return;
            }
        }
        EventBus.getDefault().post(new JunkPolicy());
    }

    /**
     * synchronized, so only one thread builds a scanner; once a scanner exists, later calls do
     * nothing. The method waits, polling every 20 ms, until the service is ready and a scanner is
     * available. It returns without scanning if a JunkCache event sets cancelled meanwhile; that
     * handler is not synchronized, so it can run during the wait.
     */
    private synchronized void startScan() {
        HashSet set;
        // Clearing the flag first keeps a cancel left over from an earlier scan from ending this
        // one.
        this.cancelled = false;
        if (this.scanner == null) {
            App app = (App) this.service.getApplicationContext();
            if (app == null) {
                set = new HashSet();
            } else {
                set = app.getObserverApkList();
            }
            while (!this.service.isReady() || !this.service.isScannerAvailable()) {
                if (this.cancelled) {
                    return;
                }
                SystemClock.sleep(20L);
            }
            // Holding the ConfigManager file lock makes building and starting the scanner wait for
            // any other code holding that lock.
            synchronized (ConfigManager.getInstance().getFileLock()) {
                this.scanner = new JunkScanner(this.service, this.storageRoots, this.service.getSettings().getItemMap(), set, this.service.getPackages(), this.service.getAppLabels(), this.service.getSettings().getPrimaryRecords(), this.service.getSettings().getEntryRecords());
                this.scanner.startScan();
            }
        }
    }

    /**
     * The service argument is used only on the first call; later calls return the existing
     * instance and ignore it.
     */
    public static JunkCleaner getInstance(SecurityLocalService securityLocalService) {
        if (instance == null) {
            instance = new JunkCleaner(securityLocalService);
        }
        return instance;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(BaseJunkHolder baseJunkHolder) {
        this.cacheOnly = ((App) this.service.getApplication()).getGlobalSettingPreference().getBoolean(StringDecryptor.decrypt(""), false);
        int index = baseJunkHolder.getIndex();
        this.deletedCount = 0;
        BaseJunk junk = baseJunkHolder.getJunk();
        // The branches are tried in order and the first match wins: itemType 4, then groupType 1
        // on API 22 or lower, ClearModel, itemType 5, then groupTypes 2, 4, 41, 5, 7 and 6 (each
        // needs its path set to be non-null), and finally a single path. An index of 1 turns on
        // progress. For example, groupType 2 with cachePaths {a, b} and index 1 posts a, deletes a
        // with reporting, then does the same for b.
        if (((JunkItem) junk.getData()).itemType == 4) {
            EventBus.getDefault().post(new CleanGroup(((JunkItem) junk.getData()).pid, 0));
        } else if (((JunkItem) junk.getData()).groupType == 1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On API 22 and lower this group is cleared through clearPackageCache rather than by
            // deleting files, and only the package name is reported.
            com.gallabex.house.mys.clean.common.util.JunkCleaner.clearPackageCache(this.service);
            if (index == 1) {
                postDeletedPath(((JunkItem) junk.getData()).packageName);
            }
        } else if (junk instanceof ClearModel) {
            // Children with sub-items have every sub-key deleted without progress; other children
            // have their identifier deleted, with progress only when index is 1.
            for (ExpandableContent expandableContent : (List<ExpandableContent>) ((ClearModel) junk).getChildren()) {
                if (expandableContent != null) {
                    if (expandableContent.hasSubItems) {
                        for (String path : (List<String>) expandableContent.subKeys) {
                            cleanFile(new File(path), false);
                        }
                    } else if (expandableContent.identifier != null) {
                        if (index == 1) {
                            cleanFile(new File(expandableContent.identifier), true);
                        } else {
                            cleanFile(new File(expandableContent.identifier), false);
                        }
                    }
                }
            }
        } else if (((JunkItem) junk.getData()).itemType == 5) {
            for (String path : (List<String>) ((TrackedJunk) junk).getChildren()) {
                // Empty entries are skipped rather than turned into a File.
                if (!path.equals("")) {
                    if (index == 1) {
                        postDeletedPath(path);
                        cleanFile(new File(path), true);
                    } else {
                        cleanFile(new File(path), false);
                    }
                }
            }
        } else if (((JunkItem) junk.getData()).groupType == 2 && ((JunkItem) junk.getData()).cachePaths != null) {
            for (String path : (Set<String>) ((JunkItem) junk.getData()).cachePaths) {
                if (index == 1) {
                    postDeletedPath(path);
                    cleanFile(new File(path), true);
                } else {
                    cleanFile(new File(path), false);
                }
            }
        } else if (((JunkItem) junk.getData()).groupType == 4 && ((JunkItem) junk.getData()).extraPaths != null) {
            for (String path : (Set<String>) ((JunkItem) junk.getData()).extraPaths) {
                if (index == 1) {
                    postDeletedPath(path);
                    cleanFile(new File(path), true);
                } else {
                    cleanFile(new File(path), false);
                }
            }
        } else if (((JunkItem) junk.getData()).groupType == 41 && ((JunkItem) junk.getData()).extraPaths != null) {
            for (String path : (Set<String>) ((JunkItem) junk.getData()).extraPaths) {
                if (index == 1) {
                    postDeletedPath(path);
                    cleanFile(new File(path), true);
                } else {
                    cleanFile(new File(path), false);
                }
            }
        } else if (((JunkItem) junk.getData()).groupType == 5 && ((JunkItem) junk.getData()).apkPaths != null) {
            for (String path : (Set<String>) ((JunkItem) junk.getData()).apkPaths) {
                if (index == 1) {
                    postDeletedPath(path);
                    cleanFile(new File(path), true);
                } else {
                    cleanFile(new File(path), false);
                }
            }
        } else if (((JunkItem) junk.getData()).groupType == 7 && ((JunkItem) junk.getData()).filePaths != null) {
            for (String path : (Set<String>) ((JunkItem) junk.getData()).filePaths) {
                if (index == 1) {
                    postDeletedPath(path);
                    cleanFile(new File(path), true);
                } else {
                    cleanFile(new File(path), false);
                }
            }
        } else if (((JunkItem) junk.getData()).groupType == 6 && ((JunkItem) junk.getData()).dirPaths != null) {
            for (String path : (Set<String>) ((JunkItem) junk.getData()).dirPaths) {
                if (index == 1) {
                    postDeletedPath(path);
                    cleanFile(new File(path), true);
                } else {
                    cleanFile(new File(path), false);
                }
            }
        } else if (junk != null && junk.getData() != null && ((JunkItem) junk.getData()).path != null) {
            if (index == 1) {
                postDeletedPath(((JunkItem) junk.getData()).path);
            }
            cleanFile(new File(((JunkItem) junk.getData()).path), true);
        }
        // After any branch except group cleaning (itemType 4), an index of 1 leads to a JunkRule
        // post once the paths are handled.
        if (index == 1 && ((JunkItem) junk.getData()).itemType != 4) {
            EventBus.getDefault().post(new JunkRule());
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(ClearModelHolder clearModelHolder) {
        // Follows the ClearModel branch of the BaseJunkHolder handler, except that it never
        // reports progress.
        ClearModel model = clearModelHolder.getModel();
        this.cacheOnly = ((App) this.service.getApplication()).getGlobalSettingPreference().getBoolean(StringDecryptor.decrypt(""), false);
        for (ExpandableContent expandableContent : (List<ExpandableContent>) model.getChildren()) {
            if (expandableContent != null) {
                if (expandableContent.hasSubItems) {
                    for (String path : (List<String>) expandableContent.subKeys) {
                        cleanFile(new File(path), false);
                    }
                } else if (expandableContent.identifier != null) {
                    cleanFile(new File(expandableContent.identifier), false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(JunkSorter junkSorter) {
        // A JunkSorter event is answered only by posting a JunkCounter.
        EventBus.getDefault().post(new JunkCounter());
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(JunkReport junkReport) {
        // Dropping the reference lets the next JunkMeta event build a fresh scanner in startScan.
        this.scanner = null;
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(JunkMeta junkMeta) {
        startScan();
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public final void onEventAsync(JunkCache junkCache) {
        // Setting cancelled first also stops a startScan that is still waiting for the service.
        // With no scanner, this handler posts the count events for 5, 3, 4 and 2 and the stop and
        // finish events itself, so listeners still see a completed scan.
        this.cancelled = true;
        if (this.scanner != null) {
            this.scanner.stopScan();
        } else {
            EventBus.getDefault().post(new CountHolder(5));
            EventBus.getDefault().post(new CountHolder(3));
            EventBus.getDefault().post(new CountHolder(4));
            EventBus.getDefault().post(new CountHolder(2));
            EventBus.getDefault().post(new JunkScanStoppedEvent());
            EventBus.getDefault().post(new ScanFinishedEvent(2));
        }
        this.scanner = null;
    }

    /**
     * Works in two stages. The shell delete runs on API 14 or higher, when cacheOnly is off and
     * cleanEnabled is on, and only for an existing, non-empty path that does not match the
     * decrypted excluded value. After that, whatever still exists is removed in Java through
     * cleanDirectory. So when the shell stage is skipped or fails, Java deletion does all the
     * work.
     */
    private void cleanFile(File file, boolean reportProgress) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !this.cacheOnly && cleanEnabled) {
                String absolutePath = file.getAbsolutePath();
                if (!TextUtils.isEmpty(absolutePath) && !absolutePath.trim().equals(StringDecryptor.decrypt(""))) {
                    File target = new File(absolutePath);
                    if (target.exists()) {
                        // Quote the path so the shell treats it as a single argument
                        ShellUtils.execute(StringDecryptor.decrypt("") + "'" + absolutePath.replace("'", "'\\''") + "'");
                        this.deletedCount++;
                        // The deletedCount <= 1 test makes the first deletion post as well. Counts
                        // 1, 10 and 20 post; counts 2 to 9 don't. The 20 ms sleep spaces the
                        // events out.
                        if (reportProgress && (this.deletedCount % this.updateInterval == 0 || this.deletedCount <= 1)) {
                            SystemClock.sleep(20L);
                            postDeletedPath(absolutePath);
                        }
                    }
                }
            }
        } catch (Throwable t) {
            // Catching Throwable lets a failed shell call still fall through to the Java deletion
            // below.
            t.printStackTrace();
        }
        if (file.exists()) {
            cleanDirectory(file, reportProgress);
        }
    }

    /**
     * synchronized, so async handlers running at the same time post their names one after another.
     */
    private synchronized void postDeletedPath(String path) {
        JunkNameHolder junkNameHolder = new JunkNameHolder();
        junkNameHolder.setName(path);
        EventBus.getDefault().post(junkNameHolder);
    }

    // Deletes a directory tree breadth-first, removing files first and then the directories deepest-last.
    private void cleanDirectory(File file, boolean reportProgress) {
        try {
            // listFiles returns null for a plain file or an unreadable path, and that case goes to
            // deleteFile at the end. An OutOfMemoryError while walking a huge tree ends the walk
            // quietly and leaves the rest in place.
            File[] files = file.listFiles();
            if (files != null) {
                LinkedList pending = new LinkedList();
                LinkedList directories = new LinkedList();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        pending.add(files[i]);
                    } else {
                        deleteFile(files[i], reportProgress);
                    }
                }
                while (!pending.isEmpty()) {
                    File current = (File) pending.removeFirst();
                    if (current.isDirectory()) {
                        directories.add(current);
                        try {
                            File[] children = current.listFiles();
                            if (children != null) {
                                for (int i = 0; i < children.length; i++) {
                                    if (children[i].isDirectory()) {
                                        pending.add(children[i]);
                                    } else {
                                        deleteFile(children[i], reportProgress);
                                    }
                                }
                            }
                        } catch (OutOfMemoryError e) {
                        }
                    } else {
                        deleteFile(current, reportProgress);
                    }
                }
                // Directories are deleted in reverse discovery order, so deeper ones go before
                // their parents, because File.delete fails on a non-empty directory. For example,
                // root contains A and A contains B: directories is [A, B], B is deleted, then A,
                // then root itself below.
                for (int size = directories.size(); size > 0; size--) {
                    this.deletedCount++;
                    ((File) directories.get(size - 1)).delete();
                    // Directory deletions add to deletedCount but post only on multiples of
                    // updateInterval, never for the first one.
                    if (reportProgress && this.deletedCount % this.updateInterval == 0) {
                        SystemClock.sleep(20L);
                        postDeletedPath(((File) directories.get(size - 1)).getPath());
                    }
                }
                pending.clear();
                directories.clear();
                file.delete();
                return;
            }
            deleteFile(file, reportProgress);
        } catch (OutOfMemoryError e) {
        }
    }

    /**
     * Every attempt is counted, even failed ones. In cacheOnly mode, a file larger than 512000
     * bytes whose path lacks the decrypted marker and passes isTargetFileName is saved through
     * saveStoragePath before it is deleted. Progress is posted only when the delete succeeds and
     * the count is a multiple of 10.
     */
    private void deleteFile(File file, boolean reportProgress) {
        this.deletedCount++;
        if (this.cacheOnly && file.length() > 512000 && !file.getPath().contains(StringDecryptor.decrypt("")) && StorageHelper.isTargetFileName(file.getPath())) {
            StorageHelper.saveStoragePath(this.service, file.getPath());
        }
        if (file.delete() && reportProgress && this.deletedCount % this.updateInterval == 0) {
            SystemClock.sleep(20L);
            postDeletedPath(file.getPath());
        }
    }
}
