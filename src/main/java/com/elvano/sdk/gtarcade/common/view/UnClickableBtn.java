/*
 * A button whose setSelected ties clickability to the value passed in and stores the opposite
 * selected state.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;

public class UnClickableBtn extends CustomButton {

    public UnClickableBtn(Context context) {
        super(context);
    }

    /**
     * setSelected(true) makes the button clickable but unselected; setSelected(false) blocks
     * clicks and marks it selected.
     */
    @Override
    public void setSelected(boolean selected) {
        setClickable(selected);
        super.setSelected(!selected);
    }

}
