/*
 * Wraps one string from the constructor, which replaces the empty default, and returns it from
 * getText.
 */
package com.gallabex.house.mys.clean.common.events;

public class TextHolder {
    private String text ="";

    public TextHolder(String str) {
        this.text = str;
    }

    public final String getText() {
        return this.text;
    }

}
