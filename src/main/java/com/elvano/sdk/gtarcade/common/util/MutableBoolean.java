/*
 * Holds one boolean, false until set, that can be read and replaced after creation.
 */
package com.elvano.sdk.gtarcade.common.util;

/**
 * A mutable boolean holder.
 */
public class MutableBoolean {

    private boolean mValue;

    public void set(boolean value) {
        mValue = value;
    }

    public boolean get() {
        return mValue;
    }

}
