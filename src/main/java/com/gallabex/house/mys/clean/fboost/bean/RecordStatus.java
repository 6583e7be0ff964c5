package com.gallabex.house.mys.clean.fboost.bean;

import java.io.Serializable;

public class RecordStatus implements Serializable {
    public static final int NORMAL = 0;
    public static final int WHITELISTED = 1;
}
