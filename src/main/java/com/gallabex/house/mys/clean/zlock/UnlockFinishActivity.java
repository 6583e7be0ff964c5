package com.gallabex.house.mys.clean.zlock;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.common.BaseFinishActivity;
import com.gallabex.house.mys.clean.main.App;
import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

public class UnlockFinishActivity extends BaseFinishActivity {
    @Override
    public int getTitleTextId() {
        return R.string.unlock;
    }

    @Override
    public void initData() {
        Logger.logInfo(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        App.getInstance().setFake_data_pb_clean(System.currentTimeMillis() % (1048576 * 100)
                + 1048576 * 10);// 假数据 10M - 110M
    }

    @Override
    public int getAdPosition() {
        return 10;
    }
}
