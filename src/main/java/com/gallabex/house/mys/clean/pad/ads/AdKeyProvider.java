/*
 * Shares one application Context, set by AdSdkInit.init, and builds a byte key by looking up
 * indices in a fixed 15-character table, logging the result.
 */
package com.gallabex.house.mys.clean.pad.ads;

import android.content.Context;

import com.gallabex.house.mys.clean.pad.qa.logging.Logger;
import com.gallabex.house.clean.text.StringDecryptor;

public class AdKeyProvider {

    public static final String keyName = StringDecryptor.decrypt("");

    public static Context appContext = null;

    /**
     * Builds the key by picking bytes from the character table at the given indices.
     */
    public static byte[] deriveKey() {
        byte[] bytes = new byte[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        int[] index = new int[]{};
        byte[] key = new byte[index.length];
        // Each index must be 0 to 14 or the lookup throws ArrayIndexOutOfBoundsException; the key
        // gets one byte per index.
        for (int i = 0; i < index.length; i++) {
            key[i] = bytes[index[i]];
        }
        Logger.logInfo(StringDecryptor.decrypt(""), key + "");
        return key;
    }

}
