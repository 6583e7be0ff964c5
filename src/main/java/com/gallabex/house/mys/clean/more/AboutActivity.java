/*
 * Shows an about screen with the app's version name and closes itself when the title bar is
 * tapped. onCreate inflates the layout, fills the version text and routes title clicks to onClick.
 */
package com.gallabex.house.mys.clean.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseActivity;
import com.gallabex.house.mys.clean.common.util.AppUtils2;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

public class AboutActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout titleLayout;
    private TextView versionText;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        titleLayout = (LinearLayout) findViewById(R.id.ll_title);
        titleLayout.setOnClickListener(this);
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // Every lookup has to follow setContentView, because findViewById searches only the
        // inflated layout and returns null before it.
        versionText = (TextView) findViewById(R.id.tv_version_name);
        versionText.setText(AppUtils2.getVersionName());
    }

    /**
     * Only the title bar is registered with this listener, so any other id reaches the default
     * branch and does nothing.
     */
    @Override public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_title:
                Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                finish();
                break;
            default:
                break;
        }
    }
}
