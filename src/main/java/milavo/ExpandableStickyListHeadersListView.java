/*
 * Extends the sticky-header list so that rows can be collapsed and expanded by id. setAdapter
 * wraps the given adapter in an ExpandableStickyAdapter, which holds the collapsed state and the
 * views for each id. expandItem and collapseItem update that state first, then show or hide those
 * views through a replaceable AnimExecutor.
 */
package milavo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ExpandableStickyListHeadersListView extends StickyListHeadersListView {

    ExpandableStickyAdapter adapter;
    /**
     * The default executor switches visibility at once: 0 makes the view VISIBLE, 1 makes it GONE,
     * and other codes are ignored.
     */
    ExpandableStickyListHeadersListView.AnimExecutor animExecutor = new ExpandableStickyListHeadersListView.AnimExecutor() {

        @Override
        public void execute(View rootView, int visibility) {
            if (visibility == 0) {
                rootView.setVisibility(View.VISIBLE);
            }
            else if (visibility == 1) {
                rootView.setVisibility(View.GONE);
            }
        }
    };

    public ExpandableStickyListHeadersListView(Context context) {
        super(context);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableStickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ExpandableStickyAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(StickyListHeadersAdapter adapter) {
        this.adapter = new ExpandableStickyAdapter(adapter);
        super.setAdapter(this.adapter);
    }

    public void expandItem(long id) {
        // Ids that are already expanded are left alone, so repeated calls neither change state nor
        // rerun animations.
        if (!adapter.isCollapsed(id)) {
            return;
        }

        adapter.expand(id);
        // Views are fetched after the state change; a null list skips the visibility step and
        // leaves only the state update.
        List<View> holders = adapter.getItemViews(id);
        if (holders != null) {
            for (View holder : holders) {
                applyAnimation(holder, 0);
            }
        }
    }

    public void collapseItem(long id) {
        if (adapter.isCollapsed(id)) {
            return;
        }

        adapter.collapse(id);
        List<View> holders = adapter.getItemViews(id);
        if (holders != null) {
            for (View holder : holders) {
                applyAnimation(holder, 1);
            }
        }
    }

    public void setAllCollapsed(boolean collapsed) {
        // Changes adapter state only; no views are shown or hidden here.
        adapter.setAllCollapsed(collapsed);
    }

    public boolean isItemCollapsed(long id) {
        return adapter.isCollapsed(id);
    }

    public void setAnimExecutor(AnimExecutor executor) {
        this.animExecutor = executor;
    }

    // 0 shows the view, 1 hides it; nothing is done when the view is already in that state
    private void applyAnimation(View root, int visibility) {
        if (0 == visibility && root.getVisibility() == View.VISIBLE
                || 1 == visibility && root.getVisibility() != View.VISIBLE) {
            return;
        }

        // If setAnimExecutor was given null, the view keeps its current visibility.
        if (animExecutor != null) {
            animExecutor.execute(root, visibility);
            return;
        }

    }

    public interface AnimExecutor {
        void execute(View rootView, int visibility);
    }
}
