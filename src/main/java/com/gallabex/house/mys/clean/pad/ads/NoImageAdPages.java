package com.gallabex.house.mys.clean.pad.ads;

import java.util.ArrayList;

/**
 * The pages whose native ad is drawn in the layout without the cover image.
 */
public class NoImageAdPages {

    private static final ArrayList<Integer> pages = new ArrayList<>();

    public static boolean contains(int page) {
        if (pages.size() == 0) {
            pages.add(14);
            pages.add(28);
            pages.add(29);
            pages.add(30);
            pages.add(31);
            pages.add(32);
        }
        return pages.contains(page);
    }
}
