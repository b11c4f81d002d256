/*
 * Single entry point the game calls: a lazily created singleton that keeps the GameConfig passed
 * to init and routes login, guest login and upgrade, account linking, logout, support and email
 * binding to the module managers. init must come first, because most operations check
 * InitManager's state and only show an uninitialized toast when it is not set; several also need a
 * current account in SdkConfig. The language directory saved in preferences is re-applied to
 * LanguageReader before UI flows. support builds a signed query string from the stored session and
 * game config before opening the web page.
 */
package com.elvano.sdk.gtarcade;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.common.oauth.facebook.FacebookManager;
import com.elvano.sdk.gtarcade.common.oauth.twitter.TwitterManager;
import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Constants;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.account.bind.BindManager;
import com.elvano.sdk.gtarcade.module.account.upgrade.UpgradeManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.response.InitConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.LoginManager;

public final class SdkManager {
    /**
     * Config passed to init, with its channel id filled in; it is null before init, which is why
     * enterGame and levelUp test it.
     */
    private GameConfig mGameConfig;
    private static SdkManager sSdkManager;

    /**
     * synchronized, so concurrent first calls still create only one instance; that first creation
     * also sets LogUtils.allowE to false.
     */
    public static synchronized SdkManager getInstance() {
        if (sSdkManager == null) {
            sSdkManager = new SdkManager();
            LogUtils.allowE = false;
        }
        return sSdkManager;
    }

    /**
     * Clears LanguageReader, then re-points it at the saved language directory if there is one, so
     * the guest login UI uses the current language; uninitialized, it only toasts.
     */
    public void guestLogin(Context context, LoginCallback callback) {
        if (isInited(context)) {
            LanguageReader.getInstance().clear(context);
            String path = PreferenceTools.getString(context, "language_dir");
            if (!TextUtils.isEmpty(path)) {
                LanguageReader.getInstance().setPath(path);
            }

            UiManager.getInstance().guestLogin(context, callback);
        }
    }

    public void guestUpgrade(Context context) {
        Account account = SdkConfig.getInstance().getAccount();
        // isInited runs first and may toast; after that, a missing account or a non-guest account
        // makes this a silent no-op.
        if (isInited(context) && account != null && account.isGuest()) {
            UpgradeManager.getInstance().guestUpgrade(context);
        }
    }

    public void init(Context context, GameConfig config, boolean twitterVisibility, boolean facebookVisibility, boolean googleVisibility, InitCallback callback) {
        // A null config shows the uninitialized toast and returns before any state is touched.
        if (config == null) {
            ToastUtils.show(context, Tools.getString(context, "gta_uninitialized"));
            return;
        }
        String path = PreferenceTools.getString(context, "language_dir");
        Log.i("bcore 语言", "初始化：" + path);
        if (!TextUtils.isEmpty(path)) {
            LanguageReader.getInstance().setPath(path);
        }

        // The channel id from Tools.getChannelId replaces whatever the caller set, and the
        // caller's config object itself is stored, so later changes to it are seen here.
        config.setChannel(Tools.getChannelId(context));
        mGameConfig = config;

        FacebookManager.getInstance().init(context);
        TwitterManager.getInstance().init(context);

        InitManager.getInstance().init(context, callback);
        // The visibility flags are written after InitManager.init is called, so anything reading
        // Constants synchronously inside that call still sees the earlier values.
        Constants.FACEBOOK_VISIBILITY = facebookVisibility;
        Constants.GOOGLE_VISIBILITY = googleVisibility;
        Constants.TWITTER_VISIBILITY = twitterVisibility;
    }

    public void login(Context context, LoginCallback callback) {
        if (isInited(context)) {
            LanguageReader.getInstance().clear(context);
            String path = PreferenceTools.getString(context, "language_dir");
            if (!TextUtils.isEmpty(path)) {
                LanguageReader.getInstance().setPath(path);
            }

            UiManager.getInstance().login(context, callback);
        }
    }

