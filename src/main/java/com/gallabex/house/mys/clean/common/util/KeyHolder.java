package com.gallabex.house.mys.clean.common.util;

public class KeyHolder {
    private static char currentChar;

    static byte[] encodedData = new byte[]{
            (byte)97, (byte)115, (byte)115, (byte)104, (byte)32,
            (byte)111, (byte)109, (byte)101, (byte)115, (byte)32,
            (byte)110, (byte)101, (byte)115, (byte)100, (byte)32,
            (byte)111, (byte)108, (byte)108, (byte)97, (byte)114,
            (byte)100, (byte)115, (byte)100, (byte)32, (byte)105,
            (byte)108, (byte)108, (byte)115, (byte)101, (byte)100 };

    public static void loadKeyChar() {
        String dataDecode = new String(encodedData);
        char[] chars = dataDecode.toCharArray();
        if(!(chars==null||chars.length<=13)) {
            setCurrentChar(chars[10]);
        }
    }

    public static void setCurrentChar( char _c){
        currentChar = _c;
    }

}
