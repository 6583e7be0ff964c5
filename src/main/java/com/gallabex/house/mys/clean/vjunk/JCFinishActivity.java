/*
 * Supplies the junk-clean title, the ad position and a generated cleaned size to the shared
 * finish-screen base class.
 */
package com.gallabex.house.mys.clean.vjunk;

import static com.gallabex.house.clean.text.StringDecryptor.decrypt;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseFinishActivity;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;

public class JCFinishActivity extends BaseFinishActivity {


    @Override
    public int getTitleTextId() {
        return R.string.junk_clean;
    }

    /**
     * Stores 104,857,600 plus the clock in milliseconds modulo 314,572,800 on the App instance;
     * e.g. a remainder of 52,428,800 gives 157,286,400, which is 150 MB.
     */
    @Override
    public void initData() {
        Logger.logInfo(decrypt(""), decrypt(""));
        // pseudo-random cleaned size between 100 MB and 400 MB
        App.getInstance().setFake_data_jc_clean(1048576L * 100L + System.currentTimeMillis() % (300L * 1048576L));
    }


    @Override
    public int getAdPosition() {
        Logger.logInfo(decrypt(""), decrypt(""));
        return 3;
    }
}
