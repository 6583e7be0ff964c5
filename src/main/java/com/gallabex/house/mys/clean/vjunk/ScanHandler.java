package com.gallabex.house.mys.clean.vjunk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.vjunk.model.BaseJunk;
import com.gallabex.house.mys.clean.vjunk.model.ClearModel;
import com.gallabex.house.mys.clean.vjunk.model.JunkGroup;
import com.gallabex.house.mys.clean.vjunk.model.JunkItem;
import com.gallabex.house.mys.clean.vjunk.model.JunkLeaf;
import com.gallabex.house.mys.clean.vjunk.model.TrackedJunk;

import java.lang.ref.WeakReference;

// Runs JCActivity's scan results on the main thread and files each found item into its group.
public class ScanHandler extends Handler {

    private final WeakReference<JCActivity> activityRef;

    public ScanHandler(JCActivity activity) {
        super(Looper.getMainLooper());
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
        JCActivity activity = activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1:
                activity.totalSize = (Long) msg.obj;
                activity.refreshSizeText();
                return;
            case 5:
                ((TextView) activity.findViewById(R.id.junk_scan_path)).setText((String) msg.obj);
                return;
            case 6:
                activity.finishScanUi();
                if (activity.rotateAnimator != null) {
                    activity.rotateAnimator.cancel();
                }
                activity.notifyDataChanged();
                return;
            case 2: {
                JunkItem item = (JunkItem) msg.obj;
                JunkGroup group = (JunkGroup) activity.junkGroups.get(0);
                if (item.groupType == 1 || item.category != null) {
                    ClearModel model = new ClearModel();
                    model.setData(item);
                    model.setSelected(item.system);
                    if (item.groupType == 1 && item.appInfos != null) {
                        for (TaskRecord record : item.appInfos) {
                            model.addContent(JCActivity.toExpandableContent(record));
                        }
                    }
                    group.addClearModel(model);
                } else {
                    group.add(leaf(item));
                }
                found(activity, item);
                return;
            }
            case 3:
                addTo(activity, 1, leaf((JunkItem) msg.obj));
                return;
            case 8: {
                JunkItem item = (JunkItem) msg.obj;
                TrackedJunk tracked = new TrackedJunk();
                tracked.setData(item);
                tracked.setSelected(item.system);
                tracked.getChildren().add(item.path);
                addTo(activity, 2, tracked);
                return;
            }
            case 16: {
                JunkItem item = (JunkItem) msg.obj;
                addTo(activity, item.groupType == 4 ? 3 : 0, leaf(item));
                return;
            }
            case 7:
                addTo(activity, 4, leaf((JunkItem) msg.obj));
                return;
            default:
        }
    }

    private static BaseJunk leaf(JunkItem item) {
        JunkLeaf leaf = new JunkLeaf();
        leaf.setData(item);
        leaf.setSelected(item.system);
        return leaf;
    }

    private static void addTo(JCActivity activity, int group, BaseJunk junk) {
        ((JunkGroup) activity.junkGroups.get(group)).add(junk);
        found(activity, (JunkItem) junk.getData());
    }

    private static void found(JCActivity activity, JunkItem item) {
        activity.totalSize += item.size;
        activity.refreshSizeText();
        activity.notifyDataChanged();
    }
}
