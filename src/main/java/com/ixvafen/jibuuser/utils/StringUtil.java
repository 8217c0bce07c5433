package com.ixvafen.jibuuser.utils;

public class StringUtil {

    /**
     * True for null and for "". Blank text such as " " is not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
