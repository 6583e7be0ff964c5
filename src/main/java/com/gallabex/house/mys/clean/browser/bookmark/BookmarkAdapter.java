/*
 * Shows saved bookmarks in a RecyclerView and lets the user edit, open or delete each one through
 * a dialog. The list is loaded once from BookmarkStore when the adapter is created. Every change
 * is written back to the store as a whole list, followed by a full refresh. Tapping a row opens
 * the dialog for that row's current adapter position.
 */
package com.gallabex.house.mys.clean.browser.bookmark;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.browser.search.BrowserWebActivity;
import com.gallabex.house.mys.clean.browser.search.SearchItem;
import com.gallabex.house.clean.text.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter {
    /**
     * The field initializer runs before the constructor body, so the null check below sees what
     * the store returned. Null means nothing has been saved yet.
     */
    List<SearchItem> bookmarks = BookmarkStore.loadBookmarks();

    public BookmarkAdapter() {
        if (bookmarks == null) {
            bookmarks = new ArrayList<>();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View contentView = inflater.inflate(R.layout.browse_bookmark_item, parent, false);
        return new BookmarkViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final BookmarkViewHolder bookmarkHolder = (BookmarkViewHolder) holder;
        // A row shows only the title. The URL is kept in the subtitle and appears only in the
        // dialog.
        bookmarkHolder.titleView.setText(bookmarks.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsDialog(bookmarkHolder);
            }
        });

    }

    private void showSettingsDialog(final BookmarkViewHolder holder) {
        final Dialog dialog = new Dialog(holder.itemView.getContext());
        // Inflated with a null parent because the dialog supplies its own container through
        // setContentView.
        final View parentView = LayoutInflater.from(holder.itemView.getContext()).inflate(R.layout.browse_bookmark_item_setting_layout, null);

        final TextView titleText = parentView.findViewById(R.id.browse_bookmark_setting_title);
        // The position is read through getAdapterPosition when the dialog opens, so it follows the
        // row even after earlier rows were removed.
        titleText.setText(bookmarks.get(holder.getAdapterPosition()).getTitle());
        final TextView urlText = parentView.findViewById(R.id.browse_bookmark_setting_url);
        urlText.setText(bookmarks.get(holder.getAdapterPosition()).getSubtitle());
        parentView.findViewById(R.id.browse_bookmark_setting_visit).requestFocus();

        parentView.findViewById(R.id.browse_bookmark_setting_visit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Linkify.addLinks returns false when the URL field holds no recognisable web URL.
                // In that case an error is shown and nothing is saved or opened. For example,
                // example.com passes but plain words do not.
                if (!Linkify.addLinks(urlText, Linkify.WEB_URLS)) {
                    try {
                        urlText.setError(StringDecryptor.decrypt(""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Both fields are saved before navigating, so visiting also commits any edit to
                // the title or URL.
                bookmarks.get(holder.getAdapterPosition()).setTitle(titleText.getText().toString());
                bookmarks.get(holder.getAdapterPosition()).setSubtitle(urlText.getText().toString());
                BookmarkStore.saveBookmarks(bookmarks);
                notifyDataSetChanged();
                BrowserWebActivity.visit(v.getContext(), urlText.getText().toString());
                dialog.dismiss();
            }
        });

        parentView.findViewById(R.id.browse_bookmark_setting_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button deletes the bookmark at the row's current position and saves the
                // shortened list.
                bookmarks.remove(holder.getAdapterPosition());
                BookmarkStore.saveBookmarks(bookmarks);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        dialog.setContentView(parentView);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }

    /**
     * Holds the title view, looked up once for each inflated row.
     */
    private class BookmarkViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.browse_bookmark_title);
        }
    }
}
