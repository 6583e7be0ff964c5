/*
 * Reads a String from any object by calling a public, parameterless method chosen by name at run
 * time.
 */
package com.gallabex.house.mys.clean.common.util;

import com.gallabex.house.clean.text.StringDecryptor;

import java.lang.reflect.InvocationTargetException;

public final class ReflectionUtils {
    // Invokes a no-argument method on the object by reflection and returns its String result, or "" on failure.
    public static String invokeStringGetter(Object resultObj) {
        String str;
        try {
            // getMethod finds only public methods, inherited ones included. A null object or a
            // non-String return ends in the last catch, but a method that itself returns null
            // makes this return null, not the empty string.
            str = (String) resultObj.getClass().getMethod(StringDecryptor.decrypt("")).invoke(resultObj);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            str = "";
        } catch (IllegalAccessException e2) {
            e2.printStackTrace();
            str = "";
        } catch (IllegalArgumentException e3) {
            e3.printStackTrace();
            str = "";
        } catch (InvocationTargetException e4) {
            e4.printStackTrace();
            str = "";
        } catch (Exception e6) {
            e6.printStackTrace();
            str = "";
        }
        return str;
    }
}
