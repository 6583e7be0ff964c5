/*
 * Each call builds a new mutable list holding one path from StringDecryptor, so a caller can
 * change its list without affecting other callers.
 */
package com.gallabex.house.mys.clean.vjunk.scan;

import com.gallabex.house.clean.text.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

public final class SystemPathList {
    public static List<String> getProtectedPaths() {
        List<String> paths = new ArrayList<>();
        paths.add(StringDecryptor.decrypt(""));
        return paths;
    }
}
