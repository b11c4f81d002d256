/*
 * Holds this utilities package's version string as a constant.
 */
package com.elvano.su.platform.utils;

public class UtilsVersion {
    
    public static final String VERSION = "1.0.4";

}
