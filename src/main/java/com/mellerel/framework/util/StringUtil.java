package com.mellerel.framework.util;

public class StringUtil {
    public static String getStackMsg(Exception e) {
        return com.elvano.bcore.utils.StringUtil.getStackMsg(e);
    }
}
