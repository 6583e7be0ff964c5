/*
 * Starts loading the scan configuration on a background thread as soon as the single instance is
 * created, and reports whether loading has ended. The constructor clears both the loaded flag and
 * the App's DB-loading flag before starting the thread. The thread runs loadData, which calls
 * ConfigManager.loadConfig and then sets both flags back to true whether or not loading threw.
 * Callers check isLoaded or the App flag, and reach the loader through getDataLoader.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import com.gallabex.house.mys.clean.common.SecurityLocalService;
import com.gallabex.house.mys.clean.common.util.ConfigManager;
import com.gallabex.house.mys.clean.main.App;

public final class JunkScanManager {
    private static JunkScanManager instance = null;
    private ConfigManager dataLoader;
    private App app = null;
    private SecurityLocalService service = null;
    /**
     * volatile because the loader thread writes it while other threads read it; the initial true
     * is set to false in the constructor before the thread starts.
     */
    private volatile boolean loaded = true;

    private JunkScanManager(SecurityLocalService securityLocalService) {
        this.service = securityLocalService;
        this.app = (App) this.service.getApplication();
        this.loaded = false;
        this.app.setDBLoadingFinished(false);
        this.dataLoader = new ConfigManager();
        new Thread(new ScanTask(this)).start();
    }

    // Loads the data in the background.
    final class ScanTask implements Runnable {
        final JunkScanManager manager;

        ScanTask(JunkScanManager junkScanManager) {
            this.manager = junkScanManager;
        }

        @Override // java.lang.Runnable
        public final void run() {
            this.manager.loadData();
        }
    }

    private void loadData() {
        try {
            this.loaded = false;
            this.dataLoader.loadConfig(this.service);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // loading is over even when the config could not be read, so the scan does not wait for it forever
        this.loaded = true;
        this.app.setDBLoadingFinished(true);
    }

    /**
     * The service argument is used only on the first call; later calls return the existing
     * instance.
     */
    public static JunkScanManager getInstance(SecurityLocalService securityLocalService) {
        if (instance != null) {
            return instance;
        }
        JunkScanManager junkScanManager = new JunkScanManager(securityLocalService);
        instance = junkScanManager;
        return junkScanManager;
    }

    public final ConfigManager getDataLoader() {
        return this.dataLoader;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }
}
