package com.gallabex.house.mys.clean.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.util.FormatUtils;
import com.gallabex.house.clean.text.StringDecryptor;

public class WebActivity extends BaseActivity {

    private ImageView backButton;
    private TextView titleView;
    private WebView webView;
    private String url;
    private ImageButton settingButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra(StringDecryptor.decrypt(""));
        }
        initViews();
        loadContent();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        webView = (WebView) findViewById(R.id.wb_privacy);
        settingButton = (ImageButton) findViewById(R.id.ib_setting);
        settingButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadContent() {
        if (!FormatUtils.isNullOrEmpty(url) && url.equals(StringDecryptor.decrypt(""))) {
            webView.loadUrl("");
            titleView.setText(R.string.Privacy_Policy);
        } else if (!FormatUtils.isNullOrEmpty(url) && url.equals(StringDecryptor.decrypt(""))) {
            webView.loadUrl("");
            titleView.setText(R.string.User_Experience_Program);
        }
    }
}
