/*
 * Integer codes that tell process entries from service entries, plus a private array holding both.
 */
package com.gallabex.house.mys.clean.fboost.bean;

import java.io.Serializable;

public class CleanConstants implements Serializable {
    public static final int TYPE_PROCESS = 1;
    public static final int TYPE_SERVICE = 2;
    private static final int[] ALL_TYPES = {
            TYPE_PROCESS,
            TYPE_SERVICE
    };
}
