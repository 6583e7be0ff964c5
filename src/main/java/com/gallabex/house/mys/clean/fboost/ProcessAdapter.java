package com.gallabex.house.mys.clean.fboost;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.bean.TaskRecord;
import com.gallabex.house.mys.clean.fboost.bean.RecordStatus;

import java.util.ArrayList;

/**
 * 加速列表的适配器: 剪贴板一行和正在运行的应用.
 */
public class ProcessAdapter extends BaseAdapter {
    private Context context;
    private PBActivity activity;
    private ArrayList<TaskRecord> items;
    private LayoutInflater inflater;
    /** 每个条目当前显示在哪个 View 上 */
    private SparseArray<View> childViews = new SparseArray<View>();

    public ProcessAdapter(Context context, PBActivity activity, ArrayList<TaskRecord> items) {
        this.context = context;
        this.activity = activity;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /** 第 index 个条目当前显示的 View, 不在屏幕上时为 null. */
    public View getChildView(int index) {
        return childViews.get(index);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_boost_process, viewGroup, false);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.process_icon);
            holder.name = (TextView) view.findViewById(R.id.process_name);
            holder.size = (TextView) view.findViewById(R.id.process_size);
            holder.whitelisted = (TextView) view.findViewById(R.id.process_whitelisted);
            holder.checkBox = (CheckBox) view.findViewById(R.id.process_check);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        int old = childViews.indexOfValue(view);
        if (old >= 0) {
            childViews.removeAt(old);
        }
        childViews.put(i, view);

        final TaskRecord record = items.get(i);
        if (record.expanded) {
            holder.icon.setImageResource(R.drawable.ic_not_installation);
            holder.name.setText(R.string.clipboard);
            holder.size.setText(record.message);
        } else {
            holder.icon.setImageDrawable(activity.getAppIcon(record.path));
            holder.name.setText(record.name);
            holder.size.setText(record.getLabel());
        }
        holder.name.setTextColor(record.getTextColor() != 0 ? record.getTextColor()
                : context.getResources().getColor(R.color.textgray));
        holder.whitelisted.setVisibility(record.status == RecordStatus.WHITELISTED ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(record.enabled);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                record.enabled = !record.enabled;
                holder.checkBox.setChecked(record.enabled);
                activity.updateSelectedTotals();
            }
        };
        view.setOnClickListener(toggle);
        holder.checkBox.setOnClickListener(toggle);
        return view;
    }

    class ViewHolder {
        ImageView icon;
        TextView name, size, whitelisted;
        CheckBox checkBox;
    }
}
