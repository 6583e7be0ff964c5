/*
 * Walks external storage on up to four background threads. It looks for leftover package files,
 * per-app cache folders, residue of removed apps, rule-matched folders, empty folders, logs and
 * temp files, and posts each find as a JunkItem on the default EventBus. LabelHolder events report
 * progress and CountHolder events mark the end of each phase. MainScanTask, ConfiguredCacheTask,
 * ResidualScanTask and SizeReportTask share the scanner's fields: the cancelled flag, the
 * foundPaths scratch set and the lookup tables given to the constructor. Every JunkItem passes
 * through postIfNotExcluded, which drops it once a newer scanner exists or the scan was stopped.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.common.events.CountHolder;
import com.gallabex.house.mys.clean.common.events.JunkItemHolder;
import com.gallabex.house.mys.clean.common.events.LabelHolder;
import com.gallabex.house.mys.clean.common.events.JunkScanStoppedEvent;
import com.gallabex.house.mys.clean.common.events.ScanFinishedEvent;
import com.gallabex.house.mys.clean.common.util.AppEntry;
import com.gallabex.house.mys.clean.common.util.ApkInfo;
import com.gallabex.house.mys.clean.common.util.AppUtils;
import com.gallabex.house.mys.clean.common.util.ConfigManager;
import com.gallabex.house.mys.clean.common.util.FileSizeHelper;
import com.gallabex.house.mys.clean.common.util.JunkCleaner;
import com.gallabex.house.mys.clean.common.util.StorageScanner;
import com.gallabex.house.mys.clean.common.util.StringLists;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.vjunk.JCActivity;
import com.gallabex.house.mys.clean.vjunk.bean.JunkScanOptions;
import com.gallabex.house.mys.clean.vjunk.bean.SelectableTag;
import com.gallabex.house.mys.clean.vjunk.model.JunkItem;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class JunkScanner {
    private static final String logTag = JunkScanner.class.getSimpleName();
    /**
     * Counts the scanners built in this process. Each constructor increments it and keeps its own
     * value in myGeneration, and results are posted only while the two are equal. So once a newer
     * scanner exists, the threads of an older one that are still running stop publishing items and
     * phase counts.
     */
    private static long sGeneration = 0L;
    /**
     * Scratch set of paths gathered for the item being built. scanCustomRules, scanCacheRules and
     * scanAndroidData replace it with a new set before each collection. collectFiles,
     * collectAllPaths and collectCachePaths add to whichever set is current, so the set passed to
     * addRuleItem must be taken before the next replacement.
     */
    private Set<String> foundPaths;
    /**
     * Directories remembered from the previous scan, read from the App in scanSelectedPaths. The
     * direct children of each are checked for package files in that method's final pass. It stays
     * null when the application context is null.
     */
    private Set lastScanPaths;
    /**
     * Created as a synchronized list at the start of SizeReportTask and handed to each
     * PackageSizeObserver. publishTotal later sorts it and attaches it to the size-total item. It
     * is null until that task runs.
     */
    private List<TaskRecord> junkList;
    /**
     * Filled by scanResidualFiles and scanLeftoverTree, then each set is posted as one grouped
     * item. ResidualScanTask assigns fresh sets before calling scanResidualFiles, which clears
     * them again.
     */
    private Set<String> emptyFolders;
    private Set<String> logPaths;
    private Set<String> tempPaths;
    /**
     * Start of the leftover-tree walk. scanLeftoverTree stops descending once 30000 ms have passed
     * since this moment, and that budget is shared by all scan targets together.
     */
    private long scanStartTime;
    /**
     * Set by SizeReportTask when it publishes the size total, so that the total and CountHolder(5)
     * go out at most once per run. startScan resets it.
     */
    private boolean reported = false;
    /**
     * Ends the wait loop in SizeReportTask when true. startCacheScan sets it false while sizes are
     * queried and back to true when it cannot query or an exception occurs. queryPackageSize sets
     * it on a reflection error, and stopScan sets it on cancel.
     */
    boolean scanFinished = true;
    /**
     * Moment at which startCacheScan began querying sizes. SizeReportTask waits at most 30000 ms
     * from it.
     */
    private long startTime = 0L;
    long tempTotal = 0L;
    long partialSize = 0L;
    /**
     * Size counters reset by startCacheScan. Within this class, totalSize and scannedCount are
     * only read by SizeReportTask: it waits until scannedCount reaches the number of package keys,
     * then publishes totalSize. They are package-private, and the scanner itself is handed to each
     * PackageSizeObserver.
     */
    long totalSize = 0L;
    int scannedCount = 0;
    /**
     * Checked throughout the walks so they can return early. stopScan sets it and startScan clears
     * it. While it is set, postIfNotExcluded and postProgress publish nothing.
     */
    private boolean cancelled = false;
    /**
     * Running size of the top-level entries from the custom scan options. It is reset at the start
     * of scanCustomRules and becomes the size of that method's combined item.
     */
    private long cacheTotal = 0L;
    /**
     * One thread per scan phase, created together with the scanner. A Thread can be started only
     * once, so startScan may be called only once per instance. A second call would throw
     * IllegalThreadStateException for every thread it tries to start again.
     */
    private Thread mainScanThread = new Thread(new MainScanTask());
    private Thread sizeThread = new Thread(new SizeReportTask());
    private Thread cacheThread = new Thread(new ConfiguredCacheTask());
    private Thread residualThread = new Thread(new ResidualScanTask());
    private long myGeneration;
    Context context;
    private StorageScanner storageHelper;
    private String thumbnailsFolder;
    /**
     * Installed-package table keyed by package name. Whether a key is present is how most passes
     * decide if a folder belongs to an installed app. scanUninstalledApps also compares its values
     * against lowercased app names.
     */
    private Map packageFolders;
    /**
     * Specific files that the first pass of scanSelectedPaths tests for the package-file suffix.
     */
    private Set selectedPaths;
    /**
     * Storage root paths. Rule paths are appended to each root directly, so a relative rule is
     * looked up once under every root, and a match under two roots yields two items.
     */
    private List<String> storageRoots;
    /**
     * Folder rules keyed by a path relative to a root. In scanCacheRules the tag's expanded flag
     * picks how the contents are collected. Its checked flag chooses between 2 and 1 for the fifth
     * JunkItem constructor argument.
     */
    private Map<String, SelectableTag> junkRules;
    /**
     * Paths the user excluded. With no rule list, matchesExcluded tests only exact string
     * membership, so a child of an excluded folder is not excluded by that test.
     */
    private Set<String> excludedPaths;
    /**
     * Per-package cache rules. A matchType of 0 means pathRule is a fixed path under each root.
     * Any other value means pathRule holds a pattern, resolved by scanWildcardRule or
     * scanWildcardResidual.
     */
    private Map<String, List<ApkInfo>> cacheRules;
    /**
     * Residual rules keyed by a path relative to a root, each listing its AppEntry owners. A path
     * is treated as leftover only when none of its owners is installed.
     */
    private Map residualRules;
    private PackageManager packageManager;

    /**
     * Increments the process-wide generation, so any scanner built earlier stops posting.
     * selectedPaths, excludedPaths, cacheRules and residualRules are copied into new collections,
     * while storageRoots and junkRules are kept by reference. An empty or null packageFolders is
     * replaced by the installed app names from StorageScanner. Every other argument must be
     * non-null: the copies and the toString log dereference them here.
     */
    public JunkScanner(Context context, List storageRoots, Map junkRules, Set selectedPaths, Set excludedPaths,
            Map packageFolders, Map cacheRules, Map residualRules) {
        sGeneration += 1L;
        myGeneration = sGeneration;
        this.context = context;
        storageHelper = new StorageScanner(this.context);
        thumbnailsFolder = this.context.getResources().getString(R.string.thumbnails_folder);
        if (packageFolders != null && packageFolders.size() != 0) {
            this.packageFolders = new HashMap<>(packageFolders);
        } else {
            this.packageFolders = storageHelper.getInstalledAppNames();
        }
        this.selectedPaths = new HashSet<>(selectedPaths);
        this.storageRoots = storageRoots;
        this.junkRules = junkRules;
        this.excludedPaths = new HashSet<>(excludedPaths);
        this.cacheRules = new HashMap<>(cacheRules);
        this.residualRules = new HashMap<>(residualRules);
        packageManager = this.context.getPackageManager();
        // Logs the scanner's starting state. junkList has not been created yet, so it prints as
        // null.
        Log.i(logTag, StringDecryptor.decrypt("") + toString());
    }

    /**
     * Joins the sizes of the input tables and the current totals behind decrypted labels, for
     * logging. It reads each table's size, so all of them must be non-null.
     */
    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + junkList
                + StringDecryptor.decrypt("") + cacheRules.size()
                + StringDecryptor.decrypt("") + residualRules.size()
                + StringDecryptor.decrypt("") + excludedPaths.size()
                + StringDecryptor.decrypt("") + storageRoots.size()
                + StringDecryptor.decrypt("") + packageFolders.size()
                + StringDecryptor.decrypt("") + totalSize
                + StringDecryptor.decrypt("") + scannedCount
                + StringDecryptor.decrypt("") + selectedPaths.size()
                + StringDecryptor.decrypt("") + junkRules.size()
                + StringDecryptor.decrypt("");
    }

    /**
     * For a regular file, returns its own length. For anything else, such as a directory or a path
     * that does not exist, returns the size FileSizeHelper reports for the path. A null file gives
     * 0.
     */
    private static long sizeOf(File file) {
        if (file != null) {
            if (file.isFile()) {
                return file.length();
            } else {
                return FileSizeHelper.getInstance()
                        .getFileSize(file.getPath());
            }
        }
        return 0;
    }

    /**
     * Finds package files in three passes. The first tests the selected files. The second checks
     * the direct children of configured and protected folders under every root; one special
     * fragment is walked recursively through scanFolderTree. The third checks the children of the
     * previous scan's directories. Each hit needs the decrypted suffix and a parent folder not in
     * excludedPaths, and its editable flag comes from the whitelist test on that parent. A file
     * reached by more than one pass is posted once per pass.
     */
    private static void scanSelectedPaths(JunkScanner scanner) {
        Context globalContext = scanner.context.getApplicationContext();
        if (globalContext != null) {
            // Only the application context supplies the previous scan's directories, and the cast
            // requires the application class to be App.
            scanner.lastScanPaths = ((App) globalContext).getLastScanPathList();
        }
        // Whitelist rules. When JunkCleaner.isInList accepts a file's parent folder against them,
        // the file is posted with editable false.
        List readableRules = WhitelistManager.getInstance(globalContext)
                .queryJunkPatches();
        File placeholder = null;
        for (String pathKey : (Set<String>) scanner.selectedPaths) {
            placeholder = new File(pathKey);
            // Cancellation is checked once per selected path and returns from the whole method,
            // which skips the later passes.
            if (scanner.cancelled) {
                return;
            }
            // The file's parent, not the file itself, is tested against excludedPaths, and only by
            // exact match.
            if (placeholder.exists() && pathKey.endsWith(StringDecryptor.decrypt(""))
                    && !scanner.matchesExcluded(placeholder.getParentFile().getAbsolutePath(), null)) {
                scanner.postProgress(placeholder.getPath());
                scanner.addApkItem(placeholder, !JunkCleaner.isInList(globalContext, placeholder.getParentFile()
                        .getAbsolutePath(), readableRules, false));
            }
        }
        // Fragments to look under at every root: the ConfigManager names, the protected
        // SystemPathList entries, and one decrypted fragment handled recursively below. Because
        // this is a set, a fragment listed twice is scanned once.
        Set systemFragments = new HashSet(ConfigManager.getInstance()
                .getNames());
        systemFragments.addAll(SystemPathList.getProtectedPaths());
        systemFragments.add(StringDecryptor.decrypt(""));
        for (String recordKey : (Set<String>) systemFragments) {
            for (String root : scanner.storageRoots) {
                // For the special fragment the whole subtree is walked. Every other fragment only
                // has its direct children checked.
                if (recordKey.equals(StringDecryptor.decrypt(""))) {
                    scanFolderTree(new File(root + recordKey), placeholder, scanner, readableRules, globalContext);
                    continue;
                }
                placeholder = new File(root + recordKey);
                // listFiles returns null for a missing or unreadable folder, and the null check
                // turns that into no work.
                File[] foundFiles = placeholder.listFiles();
                if (foundFiles != null && foundFiles.length > 0) {
                    for (File child : foundFiles) {
                        if (scanner.cancelled) {
                            return;
                        }
                        if (child != null && child.exists() && child.getAbsolutePath()
                                .endsWith(StringDecryptor.decrypt("")) && child.isFile()
                                && !scanner.matchesExcluded(child.getParentFile().getAbsolutePath(), null)) {
                            scanner.postProgress(child.getPath());
                            String path = child.getParentFile()
                                    .getAbsolutePath();
                            // A parent path containing a junk keyword forces editable to false.
                            // Otherwise editable is the negation of the whitelist test on the
                            // parent.
                            if (JunkCleaner.containsJunkKeyword(path)) {
                                scanner.addApkItem(child, false);
                            } else {
                                scanner.addApkItem(child, !JunkCleaner.isInList(globalContext, child.getParentFile()
                                        .getAbsolutePath(), readableRules, true));
                            }
                        }
                    }
                }
            }
        }
        // Third pass: the direct children of each directory remembered from the last scan, with
        // the same suffix, regular-file and exclusion tests.
        if (scanner.lastScanPaths != null && scanner.lastScanPaths.size() > 0) {
            for (String pathKey : (Set<String>) scanner.lastScanPaths) {
                File[] resolvedEntries = new File(pathKey).listFiles();
                if (resolvedEntries != null) {
                    for (File entry : resolvedEntries) {
                        if (scanner.cancelled) {
                            return;
                        }
                        if (entry != null && entry.exists() && entry.getAbsolutePath()
                                .endsWith(StringDecryptor.decrypt("")) && entry.isFile()
                                && !scanner.matchesExcluded(entry.getParentFile().getAbsolutePath(), null)) {
                            scanner.postProgress(entry.getPath());
                            scanner.addApkItem(entry, !JunkCleaner.isInList(globalContext, entry.getParentFile()
                                    .getAbsolutePath(), readableRules, true));
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first walk of dir that posts every file with the decrypted suffix whose parent is not
     * excluded. Cancellation is tested before each file. Returning ends only the current level;
     * enclosing levels resume their loops but hit the same test at their next file. A null
     * listing, from a missing or unreadable folder, ends that branch quietly. Files under a parent
     * containing a junk keyword are posted with editable false.
     */
    private static void scanFolderTree(File dir, File lastFile, JunkScanner scanner, List<String> rules, Context context) {
        File[] list = dir.listFiles();
        if (list != null) {
            int length = list.length;
            File file = lastFile;
            for (int i = 0; i < length; i++) {
                File f = list[i];
                if (f.isDirectory()) {
                    scanFolderTree(f, file, scanner, rules, context);
                } else {
                    if (scanner.cancelled) {
                        return;
                    }
                    if (f.exists() && f.getAbsolutePath()
                            .endsWith(StringDecryptor.decrypt("")) && f.isFile() && !scanner.matchesExcluded(f.getParentFile()
                            .getAbsolutePath(), null)) {
                        scanner.postProgress(f.getPath());
                        String filePath = f.getParentFile()
                                .getAbsolutePath();
                        if (JunkCleaner.containsJunkKeyword(filePath)) {
                            scanner.addApkItem(f, false);
                            file = f;
                            continue;
                        }
                        scanner.addApkItem(f, !JunkCleaner.isInList(context, f.getParentFile()
                                .getAbsolutePath(), rules, true));
                    }
                    file = f;
                }
            }
        }
    }

    /**
     * Posts one group item for the packages' cache total, with groupType 1 and size set to the
     * total. The list attached as appInfos is sorted by SizeComparator. A total of 0 posts
     * nothing, which is the result when no package size was gathered.
     */
    private static void publishTotal(JunkScanner scanner, long size) {
        if (size > 0L) {
            JunkItem parent = new JunkItem(2, null, size, "", 2, true, "", "", "", null);
            parent.groupType = 1;
            Collections.sort(scanner.junkList, new SizeComparator());
            parent.appInfos = scanner.junkList;
            parent.size = size;
            scanner.postIfNotExcluded(parent);
        }
    }

    /**
     * Single gate for every result item. Nothing is posted when a newer scanner exists or the scan
     * is cancelled. Nothing is posted either when the item's path contains any StringLists
     * protected entry as a case-insensitive substring; for example, an entry "abc" blocks both
     * "/x/ABC/y" and "/x/abcd". Items with a null path skip the protected check.
     */
    private void postIfNotExcluded(JunkItem item) {
        if (myGeneration == sGeneration && !cancelled) {
            boolean flag = false;
            String path = item.path;
            if (path != null) {
                Iterator<String> iterator = StringLists.getProtectedPaths().iterator();
                while (iterator.hasNext()) {
                    if (path.toLowerCase()
                            .contains(iterator.next()
                                    .toLowerCase())) {
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag) {
                EventBus.getDefault()
                        .post(new JunkItemHolder(item));
            }
        }
    }

    /**
     * Posts a residual entry with type code 5, using the given package name, label and the size
     * the caller measured. Unlike addCacheItem, it applies no empty-folder or zero-size check.
     */
    private void addFileItem(File file, String packageName, String label, long size) {
        postIfNotExcluded(new JunkItem(5, null, size, packageName, 2, true, label, label, file.getPath(), null));
    }

    /**
     * Posts a per-app cache entry with groupType 0. The label falls back from appLabel to the
     * installed app's label, then to a decrypted default, and gets the junk suffix appended.
     * editable picks 2 or 1 for the fifth constructor argument. A directory is posted only when it
     * lists at least one entry, whatever its size; a file only when its size is above 0. An
     * OutOfMemoryError while listing drops the item.
     */
    private void addCacheItem(File f, String appLabel, String packageName, String cacheName, boolean editable) {
        if (TextUtils.isEmpty(appLabel)) {
            appLabel = AppUtils.getAppLabel(context, packageName);
            if (TextUtils.isEmpty(appLabel)) {
                appLabel = StringDecryptor.decrypt("");
            }
        }
        JunkItem item = new JunkItem(2, null, 0L, packageName, editable ? 2 : 1, editable, cacheName, AppUtils.sanitizeText(appLabel)
                .replaceAll("", "") + context.getString(R.string.junk_suffix), f.getAbsolutePath(), null);
        item.groupType = 0;
        // The size is measured before the emptiness test, so a posted item already carries it.
        long size = item.size = sizeOf(f);
        if (f.isDirectory()) {
            try {
                File[] children = f.listFiles();
                if (children != null && children.length > 0) {
                    postIfNotExcluded(item);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else if (size > 0L) {
            postIfNotExcluded(item);
        }
    }

    /**
     * Posts a found package file with type code 1, its length, and the label AppUtils reads from
     * the file. The label is looked up twice, once for each argument that uses it.
     */
    private void addApkItem(File f, boolean editable) {
        postIfNotExcluded(new JunkItem(1, null, f.length(), AppUtils.getApkLabel(context, f.getAbsolutePath()), 2, editable,
                f.getPath(), AppUtils.getApkLabel(context, f.getAbsolutePath()), f.getAbsolutePath(), null));
    }

    /**
     * Posts the path being examined as a LabelHolder. It checks only cancellation, not the
     * generation, so an older scanner that is still running keeps sending progress.
     */
    private void postProgress(String path) {
        if (!cancelled) {
            EventBus.getDefault()
                    .post(new LabelHolder(path));
        }
    }

    /**
     * Lets other classes in the package post progress through this scanner's cancellation check.
     */
    static void postProgressOf(JunkScanner scanner, String path) {
        scanner.postProgress(path);
    }

    /**
     * Adds to foundPaths what lies under path, as selected by the option. When isFileType is
     * false, subfolders are added and walked; when it is true they are ignored. Recursive calls
     * always pass false, so only the top level is affected. A file is taken outright when
     * child.enabled is set, and otherwise only when its extension is listed in child.children.
     * Errors from deep recursion are caught and end the walk at that point.
     */
    private void collectFiles(String path, JunkScanOptions child, boolean isFileType) {
        if (!cancelled) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                try {
                    File[] fileList = file.listFiles();
                    //递归列出子文件列表
                    if (fileList != null && fileList.length > 0) {
                        for (File entry : fileList) {
                            if (cancelled) {
                                return;
                            }
                            if (entry != null && entry.exists()) {
                                if (entry.isDirectory()) {
                                    if (!isFileType) {
                                        foundPaths.add(entry.getAbsolutePath());
                                        //递归获取子目录内容
                                        collectFiles(entry.getAbsolutePath(), child, false);
                                    }
                                } else if (child.enabled) {
                                    //收集配置中的文件类型（父选项被选中）
                                    foundPaths.add(entry.getAbsolutePath());
                                } else if (child.children != null && child.children.size() > 0) {
                                    // 文件类型名称
                                    String pathName = entry.getName();
                                    // The extension is the text after the last decrypted
                                    // separator, provided that separator is not the first
                                    // character. A name without the separator, or one that only
                                    // starts with it, gives an empty extension. For a 9-character
                                    // name whose last separator sits at index 5, the extension is
                                    // the final 3 characters.
                                    String fileExtension = pathName.lastIndexOf(StringDecryptor.decrypt("")) != -1
                                            && pathName.lastIndexOf(StringDecryptor.decrypt("")) != 0
                                            ? pathName.substring(pathName.lastIndexOf(StringDecryptor.decrypt("")) + 1)
                                            : "";
                                    if (child.children.contains(fileExtension)) {
                                        //收集配置中的文件类型（父选项未选中）
                                        foundPaths.add(entry.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } catch (StackOverflowError e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the empty folders as one groupType 2 item whose cachePaths is the given set itself,
     * not a copy. Its size sums sizeOf over the folders still present, and the item is posted even
     * when that sum is 0.
     */
    private void addEmptyFolderItem(Set<String> folderPaths) {
        long foldersSize = 0L;
        JunkItem item = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        item.groupType = 2;
        item.cachePaths = folderPaths;
        item.packageName = context.getResources()
                .getString(R.string.empty_folder);
        for (String dir : folderPaths) {
            File folderFile = new File(dir);
            if (folderFile.exists()) {
                foldersSize += sizeOf(folderFile);
            }
        }
        item.size = foldersSize;
        item.priority = 2;
        postIfNotExcluded(item);
    }

    /**
     * Posts one groupType 4 item for a folder rule. targetPaths, normally the current foundPaths,
     * becomes extraPaths, and the size is that of the source folder. The rule's checked flag picks
     * 2 or 1 for the fifth constructor argument, and its summary becomes the label.
     */
    private void addRuleItem(Set<String> targetPaths, File sourceFile, SelectableTag rule) {
        JunkItem item = new JunkItem(10, null, 0L, null, rule.checked ? 2 : 1, true, null, rule.summary,
                sourceFile.getAbsolutePath(), null);
        item.groupType = 4;
        item.extraPaths = targetPaths;
        item.size = sizeOf(sourceFile);
        item.priority = 2;
        postIfNotExcluded(item);
    }

    /**
     * Tells scanAndroidData whether to look at a package's system-cache subfolder. It answers
     * false when the lowercased package name equals one decrypted name. It also answers false when
     * a cache rule for the package mentions folderName, case-insensitively, and prefix plus that
     * rule path is a directory FileSizeHelper measures above 4096 bytes. With no cache rules at
     * all it always answers true.
     */
    private boolean needsSystemCacheScan(String packageName, String folderName, String prefix) {
        if (cacheRules.size() != 0) {
            if (packageName.toLowerCase()
                    .equals(StringDecryptor.decrypt(""))) {
                return false;
            }
            if (cacheRules.containsKey(packageName)) {
                for (ApkInfo rule : cacheRules.get(packageName)) {
                    String ruleName = rule.pathRule;
                    if (ruleName.toLowerCase().contains(folderName.toLowerCase())) {
                        File cacheFolder = new File(prefix + ruleName);
                        if (cacheFolder.exists() && cacheFolder.isDirectory()
                                && FileSizeHelper.getInstance().getFileSize(cacheFolder.getAbsolutePath()) > 4096L) {
                            return false;
                        }
                    }
                }
            }
        }
        return true;
    }

    /**
     * Handles a data folder whose name matches pattern. If the folder is a non-empty, non-excluded
     * directory, the name minus its last four characters is looked up among installed packages: a
     * hit posts a cache item under that package, and a miss posts a residual item labelled
     * parentName. For a 20-character name, the key is its first 16 characters. Returns true once
     * either post is attempted, telling the caller to skip the folder's other checks. Any
     * exception, including a name shorter than four characters, gives false.
     */
    private boolean tryAddCacheFolder(String folderName, String parentPath, String pattern, String cacheName, String parentName) {
        boolean found = false;
        try {
            if (JunkCleaner.matchesRegex(pattern, folderName)) {
                File folder = new File(parentPath + File.separator + folderName);
                if (folder.exists() && folder.isDirectory() && !isEmptyDir(folder.getAbsolutePath())
                        && !matchesExcluded(folder.getAbsolutePath(), null)) {
                    String packageKey = folderName.substring(0, folderName.length() - 4);
                    if (packageFolders.containsKey(packageKey)) {
                        addCacheItem(folder, "", packageKey, cacheName, true);
                        return true;
                    }
                    postProgress(folder.getAbsolutePath());
                    addFileItem(folder, parentName, parentName, sizeOf(folder));
                    return true;
                }
            }
            found = false;
        } catch (Exception e) {
        }
        return found;
    }

    /**
     * Has two modes. With rules null, it returns true only when targetString is exactly one of
     * excludedPaths. With a rule list, the target's storage root is stripped, and each rule whose
     * pathRule is empty or contains the decrypted marker is compiled as a regex with the marker
     * removed. The answer is true when such a pattern finds a match in both the stripped target
     * and some excluded path, so a pattern covering an excluded folder excludes every path it
     * covers.
     */
    private boolean matchesExcluded(String targetString, List<ApkInfo> rules) {
        if (rules == null) {
            try {
                if (excludedPaths != null && excludedPaths.contains(targetString)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (!TextUtils.isEmpty(targetString)) {
            String stripped = storageHelper.stripKnownPrefix(storageRoots, targetString);
            for (ApkInfo apkInfo : rules) {
                if (!TextUtils.isEmpty(apkInfo.pathRule) && !apkInfo.pathRule.contains(StringDecryptor.decrypt(""))) {
                    continue;
                }
                Pattern pattern = Pattern.compile(apkInfo.pathRule.replace(StringDecryptor.decrypt(""), ""));
                if (pattern.matcher(stripped).find()) {
                    for (String excluded : excludedPaths) {
                        if (pattern.matcher(excluded).find()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Gathers the scan options from JunkItemLoader into one groupType 41 item. Each option's title
     * is a path: an existing file is taken as is, and an existing directory is walked by
     * collectFiles with option.visible passed as isFileType. The item's size is cacheTotal, the
     * sum of sizeOf over every existing title, even when nothing under a title was collected.
     * Nothing is posted when no path was found, or when cancellation returns mid-loop.
     */
    private void scanCustomRules() {
        cacheTotal = 0L;
        ArrayList<JunkScanOptions> datas = JunkItemLoader.loadItems(context);
        if (datas.size() > 0) {
            foundPaths = new HashSet<>();
            for (JunkScanOptions option : datas) {
                if (cancelled) {
                    return;
                }
                if (option != null && !TextUtils.isEmpty(option.title)) {
                    File file = new File(option.title);
                    if (file.exists()) {
                        cacheTotal += sizeOf(file);
                        if (file.isDirectory()) {
                            collectFiles(option.title, option, option.visible);
                            // A locked option also adds its own directory path, after its contents
                            // have been collected.
                            if (option.locked) {
                                foundPaths.add(option.title);
                            }
                            continue;
                        }
                        foundPaths.add(option.title);
                    }
                }
            }
            if (foundPaths.size() > 0) {
                Set<String> ruleExtraPaths = foundPaths;
                long size = cacheTotal;
                JunkItem item = new JunkItem(2, null, 0L, null, 2, true, null, "", "", null);
                item.groupType = 41;
                item.extraPaths = ruleExtraPaths;
                item.size = size;
                item.priority = 2;
                postIfNotExcluded(item);
            }
        }
    }

    /**
     * Checks a built-in table of folders. Each folder is keyed by a decrypted path relative to a
     * root and maps decrypted package patterns to a label string. A non-empty, non-excluded folder
     * is posted as residue only when no installed package key matches any of its patterns, and it
     * is labelled with the last pattern's label visited. Any exception abandons the rest of the
     * table, and cancellation is not checked here.
     */
    private static void scanGameResiduals(JunkScanner scanner) {
        try {
            Map parentMap1 = new ArrayMap<>();
            Map subMap1 = new ArrayMap<>();
            subMap1.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.greenlife_apps));
            parentMap1.put(StringDecryptor.decrypt(""), subMap1);
            Map subMap2 = new ArrayMap<>();
            subMap2.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.greenlife_apps));
            parentMap1.put(StringDecryptor.decrypt(""), subMap2);
            Map subMap3 = new ArrayMap<>();
            subMap3.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.dena_co_ltd));
            parentMap1.put(StringDecryptor.decrypt(""), subMap3);
            Map subMap4 = new ArrayMap<>();
            subMap4.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.hero_craft));
            parentMap1.put(StringDecryptor.decrypt(""), subMap4);
            Map subMap5 = new ArrayMap<>();
            subMap5.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.play_scape));
            parentMap1.put(StringDecryptor.decrypt(""), subMap5);
            Map subMap6 = new ArrayMap<>();
            subMap6.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.securax_ltd));
            parentMap1.put(StringDecryptor.decrypt(""), subMap6);
            Map subMap7 = new ArrayMap<>();
            subMap7.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.acer_inc));
            parentMap1.put(StringDecryptor.decrypt(""), subMap7);
            Map subMap8 = new ArrayMap<>();
            subMap8.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.xun_lei));
            parentMap1.put(StringDecryptor.decrypt(""), subMap8);
            Map subMap9 = new ArrayMap<>();
            subMap9.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.xun_lei));
            parentMap1.put(StringDecryptor.decrypt(""), subMap9);
            Map subMap10 = new ArrayMap<>();
            subMap10.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.netease_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap10);
            Map subMap11 = new ArrayMap<>();
            subMap11.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.kof97));
            parentMap1.put(StringDecryptor.decrypt(""), subMap11);
            Map subMap12 = new ArrayMap<>();
            subMap12.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.fishingjoy3));
            parentMap1.put(StringDecryptor.decrypt(""), subMap12);
            Map subMap13 = new ArrayMap<>();
            subMap13.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.ubisoft_entertainment));
            parentMap1.put(StringDecryptor.decrypt(""), subMap13);
            Map subMap14 = new ArrayMap<>();
            subMap14.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.cyou));
            parentMap1.put(StringDecryptor.decrypt(""), subMap14);
            Map subMap15 = new ArrayMap<>();
            subMap15.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.superdream_info_company));
            parentMap1.put(StringDecryptor.decrypt(""), subMap15);
            Map subMap16 = new ArrayMap<>();
            subMap16.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.kongregate));
            parentMap1.put(StringDecryptor.decrypt(""), subMap16);
            Map subMap17 = new ArrayMap<>();
            subMap17.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.pocketgems));
            parentMap1.put(StringDecryptor.decrypt(""), subMap17);
            Map subMap18 = new ArrayMap<>();
            subMap18.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.scoompa));
            parentMap1.put(StringDecryptor.decrypt(""), subMap18);
            Map subMap19 = new ArrayMap<>();
            subMap19.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.netease_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap19);
            Map subMap20 = new ArrayMap<>();
            subMap20.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.runtastic));
            parentMap1.put(StringDecryptor.decrypt(""), subMap20);
            Map subMap21 = new ArrayMap<>();
            subMap21.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mismarcadores));
            parentMap1.put(StringDecryptor.decrypt(""), subMap21);
            Map subMap22 = new ArrayMap<>();
            subMap22.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.bf_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap22);
            Map subMap23 = new ArrayMap<>();
            subMap23.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.colopl));
            parentMap1.put(StringDecryptor.decrypt(""), subMap23);
            Map subMap24 = new ArrayMap<>();
            subMap24.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.hi_kitties));
            parentMap1.put(StringDecryptor.decrypt(""), subMap24);
            Map subMap25 = new ArrayMap<>();
            subMap25.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.hi_dogs));
            parentMap1.put(StringDecryptor.decrypt(""), subMap25);
            Map subMap26 = new ArrayMap<>();
            subMap26.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mojang_ab));
            subMap26.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mojang_ab));
            parentMap1.put(StringDecryptor.decrypt(""), subMap26);
            Map subMap27 = new ArrayMap<>();
            subMap27.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.smilegate_megaport));
            subMap27.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.smilegate_megaport));
            parentMap1.put(StringDecryptor.decrypt(""), subMap27);
            Map subMap28 = new ArrayMap<>();
            subMap28.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.zeptolab));
            subMap28.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.zeptolab));
            subMap28.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.zeptolab));
            subMap28.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.zeptolab));
            parentMap1.put(StringDecryptor.decrypt(""), subMap28);
            Map subMap29 = new ArrayMap<>();
            subMap29.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.tjxm_game));
            subMap29.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.tjxm_game));
            subMap29.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.tjxm_game));
            subMap29.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.tjxm_game));
            subMap29.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.tjxm_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap29);
            Map subMap30 = new ArrayMap<>();
            subMap30.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.cat_studio_hk_game));
            subMap30.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.cat_studio_hk_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap30);
            Map subMap31 = new ArrayMap<>();
            subMap31.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap31.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap31.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap31.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap31.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap31.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            parentMap1.put(StringDecryptor.decrypt(""), subMap31);
            Map subMap32 = new ArrayMap<>();
            subMap32.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.cat_studio_hk_game));
            subMap32.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap32.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap32.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap32.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap32.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            subMap32.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mantano_sas));
            parentMap1.put(StringDecryptor.decrypt(""), subMap32);
            Map subMap33 = new ArrayMap<>();
            subMap33.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.smilegate_megaport));
            subMap33.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.smilegate_megaport));
            parentMap1.put(StringDecryptor.decrypt(""), subMap33);
            Map subMap34 = new ArrayMap<>();
            subMap34.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.residual_zdworks));
            parentMap1.put(StringDecryptor.decrypt(""), subMap34);
            Map subMap35 = new ArrayMap<>();
            subMap35.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.residual_zdworks));
            parentMap1.put(StringDecryptor.decrypt(""), subMap35);
            Map subMap36 = new ArrayMap<>();
            subMap36.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.city_maps_togo));
            parentMap1.put(StringDecryptor.decrypt(""), subMap36);
            Map subMap37 = new ArrayMap<>();
            subMap37.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.camel_games));
            parentMap1.put(StringDecryptor.decrypt(""), subMap37);
            Map subMap38 = new ArrayMap<>();
            subMap38.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mafengwo_mobile));
            parentMap1.put(StringDecryptor.decrypt(""), subMap38);
            Map subMap39 = new ArrayMap<>();
            subMap39.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mafengwo_mobile));
            parentMap1.put(StringDecryptor.decrypt(""), subMap39);
            Map subMap40 = new ArrayMap<>();
            subMap40.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mafengwo_mobile));
            parentMap1.put(StringDecryptor.decrypt(""), subMap40);
            Map subMap41 = new ArrayMap<>();
            subMap41.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.telltale_games));
            parentMap1.put(StringDecryptor.decrypt(""), subMap41);
            Map subMap42 = new ArrayMap<>();
            subMap42.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.fishing_joy));
            parentMap1.put(StringDecryptor.decrypt(""), subMap42);
            Map subMap43 = new ArrayMap<>();
            subMap43.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.fishing_joy_2));
            parentMap1.put(StringDecryptor.decrypt(""), subMap43);
            Map subMap44 = new ArrayMap<>();
            subMap44.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.boyaa_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap44);
            Map subMap45 = new ArrayMap<>();
            subMap45.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.qq_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap45);
            Map subMap46 = new ArrayMap<>();
            subMap46.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.nuan_new));
            parentMap1.put(StringDecryptor.decrypt(""), subMap46);
            Map subMap47 = new ArrayMap<>();
            subMap47.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.dou_guo));
            parentMap1.put(StringDecryptor.decrypt(""), subMap47);
            Map subMap48 = new ArrayMap<>();
            subMap48.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.moqikaka));
            subMap48.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.moqikaka));
            parentMap1.put(StringDecryptor.decrypt(""), subMap48);
            Map subMap49 = new ArrayMap<>();
            subMap49.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.mof_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap49);
            Map subMap50 = new ArrayMap<>();
            subMap50.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.qihoo_software));
            parentMap1.put(StringDecryptor.decrypt(""), subMap50);
            Map subMap51 = new ArrayMap<>();
            subMap51.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.fc_nes_game));
            subMap51.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.fc_nes_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap51);
            Map subMap52 = new ArrayMap<>();
            subMap52.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.fc_nes_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap52);
            Map subMap53 = new ArrayMap<>();
            subMap53.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.locojoy_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap53);
            Map subMap54 = new ArrayMap<>();
            subMap54.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.orange_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap54);
            Map subMap55 = new ArrayMap<>();
            subMap55.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.king2_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap55);
            Map subMap56 = new ArrayMap<>();
            subMap56.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.cutt_company));
            parentMap1.put(StringDecryptor.decrypt(""), subMap56);
            Map subMap57 = new ArrayMap<>();
            subMap57.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.onenineeight_game));
            parentMap1.put(StringDecryptor.decrypt(""), subMap57);
            Map subMap58 = new ArrayMap<>();
            subMap58.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.daxin_residual));
            subMap58.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.daxin_residual));
            subMap58.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.daxin_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap58);
            Map subMap59 = new ArrayMap<>();
            subMap59.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.township_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap59);
            Map subMap60 = new ArrayMap<>();
            subMap60.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.fifa_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap60);
            Map subMap61 = new ArrayMap<>();
            subMap61.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.royal_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap61);
            Map subMap62 = new ArrayMap<>();
            subMap62.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.yiya_education_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap62);
            Map subMap63 = new ArrayMap<>();
            subMap63.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.hot_school_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap63);
            Map subMap64 = new ArrayMap<>();
            subMap64.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.hilik_game_residual));
            subMap64.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.hilik_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap64);
            Map subMap65 = new ArrayMap<>();
            subMap65.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.hot_school_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap65);
            Map subMap66 = new ArrayMap<>();
            subMap66.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.hot_school_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap66);
            Map subMap67 = new ArrayMap<>();
            subMap67.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.qixiong_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap67);
            Map subMap68 = new ArrayMap<>();
            subMap68.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.play_crab_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap68);
            Map subMap69 = new ArrayMap<>();
            subMap69.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.lakoo_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap69);
            Map subMap70 = new ArrayMap<>();
            subMap70.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.joyce_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap70);
            Map subMap71 = new ArrayMap<>();
            subMap71.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.spore_miracle_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap71);
            Map subMap72 = new ArrayMap<>();
            subMap72.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.iu_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap72);
            Map subMap73 = new ArrayMap<>();
            subMap73.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.weckj_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap73);
            Map subMap74 = new ArrayMap<>();
            subMap74.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.yandex_navigator_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap74);
            Map subMap75 = new ArrayMap<>();
            subMap75.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.spil_games_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap75);
            Map subMap76 = new ArrayMap<>();
            subMap76.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.tiny_scanner_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap76);
            Map subMap77 = new ArrayMap<>();
            subMap77.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.touchtao_game_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap77);
            Map subMap78 = new ArrayMap<>();
            subMap78.put(StringDecryptor.decrypt(""), scanner.context.getResources()
                    .getString(R.string.soul_hunters_residual));
            parentMap1.put(StringDecryptor.decrypt(""), subMap78);
            // With several roots, the same relative folder is checked under each and can be posted
            // once per root.
            for (String subKey : (Set<String>) parentMap1.keySet()) {
                for (String subRoot : scanner.storageRoots) {
                    File subFile = new File(subRoot + subKey);
                    if (subFile.isDirectory() && !isEmptyDir(subFile.getAbsolutePath())
                            && !scanner.matchesExcluded(subFile.getAbsolutePath(), null)) {
                        boolean isMatched = false;
                        String itemDesc = null;
                        Map subItems = (Map) parentMap1.get(subKey);
                        // ArrayMap keeps its keys ordered by hash code, so this loop follows that
                        // order rather than insertion order. That order decides which label ends
                        // up in itemDesc. isMatched, once true, stays true for the rest of the
                        // folder's patterns.
                        for (String subPackage : (Set<String>) subItems.keySet()) {
                            itemDesc = (String) subItems.get(subPackage);
                            for (String samplePackage : (Set<String>) scanner.packageFolders.keySet()) {
                                isMatched = JunkCleaner.matchesRegex(subPackage, samplePackage) ? true : isMatched;
                            }
                        }
                        if (!isMatched) {
                            scanner.postProgress(subFile.getAbsolutePath());
                            scanner.addFileItem(subFile, itemDesc, itemDesc, sizeOf(subFile));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds to foundPaths the leaves an expanded rule keeps: each directory whose listing is empty
     * or null, and each file whose path ends with the decrypted suffix. A non-empty directory is
     * walked but never added itself. An OutOfMemoryError while listing stops that branch.
     */
    private void collectCachePaths(File target) {
        if (!cancelled && target.exists()) {
            if (!target.isFile()) {
                try {
                    File[] entries = target.listFiles();
                    if (entries != null && entries.length > 0) {
                        for (File entry : entries) {
                            collectCachePaths(entry);
                        }
                    } else {
                        foundPaths.add(target.getAbsolutePath());
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(target.getAbsolutePath()) && target.getAbsolutePath()
                    .endsWith(StringDecryptor.decrypt(""))) {
                foundPaths.add(target.getAbsolutePath());
            }
        }
    }

    /**
     * Under every root, posts each non-empty, non-excluded subfolder of root plus path whose name,
     * appended to pkgKey, is not an installed package key. For a prefix P and a subfolder C, the
     * key checked is P followed by C. Each hit is labelled with name. Any exception skips the
     * remaining subfolders of that root.
     */
    private void scanSubfolders(String pkgKey, String path, String name) {
        for (String rootDir2 : storageRoots) {
            File cacheDir8 = new File(rootDir2 + path);
            if (cacheDir8.exists() && cacheDir8.isDirectory()) {
                try {
                    File[] children8 = cacheDir8.listFiles();
                    if (children8 != null) {
                        for (File child8 : children8) {
                            if (child8 != null && child8.exists() && child8.isDirectory()
                                    && !packageFolders.containsKey(pkgKey + child8.getName())
                                    && !isEmptyDir(child8.getAbsolutePath())
                                    && !matchesExcluded(child8.getAbsolutePath(), null)) {
                                postProgress(child8.getAbsolutePath());
                                addFileItem(child8, name, name, sizeOf(child8));
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts the log files as one groupType 5 item that holds the set in apkPaths. Its size sums
     * File.length of the files still present, and the item is posted even at size 0.
     */
    private void addLogItem(Set<String> logFilePaths) {
        long logPathsSize = 0L;
        JunkItem item = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        item.groupType = 5;
        item.apkPaths = logFilePaths;
        item.packageName = context.getResources()
                .getString(R.string.logFiles);
        for (String logDir : logFilePaths) {
            File logFile = new File(logDir);
            if (logFile.exists()) {
                logPathsSize += logFile.length();
            }
        }
        item.size = logPathsSize;
        item.priority = 2;
        postIfNotExcluded(item);
    }

    /**
     * Returns true when JunkCleaner.isPathPrefix accepts path against some residual rule key and
     * one of that key's AppEntry owners is installed, as judged by isKnownPackage. Any exception,
     * such as a list element of another type, gives false.
     */
    private boolean matchesResidualRule(String path) {
        try {
            for (String rulePath : (Set<String>) residualRules.keySet()) {
                if (JunkCleaner.isPathPrefix(path, rulePath)) {
                    Iterator it = ((List) residualRules.get(rulePath)).iterator();
                    while (it.hasNext()) {
                        if (isKnownPackage(((AppEntry) it.next()).packageName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Looks at one decrypted folder under each root. When installed package keys match the
     * decrypted pattern, that folder is posted as cache once for each matching package, so two
     * matching packages give two items for the same folder. When no key matches, it is posted as
     * residue once per root. In both cases it must be a non-empty, non-excluded directory.
     */
    private void scanAppCacheFolders() {
        List<String> list = new ArrayList<>();
        for (String packageName : (Set<String>) packageFolders.keySet()) {
            if (JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), packageName)) {
                list.add(packageName);
            }
        }
        if (list.size() > 0) {
            for (String rootDir : storageRoots) {
                File file = new File(rootDir + File.separator + StringDecryptor.decrypt(""));
                if (file.exists() && file.isDirectory() && !isEmptyDir(file.getAbsolutePath())
                        && !matchesExcluded(file.getAbsolutePath(), null)) {
                    for (String packageName : list) {
                        addCacheItem(file, "", packageName, context.getString(R.string.degoo_game_cache), true);
                    }
                }
            }
        } else {
            for (String rootDir2 : storageRoots) {
                File file2 = new File(rootDir2 + File.separator + StringDecryptor.decrypt(""));
                if (file2.exists() && file2.isDirectory() && !isEmptyDir(file2.getAbsolutePath())
                        && !matchesExcluded(file2.getAbsolutePath(), null)) {
                    postProgress(file2.getAbsolutePath());
                    long fileSize3 = sizeOf(file2);
                    addFileItem(file2, context.getResources()
                            .getString(R.string.degoo_game_residual), context.getResources()
                            .getString(R.string.degoo_game_residual), fileSize3);
                }
            }
        }
    }

    /**
     * Posts one thumbnails item, groupType 3, when a single decrypted folder inside the public
     * DCIM directory exists and lists at least one entry. The length given to the constructor is
     * replaced by the folder's sizeOf. The loop breaks after the first post, and an
     * OutOfMemoryError while listing moves on to the next candidate.
     */
    private static void scanDcimFolder(JunkScanner scanner) {
        Set<String> cameraDirs = new HashSet<>();
        // The only candidate, taken from the primary external storage's DCIM directory rather than
        // from each storage root.
        cameraDirs.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
                .getAbsolutePath() + File.separator + StringDecryptor.decrypt(""));
        for (String rec : cameraDirs) {
            if (scanner.cancelled) {
                break;
            }
            File f = new File(rec);
            if (!f.exists() || !f.isDirectory()) {
                continue;
            }
            try {
                File[] fileList = f.listFiles();
                if (fileList == null || fileList.length <= 0) {
                    continue;
                }
                scanner.postProgress(rec);
                JunkItem junkItem = new JunkItem(10, null, f.length(), scanner.thumbnailsFolder, 2, true, f.getPath(),
                        scanner.thumbnailsFolder, f.getAbsolutePath(), null);
                junkItem.groupType = 3;
                junkItem.size = sizeOf(f);
                junkItem.priority = 2;
                scanner.postIfNotExcluded(junkItem);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                continue;
            }
            break;
        }
    }

    /**
     * Adds to foundPaths every file and every directory under folder, folder included, visiting
     * children before their parent. Unlike collectCachePaths, it also adds non-empty directories.
     * It stops at cancellation. An OutOfMemoryError while listing leaves out that directory and
     * its whole subtree, the directory itself included.
     */
    private void collectAllPaths(File folder) {
        if (!cancelled && folder.exists()) {
            if (folder.isFile()) {
                foundPaths.add(folder.getAbsolutePath());
            } else {
                try {
                    File[] childFiles = folder.listFiles();
                    if (childFiles != null && childFiles.length > 0) {
                        for (File child : childFiles) {
                            collectAllPaths(child);
                        }
                    }
                    foundPaths.add(folder.getAbsolutePath());
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Posts root plus path, under every root, as residue labelled name, but only when no installed
     * package key matches the pkgKey pattern. The folder must be a non-empty, non-excluded
     * directory, and any exception skips only that root.
     */
    private void scanNamedCache(String pkgKey, String path, String name) {
        Object installed = null;
        for (String packageName : (Set<String>) packageFolders.keySet()) {
            // installed is an Object used as a flag: it stays null until some key matches, and
            // then holds 1.
            installed = JunkCleaner.matchesRegex(pkgKey, packageName) ? 1 : installed;
        }
        if (installed == null) {
            for (String rootDir : storageRoots) {
                File cacheDir7 = new File(rootDir + path);
                if (cacheDir7.exists() && cacheDir7.isDirectory()) {
                    try {
                        if (!isEmptyDir(cacheDir7.getAbsolutePath()) && !matchesExcluded(cacheDir7.getAbsolutePath(), null)) {
                            postProgress(cacheDir7.getAbsolutePath());
                            addFileItem(cacheDir7, name, name, sizeOf(cacheDir7));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Posts the cache folders of installed apps as one groupType 7 item that holds the set in
     * filePaths. Its size sums File.length of the paths still present, and the item is posted even
     * at size 0.
     */
    private void addSystemCacheItem(Set<String> cachePaths) {
        long cachePathsSize = 0L;
        JunkItem item = new JunkItem(2, null, 0L, null, 2, true, null, null, null, null);
        item.groupType = 7;
        item.filePaths = cachePaths;
        item.packageName = context.getResources()
                .getString(R.string.system_cache);
        for (String cachePath : cachePaths) {
            File cacheFile = new File(cachePath);
            if (cacheFile.exists()) {
                cachePathsSize += cacheFile.length();
            }
        }
        item.size = cachePathsSize;
        item.priority = 2;
        postIfNotExcluded(item);
    }

    /**
     * Decides whether a folder or rule name belongs to an installed package. A name containing the
     * decrypted marker is split on plus signs and is known when any trimmed, non-empty part is a
     * package key; for parts "x" and " y" with y installed, it is known. Any other name is known
     * only when it is itself a key. An empty or null name is never known.
     */
    private boolean isKnownPackage(String folderName) {
        boolean known = true;
        if (!TextUtils.isEmpty(folderName) && folderName.contains(StringDecryptor.decrypt(""))) {
            String[] paths = folderName.split("\\+");
            for (String pkgName : paths) {
                if (!TextUtils.isEmpty(pkgName) && packageFolders.containsKey(pkgName.trim())) {
                    return known;
                }
            }
            return false;
        }
        if (TextUtils.isEmpty(folderName) || !packageFolders.containsKey(folderName)) {
            known = false;
        }
        return known;
    }

    /**
     * Sorts installed package keys into five flags by matching decrypted patterns. For each flag
     * still false, it posts that flag's decrypted folder under every root as residue with the
     * flag's label. A key matching either of the first two patterns sets only sixsevenInstalled;
     * for other keys the tests run in order and stop at the first hit. The last flag covers two
     * folders. Every folder must be a non-empty, non-excluded directory.
     */
    private void scanOtherGameResiduals() {
        boolean mominisInstalled = false;
        boolean sixsevenInstalled = false;
        boolean herocraftInstalled = false;
        boolean sinyeeInstalled = false;
        boolean greenleafInstalled = false;
        for (String packageName : (Set<String>) packageFolders.keySet()) {
            if (!JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), packageName)
                    && !JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), packageName)) {
                if (JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), packageName)) {
                    sinyeeInstalled = true;
                } else if (JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), packageName)) {
                    mominisInstalled = true;
                } else if (JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), packageName)) {
                    herocraftInstalled = true;
                } else {
                    greenleafInstalled = JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), packageName) ? true : greenleafInstalled;
                }
            } else {
                sixsevenInstalled = true;
            }
        }
        if (!sixsevenInstalled) {
            for (String res3 : storageRoots) {
                File sixsevenDir = new File(res3 + File.separator + StringDecryptor.decrypt(""));
                if (sixsevenDir.exists() && sixsevenDir.isDirectory() && !isEmptyDir(sixsevenDir.getAbsolutePath())
                        && !matchesExcluded(sixsevenDir.getAbsolutePath(), null)) {
                    postProgress(sixsevenDir.getAbsolutePath());
                    addFileItem(sixsevenDir, context.getResources()
                            .getString(R.string.sixseven_game_cache), context.getResources()
                            .getString(R.string.sixseven_game_cache), sizeOf(sixsevenDir));
                }
            }
        }
        if (!sinyeeInstalled) {
            for (String res4 : storageRoots) {
                File sinyeeDir = new File(res4 + File.separator + StringDecryptor.decrypt(""));
                if (sinyeeDir.exists() && sinyeeDir.isDirectory() && !isEmptyDir(sinyeeDir.getAbsolutePath())
                        && !matchesExcluded(sinyeeDir.getAbsolutePath(), null)) {
                    postProgress(sinyeeDir.getAbsolutePath());
                    addFileItem(sinyeeDir, context.getResources()
                            .getString(R.string.sinyee_residual), context.getResources()
                            .getString(R.string.sinyee_residual), sizeOf(sinyeeDir));
                }
            }
        }
        if (!mominisInstalled) {
            for (String res5 : storageRoots) {
                File mominisDir = new File(res5 + File.separator + StringDecryptor.decrypt(""));
                if (mominisDir.exists() && mominisDir.isDirectory() && !isEmptyDir(mominisDir.getAbsolutePath())
                        && !matchesExcluded(mominisDir.getAbsolutePath(), null)) {
                    postProgress(mominisDir.getAbsolutePath());
                    addFileItem(mominisDir, context.getResources()
                            .getString(R.string.mominis_residual), context.getResources()
                            .getString(R.string.mominis_residual), sizeOf(mominisDir));
                }
            }
        }
        if (!herocraftInstalled) {
            for (String res6 : storageRoots) {
                File herocraftDir = new File(res6 + File.separator + StringDecryptor.decrypt(""));
                if (herocraftDir.exists() && herocraftDir.isDirectory() && !isEmptyDir(herocraftDir.getAbsolutePath())
                        && !matchesExcluded(herocraftDir.getAbsolutePath(), null)) {
                    postProgress(herocraftDir.getAbsolutePath());
                    addFileItem(herocraftDir, context.getResources()
                            .getString(R.string.herocraft_residual), context.getResources()
                            .getString(R.string.herocraft_residual), sizeOf(herocraftDir));
                }
            }
        }
        if (!greenleafInstalled) {
            for (String res7 : storageRoots) {
                File greenleafDir = new File(res7 + File.separator + StringDecryptor.decrypt(""));
                if (greenleafDir.exists() && greenleafDir.isDirectory() && !isEmptyDir(greenleafDir.getAbsolutePath())
                        && !matchesExcluded(greenleafDir.getAbsolutePath(), null)) {
                    postProgress(greenleafDir.getAbsolutePath());
                    addFileItem(greenleafDir, context.getResources()
                            .getString(R.string.greenleaf_translator), context.getResources()
                            .getString(R.string.greenleaf_translator), sizeOf(greenleafDir));
                }
                File greenleafDir2 = new File(res7 + File.separator + StringDecryptor.decrypt(""));
                if (greenleafDir2.exists() && greenleafDir2.isDirectory() && !isEmptyDir(greenleafDir2.getAbsolutePath())
                        && !matchesExcluded(greenleafDir2.getAbsolutePath(), null)) {
                    postProgress(greenleafDir2.getAbsolutePath());
                    addFileItem(greenleafDir2, context.getResources()
                            .getString(R.string.greenleaf_translator), context.getResources()
                            .getString(R.string.greenleaf_translator), sizeOf(greenleafDir2));
                }
            }
        }
    }

    /**
     * Posts CountHolder(4), the end of MainScanTask, unless a newer scanner exists or the scan was
     * cancelled.
     */
    private static void notifyPhaseFour(JunkScanner scanner) {
        if (scanner.myGeneration == sGeneration && !scanner.cancelled) {
            EventBus.getDefault()
                    .post(new CountHolder(4));
        }
    }

    /**
     * Posts the temp files as one groupType 6 item that holds the set in dirPaths. Its size sums
     * File.length of the files still present, and the item is posted even at size 0.
     */
    private void addTempFilesItem(Set<String> tempFilePaths) {
        long tempPathsSize = 0L;
        JunkItem item = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
        item.groupType = 6;
        item.dirPaths = tempFilePaths;
        item.packageName = context.getResources()
                .getString(R.string.tempFiles);
        for (String tempDir : tempFilePaths) {
            File tempFile = new File(tempDir);
            if (tempFile.exists()) {
                tempPathsSize += tempFile.length();
            }
        }
        item.size = tempPathsSize;
        item.priority = 2;
        postIfNotExcluded(item);
    }

    /**
     * Returns true when the listing has no entries. That includes a path that is missing, is a
     * regular file or cannot be read, since listFiles then returns null. An OutOfMemoryError also
     * counts as empty. Callers therefore use !isEmptyDir to mean a directory with content.
     */
    private static boolean isEmptyDir(String path) {
        boolean isEmpty = true;
        try {
            File[] dirs = new File(path).listFiles();
            if (dirs != null && dirs.length != 0) {
                isEmpty = false;
            }
        } catch (OutOfMemoryError e) {
        }
        return isEmpty;
    }

    /**
     * Posts a decrypted folder under every root as residue, but only when no installed key,
     * lowercased, starts with a decrypted prefix. The folder must be a non-empty, non-excluded
     * directory. Null keys never set the flag.
     */
    private void scanPokerCity() {
        boolean installed = false;
        for (String packageName : (Set<String>) packageFolders.keySet()) {
            installed = packageName != null && packageName.toLowerCase()
                    .startsWith(StringDecryptor.decrypt("")) ? true : installed;
        }
        if (!installed) {
            for (String res19 : storageRoots) {
                File residual19 = new File(res19 + File.separator + StringDecryptor.decrypt(""));
                if (residual19.exists() && residual19.isDirectory() && !isEmptyDir(residual19.getAbsolutePath())
                        && !matchesExcluded(residual19.getAbsolutePath(), null)) {
                    postProgress(residual19.getAbsolutePath());
                    addFileItem(residual19, context.getResources()
                            .getString(R.string.pokercity_residual), context.getResources()
                            .getString(R.string.pokercity_residual), sizeOf(residual19));
                }
            }
        }
    }

    /**
     * Resets the size counters and the timer, then queries each package's size through
     * queryPackageSize, one query per key. That happens only on API 22 or lower, or when
     * canAccessData allows it; otherwise scanFinished is set so SizeReportTask stops waiting at
     * once. After the queries, scanFinished stays false, so the wait ends on the count or the
     * 30000 ms limit. Cancellation returns between queries, and an exception sets scanFinished.
     */
    private static void startCacheScan(JunkScanner scanner) {
        try {
            scanner.scanFinished = false;
            scanner.partialSize = 0L;
            scanner.totalSize = 0L;
            scanner.scannedCount = 0;
            scanner.startTime = System.currentTimeMillis();
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 || canAccessData(scanner.context)) {
                for (String key : (Set<String>) scanner.packageFolders.keySet()) {
                    if (scanner.cancelled) {
                        return;
                    }
                    scanner.queryPackageSize(key);
                }
                return;
            }
            scanner.scanFinished = true;
        } catch (Exception e) {
            scanner.scanFinished = true;
            e.printStackTrace();
        }
    }

    /**
     * Posts the given folders as one groupType 2 item in cachePaths, sized by summing sizeOf over
     * the folders present. Unlike addEmptyFolderItem, it posts nothing when the set is empty or
     * the sum is 0. scanAndroidData passes the cache subfolders it found for packages that are not
     * installed.
     */
    private void addUnityCacheItem(Set<String> unityPaths) {
        if (unityPaths.size() != 0) {
            JunkItem item = new JunkItem(10, null, 0L, null, 2, true, null, null, null, null);
            item.groupType = 2;
            item.cachePaths = unityPaths;
            item.packageName = context.getResources()
                    .getString(R.string.unity_3d_folder);
            long unitySize = 0L;
            for (String path : unityPaths) {
                File folder = new File(path);
                if (folder.exists()) {
                    unitySize += sizeOf(folder);
                }
            }
            item.size = unitySize;
            item.priority = 2;
            if (unitySize > 0L) {
                postIfNotExcluded(item);
            }
        }
    }

    /**
     * If no installed key matches the decrypted pattern, posts a decrypted folder under each root
     * as residue with its label. The folder must be a non-empty, non-excluded directory.
     */
    private void scanYodawnlaCache() {
        boolean installed = false;
        for (String packageName : (Set<String>) packageFolders.keySet()) {
            installed = JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), packageName) ? true : installed;
        }
        if (!installed) {
            for (String res20 : storageRoots) {
                File cacheDir20 = new File(res20 + File.separator + StringDecryptor.decrypt(""));
                if (cacheDir20.exists() && cacheDir20.isDirectory() && !isEmptyDir(cacheDir20.getAbsolutePath())
                        && !matchesExcluded(cacheDir20.getAbsolutePath(), null)) {
                    postProgress(cacheDir20.getAbsolutePath());
                    addFileItem(cacheDir20, context.getResources()
                            .getString(R.string.yodawnla_game_cache), context.getResources()
                            .getString(R.string.yodawnla_game_cache), sizeOf(cacheDir20));
                }
            }
        }
    }

    /**
     * Same shape as the method above, with its own pattern, folder and label.
     */
    private void scanGameloftCache() {
        boolean installed = false;
        for (String packageName : (Set<String>) packageFolders.keySet()) {
            installed = JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), packageName) ? true : installed;
        }
        if (!installed) {
            for (String res21 : storageRoots) {
                File cacheDir21 = new File(res21 + File.separator + StringDecryptor.decrypt(""));
                if (cacheDir21.exists() && cacheDir21.isDirectory() && !isEmptyDir(cacheDir21.getAbsolutePath())
                        && !matchesExcluded(cacheDir21.getAbsolutePath(), null)) {
                    postProgress(cacheDir21.getAbsolutePath());
                    addFileItem(cacheDir21, context.getResources()
                            .getString(R.string.gameloft_game_cache), context.getResources()
                            .getString(R.string.gameloft_game_cache), sizeOf(cacheDir21));
                }
            }
        }
    }

    /**
     * First looks for leftovers of recorded apps that are no longer installed, then for
     * residual-rule folders whose owners are all missing. The record is a JSON array in the global
     * preferences. Each object gives a package name and an app name from two decrypted fields, and
     * only packages absent from the App's installed map are kept. A malformed record throws
     * JSONException out of the method before either half runs. Cancellation is checked per package
     * and per rule key.
     */
    private static void scanUninstalledApps(JunkScanner scanner) throws JSONException {
        Map packageNames = new HashMap<>();
        if (scanner.cancelled) {
            return;
        }
        SharedPreferences preference = App.getInstance()
                .getGlobalSettingPreference();
        // A missing preference falls back to a decrypted default. An empty value, or one equal to
        // a decrypted sentinel, means nothing is recorded.
        String packages = preference.getString(App.UNINSTALL_RESIDUAL_CACHE, StringDecryptor.decrypt(""));
        if (!TextUtils.isEmpty(packages) && !packages.equals(StringDecryptor.decrypt(""))) {
            JSONArray array = new JSONArray(packages);
            for (int i2 = 0; i2 < array.length(); i2++) {
                JSONObject object = array.getJSONObject(i2);
                // A missing field also throws JSONException and ends the whole method.
                String packageName = object.getString(StringDecryptor.decrypt(""));
                String appName = object.getString(StringDecryptor.decrypt(""));
                if (!App.getInstance().getInstallAppMap().containsKey(packageName)) {
                    packageNames.put(packageName, appName);
                }
            }
        }
        for (String pkgKey : (Set<String>) packageNames.keySet()) {
            if (scanner.cancelled) {
                return;
            }
            if (!TextUtils.isEmpty(pkgKey)) {
                String clean = pkgKey.trim();
                if (packageNames.get(clean) != null) {
                    String appName = (String) packageNames.get(clean);
                    if (scanner.cacheRules.containsKey(clean)) {
                        for (ApkInfo rule : scanner.cacheRules.get(clean)) {
                            boolean excluded = false;
                            for (String res : scanner.storageRoots) {
                                // Exclusion is tested twice: first the plain path under any root
                                // by exact match, then, for pattern rules only, against the
                                // package's whole rule list.
                                if (scanner.matchesExcluded(res + rule.pathRule, null)) {
                                    excluded = true;
                                    break;
                                }
                            }
                            if (!excluded) {
                                // matchType 0 is a fixed path. It is posted under each root where
                                // it exists, labelled with the recorded app name and sized by
                                // sizeOf. Progress shows the relative rule path once per rule.
                                if (rule.matchType == 0) {
                                    scanner.postProgress(rule.pathRule);
                                    for (String ancient : scanner.storageRoots) {
                                        File ancientFolder = new File(ancient + rule.pathRule);
                                        long ancientFolderSize = sizeOf(ancientFolder);
                                        if (ancientFolder.exists()) {
                                            scanner.addFileItem(ancientFolder, clean, appName, ancientFolderSize);
                                        }
                                    }
                                    continue;
                                }
                                for (String res2 : scanner.storageRoots) {
                                    if (scanner.matchesExcluded(res2 + rule.pathRule, scanner.cacheRules.get(clean))) {
                                        excluded = true;
                                        break;
                                    }
                                }
                                if (!excluded) {
                                    try {
                                        // Pattern rules are expanded against each root's listing,
                                        // and each resolved folder is posted as residue.
                                        scanner.scanWildcardResidual(rule, clean, appName);
                                    } catch (Exception e2) {
                                        try {
                                            e2.printStackTrace();
                                        } catch (Exception e3) {
                                            e3.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Second half: each residual rule key is a path relative to a root, and its folder counts
        // as leftover only when none of its AppEntry owners is installed.
        for (String packageName : (Set<String>) scanner.residualRules.keySet()) {
            boolean isDone = false;
            if (scanner.cancelled) {
                return;
            }
            if (!TextUtils.isEmpty(packageName)) {
                String packageKey = packageName.trim();
                if (scanner.residualRules.get(packageKey) != null) {
                    for (String root : scanner.storageRoots) {
                        // If root plus key is excluded, by exact match on any root, the key is
                        // skipped entirely.
                        if (scanner.matchesExcluded(root + packageKey, null)) {
                            isDone = true;
                            break;
                        }
                    }
                    if (!isDone) {
                        Object installed = null;
                        for (AppEntry entry : (List<AppEntry>) scanner.residualRules.get(packageKey)) {
                            // A key with the decrypted marker at two different positions stops the
                            // ownership test at once. installed stays null, so such a key is
                            // always scanned, through the pattern branch below.
                            if (packageKey.contains(StringDecryptor.decrypt(""))
                                    && packageKey.lastIndexOf(StringDecryptor.decrypt(""))
                                    != packageKey.indexOf(StringDecryptor.decrypt(""))) {
                                break;
                            }
                            // An owner counts as installed when its package name is known, or when
                            // its trimmed, lowercased app name equals one of packageFolders'
                            // values.
                            if (scanner.isKnownPackage(entry.packageName)) {
                                installed = 1;
                                break;
                            }
                            if (!TextUtils.isEmpty(entry.appName)) {
                                String lowerAppName = entry.appName.trim()
                                        .toLowerCase();
                                if (!TextUtils.isEmpty(lowerAppName) && scanner.packageFolders.containsValue(lowerAppName)) {
                                    installed = 1;
                                } else {
                                    installed = null;
                                }
                                if (installed != null) {
                                    installed = 1;
                                    break;
                                }
                            }
                        }
                        if (installed == null) {
                            for (String storageRoot2 : scanner.storageRoots) {
                                String srcPath = storageRoot2 + File.separator + packageKey;
                                List<String> pathList = new ArrayList<>();
                                // This branch is for a key with the marker at two positions. The
                                // text before the first marker, cut back to its last separator, is
                                // the folder listed. The path with the markers removed is the
                                // regex searched against each entry's absolute path. Matches whose
                                // remainder after that prefix is not a known package are
                                // collected. Each is posted with the residual-files label, using
                                // as package name the value left holds after the loop: the
                                // remainder of the last matched entry.
                                if (srcPath.contains(StringDecryptor.decrypt(""))
                                        && packageKey.lastIndexOf(StringDecryptor.decrypt(""))
                                        != packageKey.indexOf(StringDecryptor.decrypt(""))) {
                                    String left = srcPath.substring(srcPath.indexOf(StringDecryptor.decrypt("")))
                                            .replace(StringDecryptor.decrypt(""), "");
                                    String right = srcPath.substring(0, srcPath.indexOf(StringDecryptor.decrypt("")));
                                    String folderPattern = srcPath.replace(StringDecryptor.decrypt(""), "");
                                    if ((File.separator + packageKey).split(StringDecryptor.decrypt("")) != null) {
                                        try {
                                            // Cutting right after its last separator names the
                                            // parent folder, so for right ending in "/a/bc" the
                                            // listing is of "/a/".
                                            File[] folderList = new File(right.substring(0,
                                                    right.lastIndexOf(File.separator) + 1)).listFiles();
                                            if (folderList != null && folderList.length != 0) {
                                                for (File folderFile : folderList) {
                                                    if (scanner.cancelled) {
                                                        return;
                                                    }
                                                    if (folderFile != null && folderFile.exists()) {
                                                        Pattern patt = Pattern.compile(folderPattern);
                                                        scanner.storageHelper.stripKnownPrefix(scanner.storageRoots,
                                                                folderFile.getAbsolutePath());
                                                        if (patt.matcher(folderFile.getAbsolutePath()).find()) {
                                                            left = folderFile.getAbsolutePath()
                                                                    .substring(right.length());
                                                            if (!scanner.isKnownPackage(left)) {
                                                                pathList.add(folderFile.getAbsolutePath());
                                                            }
                                                        }
                                                    }
                                                }
                                                try {
                                                    if (pathList.size() > 0) {
                                                        for (String listColl : pathList) {
                                                            File listCollFile = new File(listColl);
                                                            if (listCollFile.exists()) {
                                                                scanner.postProgress(srcPath);
                                                                scanner.addFileItem(listCollFile, left, scanner.context.getResources()
                                                                        .getString(R.string.mobisystems_residual_files),
                                                                        sizeOf(listCollFile));
                                                            }
                                                        }
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        } catch (OutOfMemoryError e) {
                                            e.printStackTrace();
                                        }
                                    }
                                } else {
                                    // Single-marker keys: the path before the marker is listed,
                                    // and each entry is tested against a pattern built from the
                                    // key's parts up to the first wildcard part. On a match, the
                                    // wildcard parts are replaced by the entry's name to form the
                                    // folder collected for this root. With parts P1, P2 and P3,
                                    // where only P2 is a wildcard part, the pattern comes from P1
                                    // and P2, and the folder is rebuilt from P1, the entry name
                                    // and P3.
                                    if (srcPath.contains(StringDecryptor.decrypt(""))) {
                                        String basePath = srcPath.substring(0, srcPath.indexOf(StringDecryptor.decrypt("")));
                                        String[] pathParts = (File.separator + packageKey).split(StringDecryptor.decrypt(""));
                                        if (pathParts == null) {
                                            continue;
                                        }
                                        try {
                                            File[] folderList = new File(basePath).listFiles();
                                            if (folderList != null && folderList.length != 0) {
                                                int count8 = folderList.length;
                                                int idx8 = 0;
                                                while (idx8 < count8) {
                                                    File item8 = folderList[idx8];
                                                    if (scanner.cancelled) {
                                                        return;
                                                    }
                                                    if (item8 != null && item8.exists()) {
                                                        String filtered = scanner.storageHelper.stripKnownPrefix(scanner.storageRoots,
                                                                item8.getAbsolutePath());
                                                        StringBuilder pathSb = new StringBuilder();
                                                        for (int part = 0; part < pathParts.length; part++) {
                                                            if (scanner.cancelled) {
                                                                return;
                                                            }
                                                            if (!TextUtils.isEmpty(pathParts[part])) {
                                                                pathSb.append(StringDecryptor.decrypt(""))
                                                                        .append(pathParts[part]);
                                                            }
                                                            // The part starting with the wildcard prefix is
                                                            // included in the pattern before the loop stops.
                                                            if (pathParts[part].startsWith(StringDecryptor.decrypt(""))) {
                                                                break;
                                                            }
                                                        }
                                                        if (Pattern.compile(pathSb.toString()
                                                                .replace(StringDecryptor.decrypt(""), "")).matcher(filtered).find()) {
                                                            StringBuilder resolvedPath = new StringBuilder();
                                                            String[] resolvedParts = new String[pathParts.length];
                                                            for (int i = 0; i < pathParts.length; i++) {
                                                                if (scanner.cancelled) {
                                                                    return;
                                                                }
                                                                if (!TextUtils.isEmpty(pathParts[i])
                                                                        && pathParts[i].startsWith(StringDecryptor.decrypt(""))) {
                                                                    resolvedParts[i] = item8.getName();
                                                                } else {
                                                                    resolvedParts[i] = pathParts[i];
                                                                }
                                                            }
                                                            for (String frag : resolvedParts) {
                                                                if (!TextUtils.isEmpty(frag)) {
                                                                    resolvedPath.append(StringDecryptor.decrypt(""))
                                                                            .append(frag);
                                                                }
                                                            }
                                                            // The rebuilt path is joined to the current root, so
                                                            // a match found under one root always names a folder
                                                            // under that same root.
                                                            pathList.add(storageRoot2 + resolvedPath.toString());
                                                        }
                                                    }
                                                    ++idx8;
                                                }
                                            }
                                        } catch (OutOfMemoryError e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    // Each collected folder that exists is posted with the key's
                                    // first non-null AppEntry. It is skipped when
                                    // matchesResidualRule finds an installed owner under some key
                                    // covering this one. The continue skips the plain-path check
                                    // below.
                                    if (pathList.size() > 0) {
                                        for (String folderPath : pathList) {
                                            File miscFolder = new File(folderPath);
                                            if (miscFolder.exists()) {
                                                scanner.postProgress(srcPath);
                                                long miscFolderSize = sizeOf(miscFolder);
                                                AppEntry matchedEntry = null;
                                                Iterator entryIterator = ((List) scanner.residualRules.get(packageKey)).iterator();
                                                // The empty loop body advances until it reads a
                                                // non-null entry or runs out of entries.
                                                while (entryIterator.hasNext() && (matchedEntry = (AppEntry) entryIterator.next()) == null) {
                                                }
                                                if (matchedEntry != null && !scanner.matchesResidualRule(packageKey)) {
                                                    scanner.addFileItem(miscFolder, matchedEntry.packageName,
                                                            matchedEntry.appName, miscFolderSize);
                                                }
                                            }
                                        }
                                        continue;
                                    }
                                    // With no marker, or no match, the plain root-plus-key path is
                                    // posted when it exists, with the same owner choice and the
                                    // same guard.
                                    File singleResidual = new File(srcPath);
                                    if (singleResidual.exists()) {
                                        scanner.postProgress(srcPath);
                                        long singleResidualSize = sizeOf(singleResidual);
                                        AppEntry matchedEntry = null;
                                        Iterator entryIterator = ((List) scanner.residualRules.get(packageKey)).iterator();
                                        while (entryIterator.hasNext() && (matchedEntry = (AppEntry) entryIterator.next()) == null) {
                                        }
                                        if (matchedEntry != null && !scanner.matchesResidualRule(packageKey)) {
                                            scanner.addFileItem(singleResidual, matchedEntry.packageName,
                                                    matchedEntry.appName, singleResidualSize);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true when any installed package key matches the decrypted pattern. scanCacheRules
     * looks for its decrypted folder only when this is false.
     */
    private boolean hasAnyPreset() {
        boolean hasWhole = false;
        for (String key : (Set<String>) packageFolders.keySet()) {
            hasWhole = JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), key) || hasWhole;
        }
        return hasWhole;
    }

    /**
     * Derives three flags from the installed keys: isDone2 for one exact key, isDone for a key
     * matching one pattern, and isDone3 for a key matching either of two others. Without isDone3,
     * one folder is posted per root. Without isDone, two folders are checked when isDone2 is
     * false, and a third folder when it is true; with isDone set, nothing more is posted. Every
     * folder must be a non-empty, non-excluded directory.
     */
    private void scanTuomiAndAura() {
        boolean isDone2 = packageFolders.containsKey(StringDecryptor.decrypt(""));
        boolean isDone = false;
        boolean isDone3 = false;
        for (String appLabel : (Set<String>) packageFolders.keySet()) {
            isDone = JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), appLabel) ? true : isDone;
            isDone3 = !JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), appLabel)
                    && !JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), appLabel) ? isDone3 : true;
        }
        if (!isDone3) {
            for (String rootDir4 : storageRoots) {
                File tuomiFolder = new File(rootDir4 + StringDecryptor.decrypt(""));
                if (tuomiFolder.exists() && tuomiFolder.isDirectory() && !isEmptyDir(tuomiFolder.getAbsolutePath())
                        && !matchesExcluded(tuomiFolder.getAbsolutePath(), null)) {
                    postProgress(tuomiFolder.getAbsolutePath());
                    addFileItem(tuomiFolder, context.getResources()
                            .getString(R.string.tuomi_game), context.getResources()
                            .getString(R.string.tuomi_game), sizeOf(tuomiFolder));
                }
            }
        }
        if (!isDone2 && !isDone) {
            for (String rootDir : storageRoots) {
                String auraCachePath = rootDir + StringDecryptor.decrypt("");
                String auraCachePath2 = rootDir + StringDecryptor.decrypt("");
                File auraFolder = new File(auraCachePath);
                if (auraFolder.exists() && auraFolder.isDirectory() && !isEmptyDir(auraFolder.getAbsolutePath())
                        && !matchesExcluded(auraFolder.getAbsolutePath(), null)) {
                    postProgress(auraFolder.getAbsolutePath());
                    addFileItem(auraFolder, context.getResources()
                            .getString(R.string.aura_game_cache), context.getResources()
                            .getString(R.string.aura_game_cache), sizeOf(auraFolder));
                }
                File auraFolder2 = new File(auraCachePath2);
                if (auraFolder2.exists() && auraFolder2.isDirectory() && !isEmptyDir(auraFolder2.getAbsolutePath())
                        && !matchesExcluded(auraFolder2.getAbsolutePath(), null)) {
                    postProgress(auraFolder2.getAbsolutePath());
                    addFileItem(auraFolder2, context.getResources()
                            .getString(R.string.aura_game_cache), context.getResources()
                            .getString(R.string.aura_game_cache), sizeOf(auraFolder2));
                }
            }
        } else if (isDone2 && !isDone) {
            for (String rootDir6 : storageRoots) {
                File cacheFolder = new File(rootDir6 + StringDecryptor.decrypt(""));
                if (cacheFolder.exists() && cacheFolder.isDirectory() && !isEmptyDir(cacheFolder.getAbsolutePath())
                        && !matchesExcluded(cacheFolder.getAbsolutePath(), null)) {
                    postProgress(cacheFolder.getAbsolutePath());
                    addFileItem(cacheFolder, context.getResources()
                            .getString(R.string.aura_game_cache), context.getResources()
                            .getString(R.string.aura_game_cache), sizeOf(cacheFolder));
                }
            }
        }
    }

    /**
     * Posts CountHolder(3), the end of ResidualScanTask, unless a newer scanner exists or the scan
     * was cancelled.
     */
    private static void notifyPhaseThree(JunkScanner scanner) {
        if (scanner.myGeneration == sGeneration && !scanner.cancelled) {
            EventBus.getDefault()
                    .post(new CountHolder(3));
        }
    }

    /**
     * Runs two independent checks. If no installed key matches either of two decrypted patterns, a
     * decrypted folder under each root is posted. So is every non-empty, non-excluded subfolder of
     * another decrypted folder whose name, after a decrypted prefix, is not an installed key. If
     * no key matches a third pattern, subfolders of a further folder whose names match a fourth
     * pattern are posted. Any exception ends the method, skipping whatever was left.
     */
    private void scanQqResiduals() {
        try {
            int qqMatchCount = 0;
            int mobiMatchCount = 0;
            for (String appLabel : (Set<String>) packageFolders.keySet()) {
                if (JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), appLabel)
                        || JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), appLabel)) {
                    qqMatchCount++;
                }
                mobiMatchCount = JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), appLabel) ? mobiMatchCount + 1
                        : mobiMatchCount;
            }
            if (qqMatchCount == 0) {
                for (String rootDir : storageRoots) {
                    File qqFolder = new File(rootDir + File.separator + StringDecryptor.decrypt(""));
                    if (qqFolder.exists() && qqFolder.isDirectory() && !isEmptyDir(qqFolder.getAbsolutePath())
                            && !matchesExcluded(qqFolder.getAbsolutePath(), null)) {
                        postProgress(qqFolder.getAbsolutePath());
                        addFileItem(qqFolder, context.getResources()
                                .getString(R.string.qq_game_residual), context.getResources()
                                .getString(R.string.qq_game_residual), sizeOf(qqFolder));
                    }
                    File qqParent = new File(rootDir + File.separator + StringDecryptor.decrypt(""));
                    if (qqParent.exists() && qqParent.isDirectory()) {
                        for (File qqChild : qqParent.listFiles()) {
                            if (qqChild != null && qqChild.isDirectory() && !packageFolders.keySet()
                                    .contains(StringDecryptor.decrypt("") + qqChild.getName())
                                    && !isEmptyDir(qqChild.getAbsolutePath())
                                    && !matchesExcluded(qqChild.getAbsolutePath(), null)) {
                                postProgress(qqChild.getAbsolutePath());
                                addFileItem(qqChild, context.getResources()
                                        .getString(R.string.qq_game_residual), context.getResources()
                                        .getString(R.string.qq_game_residual), sizeOf(qqChild));
                            }
                        }
                    }
                }
            }
            if (mobiMatchCount == 0) {
                for (String rootDir : storageRoots) {
                    File mobiFolder = new File(rootDir + StringDecryptor.decrypt(""));
                    if (mobiFolder.exists() && mobiFolder.isDirectory() && !isEmptyDir(mobiFolder.getAbsolutePath())
                            && !matchesExcluded(mobiFolder.getAbsolutePath(), null)) {
                        File[] mobiChildren = mobiFolder.listFiles();
                        if (mobiChildren != null && mobiChildren.length > 0) {
                            for (File mobiChild : mobiChildren) {
                                if (mobiChild != null && mobiChild.exists() && mobiChild.isDirectory()
                                        && !isEmptyDir(mobiChild.getAbsolutePath())
                                        && !matchesExcluded(mobiChild.getAbsolutePath(), null)
                                        && JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), mobiChild.getName())) {
                                    postProgress(mobiChild.getAbsolutePath());
                                    addFileItem(mobiChild, context.getResources()
                                            .getString(R.string.mobisystems_residual_files), context.getResources()
                                            .getString(R.string.mobisystems_residual_files), sizeOf(mobiChild));
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queries one package's size by calling a PackageManager method, found by reflection under a
     * decrypted name on the runtime class, with a PackageSizeObserver that receives this scanner,
     * the package name and junkList. From API 17 the call also passes a user id: the process uid
     * divided by 100000, the per-user uid range. For example, uid 1010045 gives user 10. Any
     * failure, including a missing method, sets scanFinished so SizeReportTask stops waiting.
     * junkList must already exist; SizeReportTask creates it first.
     */
    private void queryPackageSize(String packageName) {
        if (packageName != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    packageManager.getClass()
                            .getDeclaredMethod(StringDecryptor.decrypt(""), String.class, int.class,
                                    IPackageStatsObserver.class)
                            .invoke(packageManager, packageName, android.os.Process.myUid() / 100000,
                                    new PackageSizeObserver(this, packageName, junkList));
                } else {
                    packageManager.getClass()
                            .getDeclaredMethod(StringDecryptor.decrypt(""), String.class, IPackageStatsObserver.class)
                            .invoke(packageManager, packageName, new PackageSizeObserver(this, packageName, junkList));
                }
            } catch (Exception e) {
                scanFinished = true;
                e.printStackTrace();
            }
        }
    }

    // Number of path segments below the storage root that contains the file
    private int pathDepth(File dirs) {
        try {
            if (dirs != null && dirs.exists()) {
                String dirpath = dirs.getAbsolutePath();
                if (storageRoots != null) {
                    for (String root : storageRoots) {
                        // The first root found in the path has its length cut from the front.
                        // split leaves an empty first piece for the leading separator. So with
                        // root "/r", the path "/r/a/b" becomes "/a/b" and counts 3, while the root
                        // itself counts 1. A null or missing file gives 0.
                        if (dirpath.contains(root)) {
                            dirpath = dirpath.substring(root.length());
                            break;
                        }
                    }
                }
                return dirpath.split(File.separator).length;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Posts CountHolder(2), the end of ConfiguredCacheTask, under the same generation and
     * cancellation gate.
     */
    private void notifyPhaseTwo() {
        if (myGeneration == sGeneration && !cancelled) {
            EventBus.getDefault()
                    .post(new CountHolder(2));
        }
    }

    /**
     * Walks each package folder inside a decrypted data directory under every root. Folders
     * claimed by tryAddCacheFolder skip everything else. Others go through a fixed series of
     * decrypted cache subfolders: each is posted as cache when its package is installed, and
     * otherwise added to systemFilesSet, which is posted at the end as one group. The
     * cacheFolderFound and specialFolderFound flags decide which later subfolders are examined.
     * Cancellation returns without posting either set, and an OutOfMemoryError abandons the rest
     * of that root.
     */
    private void scanAndroidData() {
        Set<String> systemFilesSet = new HashSet<>();
        Set<String> systemCacheSet = new HashSet<>();
        for (String rootDir : storageRoots) {
            String androidDataPath = rootDir + File.separator + StringDecryptor.decrypt("");
            File androidDataDir = new File(androidDataPath);
            if (androidDataDir.exists()) {
                try {
                    File[] dataSubDirs = androidDataDir.listFiles();
                    if (dataSubDirs != null && dataSubDirs.length != 0) {
                        for (File subDir : dataSubDirs) {
                            if (cancelled) {
                                return;
                            }
                            if (subDir != null) {
                                if (!subDir.exists()) {
                                    continue;
                                }
                                String folderName = subDir.getName();
                                if (TextUtils.isEmpty(folderName)) {
                                    continue;
                                }
                                // The two tryAddCacheFolder calls use different patterns and
                                // residual labels. A true from either ends this folder's checks.
                                if (tryAddCacheFolder(folderName, androidDataPath, StringDecryptor.decrypt(""),
                                        context.getString(R.string.tencent_game_cache),
                                        context.getString(R.string.tencent_game_residual))) {
                                    continue;
                                }
                                if (tryAddCacheFolder(folderName, androidDataPath, StringDecryptor.decrypt(""),
                                        context.getString(R.string.tencent_game_cache),
                                        context.getString(R.string.qq_game_residual))) {
                                    continue;
                                }
                                // A folder matching this pattern whose package is not installed is
                                // posted as a rule item listing all its contents in a fresh
                                // foundPaths. It still goes on to the subfolder checks below.
                                boolean isUseless = JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), folderName);
                                if (isUseless && !isKnownPackage(folderName)) {
                                    File uselessDir = new File(androidDataPath + File.separator + folderName);
                                    if (uselessDir.exists() && !matchesExcluded(uselessDir.getAbsolutePath(), null)
                                            && !isEmptyDir(uselessDir.getAbsolutePath())) {
                                        foundPaths = new HashSet<>();
                                        postProgress(folderName);
                                        collectAllPaths(uselessDir);
                                        addRuleItem(foundPaths, uselessDir, new SelectableTag(uselessDir.getAbsolutePath(),
                                                context.getString(R.string.useless_game_cache)));
                                    }
                                }
                                // Set when any of the seven subfolders checked next has content.
                                // If none does, the system-cache subfolder is considered below.
                                boolean cacheFolderFound = false;
                                File cacheDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                // A subfolder that exists and is not excluded is handled even when
                                // empty. For an installed package it goes to addCacheItem, which
                                // drops empty directories; for an unknown one its path is added to
                                // systemFilesSet.
                                if (cacheDir.exists() && !matchesExcluded(cacheDir.getAbsolutePath(), null)) {
                                    if (!isEmptyDir(cacheDir.getAbsolutePath())) {
                                        cacheFolderFound = true;
                                    }
                                    if (isKnownPackage(folderName)) {
                                        addCacheItem(cacheDir, "", folderName, context.getString(R.string.cache_name), true);
                                    } else {
                                        systemFilesSet.add(cacheDir.getAbsolutePath());
                                    }
                                }
                                File imageCacheDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                if (imageCacheDir.exists() && !matchesExcluded(imageCacheDir.getAbsolutePath(), null)) {
                                    if (!isEmptyDir(imageCacheDir.getAbsolutePath())) {
                                        cacheFolderFound = true;
                                    }
                                    if (isKnownPackage(folderName)) {
                                        addCacheItem(imageCacheDir, "", folderName, context.getString(R.string.image_cache_name), true);
                                    } else {
                                        systemFilesSet.add(imageCacheDir.getAbsolutePath());
                                    }
                                }
                                File videoCacheDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                if (videoCacheDir.exists() && !matchesExcluded(videoCacheDir.getAbsolutePath(), null)) {
                                    if (!isEmptyDir(videoCacheDir.getAbsolutePath())) {
                                        cacheFolderFound = true;
                                    }
                                    if (isKnownPackage(folderName)) {
                                        addCacheItem(videoCacheDir, "", folderName, context.getString(R.string.video_cache_name), true);
                                    } else {
                                        systemFilesSet.add(videoCacheDir.getAbsolutePath());
                                    }
                                }
                                File imageCacheDir2 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                if (imageCacheDir2.exists() && !matchesExcluded(imageCacheDir2.getAbsolutePath(), null)) {
                                    if (!isEmptyDir(imageCacheDir2.getAbsolutePath())) {
                                        cacheFolderFound = true;
                                    }
                                    if (isKnownPackage(folderName)) {
                                        addCacheItem(imageCacheDir2, "", folderName, context.getString(R.string.image_cache_name), true);
                                    } else {
                                        systemFilesSet.add(imageCacheDir2.getAbsolutePath());
                                    }
                                }
                                File cacheDir2 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                if (cacheDir2.exists() && !matchesExcluded(cacheDir2.getAbsolutePath(), null)) {
                                    if (!isEmptyDir(cacheDir2.getAbsolutePath())) {
                                        cacheFolderFound = true;
                                    }
                                    if (isKnownPackage(folderName)) {
                                        addCacheItem(cacheDir2, "", folderName, context.getString(R.string.cache_name), true);
                                    } else {
                                        systemFilesSet.add(cacheDir2.getAbsolutePath());
                                    }
                                }
                                File cacheDir3 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                if (cacheDir3.exists() && !matchesExcluded(cacheDir3.getAbsolutePath(), null)) {
                                    if (!isEmptyDir(cacheDir3.getAbsolutePath())) {
                                        cacheFolderFound = true;
                                    }
                                    if (isKnownPackage(folderName)) {
                                        addCacheItem(cacheDir3, "", folderName, context.getString(R.string.cache_name), true);
                                    } else {
                                        systemFilesSet.add(cacheDir3.getAbsolutePath());
                                    }
                                }
                                File cacheDir4 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                if (cacheDir4.exists() && !matchesExcluded(cacheDir4.getAbsolutePath(), null)) {
                                    if (!isEmptyDir(cacheDir4.getAbsolutePath())) {
                                        cacheFolderFound = true;
                                    }
                                    if (isKnownPackage(folderName)) {
                                        addCacheItem(cacheDir4, "", folderName, context.getString(R.string.cache_name), true);
                                    } else {
                                        systemFilesSet.add(cacheDir4.getAbsolutePath());
                                    }
                                }
                                // The second argument is a decrypted relative path built around
                                // the folder name. needsSystemCacheScan compares it with the
                                // package's cache rules.
                                if (!cacheFolderFound && needsSystemCacheScan(folderName, StringDecryptor.decrypt("") + File.separator
                                        + folderName + StringDecryptor.decrypt(""), rootDir)) {
                                    File systemCacheDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (systemCacheDir.exists() && !matchesExcluded(systemCacheDir.getAbsolutePath(), null)) {
                                        // Above API 22, unknown packages feed systemFilesSet, and
                                        // installed ones not listed in JunkCleaner's junk
                                        // directory names feed systemCacheSet. At API 22 and
                                        // below, only unknown packages are gathered.
                                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                                            if (!isKnownPackage(folderName)) {
                                                systemFilesSet.add(systemCacheDir.getAbsolutePath());
                                            } else if (!JunkCleaner.getJunkDirNames()
                                                    .contains(folderName)) {
                                                systemCacheSet.add(systemCacheDir.getAbsolutePath());
                                            }
                                        } else if (!isKnownPackage(folderName)) {
                                            systemFilesSet.add(systemCacheDir.getAbsolutePath());
                                        }
                                    }
                                }
                                boolean specialFolderFound = false;
                                // If this subfolder has content, specialFolderFound becomes true,
                                // which skips the whole next block.
                                if (JunkCleaner.matchesJunkPattern(folderName)) {
                                    File junkPatternDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (junkPatternDir.exists() && !matchesExcluded(junkPatternDir.getAbsolutePath(), null)) {
                                        if (!isEmptyDir(junkPatternDir.getAbsolutePath())) {
                                            specialFolderFound = true;
                                        }
                                        if (isKnownPackage(folderName)) {
                                            addCacheItem(junkPatternDir, "", folderName, context.getString(R.string.cache_name), true);
                                        } else {
                                            systemFilesSet.add(junkPatternDir.getAbsolutePath());
                                        }
                                    }
                                }
                                // This block runs only when the junk-pattern subfolder was not
                                // applicable, missing, excluded or empty.
                                if (!specialFolderFound) {
                                    if (JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), folderName)) {
                                        File patternCacheDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                        if (patternCacheDir.exists() && !matchesExcluded(patternCacheDir.getAbsolutePath(), null)) {
                                            if (isKnownPackage(folderName)) {
                                                addCacheItem(patternCacheDir, "", folderName, context.getString(R.string.cache_name), true);
                                            } else {
                                                systemFilesSet.add(patternCacheDir.getAbsolutePath());
                                            }
                                        }
                                        File patternCacheDir2 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                        if (patternCacheDir2.exists() && !matchesExcluded(patternCacheDir2.getAbsolutePath(), null)) {
                                            if (isKnownPackage(folderName)) {
                                                addCacheItem(patternCacheDir2, "", folderName, context.getString(R.string.cache_name), true);
                                            } else {
                                                systemFilesSet.add(patternCacheDir2.getAbsolutePath());
                                            }
                                        }
                                    }
                                    File gameCacheDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (gameCacheDir.exists() && !matchesExcluded(gameCacheDir.getAbsolutePath(), null)) {
                                        if (isKnownPackage(folderName)) {
                                            addCacheItem(gameCacheDir, "", folderName, context.getString(R.string.game_cache), true);
                                        } else {
                                            systemFilesSet.add(gameCacheDir.getAbsolutePath());
                                        }
                                    }
                                    File cacheDir5 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (cacheDir5.exists() && !matchesExcluded(cacheDir5.getAbsolutePath(), null)) {
                                        if (isKnownPackage(folderName)) {
                                            addCacheItem(cacheDir5, "", folderName, context.getString(R.string.cache_name), true);
                                        } else {
                                            systemFilesSet.add(cacheDir5.getAbsolutePath());
                                        }
                                    }
                                    File cacheDir6 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (cacheDir6.exists() && !matchesExcluded(cacheDir6.getAbsolutePath(), null)) {
                                        if (isKnownPackage(folderName)) {
                                            addCacheItem(cacheDir6, "", folderName, context.getString(R.string.cache_name), true);
                                        } else {
                                            systemFilesSet.add(cacheDir6.getAbsolutePath());
                                        }
                                    }
                                    File cacheDir7 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (cacheDir7.exists() && !matchesExcluded(cacheDir7.getAbsolutePath(), null)) {
                                        if (isKnownPackage(folderName)) {
                                            addCacheItem(cacheDir7, "", folderName, context.getString(R.string.cache_name), true);
                                        } else {
                                            systemFilesSet.add(cacheDir7.getAbsolutePath());
                                        }
                                    }
                                    File imageCacheDir3 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (imageCacheDir3.exists() && !matchesExcluded(imageCacheDir3.getAbsolutePath(), null)) {
                                        if (isKnownPackage(folderName)) {
                                            addCacheItem(imageCacheDir3, "", folderName, context.getString(R.string.image_cache_name), true);
                                        } else {
                                            systemFilesSet.add(imageCacheDir3.getAbsolutePath());
                                        }
                                    }
                                    File miLogDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (miLogDir.exists() && !matchesExcluded(miLogDir.getAbsolutePath(), null)) {
                                        if (isKnownPackage(folderName)) {
                                            addCacheItem(miLogDir, "", folderName, context.getString(R.string.mi_log_cache), true);
                                        } else {
                                            systemFilesSet.add(miLogDir.getAbsolutePath());
                                        }
                                    }
                                    // A package-pattern subfolder with content sets
                                    // specialFolderFound, which suppresses only the two checks
                                    // that follow it.
                                    if (JunkCleaner.matchesPackagePattern(folderName)) {
                                        File packagePatternDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                        if (packagePatternDir.exists() && !matchesExcluded(packagePatternDir.getAbsolutePath(), null)) {
                                            if (!isEmptyDir(packagePatternDir.getAbsolutePath())) {
                                                specialFolderFound = true;
                                            }
                                            if (isKnownPackage(folderName)) {
                                                addCacheItem(packagePatternDir, "", folderName, context.getString(R.string.cache_name), true);
                                            } else {
                                                systemFilesSet.add(packagePatternDir.getAbsolutePath());
                                            }
                                        }
                                    }
                                    File cacheDir8 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (cacheDir8.exists() && !specialFolderFound && !matchesExcluded(cacheDir8.getAbsolutePath(), null)) {
                                        if (isKnownPackage(folderName)) {
                                            addCacheItem(cacheDir8, "", folderName, context.getString(R.string.cache_name), true);
                                        } else {
                                            systemFilesSet.add(cacheDir8.getAbsolutePath());
                                        }
                                    }
                                    File imageCacheDir4 = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                    if (imageCacheDir4.exists() && !specialFolderFound && !matchesExcluded(imageCacheDir4.getAbsolutePath(), null)) {
                                        if (isKnownPackage(folderName)) {
                                            addCacheItem(imageCacheDir4, "", folderName, context.getString(R.string.image_cache_name), true);
                                        } else {
                                            systemFilesSet.add(imageCacheDir4.getAbsolutePath());
                                        }
                                    }
                                }
                                // These last two subfolders are examined for every folder that
                                // gets this far, whatever the flags.
                                File testDataDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                if (testDataDir.exists() && !matchesExcluded(testDataDir.getAbsolutePath(), null)) {
                                    if (isKnownPackage(folderName)) {
                                        addCacheItem(testDataDir, "", folderName, context.getString(R.string.test_data_cache), true);
                                    } else {
                                        systemFilesSet.add(testDataDir.getAbsolutePath());
                                    }
                                }
                                File debugCacheDir = new File(androidDataPath + File.separator + folderName + StringDecryptor.decrypt(""));
                                if (debugCacheDir.exists() && !matchesExcluded(debugCacheDir.getAbsolutePath(), null)) {
                                    if (isKnownPackage(folderName)) {
                                        addCacheItem(debugCacheDir, "", folderName, context.getString(R.string.debug_cache), true);
                                    } else {
                                        systemFilesSet.add(debugCacheDir.getAbsolutePath());
                                    }
                                }
                            }
                        }
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }
        // Everything gathered for unknown packages is posted as one group; addUnityCacheItem drops
        // it when its size is 0.
        if (systemFilesSet.size() > 0) {
            addUnityCacheItem(systemFilesSet);
        }
        // The system cache of installed apps is posted only when canAccessData allows it.
        if (systemCacheSet.size() > 0 && canAccessData(context)) {
            addSystemCacheItem(systemCacheSet);
        }
    }

    /**
     * As written, it returns false for every context. So startCacheScan relies on the API-level
     * test alone, and scanAndroidData never posts its systemCacheSet.
     */
    private static boolean canAccessData(Context context) {
        return false;
    }

    /**
     * Runs on MainScanTask's thread after the package-file search. It handles, in order: the
     * folder rules from junkRules under every root, the custom options, a run of single-purpose
     * residual checks, and finally two data directories whose pattern-matching folders from
     * uninstalled packages become rule items. Each rule or folder gets a fresh foundPaths before
     * collection, so its item lists only its own paths. Cancellation returns from the whole
     * method.
     */
    private final void scanCacheRules() {
        for (String ruleKey : junkRules.keySet()) {
            if (cancelled) {
                return;
            }
            for (String rootDir : storageRoots) {
                String fullPath2 = rootDir + ruleKey;
                if (!matchesExcluded(fullPath2, null)) {
                    File file = new File(fullPath2);
                    if (file.exists()) {
                        foundPaths = new HashSet<>();
                        postProgress(fullPath2);
                        // An expanded rule lists only empty folders and suffix-matched files,
                        // through collectCachePaths. Otherwise every file and folder is listed.
                        if (junkRules.get(ruleKey).expanded) {
                            collectCachePaths(file);
                        } else {
                            collectAllPaths(file);
                        }
                        addRuleItem(foundPaths, file, junkRules.get(ruleKey));
                    }
                }
            }
        }
        // Exceptions from the custom options are caught so the remaining checks still run.
        try {
            scanCustomRules();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!hasAnyPreset()) {
            for (String s : storageRoots) {
                File icloudFolder = new File(s + File.separator + StringDecryptor.decrypt(""));
                if (icloudFolder.exists() && !isEmptyDir(icloudFolder.getAbsolutePath())
                        && !matchesExcluded(icloudFolder.getAbsolutePath(), null)) {
                    postProgress(icloudFolder.getAbsolutePath());
                    long icloudSize = sizeOf(icloudFolder);
                    addFileItem(icloudFolder, context.getResources()
                            .getString(R.string.icloud_zone_cache), context.getResources()
                            .getString(R.string.icloud_zone_cache), icloudSize);
                }
            }
        }
        // One try covers all these checks, so an exception in one skips every check after it.
        try {
            scanAppCacheFolders();
            scanOtherGameResiduals();
            scanPokerCity();
            scanGameloftCache();
            scanYodawnlaCache();
            scanSubfolders(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.getResources()
                    .getString(R.string.weplay_game_cache));
            scanTuomiAndAura();
            scanNamedCache(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.getResources()
                    .getString(R.string.glu_gwallet_residual));
            scanNamedCache(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), context.getResources()
                    .getString(R.string.tuyoo_game_residual));
            scanQqResiduals();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For each root, folders in a decrypted data directory that match the pattern and are not
        // installed are posted as rule items that list all their contents.
        for (String res : storageRoots) {
            String dataPath = res + File.separator + StringDecryptor.decrypt("");
            File folder = new File(dataPath);
            if (folder.exists()) {
                File[] cacheDirs = folder.listFiles();
                if (cacheDirs != null && cacheDirs.length != 0) {
                    for (File cacheDir : cacheDirs) {
                        if (cancelled) {
                            return;
                        }
                        if (cacheDir != null && cacheDir.exists()) {
                            String folderName = cacheDir.getName();
                            if (!TextUtils.isEmpty(folderName)
                                    && JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), folderName)) {
                                if (isKnownPackage(folderName)) {
                                    continue;
                                }
                                File currentFolder = new File(dataPath + File.separator + folderName);
                                if (currentFolder.exists() && !matchesExcluded(currentFolder.getAbsolutePath(), null)
                                        && !isEmptyDir(currentFolder.getAbsolutePath())) {
                                    foundPaths = new HashSet<>();
                                    postProgress(folderName);
                                    collectAllPaths(currentFolder);
                                    addRuleItem(foundPaths, currentFolder, new SelectableTag(currentFolder.getAbsolutePath(),
                                            context.getString(R.string.useless_game_cache)));
                                }
                            }
                        }
                    }
                    // This second directory is reached only for a root whose first directory
                    // exists and lists at least one entry, because the block sits inside that
                    // check.
                    String dataPath2 = res + File.separator + StringDecryptor.decrypt("");
                    File folder2 = new File(dataPath2);
                    if (folder2.exists()) {
                        File[] cacheDirs2 = folder2.listFiles();
                        if (cacheDirs2 != null && cacheDirs2.length != 0) {
                            for (File cacheDir2 : cacheDirs2) {
                                if (cancelled) {
                                    return;
                                }
                                if (cacheDir2 != null && cacheDir2.exists()) {
                                    String folderName2 = cacheDir2.getName();
                                    if (!TextUtils.isEmpty(folderName2)
                                            && JunkCleaner.matchesRegex(StringDecryptor.decrypt(""), folderName2)) {
                                        if (isKnownPackage(folderName2)) {
                                            continue;
                                        }
                                        File currentFolder2 = new File(dataPath2 + File.separator + folderName2);
                                        if (currentFolder2.exists() && !matchesExcluded(currentFolder2.getAbsolutePath(), null)
                                                && !isEmptyDir(currentFolder2.getAbsolutePath())) {
                                            foundPaths = new HashSet<>();
                                            postProgress(folderName2);
                                            collectAllPaths(currentFolder2);
                                            addRuleItem(foundPaths, currentFolder2, new SelectableTag(currentFolder2.getAbsolutePath(),
                                                    context.getString(R.string.useless_game_cache)));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Expands a cache rule whose pathRule holds the decrypted marker into concrete folders. The
     * part before the first marker is listed under each root. Each entry, with its root stripped,
     * is searched with a pattern built from the rule's parts up to and including the first
     * wildcard part. On a match, the wildcard parts are replaced by the entry's name to give the
     * target. Each existing target becomes a groupType 0 cache item carrying pathRule with
     * isPattern set. Rules without the marker do nothing.
     */
    private void scanWildcardRule(ApkInfo rule) {
        if (!cancelled && rule.pathRule.contains(StringDecryptor.decrypt(""))) {
            String base2 = rule.pathRule.substring(0, rule.pathRule.indexOf(StringDecryptor.decrypt("")));
            String[] parts2 = rule.pathRule.split(StringDecryptor.decrypt(""));
            for (String rootDir2 : storageRoots) {
                if (cancelled) {
                    return;
                }
                String fullPath4 = rootDir2 + base2;
                File file2 = new File(fullPath4);
                if (!file2.exists()) {
                    continue;
                }
                File[] folderContents = file2.listFiles();
                if (folderContents == null || folderContents.length == 0) {
                    continue;
                }
                int length = folderContents != null ? folderContents.length : 0;
                for (int idx3 = 0; idx3 < length; idx3++) {
                    File entry2 = folderContents[idx3];
                    if (cancelled) {
                        return;
                    }
                    if (entry2 == null || !entry2.exists()) {
                        continue;
                    }
                    String fullPath = storageHelper.stripKnownPrefix(storageRoots, entry2.getAbsolutePath());
                    // With parts P1, P2 and P3, where P2 starts with the wildcard prefix, the
                    // pattern is built from P1 and P2, and the target from P1, the entry name and
                    // P3. Parts are joined with a decrypted separator, and empty parts are
                    // dropped.
                    StringBuilder patternBuilder = new StringBuilder();
                    for (int idx = 0; idx < parts2.length; idx++) {
                        if (cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(parts2[idx])) {
                            patternBuilder.append(StringDecryptor.decrypt("")).append(parts2[idx]);
                        }
                        if (parts2[idx].startsWith(StringDecryptor.decrypt(""))) {
                            break;
                        }
                    }
                    if (!Pattern.compile(patternBuilder.toString()
                            .replace(StringDecryptor.decrypt(""), "")).matcher(fullPath).find()) {
                        continue;
                    }
                    StringBuilder resolvedPath = new StringBuilder();
                    String[] resolvedParts = new String[parts2.length];
                    for (int idx2 = 0; idx2 < parts2.length; idx2++) {
                        if (cancelled) {
                            return;
                        }
                        if (!TextUtils.isEmpty(parts2[idx2]) && parts2[idx2].startsWith(StringDecryptor.decrypt(""))) {
                            resolvedParts[idx2] = entry2.getName();
                        } else {
                            resolvedParts[idx2] = parts2[idx2];
                        }
                    }
                    for (String part : resolvedParts) {
                        if (!TextUtils.isEmpty(part)) {
                            resolvedPath.append(StringDecryptor.decrypt("")).append(part);
                        }
                    }
                    File targetFolder2 = new File(rootDir2 + resolvedPath.toString());
                    if (!targetFolder2.exists()) {
                        continue;
                    }
                    String displayName = rule.displayName;
                    String packageName = rule.packageName;
                    String filePath = rule.filePath;
                    String rulePath = rule.pathRule;
                    boolean editable = 1 == rule.editableFlag;
                    // The label falls back to the installed app's label, then to a decrypted
                    // default. editableFlag 1 makes the item editable and gives 2 as the fifth
                    // argument; any other value gives 1.
                    if (TextUtils.isEmpty(displayName)) {
                        displayName = AppUtils.getAppLabel(context, packageName);
                        if (TextUtils.isEmpty(displayName)) {
                            displayName = StringDecryptor.decrypt("");
                        }
                    }
                    JunkItem item = new JunkItem(2, null, 0L, packageName, editable ? 2 : 1, editable, filePath,
                            AppUtils.sanitizeText(displayName).replaceAll("", "") + context.getString(R.string.junk_suffix),
                            targetFolder2.getAbsolutePath(), null);
                    item.groupType = 0;
                    item.pathRule = rulePath;
                    item.isPattern = true;
                    long size2 = item.size = sizeOf(targetFolder2);
                    // Posted under the same rules as addCacheItem: a directory only when it lists
                    // an entry, a file only when its size is above 0.
                    if (targetFolder2.isDirectory()) {
                        try {
                            File[] children = targetFolder2.listFiles();
                            if (children != null && children.length > 0) {
                                postIfNotExcluded(item);
                            }
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    } else if (size2 > 0L) {
                        postIfNotExcluded(item);
                    }
                }
            }
        }
    }

    /**
     * Runs each installed package's cache rules. A rule whose plain path is excluded under any
     * root is skipped. matchType 0 posts the fixed path as cache under every root where it exists,
     * labelled from the rule's package and editable when editableFlag is 1. Other rules are
     * expanded by scanWildcardRule, unless a pattern from the package's list covers an excluded
     * path. Packages whose value in packageFolders is null are passed over, and cancellation stops
     * the loop.
     */
    private void scanConfiguredCaches() {
        for (String packageName : (Set<String>) packageFolders.keySet()) {
            if (cancelled) {
                break;
            }
            if (!TextUtils.isEmpty(packageName)) {
                String cleanedPath = packageName.trim();
                if (packageFolders.get(cleanedPath) != null && cacheRules.containsKey(cleanedPath)) {
                    for (ApkInfo rule : cacheRules.get(cleanedPath)) {
                        boolean excluded = false;
                        for (String res : storageRoots) {
                            if (matchesExcluded(res + rule.pathRule, null)) {
                                excluded = true;
                                break;
                            }
                        }
                        if (!excluded) {
                            if (rule.matchType == 0) {
                                postProgress(rule.pathRule);
                                for (String res2 : storageRoots) {
                                    File cacheFile = new File(res2 + rule.pathRule);
                                    if (cacheFile.exists()) {
                                        addCacheItem(cacheFile, AppUtils.getAppLabel(context, rule.packageName),
                                                rule.packageName, rule.filePath, 1 == rule.editableFlag);
                                    }
                                }
                            } else {
                                for (String res2 : storageRoots) {
                                    if (matchesExcluded(res2 + rule.pathRule, cacheRules.get(cleanedPath))) {
                                        excluded = true;
                                        break;
                                    }
                                }
                                if (!excluded) {
                                    try {
                                        scanWildcardRule(rule);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Collects empty folders, log files and temp files below the external storage directory and
     * every root, then posts each kind as one group. emptyFolders, logPaths and tempPaths must
     * already exist, because they are cleared first; ResidualScanTask creates them. The target set
     * drops a root equal to the external storage path. A target with no entries is itself recorded
     * as empty. One with entries is walked by scanLeftoverTree, under a single 30000 ms budget
     * measured from scanStartTime.
     */
    private final void scanResidualFiles() {
        scanStartTime = System.currentTimeMillis();
        emptyFolders.clear();
        logPaths.clear();
        tempPaths.clear();
        Set<String> scanTargets = new HashSet<>();
        // The primary external storage directory is always a target, even when storageRoots is
        // null.
        scanTargets.add(Environment.getExternalStorageDirectory()
                .getPath());
        if (storageRoots != null) {
            for (String root : storageRoots) {
                scanTargets.add(root);
            }
        }
        for (String target : scanTargets) {
            if (cancelled) {
                return;
            }
            // A target is skipped when it is excluded by exact match or its lowercased path
            // contains a decrypted fragment. Its path must also not contain a second decrypted
            // fragment.
            if (!TextUtils.isEmpty(target) && !matchesExcluded(target, null)
                    && !target.toLowerCase().contains(StringDecryptor.decrypt(""))) {
                File node = new File(target);
                if (node.exists() && node.isDirectory() && !node.getPath()
                        .contains(StringDecryptor.decrypt(""))) {
                    try {
                        if (node.listFiles() != null && node.listFiles().length != 0) {
                            scanLeftoverTree(node);
                            continue;
                        }
                        postProgress(target);
                        emptyFolders.add(target);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (emptyFolders.size() > 0) {
            addEmptyFolderItem(emptyFolders);
        }
        if (logPaths.size() > 0) {
            addLogItem(logPaths);
        }
        if (tempPaths.size() > 0) {
            addTempFilesItem(tempPaths);
        }
    }

    /**
     * Uses the same pattern expansion as scanWildcardRule, for the rules of an app that is no
     * longer installed. Every existing resolved folder is posted through addFileItem with the
     * recorded package and app names. An OutOfMemoryError while listing skips that root.
     */
    private void scanWildcardResidual(ApkInfo rule, String packageName, String appName) {
        if (!cancelled && rule.pathRule.contains(StringDecryptor.decrypt(""))) {
            String base2 = rule.pathRule.substring(0, rule.pathRule.indexOf(StringDecryptor.decrypt("")));
            String[] parts2 = rule.pathRule.split(StringDecryptor.decrypt(""));
            for (String rootDir2 : storageRoots) {
                if (cancelled) {
                    return;
                }
                String fullPath4 = rootDir2 + base2;
                File file2 = new File(fullPath4);
                if (!file2.exists()) {
                    continue;
                }
                try {
                    File[] folderContents = file2.listFiles();
                    if (folderContents != null && folderContents.length != 0) {
                        for (File entry2 : folderContents) {
                            if (cancelled) {
                                return;
                            }
                            if (entry2 == null || !entry2.exists()) {
                                continue;
                            }
                            String fullPath = storageHelper.stripKnownPrefix(storageRoots, entry2.getAbsolutePath());
                            StringBuilder patternBuilder = new StringBuilder();
                            for (int idx = 0; idx < parts2.length; idx++) {
                                if (cancelled) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(parts2[idx])) {
                                    patternBuilder.append(StringDecryptor.decrypt("") + parts2[idx]);
                                }
                                if (parts2[idx].startsWith(StringDecryptor.decrypt(""))) {
                                    break;
                                }
                            }
                            if (!Pattern.compile(patternBuilder.toString()
                                    .replace(StringDecryptor.decrypt(""), "")).matcher(fullPath).find()) {
                                continue;
                            }
                            StringBuilder resolvedPath = new StringBuilder();
                            String[] resolvedParts = new String[parts2.length];
                            for (int idx2 = 0; idx2 < parts2.length; idx2++) {
                                if (cancelled) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(parts2[idx2]) && parts2[idx2].startsWith(StringDecryptor.decrypt(""))) {
                                    resolvedParts[idx2] = entry2.getName();
                                } else {
                                    resolvedParts[idx2] = parts2[idx2];
                                }
                            }
                            for (String part : resolvedParts) {
                                if (!TextUtils.isEmpty(part)) {
                                    resolvedPath.append(StringDecryptor.decrypt(""))
                                            .append(part);
                                }
                            }
                            File targetFolder2 = new File(rootDir2 + resolvedPath.toString());
                            if (targetFolder2.exists()) {
                                addFileItem(targetFolder2, packageName, appName, sizeOf(targetFolder2));
                            }
                        }
                        continue;
                    }
                    continue;
                } catch (OutOfMemoryError e) {
                }
            }
        }
    }

    /**
     * Depth-first walk that sorts what it finds. Childless directories go into emptyFolders, files
     * with one decrypted suffix into logPaths, and files with either of two other suffixes into
     * tempPaths. It works only while not cancelled and within 30000 ms of scanStartTime, and
     * enters only directories whose pathDepth is 1 to 6. With root "/r", "/r/a/b/c/d/e" counts 6
     * and is entered; a folder one level deeper counts 7 and is ignored.
     */
    private void scanLeftoverTree(File file) {
        if (!cancelled && System.currentTimeMillis() - scanStartTime <= 30000L && file != null && file.exists()) {
            if (file.isDirectory()) {
                if (!file.getPath().contains(StringDecryptor.decrypt(""))
                        && pathDepth(file) != 0 && pathDepth(file) <= 6) {
                    File[] listFiles = null;
                    try {
                        listFiles = file.listFiles();
                    } catch (OutOfMemoryError e) {
                    }
                    try {
                        if (listFiles != null && listFiles.length != 0) {
                            for (File f : listFiles) {
                                if (cancelled || System.currentTimeMillis() - scanStartTime > 30000L) {
                                    return;
                                }
                                try {
                                    // Entries with either of two decrypted names are not visited.
                                    // Any exception from a child ends this directory's loop,
                                    // leaving its later siblings unvisited.
                                    if (f != null && f.exists() && !f.getName()
                                            .equals(StringDecryptor.decrypt("")) && !f.getName()
                                            .equals(StringDecryptor.decrypt(""))) {
                                        scanLeftoverTree(f);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }
                            // A directory with entries returns here, so only childless directories
                            // reach the empty-folder checks.
                            return;
                        }
                    } catch (OutOfMemoryError e) {
                        return;
                    }
                    // A childless directory whose path contains, case-insensitively, any system
                    // directory name is not recorded.
                    Iterator<String> iterator = StringLists.getSystemDirNames().iterator();
                    while (iterator.hasNext()) {
                        if (file.getAbsolutePath().toLowerCase().contains(iterator.next().toLowerCase())) {
                            return;
                        }
                    }
                    if (!matchesExcluded(file.getAbsolutePath(), null) && file.getAbsolutePath()
                            .toLowerCase()
                            .indexOf(StringDecryptor.decrypt("")) == -1) {
                        postProgress(file.getAbsolutePath());
                        emptyFolders.add(file.getAbsolutePath());
                    }
                }
            } else if (file.getAbsolutePath()
                    .endsWith(StringDecryptor.decrypt(""))) {
                String text = file.getAbsolutePath();
                List<String> skipNames = new ArrayList<>();
                skipNames.add(StringDecryptor.decrypt(""));
                Iterator<String> iterator = skipNames.iterator();
                while (iterator.hasNext() && !text.contains(iterator.next())) {
                }
                // Every file that reaches this branch is recorded as a log file.
                logPaths.add(file.getAbsolutePath());
            } else if (file.getAbsolutePath()
                    .endsWith(StringDecryptor.decrypt("")) || file.getAbsolutePath()
                    .endsWith(StringDecryptor.decrypt(""))) {
                tempPaths.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Clears cancelled and reported, then starts each phase thread unless JCActivity's matching
     * stop flag is set. A phase that is not started posts no CountHolder of its own. Call this
     * once per instance.
     */
    public final void startScan() {
        Log.i(logTag, StringDecryptor.decrypt(""));
        cancelled = false;
        reported = false;
        if (!JCActivity.isStopSystemCacheScan) {
            sizeThread.start();
        }
        if (!JCActivity.isStopApkScan) {
            mainScanThread.start();
        }
        if (!JCActivity.isStopResidualScan) {
            residualThread.start();
        }
        if (!JCActivity.isStopCacheScan) {
            cacheThread.start();
        }
    }

    /**
     * Sets cancelled, so every walk returns at its next check and posting goes silent, and sets
     * scanFinished so SizeReportTask stops waiting. It then posts every phase count (5, 3, 4 and
     * 2) plus the stopped and finished events, so listeners see all phases closed. These posts
     * bypass the generation check.
     */
    public final void stopScan() {
        cancelled = true;
        scanFinished = true;
        EventBus.getDefault().post(new CountHolder(5));
        EventBus.getDefault().post(new CountHolder(3));
        EventBus.getDefault().post(new CountHolder(4));
        EventBus.getDefault().post(new CountHolder(2));
        EventBus.getDefault().post(new JunkScanStoppedEvent());
        EventBus.getDefault().post(new ScanFinishedEvent(2));
    }

    /**
     * Residual phase: leftovers of removed apps, then the data directory, then empty folders, logs
     * and temp files, then CountHolder(3). A JSON error in the first step is caught so the later
     * steps still run. Fresh sets are created just before scanResidualFiles, which requires them.
     */
    private final class ResidualScanTask implements Runnable {
        @Override
        public final void run() {
            try {
                JunkScanner.scanUninstalledApps(JunkScanner.this);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            scanAndroidData();
            try {
                emptyFolders = new HashSet<>();
                logPaths = new HashSet<>();
                tempPaths = new HashSet<>();
                scanResidualFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }
            JunkScanner.notifyPhaseThree(JunkScanner.this);
        }
    }

    /**
     * Configured-cache phase: runs the cache rules of installed packages, then posts
     * CountHolder(2).
     */
    private final class ConfiguredCacheTask implements Runnable {
        @Override
        public final void run() {
            scanConfiguredCaches();
            notifyPhaseTwo();
        }
    }

    /**
     * Size phase. junkList is created first because each size query hands it to its observer. The
     * thread then polls until the count completes, scanFinished is set, or time runs out. It then
     * publishes the total and CountHolder(5) once, guarded by reported.
     */
    private final class SizeReportTask implements Runnable {
        @Override
        public final void run() {
            junkList = Collections.synchronizedList(new ArrayList<TaskRecord>());
            startCacheScan(JunkScanner.this);
            // Polls every 50 ms. For example, with 40 package keys and 38 answered when 30000 ms
            // have passed, the loop ends on time and whatever totalSize holds at that point is
            // published.
            while (scannedCount < packageFolders.size() && !scanFinished
                    && System.currentTimeMillis() - startTime <= 30000L) {
                try {
                    Thread.sleep(50L);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!reported) {
                reported = true;
                scanFinished = true;
                JunkScanner.publishTotal(JunkScanner.this, totalSize);
                if (myGeneration == sGeneration && !cancelled) {
                    EventBus.getDefault()
                            .post(new CountHolder(5));
                }
            }
        }
    }

    /**
     * Main phase, in order: package files, folder rules and residual checks, the built-in residual
     * table, thumbnails, then CountHolder(4). Most steps check cancellation themselves, and after
     * stopScan none of them can post, so the remaining steps finish without output.
     */
    private final class MainScanTask implements Runnable {
        @Override
        public final void run() {
            scanSelectedPaths(JunkScanner.this);
            scanCacheRules();
            scanGameResiduals(JunkScanner.this);
            scanDcimFolder(JunkScanner.this);
            notifyPhaseFour(JunkScanner.this);
        }
    }
}
