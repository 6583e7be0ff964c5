/*
 * Resolves the ad unit id string for a PageEntry in two steps. getAdUnitId picks a lookup by the
 * entry's source field, and each private lookup then picks a string by the entry's page field.
 * Sources 11, 2, 3 and 14 have lookups; any other source, or a page the chosen lookup does not
 * list, leaves the result null. No state is kept, so calls need no order. Each lookup lists its
 * own set of pages, so a page valid for one source may be missing from another.
 */
package com.gallabex.house.mys.clean.pad.ads;

import com.gallabex.house.mys.clean.pad.qa.db.PageEntry;

public class AdUnitIds {

    /**
     * Returns null rather than throwing when nothing matches, so callers must check for null
     * before using the id. A null entry throws NullPointerException when its source is read.
     * Example: an entry with source 11 and page 24 goes to getNativeId, hits case 24 and returns
     * the string ending in AD_UNIT_ID_5.
     */
    public static String getAdUnitId(PageEntry entry) {
        String adUnitId = null;
        int adSource = entry.source;
        // Each case calls exactly one lookup and breaks. A new source needs a case here plus its
        // own page switch, or it yields null without any error.
        switch (adSource) {
            case 11:
                adUnitId = getNativeId(entry);
                break;
            case 2:
                adUnitId = getBannerId(entry);
                break;
            case 3:
                adUnitId = getInterstitialId(entry);
                break;
            case 14:
                adUnitId = getMoPubNativeId(entry);
                break;
        }
        return adUnitId;
    }

    /**
     * Lists pages 1 to 6, 9 to 16, 20 to 32, 46, 47 and 2001 to 2004. Each listed page assigns its
     * own literal, so the result is non-null for those pages and null for any other, such as 7, 8
     * or 17.
     */
    private static String getMoPubNativeId(PageEntry entry) {
        int page = entry.page;
        String adUnitId = null;
        switch (page) {
            case 1:
                // The switch compares the int page exactly, so zero, negative or in-between values
                // such as 33 fall through to null.
                adUnitId = "";
                break;
            case 2:
                adUnitId = "";
                break;
            case 3:
                adUnitId = "";
                break;
            case 4:
                adUnitId = "";
                break;
            case 5:
                adUnitId = "";
                break;
            case 6:
                adUnitId = "";
                break;
            case 9:
                adUnitId = "";
                break;
            case 10:
                adUnitId = "";
                break;
            case 11:
                adUnitId = "";
                break;
            case 12:
                adUnitId = "";
                break;
            case 13:
                adUnitId = "";
                break;
            case 14:
                adUnitId = "";
                break;
            case 15:
                adUnitId = "";
                break;
            case 16:
                adUnitId = "";
                break;
            case 20:
                adUnitId = "";
                break;
            case 21:
                adUnitId = "";
                break;
            case 22:
                adUnitId = "";
                break;
            case 23:
                adUnitId = "";
                break;
            case 24:
                adUnitId = "";
                break;
            case 25:
                adUnitId = "";
                break;
            case 26:
                adUnitId = "";
                break;
            case 27:
                adUnitId = "";
                break;
            case 28:
                adUnitId = "";
                break;
            case 29:
                adUnitId = "";
                break;
            case 30:
                adUnitId = "";
                break;
            case 31:
                adUnitId = "";
                break;
            case 32:
                adUnitId = "";
                break;
            case 46:
                adUnitId = "";
                break;
            case 47:
                adUnitId = "";
                break;
            case 2001:
                adUnitId = "";
                break;
            case 2002:
                adUnitId = "";
                break;
            case 2003:
                adUnitId = "";
                break;
            // Page 2004 is the final case. Any page not listed above, including values between the
            // listed ranges, leaves adUnitId null.
            case 2004:
                adUnitId = "";
                break;
        }
        return adUnitId;
    }

    /**
     * Covers the same pages as the MoPub native lookup except 46, so a banner entry for page 46
     * returns null, while every listed page returns a non-null literal.
     */
    private static String getBannerId(PageEntry entry) {
        int page = entry.page;
        String adUnitId = null;
        switch (page) {
            case 1:
                adUnitId = "";
                break;
            case 2:
                adUnitId = "";
                break;
            case 3:
                adUnitId = "";
                break;
            case 4:
                adUnitId = "";
                break;
            case 5:
                adUnitId = "";
                break;
            case 6:
                adUnitId = "";
                break;
            case 9:
                adUnitId = "";
                break;
            case 10:
                adUnitId = "";
                break;
            case 11:
                adUnitId = "";
                break;
            case 12:
                adUnitId = "";
                break;
            case 13:
                adUnitId = "";
                break;
            case 14:
                adUnitId = "";
                break;
            case 15:
                adUnitId = "";
                break;
            case 16:
                adUnitId = "";
                break;
            case 20:
                adUnitId = "";
                break;
            case 21:
                adUnitId = "";
                break;
            case 22:
                adUnitId = "";
                break;
            case 23:
                adUnitId = "";
                break;
            case 24:
                adUnitId = "";
                break;
            case 25:
                adUnitId = "";
                break;
            case 26:
                adUnitId = "";
                break;
            case 27:
                adUnitId = "";
                break;
            case 28:
                adUnitId = "";
                break;
            case 29:
                adUnitId = "";
                break;
            case 30:
                adUnitId = "";
                break;
            case 31:
                adUnitId = "";
                break;
            case 32:
                adUnitId = "";
                break;
            case 47:
                adUnitId = "";
                break;
            case 2001:
                adUnitId = "";
                break;
            case 2002:
                adUnitId = "";
                break;
            case 2003:
                adUnitId = "";
                break;
            case 2004:
                adUnitId = "";
                break;

        }
        // Reaching the return with no case matched keeps the initial null, which getAdUnitId
        // passes straight through to its caller.
        return adUnitId;
    }

