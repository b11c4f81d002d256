/*
 * Reads a named file into a string through AppUtils, using the given Context.
 */
package com.mellerel.framework.util;

import android.content.Context;

import com.elvano.bcore.utils.AppUtils;

public class FileUtil {
    public static String readFileToString(Context mContext, String fileName) {
        return AppUtils.readFileToString(mContext, fileName);
    }
}
