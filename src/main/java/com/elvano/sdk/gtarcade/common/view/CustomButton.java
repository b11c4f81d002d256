/*
 * Button that switches its typeface to the fonts/ja_font.ttf asset when the SDK config's font
 * setting equals "jaFont"; otherwise the platform default stays. Both constructors apply this
 * after super.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

public class CustomButton extends Button {

    public CustomButton(Context context) {
        super(context);
        configFonts(context);
    }

    public CustomButton(Context context , AttributeSet attributeSet) {
        super(context, attributeSet);
        configFonts(context);
    }

    private void configFonts(Context context) {
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        // A missing config or font setting keeps the default typeface; the null checks come before
        // equals so neither can throw.
        if (gameConfig != null &&
                gameConfig.getGtaFonts()!=null &&
                gameConfig.getGtaFonts().equals("jaFont")){
            // The typeface is loaded from assets again for every button created.
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ja_font.ttf");
            this.setTypeface(tf);
        }
    }
}