    /**
     * Lists the banner pages minus page 4, so interstitial entries for pages 4 and 46 return null,
     * as do unlisted pages like 7 or 8.
     */
    private static String getInterstitialId(PageEntry entry) {
        int page = entry.page;
        String adUnitId = null;
        switch (page) {
            case 1:
                adUnitId = "";
                break;
            case 2:
                adUnitId = "";
                break;
            case 3:
                adUnitId = "";
                break;
            // The list jumps from 3 to 5, so page 4 has no interstitial case.
            case 5:
                adUnitId = "";
                break;
            case 6:
                adUnitId = "";
                break;
            case 9:
                adUnitId = "";
                break;
            case 10:
                adUnitId = "";
                break;
            case 11:
                adUnitId = "";
                break;
            case 12:
                adUnitId = "";
                break;
            case 13:
                adUnitId = "";
                break;
            case 14:
                adUnitId = "";
                break;
            case 15:
                adUnitId = "";
                break;
            case 16:
                adUnitId = "";
                break;
            case 20:
                adUnitId = "";
                break;
            case 21:
                adUnitId = "";
                break;
            case 22:
                adUnitId = "";
                break;
            case 23:
                adUnitId = "";
                break;
            case 24:
                adUnitId = "";
                break;
            case 25:
                adUnitId = "";
                break;
            case 26:
                adUnitId = "";
                break;
            case 27:
                adUnitId = "";
                break;
            case 28:
                adUnitId = "";
                break;
            case 29:
                adUnitId = "";
                break;
            case 30:
                adUnitId = "";
                break;
            case 31:
                adUnitId = "";
                break;
            case 32:
                adUnitId = "";
                break;
            case 47:
                adUnitId = "";
                break;
            case 2001:
                adUnitId = "";
                break;
            case 2002:
                adUnitId = "";
                break;
            case 2003:
                adUnitId = "";
                break;
            case 2004:
                adUnitId = "";
                break;

        }
        // Nothing is cached between calls; each call re-runs the switch on the entry's current
        // page value.
        return adUnitId;
    }

    /**
     * Covers the same pages as the MoPub native lookup: 1 to 6, 9 to 16, 20 to 32, 46, 47 and 2001
     * to 2004. Many pages repeat the same string, so editing it in one case does not change the
     * other cases that repeat it.
     */
    private static String getNativeId(PageEntry entry) {
        int page = entry.page;
        String adUnitId = null;
        switch (page) {
            case 1:
                // Pages 28 to 32 return this same AD_UNIT_ID_1 string.
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1";
                break;
            case 2:
                // Page 2 shares this string with pages 20 to 23, 46, 2001, 2002 and 2004.
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2";
                break;
            case 3:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_3";
                break;
            case 4:
                // Pages 4 and 14 share AD_UNIT_ID_4.
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_4";
                break;
            case 5:
                // Pages 24 to 27, 47 and 2003 share this AD_UNIT_ID_5 string with page 5.
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_5";
                break;
            case 6:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_6";
                break;
            case 9:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_7";
                break;
            case 10:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_8";
                break;
            case 11:
                // Pages 11, 15 and 16 share AD_UNIT_ID_9.
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_9";
                break;
            case 12:
                // Pages 12 and 13 have strings no other page uses here, as do pages 3, 6, 9 and
                // 10.
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_10";
                break;
            case 13:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_11";
                break;
            case 14:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_4";
                break;
            case 15:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_9";
                break;
            case 16:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_9";
                break;
            case 20:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2";
                break;
            case 21:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2";
                break;
            case 22:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2";
                break;
            case 23:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2";
                break;
            case 24:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_5";
                break;
            case 25:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_5";
                break;
            case 26:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_5";
                break;
            case 27:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_5";
                break;
            case 28:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1";
                break;
            case 29:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1";
                break;
            case 30:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1";
                break;
            case 31:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1";
                break;
            case 32:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_1";
                break;
            case 46:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2";
                break;
            case 47:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_5";
                break;
            case 2001:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2";
                break;
            case 2002:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2";
                break;
            case 2003:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_5";
                break;
            // Example: a source 11 entry for page 2004 returns the AD_UNIT_ID_2 string, while a
            // page such as 7 matches no case and returns null.
            case 2004:
                adUnitId = "ca-mb-app-pub-XXXXXXXXXXXXXXXX/AD_UNIT_ID_2";
                break;

        }
        return adUnitId;
    }
}
