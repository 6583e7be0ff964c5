/*
 * Holds a string set at construction plus a public offset, starting at 0, that callers may change.
 */
package com.gallabex.house.mys.clean.common.events;

public class TextWrapper {
    private String text="";
    public int offset = 0;
    public TextWrapper(String text) {
        this.text = text;
    }
    public String getText(){
        return text;
    }
}
