package com.gallabex.house.mys.clean.common;

import com.gallabex.house.clean.text.StringDecryptor;

public class CommonKeys {
    public static final String keyFirst = StringDecryptor.decrypt("");
    public static final String keySecond = StringDecryptor.decrypt("");
}
