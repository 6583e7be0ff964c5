package milavo;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

// Wraps the list's adapter and hides the items of the headers that are collapsed.
public class ExpandableStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private final StickyListHeadersAdapter innerAdapter;
    private final Set<Long> collapsedHeaderIds = new HashSet<>();
    private final Map<Long, List<View>> headerIdToViews = new HashMap<>();
    private final Map<View, Long> viewToHeaderId = new HashMap<>();
    private boolean allCollapsed;

    public ExpandableStickyAdapter(StickyListHeadersAdapter innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    // true when the group of this header is collapsed
    public boolean isCollapsed(long headerId) {
        return allCollapsed || collapsedHeaderIds.contains(headerId);
    }

    public void expand(long headerId) {
        if (allCollapsed) {
            allCollapsed = false;
            for (int i = 0; i < getCount(); i++) {
                collapsedHeaderIds.add(getHeaderId(i));
            }
        }
        collapsedHeaderIds.remove(headerId);
    }

    public void collapse(long headerId) {
        collapsedHeaderIds.add(headerId);
    }

    public List<View> getItemViews(long headerId) {
        return headerIdToViews.get(headerId);
    }

    public void setAllCollapsed(boolean collapsed) {
        allCollapsed = collapsed;
        collapsedHeaderIds.clear();
        notifyViews();
    }

    private void notifyViews() {
        for (Map.Entry<View, Long> entry : viewToHeaderId.entrySet()) {
            entry.getKey().setVisibility(isCollapsed(entry.getValue()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        return innerAdapter.getHeaderView(position, convertView, parent);
    }

    @Override
    public long getHeaderId(int position) {
        return innerAdapter.getHeaderId(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = innerAdapter.getView(position, convertView, parent);
        long headerId = getHeaderId(position);
        Long oldId = viewToHeaderId.put(view, headerId);
        if (oldId != null && headerIdToViews.get(oldId) != null) {
            headerIdToViews.get(oldId).remove(view);
        }
        List<View> views = headerIdToViews.get(headerId);
        if (views == null) {
            views = new ArrayList<>();
            headerIdToViews.put(headerId, views);
        }
        views.add(view);
        view.setVisibility(isCollapsed(headerId) ? View.GONE : View.VISIBLE);
        return view;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return innerAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return innerAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        innerAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        innerAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public void notifyDataSetChanged() {
        ((BaseAdapter) innerAdapter).notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetInvalidated() {
        ((BaseAdapter) innerAdapter).notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return innerAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return innerAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return innerAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return innerAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return innerAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return innerAdapter.isEmpty();
    }
}
