package com.gallabex.house.clean.text;

/**
 * The app's hidden strings pass through here. No decoder is shipped: a string is returned as given.
 */
public final class StringDecryptor {

    private StringDecryptor() {
    }

    public static String decrypt(String text) {
        return text;
    }
}
