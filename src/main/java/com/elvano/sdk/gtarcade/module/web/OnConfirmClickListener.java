/*
 * Declares a single no-argument onClick callback for a confirm action.
 */
package com.elvano.sdk.gtarcade.module.web;

public interface OnConfirmClickListener {
    void onClick();
}
