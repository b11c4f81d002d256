/*
 * EditText that uses the fonts/ja_font.ttf asset when the SDK config's font setting is "jaFont",
 * applied once in the constructor.
 */
package com.elvano.sdk.gtarcade.common.view;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.EditText;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.config.GameConfig;

public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
        configFonts(context);
    }

    private void configFonts(Context context) {
        GameConfig gameConfig = SdkManager.getInstance().getConfig();
        // A null config or null font setting leaves the default typeface in place.
        if (gameConfig != null &&
                gameConfig.getGtaFonts()!=null &&
                gameConfig.getGtaFonts().equals("jaFont")){
            Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/ja_font.ttf");
            this.setTypeface(tf);
        }
    }
}
