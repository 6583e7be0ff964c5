/*
 * Feeds an expandable list of lockable apps from two caller-owned AppInfo lists: group index 0
 * maps to the lock list and any other index to the system list. Group rows show a title and a
 * selected-of-total count, found by scanning that group's list on each bind. Child rows show an
 * app's icon, its name and its selected flag. Both row kinds reuse recycled views through holder
 * objects kept in the view tag, and because the lists are held by reference, selection changes
 * made to the items appear at the next redraw.
 */
package com.gallabex.house.mys.clean.suo;

import static com.gallabex.house.clean.text.StringDecryptor.decrypt;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;

import java.util.List;

public class AppLockAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<AppInfo> lockApps;
    private List<AppInfo> systemApps;

    /**
     * Both lists are kept by reference; systemApps must be non-null because its size is logged
     * here.
     */
    public AppLockAdapter(Context context, List<AppInfo> lockApps, List<AppInfo> systemApps) {
        this.context = context;
        this.lockApps = lockApps;
        this.systemApps = systemApps;
        Log.d(decrypt(""), decrypt("") + systemApps.size());
    }

    @Override
    public int getGroupCount() {
        // A single group is reported, so the list widget asks only for group 0, the lock list;
        // other indexes reach the system list only through direct calls such as
        // getSelectedCount(1).
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0) {
            return this.lockApps.size();
        }
        return this.systemApps.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        if (groupPosition == 0) {
            return this.lockApps;
        }
        return this.systemApps;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Raw cast of whichever list getGroup picks; a childPosition outside that list throws from
        // List.get.
        return ((List) getGroup(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are a constant zero, and hasStableIds returning false tells the widget not to rely
        // on them.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public long getSelectedCount(int index) {
        long count = 0;
        // Counts the items whose selected flag is set, e.g. three apps with two selected gives 2;
        // an empty list gives 0.
        for (AppInfo appInfo : (List<AppInfo>) getGroup(index)) {
            if (appInfo.selected) {
                count++;
            }
        }
        return count;
    }

    public String getGroupTitle(int index) {
        if (index == 0) {
            return this.context.getString(R.string.lock_apps);
        }
        return this.context.getString(R.string.system_app);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_group_applocker_list, null);
            viewHolder = new GroupViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tv_name);
            viewHolder.countView = convertView.findViewById(R.id.tv_childcount);
            // The lock checkbox in the group layout is hidden once at inflation, and recycled
            // views keep it hidden.
            convertView.findViewById(R.id.cb_lock).setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(getGroupTitle(groupPosition));
        // The format string receives the selected count and then the total child count, and both
        // are recomputed on every bind.
        viewHolder.countView.setText(this.context.getString(R.string.app_selected_count, getSelectedCount(groupPosition), getChildrenCount(groupPosition)));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.view_item_app_lock, null);
            viewHolder = new ChildViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.app_icon);
            viewHolder.name = convertView.findViewById(R.id.app_name);
            viewHolder.stateIcon = convertView.findViewById(R.id.app_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        AppInfo appInfo = (AppInfo) getChild(groupPosition, childPosition);
        viewHolder.icon.setImageDrawable(appInfo.icon);
        viewHolder.name.setText(appInfo.name);
        viewHolder.stateIcon.setSelected(appInfo.selected);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildViewHolder {
        ImageView icon;
        TextView name;
        ImageView stateIcon;

        ChildViewHolder() {
        }
    }

    class GroupViewHolder {
        TextView countView;
        TextView nameView;

        GroupViewHolder() {
        }
    }
}
