/*
 * Builds the final screen of the bind flow, which has no action button. It shows a title with
 * close only, a centred message formatted with the bound email, and a smaller advice line beneath
 * it. All sizes come from the layout width read once in init and scaled against 600. The parent
 * column's gravity centres its children.
 */
package com.elvano.sdk.gtarcade.module.account.bind.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.CustomTextView;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;

public class BindSuccessLayout extends ScrollView
{
    private int mLayoutWidth;

    public BindSuccessLayout(Context context, String email)
    {
        super(context);
        init(context, email);
    }

    private void init(Context context, String email)
    {
        // Needed before building the views; otherwise every scaled size below would be 0.
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        addView(createLinearLayout(context, email));
    }

    private View createLinearLayout(Context context, String email)
    {
        TitleLayout titleView = new TitleLayout(context);
        titleView.setText(Tools.getString(context, "gta_bind_success"));
        titleView.setEnableBack(false);
        titleView.setEnableClose(true);
        TextView textView = createTextViewLayout(context, email);

        TextView advise = createBottomLayout(context);

        LinearLayout linearLayout = createParentLayout(context);
        // Centres each child across the vertical column rather than aligning it to the left edge.
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.addView(titleView);
        linearLayout.addView(textView);
        linearLayout.addView(advise);
        return linearLayout;
    }

    private TextView createBottomLayout(Context context)
    {
        CustomTextView textView = new CustomTextView(context);
        textView.setText(Tools.getString(context, "gta_bind_advise"));
        textView.setTextColor(0xff808080);
        // The padding is 25/600 of the width. At 600 that is 25 px on the top and sides and 50 px
        // below, which keeps the advice off the bottom edge; the text is 28 px.
        int padding = 25 * mLayoutWidth / 600;
        textView.setPadding(padding, padding, padding, padding * 2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28 * mLayoutWidth / 600);
        return textView;
    }

    private TextView createTextViewLayout(Context context, String email)
    {
        CustomTextView textView = new CustomTextView(context);
        // The success string is a format pattern that takes the email as its argument.
        String advise = String.format(Tools.getString(context, "gta_bind_success_email"), email);
        textView.setText(advise);
        textView.setTextColor(0xff464646);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 32 * mLayoutWidth / 600);
        // A width of 600 gives 32 px text, 50 px above and 25 px on the other sides. Multiplying
        // before dividing keeps precision: 25*500/600 = 20, whereas 25/600 would truncate to 0.
        int padding = 25 * mLayoutWidth / 600;
        textView.setPadding(padding, padding * 2, padding, padding);
        // Centres the lines inside the view itself, which shows when a long email makes the
        // message wrap.
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private LinearLayout createParentLayout(Context context)
    {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setBackgroundDrawable(new RoundCorner(context, 0xf2eeeeee));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        int padding = mLayoutWidth * 30 / 600;
        linearLayout.setPadding(padding, 0, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = mLayoutWidth * 20 / 600;
        params.rightMargin = mLayoutWidth * 20 / 600;
        linearLayout.setLayoutParams(params);
        return linearLayout;
    }
}
