package com.gallabex.house.mys.clean.vjunk;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.util.FormatUtils;
import com.gallabex.house.mys.clean.common.util.JunkSizeCalculator;
import com.gallabex.house.mys.clean.vjunk.model.BaseJunk;
import com.gallabex.house.mys.clean.vjunk.model.JunkGroup;
import com.gallabex.house.mys.clean.vjunk.model.JunkItem;
import com.gallabex.house.mys.clean.vjunk.model.JunkStats;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

// The scan result list: one sticky header per junk group, one row per visible item of the group.
public class JunkAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final JCActivity activity;
    private final ArrayList<BaseJunk> groups;
    private final LayoutInflater inflater;
    // whether each group's header box is checked
    public boolean[] checkStates = {true, true, true, true, true};

    public JunkAdapter(JCActivity activity, ArrayList<BaseJunk> groups) {
        this.activity = activity;
        this.groups = groups;
        this.inflater = LayoutInflater.from(activity);
    }

    private List getVisible(int group) {
        return ((JunkGroup) groups.get(group)).getVisibleChildren();
    }

    private int groupOf(int position) {
        for (int i = 0; i < groups.size(); i++) {
            int size = getVisible(i).size();
            if (position < size) {
                return i;
            }
            position -= size;
        }
        return -1;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) {
            count += getVisible(i).size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (int i = 0; i < groups.size(); i++) {
            List children = getVisible(i);
            if (position < children.size()) {
                return children.get(position);
            }
            position -= children.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public long getHeaderId(int position) {
        return groupOf(position);
    }

    public boolean isItemChecked(JunkItem item) {
        if (item == null) {
            return false;
        }
        for (BaseJunk group : groups) {
            for (BaseJunk junk : ((JunkGroup) group).getChildren()) {
                if (junk.getData() == item) {
                    return junk.selected;
                }
            }
        }
        return false;
    }

    private long getSelectedSize() {
        long size = 0;
        for (BaseJunk group : groups) {
            size += ((JunkGroup) group).getSelectedSize();
        }
        return size;
    }

    private void onCheckChanged() {
        notifyDataSetChanged();
        activity.setHeadSize(getSelectedSize());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.junk_list_item, parent, false);
        }
        final int group = groupOf(position);
        final BaseJunk junk = (BaseJunk) getItem(position);
        JunkItem item = (JunkItem) junk.getData();
        ((TextView) convertView.findViewById(R.id.junk_item_name))
                .setText(TextUtils.isEmpty(item.title) ? item.packageName : item.title);
        ((TextView) convertView.findViewById(R.id.junk_item_size)).setText(FormatUtils.formatSize(activity, item.size));
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.junk_item_check);
        checkBox.setChecked(junk.selected);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                junk.setSelected(checkBox.isChecked());
                boolean all = true;
                for (BaseJunk child : ((JunkGroup) groups.get(group)).getChildren()) {
                    all &= child.selected;
                }
                checkStates[group] = all;
                groups.get(group).setSelected(all);
                onCheckChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.junk_list_header, parent, false);
        }
        final int group = groupOf(position);
        final JunkGroup junkGroup = (JunkGroup) groups.get(group);
        ((TextView) convertView.findViewById(R.id.junk_header_title)).setText(((JunkStats) junkGroup.getData()).count);
        ((TextView) convertView.findViewById(R.id.junk_header_size))
                .setText(JunkSizeCalculator.formatJunkSize(junkGroup, "", activity));
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.junk_header_check);
        checkBox.setChecked(checkStates[group]);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = checkBox.isChecked();
                checkStates[group] = checked;
                junkGroup.setSelected(checked);
                for (BaseJunk child : junkGroup.getChildren()) {
                    child.setSelected(checked);
                }
                onCheckChanged();
            }
        });
        return convertView;
    }
}
