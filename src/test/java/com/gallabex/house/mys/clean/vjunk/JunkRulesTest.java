package com.gallabex.house.mys.clean.vjunk;

import android.view.View;
import android.widget.CheckBox;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.util.JunkCleaner;
import com.gallabex.house.mys.clean.common.util.JunkSizeCalculator;
import com.gallabex.house.mys.clean.vjunk.model.ClearModel;
import com.gallabex.house.mys.clean.vjunk.model.JunkGroup;
import com.gallabex.house.mys.clean.vjunk.model.JunkItem;
import com.gallabex.house.mys.clean.vjunk.model.JunkLeaf;
import com.gallabex.house.mys.clean.vjunk.model.JunkStats;
import com.gallabex.house.mys.clean.vjunk.model.TrackedJunk;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;

import milavo.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class JunkRulesTest {

    private JCActivity activity;

    @After
    public void tearDown() {
        if (activity != null && EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().unregister(activity);
        }
    }

    private static JunkGroup group() {
        JunkGroup group = new JunkGroup();
        group.setData(new JunkStats());
        group.resume();
        return group;
    }

    private static TrackedJunk residual(String pkg, String path, long size) {
        TrackedJunk junk = new TrackedJunk();
        junk.setData(new JunkItem(5, null, size, pkg, 2, true, pkg, pkg, path, null));
        junk.getChildren().add(path);
        return junk;
    }

    @Test
    public void residualFoldersOfOnePackageMakeOneRowWithTheirSizesSummed() {
        JunkGroup group = group();
        group.add(residual("com.gone", "/sdcard/gone/a", 100));
        group.add(residual("com.gone", "/sdcard/gone/b", 50));
        group.add(residual("com.gone", "/sdcard/gone/a", 100));
        group.add(residual("com.other", "/sdcard/other", 7));

        assertEquals(2, group.getChildren().size());
        TrackedJunk gone = (TrackedJunk) group.getChildren().get(0);
        assertEquals(Arrays.asList("/sdcard/gone/a", "/sdcard/gone/b"), gone.getChildren());
        assertEquals(150L, ((JunkItem) gone.getData()).size);
        assertEquals(157L, ((JunkStats) group.getData()).totalSize);
    }

    private static ClearModel cacheFolder(String pkg, String path, long size) {
        JunkItem item = new JunkItem(2, null, size, pkg, 2, true, path, pkg, path, null);
        ClearModel model = new ClearModel();
        model.setData(item);
        return model;
    }

    @Test
    public void aNewPackagesCacheFolderCountsInTheGroupTotal() {
        JunkGroup group = group();
        group.addClearModel(cacheFolder("com.a", "/sdcard/a/cache", 100));
        group.addClearModel(cacheFolder("com.b", "/sdcard/b/cache", 7));

        assertEquals(2, group.getChildren().size());
        assertEquals(107L, ((JunkStats) group.getData()).totalSize);
    }

    @Test
    public void aCacheFolderFoundTwiceIsListedAndCountedOnce() {
        JunkGroup group = group();
        group.addClearModel(cacheFolder("com.a", "/sdcard/a/cache", 100));
        group.addClearModel(cacheFolder("com.a", "/sdcard/a/files", 50));
        group.addClearModel(cacheFolder("com.a", "/sdcard/a/cache", 100));

        assertEquals(1, group.getChildren().size());
        ClearModel model = (ClearModel) group.getChildren().get(0);
        assertEquals(2, model.getChildren().size());
        assertEquals(150L, ((JunkItem) model.getData()).size);
        assertEquals(150L, ((JunkStats) group.getData()).totalSize);
    }

    @Test
    public void groupSizeAboveTwoGigabytesIsShownInGigabytes() {
        JunkGroup group = group();
        for (int i = 0; i < 3; i++) {
            JunkLeaf leaf = new JunkLeaf();
            leaf.setData(new JunkItem(1, null, 1L << 30, null, 2, true, "apk" + i, "apk" + i, "/sdcard/" + i + ".apk", null));
            group.add(leaf);
        }

        String size = JunkSizeCalculator.formatJunkSize(group, "", RuntimeEnvironment.getApplication());

        assertTrue(size, size.endsWith(RuntimeEnvironment.getApplication().getString(R.string.gb)));
    }

    @Test
    public void apkWhoseFolderIsListedIsFoundInTheList() {
        assertTrue(JunkCleaner.isInList(null, "/sdcard/Download", Arrays.asList("/sdcard/a", "/sdcard/Download"), true));
        assertFalse(JunkCleaner.isInList(null, "/sdcard/Music", Arrays.asList("/sdcard/a", "/sdcard/Download"), true));
    }

    @Test
    public void uncheckingAGroupHeaderTakesItsItemsOutOfTheTotal() throws Exception {
        activity = JunkTestSupport.openScanScreen();
        JunkTestSupport.postSampleFindings();
        ExpandableStickyListHeadersListView list = activity.findViewById(R.id.list);

        View apkHeader = list.getAdapter().getHeaderView(1, null, list);
        ((CheckBox) apkHeader.findViewById(R.id.junk_header_check)).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        assertEquals(3000L + 5000L, activity.totalSize);
        assertFalse(activity.junkGroups.get(1).selected);
    }

    @Test
    public void headerClickClosesAnOpenGroupAndOpensAClosedOne() throws Exception {
        activity = JunkTestSupport.openScanScreen();
        JunkTestSupport.postSampleFindings();
        ExpandableStickyListHeadersListView list = activity.findViewById(R.id.list);
        View row = list.getAdapter().getView(1, null, list);
        View header = list.getAdapter().getHeaderView(1, null, list);
        Field field = StickyListHeadersListView.class.getDeclaredField("mOnHeaderClickListener");
        field.setAccessible(true);
        StickyListHeadersListView.OnHeaderClickListener click = (StickyListHeadersListView.OnHeaderClickListener) field.get(list);

        assertEquals(View.VISIBLE, row.getVisibility());
        click.onHeaderClick(list, header, 1, 1L, false);
        assertEquals(View.GONE, row.getVisibility());
        assertEquals(0f, header.findViewById(R.id.icon).getRotation(), 0f);
        click.onHeaderClick(list, header, 1, 1L, false);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals(90f, header.findViewById(R.id.icon).getRotation(), 0f);
    }
}
