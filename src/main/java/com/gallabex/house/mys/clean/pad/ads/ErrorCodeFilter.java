package com.gallabex.house.mys.clean.pad.ads;

import java.util.ArrayList;

public class ErrorCodeFilter {

    private static final ArrayList<Integer> knownCodes = new ArrayList<>();

    public static boolean isKnownCode(int codeAsInt) {
        if (knownCodes.size() == 0) {
            knownCodes.add(14);
            knownCodes.add(28);
            knownCodes.add(29);
            knownCodes.add(30);
            knownCodes.add(31);
            knownCodes.add(32);
        }
        return knownCodes.contains(codeAsInt);
    }
}
