/*
 * Builds the main login panel: a scrollable, rounded card with a welcome title, a guest button, an
 * account sign-in button, a divider row and a row of third-party sign-in buttons. The constructor
 * builds every child at once, so the listener and visibility setters work on any constructed
 * instance. Every margin and padding scales from one layout width read from LayoutUtils, with 600
 * units standing for the full width. The Constants flags decide which provider buttons show, and
 * they are read only while the panel is built; callers then attach listeners and may hide the
 * guest button.
 */
package com.elvano.sdk.gtarcade.module.login.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.elvano.sdk.gtarcade.common.bg.RoundCorner;
import com.elvano.sdk.gtarcade.common.util.LayoutUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.common.view.LogInWithLineLayout;
import com.elvano.sdk.gtarcade.common.view.LoginButton;
import com.elvano.sdk.gtarcade.common.view.OAuthLayout;
import com.elvano.sdk.gtarcade.common.view.TitleLayout;
import com.elvano.sdk.gtarcade.constant.Constants;

/**
 * 登录的主界面
 */
public class LoginLayout extends ScrollView {

    /**
     * Reference width that every size below is scaled against; it must be set before any child is
     * created, because each helper divides it.
     */
    private int mLayoutWidth;
    /**
     * Kept as fields so the public setters can reach these buttons after construction.
     */
    private LoginButton mGuestLoginButton;
    private LoginButton mGtarcadeLoginButton;
    private OAuthLayout mOAuthLayout;

    public LoginLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLayoutWidth = LayoutUtils.getLayoutWidth(context);
        // A ScrollView takes only one direct child, so the whole panel is wrapped in a single
        // LinearLayout.
        addView(createLinearLayout(context));
    }

    private LinearLayout createLinearLayout(Context aContext) {
        TitleLayout titleLayout = new TitleLayout(aContext);
        titleLayout.setText(Tools.getString(aContext, "gta_welcome"));
        titleLayout.setEnableBack(false);
        mGuestLoginButton = createGuestLoginButton(aContext);
        mGtarcadeLoginButton = createGtarcadeLoginButton(aContext);
        LogInWithLineLayout logInWithLineLayout = new LogInWithLineLayout(aContext);
        mOAuthLayout = new OAuthLayout(aContext);
        //隐藏游族账号
        mOAuthLayout.getGtarcadeButton().setVisibility(GONE);
        // Each provider flag is read once, at construction; GONE takes the button out of layout so
        // the remaining ones close up, and a later change to a flag does not affect an existing
        // panel.
        if (!Constants.FACEBOOK_VISIBILITY) {
            mOAuthLayout.getFacebookButton().setVisibility(GONE);
        }
        if (!Constants.TWITTER_VISIBILITY) {
            mOAuthLayout.getTwitterButton().setVisibility(GONE);
        }
        if (!Constants.GOOGLE_VISIBILITY) {
            mOAuthLayout.getGoogleButton().setVisibility(GONE);
        }
        LinearLayout parentLayout = createParentLayout(aContext);
        // Children are added in display order from top to bottom: title, guest, account, divider
        // row, OAuth row.
        parentLayout.addView(titleLayout);
        parentLayout.addView(mGuestLoginButton);
        parentLayout.addView(mGtarcadeLoginButton);
        parentLayout.addView(logInWithLineLayout);
        parentLayout.addView(mOAuthLayout);
        return parentLayout;
    }

    private LoginButton createGuestLoginButton(Context aContext) {
        LoginButton button = new LoginButton(aContext);
        button.setText(Tools.getString(aContext, "gta_play_as_guest_no_arrow"));
        button.setBackgroundColor(0xFFFF7D12, 0xFFFF680F);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(layoutParams);
        return button;
    }

    private LoginButton createGtarcadeLoginButton(Context aContext) {
        LoginButton button = new LoginButton(aContext);
        button.setText(Tools.getString(aContext, "gta_login_with_gtacade"));
        button.setBackgroundColor(0xFFFFBC31, 0xFFFFA72B);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Multiplying before dividing keeps integer precision: at width 900 the gap is 20 * 900 /
        // 600 = 30 px, while 20 / 600 * 900 would give 0.
        layoutParams.topMargin = 20 * mLayoutWidth / 600;
        button.setLayoutParams(layoutParams);
        return button;
    }

    private LinearLayout createParentLayout(Context context) {
        LinearLayout parentLayout = new LinearLayout(context);
        parentLayout.setBackgroundDrawable(new RoundCorner(context, 0xF2EEEEEE));
        parentLayout.setOrientation(LinearLayout.VERTICAL);
        // Padding on the sides and bottom only, so the title sits flush with the card's top edge.
        int padding = 30 * mLayoutWidth / 600;
        parentLayout.setPadding(padding, 0, padding, padding);
        // The card is exactly mLayoutWidth wide; FrameLayout params apply because ScrollView is a
        // FrameLayout and lays out its child that way.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                mLayoutWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With both side margins the card takes mLayoutWidth + 2 * 20 * mLayoutWidth / 600 across,
        // e.g. 600 + 40 = 640 px at width 600.
        params.leftMargin = 20 * mLayoutWidth / 600;
        params.rightMargin = 20 * mLayoutWidth / 600;
        parentLayout.setLayoutParams(params);
        return parentLayout;
    }

    /**
     * Returns the button even when the Facebook flag hid it, so its visibility may be GONE.
     */
    public View getFacebookButton() {
        return mOAuthLayout.getFacebookButton();
    }

    public void setGuestClickListener(OnClickListener onClickListener) {
        mGuestLoginButton.setOnClickListener(onClickListener);
    }

    public void setGtarcadeClickListener(OnClickListener onClickListener) {
        mGtarcadeLoginButton.setOnClickListener(onClickListener);
    }

    public void setFacebookClickListener(OnClickListener facebookListener) {
        mOAuthLayout.getFacebookButton().setOnClickListener(facebookListener);
    }

    public void setTwitterClickListener(OnClickListener twitterListener) {
        mOAuthLayout.getTwitterButton().setOnClickListener(twitterListener);
    }

    public void setGoogleClickListener(OnClickListener googleListener) {
        mOAuthLayout.getGoogleButton().setOnClickListener(googleListener);
    }

    /**
     * Writes the same listener slot as setTwitterClickListener, so whichever of the two is called
     * last wins.
     */
    public void setTwitter(OnClickListener frdListener) {
        mOAuthLayout.getTwitterButton().setOnClickListener(frdListener);
    }

    public View getTwitterButton() {
        return mOAuthLayout.getTwitterButton();
    }

    /**
     * Passing false takes the guest button out of layout, so the account button moves up while
     * keeping its 20/600 top margin.
     */
    public void setEnableGuest(boolean enable) {
        mGuestLoginButton.setVisibility(enable ? VISIBLE : GONE);
    }
}
