/*
 * Completion screen for the boost flow. It gives BaseFinishActivity a title string and an ad
 * position of 6, and in initData stores a computed cleaned-size figure on the App singleton.
 */
package com.gallabex.house.mys.clean.common;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

public class QuickFinishActivity extends BaseFinishActivity {
    @Override
    public int getTitleTextId() {
        return R.string.quick_clenk_name;
    }

    @Override
    public void initData() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // 100 MiB plus the current time modulo 300 MiB, which is between 104,857,600 and
        // 419,430,399; for example, a remainder of 1,000 gives 104,858,600.
        App.getInstance().setFake_data_jc_clean(100 * 1024 * 1024 + System.currentTimeMillis() % (300 * 1024 * 1024));
    }

    @Override
    public int getAdPosition() {
        return 6;
    }
}
