/*
 * A screen that lists saved bookmarks. It sets the toolbar as the action bar and attaches a
 * vertical RecyclerView backed by a BookmarkAdapter, which loads the bookmarks itself. On creation
 * it also stores false under the first-launch preference key and logs the current call stack.
 */
package com.gallabex.house.mys.clean.browser.bookmark;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.suo.PrefKeys;

public class BookmarkListActivity extends BaseActivity {
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_list);
        // This runs on every creation, not only the first, so once this screen has opened the flag
        // stays false.
        AppUtils2.saveBoolean(this, PrefKeys.KEY_FIRST_LAUNCH, false);
        Toolbar toolbar = findViewById(R.id.browse_bookmark_toolbar);
        try {
            // A new Throwable captures the stack leading into onCreate. It is logged at debug
            // level and never thrown.
            Log.d(StringDecryptor.decrypt(""), Log.getStackTraceString(new Throwable()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        setSupportActionBar(toolbar);

        recyclerView = findViewById(R.id.browse_bookmark_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        BookmarkAdapter adapter = new BookmarkAdapter();
        recyclerView.setAdapter(adapter);
    }
}
