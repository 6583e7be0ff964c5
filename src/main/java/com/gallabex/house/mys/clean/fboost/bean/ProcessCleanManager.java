/*
 * Scans running app processes and services for a memory-cleaning screen and stops the packages
 * picked for cleaning, talking to the rest of the app through the greenrobot EventBus. A
 * JunkSupport event starts a scan: it builds the whitelist and known-package sets, runs
 * scanProcesses and then scanServices, posts a CountHolder and finally a ScanFinishedEvent. The
 * two scans fill processItems and serviceItems with ProcessInfo entries and post IntPair progress
 * and BoostInfoHolder item events. A StopProcessScanEvent clears the volatile scanning flag, and
 * both scan loops check that flag to stop early. CleanGroup events go through handleCleanTask to
 * kill by pid or by package name, and the pid path only finds processes recorded by the latest
 * scan.
 */
package com.gallabex.house.mys.clean.fboost.bean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.common.SecurityLocalService;
import com.gallabex.house.mys.clean.common.events.BoostInfoHolder;
import com.gallabex.house.mys.clean.common.events.CleanGroup;
import com.gallabex.house.mys.clean.common.events.CountHolder;
import com.gallabex.house.mys.clean.common.events.IntPair;
import com.gallabex.house.mys.clean.common.events.StopProcessScanEvent;
import com.gallabex.house.mys.clean.common.events.ScanFinishedEvent;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.common.util.PackageUtils;
import com.gallabex.house.mys.clean.common.util.ProcessMemoryUtil;
import com.gallabex.house.mys.clean.common.util.StorageConstants;
import com.gallabex.house.mys.clean.common.util.StorageScanner;
import com.gallabex.house.mys.clean.vjunk.scan.WhitelistManager;
import com.gallabex.house.mys.clean.vjunk.model.JunkFilter;
import com.gallabex.house.mys.clean.vjunk.model.JunkMarker;
import com.gallabex.house.mys.clean.vjunk.model.JunkSupport;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProcessCleanManager
{
    /**
     * Static and shared by every instance and by the static helpers. The constructor sets it, and
     * each other user fills it from its own Context only while it is still null.
     */
    private static ActivityManager activityManager = null;
    /**
     * Singleton slot: getInstance fills it and unregister clears it, so the first getInstance
     * after unregister builds a new manager.
     */
    private static ProcessCleanManager instance = null;
    private PackageManager packageManager;
    /**
     * RunningAppProcessInfo list from the latest scanProcesses call; the index in that scan loop
     * points into it.
     */
    private List runningProcesses;
    /**
     * RunningServiceInfo list from the latest scanServices call.
     */
    private List runningServices;
    private Set defaultPackages;
    private Set<String> systemPackages = new HashSet();
    /**
     * Packages that scans still list even when knownPackages contains them, and that are never
     * pre-selected. Each scan replaces this set with the service's filtered set.
     */
    private Set<String> protectedPackages = new HashSet();
    private Set ignoredPackages = new HashSet();
    /**
     * Packages whose entries get the whitelisted flag; filled only in the constructor.
     */
    private Set trustedPackages = new HashSet();
    /**
     * Labels of entries listed in the current scan. Together with scannedPids, scanServices uses
     * them to spot a service already covered by the process pass.
     */
    private Set<String> appLabels = new HashSet();
    /**
     * Pids already listed in this scan, stored as decimal strings. scanProcesses clears it, so it
     * spans one process pass plus one service pass.
     */
    private Set<String> scannedPids = new HashSet();
    /**
     * Maps a package name to the wall-clock milliseconds of its last recordKillTime call, boxed as
     * a Double.
     */
    private HashMap lastKilledTimes = new HashMap();
    /**
     * Killable entries. scanProcesses fills it, and scanServices adds services running in pids not
     * yet listed. killProcessByPid looks pids up here.
     */
    private ArrayList<ProcessInfo> processItems = new ArrayList();
    /**
     * Service entries whose label and pid were both already listed. killProcessByPid reads them to
     * stop an app's services.
     */
    private ArrayList<ProcessInfo> serviceItems = new ArrayList();
    /**
     * Set under this object's lock when a scan starts and cleared at its end or by
     * StopProcessScanEvent. It is volatile so a scan on one async EventBus thread sees a stop set
     * on another.
     */
    private volatile boolean scanning = false;
    /**
     * Time of the latest recordKillTime call; scans read lastKilledTimes only within 25000 ms of
     * it.
     */
    private long lastRecordTime;
    /**
     * progress counts processes examined so far, and totalCount is the size of the running-process
     * list; both go out in IntPair events.
     */
    private int progress = 0;
    private int totalCount = 0;
    private SecurityLocalService service;

    private ProcessCleanManager(SecurityLocalService service) {
        this.service = service;
        // Assigned unconditionally, so building an instance resets the shared static handle to
        // this service.
        activityManager = (ActivityManager)service.getSystemService(StringDecryptor.decrypt(""));
        defaultPackages = PackageUtils.getWhitelistPackages();
        systemPackages = PackageUtils.getKnownPackages();
        // Adds the resolved home package to systemPackages only when one resolves; null is
        // skipped.
        String home = getHomePackage(service);
        if (home != null) {
            systemPackages.add(home);
        }
        trustedPackages = PackageUtils.getNonWhitelistedSystemPackages(service);
    }

    /**
     * Stops the app owning the given pid, then its services. Only the first processItems entry
     * with that pid and a non-empty package is handled. That package goes through the reflective
     * call, restartPackage, killProcessByName, killBackgroundProcesses and finally
     * Process.killProcess on the pid. Each block swallows its own exception, so one failing step
     * does not stop the later ones. If the last scan never saw the pid, the first loop does
     * nothing, but the last loop still checks serviceItems.
     */
    private void killProcessByPid(int pid) {
        int serviceIndex = 0;
        String killedLabel = null;
        String pkg = null;
        if(activityManager == null) {
            activityManager = (ActivityManager)service.getSystemService(Context.ACTIVITY_SERVICE);
        }
        int index;
        for(index = 0; index < processItems.size(); ++index) {
            if(processItems.get(index).getPid() == pid) {
                pkg = processItems.get(index).getPackageName();
                if(pkg != null && pkg.length() != 0) {
                    try {
                        // Invoke an ActivityManager method looked up by reflection
                        Method m = activityManager.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
                        // getDeclaredMethod throws if the name is absent, and setAccessible lets a
                        // non-public method be invoked. Either failure lands in the empty catch,
                        // and the ordinary calls below still run.
                        m.setAccessible(true);
                        m.invoke(activityManager, pkg);
                    }
                    catch(Exception ignored) {
                    }
                    try {
                        activityManager.restartPackage(pkg);
                        this.killProcessByName(pkg);
                        activityManager.killBackgroundProcesses(pkg);
                        // Reached only after every call above it in this try returned. A failure
                        // there therefore also skips the label-based service pass below.
                        killedLabel = processItems.get(index).getLabel();
                    }
                    catch(Exception ignored) {
                    }
                    // Sits outside both try blocks, so it runs even when the package calls failed.
                    android.os.Process.killProcess(pid);
                    // Stops at the first matching entry; later entries with the same pid are not
                    // visited.
                    break;
                }
            }
        }

        // Also stop the services of the app whose process was killed
        if(killedLabel != null && !killedLabel.isEmpty()) {
            // Matches by display label, not package name, so every service entry sharing the
            // killed app's label is stopped.
            for(index = 0; index < this.serviceItems.size(); ++index) {
                if(this.serviceItems.get(index).getLabel().equals(killedLabel)) {
                    pkg = this.serviceItems.get(index).getPackageName();
                    if(pkg == null) {
                        continue;
                    }

                    if(pkg.length() == 0) {
                        continue;
                    }

                    try {
                        Method m = activityManager.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
                        m.setAccessible(true);
                        m.invoke(activityManager, pkg);
                    }
                    catch(Exception ignored) {
                    }

                    try {
                        // Only service stops go into lastKilledTimes; the process block above
                        // never calls recordKillTime.
                        this.recordKillTime(pkg);
                        activityManager.restartPackage(pkg);
                        this.killProcessByName(pkg);
                        activityManager.killBackgroundProcesses(pkg);
                    }
                    catch(Exception ignored) {
                    }
                }
            }
        }

        // Catches services running inside the given pid itself, whether or not the process loop
        // found a match.
        for(; serviceIndex < this.serviceItems.size(); ++serviceIndex) {
            if(this.serviceItems.get(serviceIndex).getPid() == pid) {
                pkg = this.serviceItems.get(serviceIndex).getPackageName();
                if(pkg == null) {
                    continue;
                }

                if(pkg.length() == 0) {
                    continue;
                }

                try {
                    Method m = activityManager.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
                    m.setAccessible(true);
                    m.invoke(activityManager, pkg);
                }
                catch(Exception ignored) {
                }

                try {
                    this.recordKillTime(pkg);
                    activityManager.restartPackage(pkg);
                    this.killProcessByName(pkg);
                    activityManager.killBackgroundProcesses(pkg);
                }
                catch(Exception ignored) {
                }
            }
        }
    }

    /**
     * Acts only when the event is not enabled. Kinds 0 and 10 kill by the pid taken from getCount,
     * and kind 1 kills each TaskRecord path as a package. Kind 2 kills the title, and kind 3 kills
     * each listed name. Other kinds do nothing. Any exception, including an interrupt during the 5
     * ms sleeps, silently ends the rest of the batch.
     */
    private void handleCleanTask(CleanGroup event) {
        boolean selected = event.isEnabled();
        try {
            if(!selected) {
                switch(event.getKind()) {
                    case 0: {
                        this.killProcessByPid(event.getCount());
                        break;
                    }
                    case 1: {
                        for(TaskRecord t: event.getItems()) {
                            Thread.sleep(5L);
                            killPackage(t.path);
                        }
                        break;
                    }
                    case 2: {
                        killPackage(event.getTitle());
                        break;
                    }
                    case 3: {
                        // Iterates over a new ArrayList built from the names rather than the
                        // event's own collection.
                        List<String> packageNames = new ArrayList<>(event.getNames());
                        for (String packageName : packageNames) {
                            Thread.sleep(5L);
                            killPackage(packageName);
                        }
                        break;
                    }
                    case 10: {
                        this.killProcessByPid(event.getCount());
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        catch(Exception ignored) {
        }
    }

    /**
     * Stops one package by name. restartPackage and the reflective call share one try, so if
     * restartPackage throws, the reflective call is skipped. killProcessByName and
     * killBackgroundProcesses sit outside the try, so their exceptions reach the caller, where
     * handleCleanTask's catch ends the batch.
     */
    private void killPackage(String pkg) {
        if(activityManager == null) {
            activityManager = (ActivityManager)this.service.getSystemService(StringDecryptor.decrypt(""));
        }

        try {
            activityManager.restartPackage(pkg);
            Method m = activityManager.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
            m.setAccessible(true);
            m.invoke(activityManager, pkg);
        }
        catch(Exception ignored) {
        }

        this.killProcessByName(pkg);
        activityManager.killBackgroundProcesses(pkg);
    }

    /**
     * Asks for up to Integer.MAX_VALUE services, so the count is not capped. The shared handle is
     * filled from the given context only while it is null.
     */
    public static List getRunningServices(Context context) {
        if(ProcessCleanManager.activityManager == null) {
            ProcessCleanManager.activityManager = (ActivityManager)context.getSystemService(StringDecryptor.decrypt(""));
        }

        return ProcessCleanManager.activityManager.getRunningServices(Integer.MAX_VALUE);
    }

    /**
     * Returns the existing manager or builds one from the given service. While an instance exists,
     * the argument of later calls is ignored.
     */
    public static ProcessCleanManager getInstance(SecurityLocalService context) {
        ProcessCleanManager result;
        if(ProcessCleanManager.instance != null) {
            result = ProcessCleanManager.instance;
        }
        else {
            ProcessCleanManager created = new ProcessCleanManager(context);
            ProcessCleanManager.instance = created;
            result = created;
        }

        return result;
    }

    /**
     * Resolves the default activity for an intent built from an action and a category and returns
     * its package. Returns null when ctx is null, nothing resolves, or the resolved package equals
     * the fixed excluded name.
     */
    public static String getHomePackage(Context ctx) {
        String homePackage = null;
        if(ctx != null) {
            Intent intent = new Intent(StringDecryptor.decrypt(""));
            intent.addCategory(StringDecryptor.decrypt(""));
            ResolveInfo info = ctx.getPackageManager().resolveActivity(intent, 0);
            if(info != null && info.activityInfo != null && !info.activityInfo.packageName.equals(StringDecryptor.decrypt(""))) {
                homePackage = info.activityInfo.packageName;
            }
        }

        return homePackage;
    }

    public static Set<String> getDefaultWhitelist(Context context) {
        // Wraps the list in a new HashSet, so callers can change the result without touching
        // WhitelistManager.
        return new HashSet<String>(WhitelistManager.getInstance(context).getWhitelist());
    }

    /**
     * Gathers known, whitelist and storage-protected packages, the resolved home package and every
     * installed input-method package. onEventAsync passes this set as knownPackages, which scans
     * leave out unless protectedPackages names the package.
     */
    public static Set<String> getProtectedPackages(Context ctx) {
        HashSet knownPackages = new HashSet();
        knownPackages.addAll(PackageUtils.getKnownPackages());
        knownPackages.addAll(PackageUtils.getWhitelistPackages());
        knownPackages.addAll(StorageConstants.getProtectedPackages());
        String home = ProcessCleanManager.getHomePackage(ctx);
        if(home != null) {
            knownPackages.add(home);
        }

        // A null input-method list is skipped; otherwise each input method's package joins the
        // set.
        List inputMethods = ((InputMethodManager)ctx.getSystemService(StringDecryptor.decrypt(""))).getInputMethodList();
        if(inputMethods != null) {
            int i;
            for(i = 0; i < inputMethods.size(); ++i) {
                knownPackages.add(((InputMethodInfo)inputMethods.get(i)).getPackageName());
            }
        }

        return knownPackages;
    }

    /**
     * Posts a CountHolder with value 1. The JunkSupport handler calls this after both scans, just
     * before ScanFinishedEvent.
     */
    public void postScanStart() {
        CountHolder request = new CountHolder(1);
        EventBus.getDefault().post(request);
    }

    /**
     * Sends SIGKILL to the first running process whose name equals the argument exactly. Callers
     * pass package names, so extra processes named like package:suffix are not matched.
     */
    public void killProcessByName(String processName) {
        List<ActivityManager.RunningAppProcessInfo> processes;
        if(ProcessCleanManager.activityManager == null) {
            ProcessCleanManager.activityManager = (ActivityManager)this.service.getSystemService(StringDecryptor.decrypt(""));
        }

        processes = ProcessCleanManager.activityManager.getRunningAppProcesses();
        int index;
        for(index = 0; index < processes.size(); ++index) {
            if(processes.get(index).processName.equals(processName)) {
                // Signal 9 is SIGKILL
                android.os.Process.sendSignal(processes.get(index).pid, android.os.Process.SIGNAL_KILL);
                break;
            }
        }
    }

    public List getRunningAppProcesses(Context context) {
        if(ProcessCleanManager.activityManager == null) {
            ProcessCleanManager.activityManager = (ActivityManager)context.getSystemService(StringDecryptor.decrypt(""));
        }

        return ProcessCleanManager.activityManager.getRunningAppProcesses();
    }

    /**
     * Rebuilds processItems from the running-process list. Each process name is looked up as an
     * application package, so only processes named exactly like an installed package get past the
     * lookup; the rest throw NameNotFoundException and are skipped. A process is listed when it
     * passes the package filter below and ProcessMemoryUtil reports at least 1024 for its pid.
     */
    public void scanProcesses(Set<String> whitelist, Set<String> knownPackages) {
        this.scannedPids.clear();
        this.processItems.clear();
        this.runningProcesses = this.getRunningAppProcesses(this.service);
        this.progress = 0;
        this.totalCount = this.runningProcesses.size();
        IntPair startEvent = new IntPair(this.progress, this.totalCount);
        EventBus.getDefault().post(startEvent);
        if(!this.appLabels.isEmpty()) {
            this.appLabels.clear();
        }

        this.packageManager = this.service.getPackageManager();
        int i = 0;
        while(true) {
            // Checked before each process, so a stop request takes effect between items.
            if(i >= this.runningProcesses.size() || !this.scanning) {
                break;
            }

            ++this.progress;

            // Posted before the process is examined, so progress counts attempts; for example, it
            // posts 3 of 40 while the third of forty processes is checked.
            IntPair intPair = new IntPair(this.progress, this.totalCount);
            EventBus.getDefault().post(intPair);
            int pid = ((ActivityManager.RunningAppProcessInfo) this.runningProcesses.get(i)).pid;
            try {
                ApplicationInfo appInfo = this.packageManager.getApplicationInfo(((ActivityManager.RunningAppProcessInfo) this.runningProcesses.get(i)).processName, 0);
                ProcessInfo itemInfo = new ProcessInfo();
                String packageName = ((ActivityManager.RunningAppProcessInfo) this.runningProcesses.get(i)).processName;
                // protectedPackages overrides knownPackages. A known package that is also in the
                // service's filtered set passes here, but the check below never pre-selects it.
                if (!knownPackages.contains(packageName) || protectedPackages.contains(packageName)) {
                    itemInfo.setPackageName(packageName);
                    long memSize = ProcessMemoryUtil.getProcessPss(this.service, pid);
                    // Processes below 1024 are not listed and leave no pid in scannedPids, so
                    // scanServices measures their services again.
                    if (memSize >= 1024) {
                        String label = appInfo.loadLabel(packageManager).toString();
                        itemInfo.setLabel(label);
                        itemInfo.setPid(pid);
                        itemInfo.setMemorySize(memSize);
                        itemInfo.setWhitelisted(this.trustedPackages.contains(packageName));
                        // Pre-selects whitelisted packages unless they are protected.
                        if (whitelist.contains(packageName) && !this.protectedPackages.contains(packageName)) {
                            itemInfo.setSelected(true);
                        }

                        this.appLabels.add(label);
                        if (System.currentTimeMillis() - this.lastRecordTime < 25000) {
                            double killedTime = 0;
                            try {
                                killedTime = ((Double) (this.lastKilledTimes.get(packageName))).doubleValue();
                            } catch (Exception ignored) {
                                killedTime = 0;
                            }
                            if (((double) System.currentTimeMillis()) - killedTime < 20000) {
                            }
                        }

                        // Lets scanServices see that this pid was already listed.
                        this.scannedPids.add(String.valueOf(pid));
                        BoostInfoHolder info = new BoostInfoHolder(itemInfo);
                        EventBus.getDefault().post(info);
                        // After each listed item, a full pair (totalCount of totalCount) follows
                        // the per-process pair posted above.
                        IntPair intInfo = new IntPair(this.totalCount, this.totalCount);

                        EventBus.getDefault().post(intInfo);
                        this.processItems.add(itemInfo);
                    }
                }

                ++i;
            } catch (PackageManager.NameNotFoundException ignore) {
                ++i;
            }
        }

    }

    /**
     * Services of apps already covered go into serviceItems, and the others are measured and added
     * to processItems. It skips services with no package name, known packages that are not
     * protected, and packages the PackageManager cannot find. It must follow scanProcesses in the
     * same scan, because it relies on that pass's appLabels, scannedPids and packageManager, and
     * fills packageManager itself only when null.
     */
    public void scanServices(Set<String> whitelist, Set<String> knownPackages) {
        this.serviceItems.clear();
        this.runningServices = getRunningServices(this.service);

        Iterator iterator = this.runningServices.iterator();
        while(true) {
            if(!iterator.hasNext()) {
                break;
            }

            Object item = iterator.next();
            // Checked after each item is taken, so a stop request skips the rest.
            if(!this.scanning) {
                break;
            }

            int pid = ((ActivityManager.RunningServiceInfo)item).pid;
            String packageName = ((ActivityManager.RunningServiceInfo)item).service.getPackageName();
            if(packageName == null) {
                continue;
            }

            if(packageName.length() == 0) {
                continue;
            }

            if(knownPackages.contains(packageName) && !protectedPackages.contains(packageName)) {
                continue;
            }

            if(this.packageManager == null) {
                this.packageManager = this.service.getPackageManager();
            }

            ApplicationInfo appinfo = null;
            try {
                appinfo = this.packageManager.getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                continue;
            }

            ProcessInfo itemInfo = new ProcessInfo();
            // Stays empty if loading the label fails, so every unnamed entry shares the empty
            // label in appLabels.
            String label = "";
            try {
                label = appinfo.loadLabel(this.packageManager).toString();
            }
            catch(Exception ignored) {
            }

            itemInfo.setPid(pid);
            itemInfo.setLabel(label);
            itemInfo.setPackageName(packageName);
            // Already listed through its process scan
            if(this.appLabels.contains(label) && this.scannedPids.contains(String.valueOf(pid))) {
                // Kept only for killProcessByPid's service lookups; no BoostInfoHolder is posted
                // for it.
                this.serviceItems.add(itemInfo);
            }
            else {
                // A known label in a new pid is measured and listed again. For example, a label
                // first seen at pid 100 and a service at pid 200 give a second entry.
                long memSize = ProcessMemoryUtil.getProcessPss(this.service, pid);
                if(memSize >= 1024) {
                    itemInfo.setMemorySize(memSize);
                    // Recording the pid sends a second service in the same process and with the
                    // same label to serviceItems instead of listing it twice.
                    this.scannedPids.add(String.valueOf(pid));
                    itemInfo.setWhitelisted(this.trustedPackages.contains(packageName));
                    if(whitelist.contains(packageName) && !this.protectedPackages.contains(packageName)) {
                        itemInfo.setSelected(true);
                    }

                    this.appLabels.add(label);
                    this.processItems.add(itemInfo);
                    if(System.currentTimeMillis() - this.lastRecordTime < 25000) {
                        double killedTime = 0;
                        try {
                            killedTime = ((Double)(this.lastKilledTimes.get(packageName))).doubleValue();
                        }
                        catch(Exception ignored) {
                        }

                        if(((double)System.currentTimeMillis()) - killedTime < 20000) {
                        }
                    }

                    BoostInfoHolder info = new BoostInfoHolder(itemInfo);
                    EventBus.getDefault().post(info);
                }
            }
        }
    }

    /**
     * Stamps the package with the current milliseconds as a Double and updates lastRecordTime; put
     * alone would also replace any old value.
     */
    public void recordKillTime(String packageName) {
        if(this.lastKilledTimes.containsKey(packageName)) {
            this.lastKilledTimes.remove(packageName);
        }

        this.lastKilledTimes.put(packageName, Double.valueOf(((double)System.currentTimeMillis())));
        this.lastRecordTime = System.currentTimeMillis();
    }

    /**
     * Guarded because EventBus throws when a subscriber registers a second time.
     */
    public void register() {
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Also drops the singleton, so the next getInstance builds a fresh manager with empty lists.
     * This object keeps its state but stops receiving events.
     */
    public void unregister() {
        ProcessCleanManager.instance = null;
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Only clears the flag. The scan loops notice it at their next check, and the JunkSupport
     * handler still posts its finish events afterwards.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(StopProcessScanEvent event) {
        if(this.scanning) {
            this.scanning = false;
        }
    }

    /**
     * Runs on an EventBus background thread and waits 1500 ms first. Kind 3 goes straight to
     * handleCleanTask. Other kinds first read the launcher package from a new StorageScanner, then
     * read the foreground package after the task and pause 50 ms; exceptions are swallowed.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(CleanGroup event) {
        SystemClock.sleep(1500);
        if(event.getKind() == 3) {
            this.handleCleanTask(event);
            return;
        }

        long startTime = System.currentTimeMillis();
        StorageScanner scanner = new StorageScanner(this.service);
        String launcher = scanner.getLauncherPackage();
        try {
            this.handleCleanTask(event);
            String fg = scanner.getForegroundPackage();
            if(!fg.equals(launcher)) {
                fg.equals(StringDecryptor.decrypt(""));
            }

            SystemClock.sleep(50);
        }
        catch(Exception ignored) {
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(JunkMarker event) {
        // Answers each JunkMarker by posting a new JunkFilter.
        EventBus.getDefault().post(new JunkFilter());
    }

    /**
     * Reads and sets scanning inside synchronized(this), so two JunkSupport events arriving
     * together start only one scan; the second sees busy and returns.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onEventAsync(JunkSupport answerEvent) {
        boolean busy;
        synchronized(this) {
            busy = this.scanning;
            this.scanning = true;
        }
        if(busy) {
        }
        else {
            Set<String> whitelist = getDefaultWhitelist(this.service);
            Set<String> knownPackages = getProtectedPackages(this.service);
            this.protectedPackages.clear();
            // Replaced before either scan runs, so both passes filter with the same set.
            this.protectedPackages = this.service.getFilteredPackages();
            this.scanProcesses(whitelist, knownPackages);
            this.scanServices(whitelist, knownPackages);
            this.postScanStart();
            ScanFinishedEvent doneEvent = new ScanFinishedEvent(2);
            EventBus.getDefault().post(doneEvent);
            // Cleared last, so no new scan starts until both lists are built and the finish events
            // are posted.
            this.scanning = false;
        }
    }
}
