/*
 * Holds a quick link's title, url and icon resource, and builds the fixed list of links that the
 * navigation grid shows. getDefaultLinks builds a new ArrayList of seven entries on each call, and
 * the grid shows them in the order they are added.
 */
package com.gallabex.house.mys.clean.browser.navigation;

import com.gallabex.house.mys.clean.R;
import com.gallabex.house.clean.text.StringDecryptor;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * Quick link to a website: title, url and icon.
 * </pre>
 *
 */
public class QuickLinkItem {

    /**
     * Public, mutable fields read directly by the grid adapter: title goes to the label, url to
     * BrowserWebActivity.visit.
     */
    public String title;
    public String url;
    /**
     * Resource id handed to setImageResource.
     */
    public int    iconRes;

    /**
     * The icon argument is stored as iconRes.
     */
    public QuickLinkItem(final String title, final String url, final int icon) {
        this.title = title;
        this.url = url;
        this.iconRes = icon;
    }

    /**
     * Titles and urls are decrypted on each call, and each call returns a fresh list, so a caller
     * can change it without affecting later calls.
     */
    public static final List<QuickLinkItem> getDefaultLinks() {
        final List<QuickLinkItem> items = new ArrayList<>();
        items.add(
                new QuickLinkItem(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), R.mipmap.browser_safe_facebook_icon));
        items.add(
                new QuickLinkItem(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), R.mipmap.browser_safe_google_icon));
        items.add(
                new QuickLinkItem(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), R.mipmap.browser_safe_amazon_icon));
        items.add(
                new QuickLinkItem(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), R.mipmap.browser_safe_ebay_icon));
        items.add(
                new QuickLinkItem(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), R.mipmap.browser_safe_twitter_icon));
        items.add(
                new QuickLinkItem(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), R.mipmap.browser_safe_yahoo_icon));
        items.add(
                new QuickLinkItem(
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""), R.mipmap.browser_safe_booking_icon));
        return items;
    }
}