    /**
     * Shared guard: reads InitManager's state and, when it is false, shows the uninitialized toast
     * so callers can simply skip their work.
     */
    private boolean isInited(Context context) {
        boolean isInited = InitManager.getInstance().isInited();          //SDK是否初始化
        if (!isInited) {
            ToastUtils.show(context, Tools.getString(context, "gta_uninitialized"));
        }

        return isInited;
    }

    public void queryLinkStatus(Context context, LinkStatusCallback callback) {
        if (isInited(context)) {
            UpgradeManager.getInstance().queryLinkStatus(context, callback);
        }
    }

    public void accountLink(Context context, int linkType, AccountLinkCallback callback) {
        // Linking needs a logged-in account as well as init; without one, nothing happens and no
        // feedback is given.
        if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
            UpgradeManager.getInstance().accountLink(context, linkType, callback);
        }
    }

    public void logout(Context context, LogoutCallback callback) {
        if (isInited(context)) {
            UiManager.getInstance().logout(context, callback);
        }
    }

    /**
     * 跳转到客服
     * 需要登录且未退出之后才可以使用
     *
     * @param context
     */
    public void support(Context context) {
        // Needs init and a logged-in account. With no support config loaded, it asks InitManager
        // to fetch the config and shows a network-error toast instead of opening the page.
        if (isInited(context) && SdkConfig.getInstance().getAccount() != null) {
            String path = PreferenceTools.getString(context, "language_dir");
            Log.i("bcore 语言", "输出：" + path);
            InitConfig config = SdkConfig.getInstance().getSupportConfig();
            if (config != null) {
                // The separator depends on the stored URL: a value already containing ? gets the
                // params joined with &, and one without gets them after ?.
                boolean hasParams = config.getValue().contains("?");
                String support = config.getValue() + getParams(context, hasParams ? "&" : "?");
                LogUtils.e(config.getValue());
                Log.i("bcore客服", config.getValue());
                UiManager.getInstance().loadWeb(context, support, true);
            } else {
                InitManager.getInstance().getConfig(context);
                ToastUtils.show(context, Tools.getString(context, "gta_network_error"));
            }
        }
    }

    public GameConfig getConfig() {
        return mGameConfig;
    }

    /**
     * Builds the support page query. Only sequence, app_id and sessionId are in the params when
     * Tools.getSign is called with the stored sessionKey; the ticket and every later field are
     * added afterwards.
     */
    private String getParams(Context context, String separator) {
        RequestParams requestParams = new RequestParams();             //RequestParams
        // The stored counter plus one is sent, and plus two is saved at the end: with a stored 5,
        // this request sends 6 and saves 7, so the next call sends 8.
        int sequence = PreferenceTools.getInt(context, "sequence") + 1;       //sequence
        requestParams.addBodyParameter("sequence", String.valueOf(sequence));
        requestParams.addBodyParameter("app_id", mGameConfig.getAppId());                  //app_id
        requestParams.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));      //sessionId
        String ticket = Tools.getSign(requestParams, PreferenceTools.getString(context, "sessionKey"));       //sessionKey
        requestParams.addBodyParameter("sdk_picUpload", "1");
        requestParams.addBodyParameter("ticket", ticket);                  //ticket
        requestParams.addBodyParameter("os", Tools.getAndroidVersion());          //os
        requestParams.addBodyParameter("device_name", Tools.getDeviceName());      //device_name

        // Optional game fields are added only when set: strings when non-empty, grade and vipGrade
        // when not -1.
        String serverName = mGameConfig.getServerName();
        if (!TextUtils.isEmpty(serverName)) {
            requestParams.addBodyParameter("server_name", serverName);
        }

        String roleName = mGameConfig.getRoleName();
        if (!TextUtils.isEmpty(roleName)) {
            requestParams.addBodyParameter("role_name", roleName);
        }

        String timeZone = Tools.getTimeZone();
        if (!TextUtils.isEmpty(timeZone)) {
            requestParams.addBodyParameter("time_zone", timeZone);
        }

        String serverId = mGameConfig.getServerId();
        if (!TextUtils.isEmpty(serverId)) {
            requestParams.addBodyParameter("server_id", serverId);
        }

        String roleId = mGameConfig.getRoleId();
        if (!TextUtils.isEmpty(roleId)) {
            requestParams.addBodyParameter("role_id", roleId);
        }

        String gameId = mGameConfig.getGameId();
        if (!TextUtils.isEmpty(gameId)) {
            requestParams.addBodyParameter("game_id", gameId);
        }

        int grade = mGameConfig.getGrade();
        if (grade != -1) {
            requestParams.addBodyParameter("grade", grade + "");
        }

        String opId = mGameConfig.getOpId();
        if (!TextUtils.isEmpty(opId)) {
            requestParams.addBodyParameter("op_id", opId);
        }

        int vipGrade = mGameConfig.getVipGrade();
        if (vipGrade != -1) {
            requestParams.addBodyParameter("vip_grade", vipGrade + "");
        }

        // Reading the language here also re-applies it to LanguageReader as a side effect.
        String lang = PreferenceTools.getString(context, "language_dir");
        if (!TextUtils.isEmpty(lang)) {
            LanguageReader.getInstance().setPath(lang);
            requestParams.addBodyParameter("lang", lang + "");
        }

        requestParams.addBodyParameter("version", "2");
        requestParams.addBodyParameter("gta_version_android", getVersion());       //gta_version_android

        // Saved last, so the counter only advances when the whole build completes.
        PreferenceTools.saveInt(context, "sequence", sequence + 1);
        return requestParams.toString(separator);
    }

    /**
     * Only persists the directory; LanguageReader picks it up the next time init, a login flow or
     * getParams reads it back.
     */
    public void setLanguageDir(Context context, String dir) {
        PreferenceTools.saveString(context, "language_dir", dir);
    }

    /**
     * Passes role data to the stored config; before init it only logs an error and the data is
     * dropped.
     */
    public void enterGame(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
        if (mGameConfig != null) {
            mGameConfig.enterGame(serverId, roleId, grade, vipGrade, roleName, serverName);
        } else {
            LogUtils.e(" enterGame,gta do not init,please enter game again");
        }
    }

    public void levelUp(String serverId, String roleId, int grade, int vipGrade, String roleName, String serverName) {
        if (mGameConfig != null) {
            mGameConfig.levelUp(serverId, roleId, grade, vipGrade, roleName, serverName);
        } else {
            LogUtils.e("levelUp,gta do not init,please enter game again");
        }
    }

    /**
     * Fixed SDK version string, also sent to the support page as gta_version_android.
     */
    public static String getVersion() {
        return "1.8.0";
    }

    /**
     * Same language refresh as login, then returns LoginManager's result; returns false when not
     * initialized.
     */
    public boolean oauthLogin(Activity activity, LoginCallback callback, int type) {
        if (isInited(activity)) {
            LanguageReader.getInstance().clear(activity);
            String path = PreferenceTools.getString(activity, "language_dir");
            if (!TextUtils.isEmpty(path)) {
                LanguageReader.getInstance().setPath(path);
            }
            return LoginManager.getInstance().oauthLogin(activity, callback, type);
        }
        return false;
    }

    /**
     * 查询是否绑定邮件接口
     *
     * @param context
     * @param callback
     */
    public void isBindEmail(Context context, BindCheckEmailCallback callback) {
        // With a null callback nothing runs, not even the init check; otherwise a failed check is
        // reported as false with a reason and no request is made.
        if (callback != null) {
            if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
                callback.onBindCheck(false, "uninitialized or not login");
                return;
            }
            BindManager.getInstance().requestCheckBindEmail(context, callback);
        }
    }

    /**
     * 绑定邮箱接口
     *
     * @param context
     * @param callback
     */
    public void bindEmail(Context context, BindEmailCallback callback) {
        // Unlike isBindEmail, the init check (and its toast) runs even with a null callback; when
        // init and an account are present, the callback goes to BindManager as given, even if
        // null.
        if (!isInited(context) || SdkConfig.getInstance().getAccount() == null) {
            if (callback != null) {
                callback.onBindEmail(false, null, "uninitialized or not login");
            }
        } else {
            BindManager.getInstance().bind(context, callback);
        }
    }

}
