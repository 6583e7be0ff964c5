/*
 * Holds 77 public static strings, each computed by one StringDecryptor.decrypt call when the class
 * is initialized. The class has no methods or instances, so other code only reads these fields
 * and, for the non-final ones, may overwrite them. Fields configKey01 to configKey34 are final and
 * fixed after initialization, while configKey35 to configKey77 can be reassigned at run time. All
 * values are set together in one initialization pass, in declaration order, before any field can
 * be read.
 */
package com.gallabex.house.mys.clean.pad.ads;

import com.gallabex.house.clean.text.StringDecryptor;

public class AdConfigKeys {
    /**
     * Java runs these static initializers in textual order the first time the class is used, so
     * reading any single field triggers all 77 decrypt calls, starting here. If one call throws,
     * class initialization fails with ExceptionInInitializerError, and every later access to the
     * class fails with NoClassDefFoundError.
     */
    public static final String configKey01 = StringDecryptor.decrypt("");

    public static final String configKey02 = StringDecryptor.decrypt("");

    public static final String configKey03 = StringDecryptor.decrypt("");

    public static final String configKey04 = StringDecryptor.decrypt("");

    public static final String configKey05 = StringDecryptor.decrypt("");

    public static final String configKey06 = StringDecryptor.decrypt("");

    public static final String configKey07 = StringDecryptor.decrypt("");

    public static final String configKey08 = StringDecryptor.decrypt("");

    public static final String configKey09 = StringDecryptor.decrypt("");

    public static final String configKey10 = StringDecryptor.decrypt("");

    public static final String configKey11 = StringDecryptor.decrypt("");

    public static final String configKey12 = StringDecryptor.decrypt("");

    public static final String configKey13 = StringDecryptor.decrypt("");

    public static final String configKey14 = StringDecryptor.decrypt("");

    public static final String configKey15 = StringDecryptor.decrypt("");

    public static final String configKey16 = StringDecryptor.decrypt("");

    public static final String configKey17 = StringDecryptor.decrypt("");

    public static final String configKey18 = StringDecryptor.decrypt("");

    public static final String configKey19 = StringDecryptor.decrypt("");

    public static final String configKey20 = StringDecryptor.decrypt("");

    public static final String configKey21 = StringDecryptor.decrypt("");

    public static final String configKey22 = StringDecryptor.decrypt("");

    public static final String configKey23 = StringDecryptor.decrypt("");

    public static final String configKey24 = StringDecryptor.decrypt("");

    public static final String configKey25 = StringDecryptor.decrypt("");

    public static final String configKey26 = StringDecryptor.decrypt("");

    public static final String configKey27 = StringDecryptor.decrypt("");

    public static final String configKey28 = StringDecryptor.decrypt("");

    public static final String configKey29 = StringDecryptor.decrypt("");

    public static final String configKey30 = StringDecryptor.decrypt("");

    public static final String configKey31 = StringDecryptor.decrypt("");

    public static final String configKey32 = StringDecryptor.decrypt("");

    public static final String configKey33 = StringDecryptor.decrypt("");

    /**
     * Although the first 34 fields are final, each value comes from a method call, so none is a
     * compile-time constant. Callers read the field from this class at run time rather than
     * holding an inlined copy, so a changed initializer takes effect without recompiling them.
     */
    public static final String configKey34 = StringDecryptor.decrypt("");

    /**
     * From here on the fields are not final, so any code can replace a value after initialization.
     * Without volatile or locking, a value written on one thread is not guaranteed to become
     * visible to another thread reading the same field.
     */
    public static String configKey35 = StringDecryptor.decrypt("");
    public static String configKey36 = StringDecryptor.decrypt("");
    public static String configKey37 = StringDecryptor.decrypt("");
    public static String configKey38 = StringDecryptor.decrypt("");
    public static String configKey39 = StringDecryptor.decrypt("");
    public static String configKey40 = StringDecryptor.decrypt("");
    public static String configKey41 = StringDecryptor.decrypt("");
    public static String configKey42 = StringDecryptor.decrypt("");
    public static String configKey43 = StringDecryptor.decrypt("");
    public static String configKey44 = StringDecryptor.decrypt("");
    public static String configKey45 = StringDecryptor.decrypt("");
    public static String configKey46 = StringDecryptor.decrypt("");
    public static String configKey47 = StringDecryptor.decrypt("");
    public static String configKey48 = StringDecryptor.decrypt("");
    public static String configKey49 = StringDecryptor.decrypt("");
    public static String configKey50 = StringDecryptor.decrypt("");
    public static String configKey51 = StringDecryptor.decrypt("");
    public static String configKey52 = StringDecryptor.decrypt("");
    public static String configKey53 = StringDecryptor.decrypt("");
    public static String configKey54 = StringDecryptor.decrypt("");
    public static String configKey55 = StringDecryptor.decrypt("");
    public static String configKey56 = StringDecryptor.decrypt("");
    public static String configKey57 = StringDecryptor.decrypt("");
    public static String configKey58 = StringDecryptor.decrypt("");
    public static String configKey59 = StringDecryptor.decrypt("");
    public static String configKey60 = StringDecryptor.decrypt("");
    public static String configKey61 = StringDecryptor.decrypt("");
    public static String configKey62 = StringDecryptor.decrypt("");
    public static String configKey63 = StringDecryptor.decrypt("");
    public static String configKey64 = StringDecryptor.decrypt("");
    public static String configKey65 = StringDecryptor.decrypt("");
    public static String configKey66 = StringDecryptor.decrypt("");
    public static String configKey67 = StringDecryptor.decrypt("");
    public static String configKey68 = StringDecryptor.decrypt("");
    public static String configKey69 = StringDecryptor.decrypt("");
    public static String configKey70 = StringDecryptor.decrypt("");
    public static String configKey71 = StringDecryptor.decrypt("");
    public static String configKey72 = StringDecryptor.decrypt("");
    public static String configKey73 = StringDecryptor.decrypt("");
    public static String configKey74 = StringDecryptor.decrypt("");
    public static String configKey75 = StringDecryptor.decrypt("");
    public static String configKey76 = StringDecryptor.decrypt("");
    /**
     * The last field is set in the same single pass as the first, so by the time any caller sees
     * the class, all 77 decrypt calls have already returned.
     */
    public static String configKey77 = StringDecryptor.decrypt("");
}
