/*
 * Turns a page id into a list of PageEntry objects, adding one entry per known page, with fixed
 * second and third constructor arguments chosen by the page.
 */
package com.gallabex.house.mys.clean.pad.ads;

import com.gallabex.house.mys.clean.pad.qa.db.PageEntry;

import java.util.ArrayList;

public class AdRequestFactory {
    /**
     * Every listed page adds exactly one entry, so the list has size one. An unlisted id such as 7
     * or 0 falls through the switch and yields an empty list, never null. Example:
     * createAdRequests(14) returns a list holding new PageEntry(14, 2, 3).
     */
    public static ArrayList<PageEntry> createAdRequests(int pageId) {
        ArrayList<PageEntry> requests = new ArrayList<>();
        switch (pageId) {
            case 1:
                requests.add(new PageEntry(pageId, 11, 1));
                break;
            case 2:
            case 3:
            case 12:
                requests.add(new PageEntry(pageId, 11, 1));
                break;
            case 4:
                requests.add(new PageEntry(pageId, 0, 3));
                break;
            case 5:
            case 11:
            case 13:
            case 15:
            case 16:
                requests.add(new PageEntry(pageId, 11, 4));
                break;
            case 6:
            case 9:
            case 10:
                requests.add(new PageEntry(pageId, 11, 1));
                break;
            case 14:
                requests.add(new PageEntry(pageId, 2, 3));
                break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 46:
                requests.add(new PageEntry(pageId, 11, 1));
                break;
            case 24:
            case 25:
            case 26:
            case 27:
            case 47:
            case 2003:
                requests.add(new PageEntry(pageId, 11, 4));
                break;
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
                requests.add(new PageEntry(pageId, 11, 2));
                break;
            // Ids 2001 and 2004 build the same (pageId, 11, 1) entry as pages 1, 2, 3, 6, 9, 10,
            // 12, 20 to 23 and 46. An id can move between these groups without changing the
            // output.
            case 2001:
            case 2004:
                requests.add(new PageEntry(pageId, 11, 1));
                break;
            case 2002:
                requests.add(new PageEntry(pageId, 0, 3));
                break;
        }
        return requests;
    }
}
