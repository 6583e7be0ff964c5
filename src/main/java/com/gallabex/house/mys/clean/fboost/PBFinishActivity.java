package com.gallabex.house.mys.clean.fboost;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseFinishActivity;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

public class PBFinishActivity extends BaseFinishActivity {
    @Override
    public int getTitleTextId() {
        return R.string.memory_boost;
    }

    @Override
    public void initData() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        App.getInstance().setFake_data_pb_clean(System.currentTimeMillis() % (1048576 * 100)
                + 1048576 * 10);
    }

    @Override
    public int getAdPosition() {
        return 2;
    }
}
