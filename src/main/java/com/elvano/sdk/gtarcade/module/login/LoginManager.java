/*
 * Runs the SDK's login flows from one lazily created singleton that holds the caller's
 * LoginCallback, a database handle and an HTTP client. The entry methods (newLogin, accountLogin,
 * oldLogin, oauthLogin) read the "login_flag" and "sessionId" preferences and the stored Account
 * rows. From those they choose to open a screen in SdkActivity, verify a stored session, or log in
 * as a guest. The request methods post to the SDK server and, on success, write the Account row
 * and the session preferences, clear the login flag, run the server's action and report an
 * AuthInfo to the callback. init must run before any database or HTTP use, so most public entry
 * points call it first.
 */
package com.elvano.sdk.gtarcade.module.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;

import com.elvano.android.framework.CryptUtils;
import com.elvano.android.framework.DbUtils;
import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.db.sqlite.WhereBuilder;
import com.elvano.android.framework.exception.DbException;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.util.LogUtils;
import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.callback.ProgressRequestCallback;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;
import com.elvano.sdk.gtarcade.common.util.GtarcadeHttp;
import com.elvano.sdk.gtarcade.common.util.MutableBoolean;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.common.util.SDCardUtils;
import com.elvano.sdk.gtarcade.common.util.ToastUtils;
import com.elvano.sdk.gtarcade.common.util.Tools;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.constant.Errors;
import com.elvano.sdk.gtarcade.module.UiManager;
import com.elvano.sdk.gtarcade.module.base.Account;
import com.elvano.sdk.gtarcade.module.base.Action;
import com.elvano.sdk.gtarcade.module.base.OnRequestListener;
import com.elvano.sdk.gtarcade.module.base.User;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;
import com.elvano.sdk.gtarcade.module.base.response.Session;
import com.elvano.sdk.gtarcade.module.base.response.SessionResponse;

/**
 * Most entry points overwrite mCallback, and the login and OAuth responses read it only when they
 * arrive, so a result goes to whichever callback was registered last.
 */
public final class LoginManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LoginManager sLoginManager;

    /**
     * Shared by every flow. guestLoginRequest instead reports to the callback it was handed.
     */
    private LoginCallback mCallback;
    /**
     * Created together with mDbUtils in init, so both stay null until the first init call.
     */
    private GtarcadeHttp mHttpUtils;
    private DbUtils mDbUtils;
    /**
     * Mirrors the "login_flag" preference. newLogin reads it with a default of true, so a fresh
     * install shows the login screen, and every successful login sets it to false through
     * setShowLoginUi.
     */
    public static boolean showLoginUi = false;

    /**
     * Synchronized so that two threads racing on the first call cannot each build an instance.
     */
    public static final synchronized LoginManager getInstance() {
        if (sLoginManager == null) {
            sLoginManager = new LoginManager();
        }
        return sLoginManager;
    }

    private LoginManager() {
    }

/*
 * 新登录
 */
 public void newLogin(Context context, LoginCallback callback ){
    this.mCallback = callback;
    // The default of true means the login screen is shown when nothing is stored yet. After a
    // successful login the flag is saved as false, so later launches go straight to accountLogin,
    // which verifies the session or logs in as a guest without asking.
    showLoginUi = PreferenceTools.getBoolean(context,"login_flag" ,true);
    if(showLoginUi){
        LoginManager.getInstance().loginUi(context);
    }else{
        LoginManager.getInstance().accountLogin(context, callback);
    }
 }

    /*
	* 账户登录
	*/
    public void accountLogin(Context context, LoginCallback callback) {
        init(context);
        this.mCallback = callback;
        // With no stored session this falls back to a silent guest login. hasCheck is false, so
        // the storage permission is checked before the guest is saved.
        String sessionId = PreferenceTools.getString(context, "sessionId");
        if (TextUtils.isEmpty(sessionId)) {
            guestLogin(context, false, callback);
        } else {
            Account account = null;
            try {
                // Takes the first Account under the login_time ordering. saveAccount and
                // saveAccountToDb stamp that column with the current time on every successful
                // login.
                account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
            } catch (DbException e) {
            }
            // A database error was swallowed above and left account null, so it lands here as well
            // and ends in a guest login.
            if(account == null) {
                guestLogin(context, false, callback);
            } else {
                // Hands the stored account to the VerifyModel screen instead of sending the verify
                // request from here.
                verifyUi(context, account);
            }

        }
    }


    /*
     * 旧登录
     */
    public void oldLogin(Context context, LoginCallback callback) {
        init(context);
        this.mCallback = callback;

        /**
         * [old login] 如果没有 sessionId 或本地没有账户 则提示登录  [{@link #loginUi(Context)}]
         * else 使用最近登录的账户进行验证 [{@link #verifyUi(Context, com.elvano.sdk.gtarcade.module.base.Account)}]
         */
        String sessionId = PreferenceTools.getString(context, "sessionId");
        // Unlike accountLogin, a missing session or account here opens the login screen instead of
        // creating a guest.
        if (TextUtils.isEmpty(sessionId)) {
            loginUi(context);
            Log.i("bcore_no_sessionId",sessionId);
        } else {
            Account account = null;
            try {
               account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
            } catch (DbException e) {
            }
            // Also reached when the database query threw, since that exception is swallowed.
            if(account == null) {
                loginUi(context);
            } else {
                verifyUi(context, account);
                Log.i("bcore_have_sessionId","true");
            }

        }
    }

    /**
     * Returns true only for type 5 when a stored session and account were found and the verify
     * screen was opened. Every other type returns false, even when it has started a flow.
     */
    public boolean oauthLogin(Activity context, LoginCallback callback, int oauthType) {
        init(context);
        this.mCallback = callback;

        switch (oauthType) {

            /*
             * 游客登录
             */
            case 0:
                // hasCheck is true, so the guest is written to external storage straight away with
                // no permission check.
                guestLogin(context, true, mCallback);
                break;
            /*
              * 游咖登录
			  */
            case 1:
                loginGtarcade(context, true);
                break;
			/*
			 * Facebook登录
			 */
            case 2:
			/*
			 * Google登录
			 */
            case 3:
			/*
			 * Twitter登录
			 */
            case 4:
                // Cases 2 to 4 fall through to one intent that differs only by the link_type
                // extra, which carries oauthType.
                Intent intent = new Intent(context, SdkActivity.class);
                intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginOauthModel");
                intent.putExtra("link_type", oauthType);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            // Returns from inside the switch: false when there is no session id or no stored
            // account, and true once verifyUi has been called.
            case 5:
            /*
			 * Game登录
			 */
                String sessionId = PreferenceTools.getString(context, "sessionId");
                if (TextUtils.isEmpty(sessionId)) {
                    return false;
                } else {
                    Account account = null;
                    try {
                        account = mDbUtils.findFirst(Selector.from(Account.class).orderBy("login_time", true));
                    } catch (DbException e) {
                    }
                    if(account == null) {
                        return false;
                    } else {
                        verifyUi(context, account);
                    }
                    return true;
                }
            default:
                break;
        }
        return false;
    }

    /**
     * Account-switch variant. It neither calls init nor sets mCallback, so results go to the
     * callback registered by an earlier login. The is_self_single_login extra leads loginRequest
     * and oauthRequestImpl to report through onSwitchSuccess. Types 0 and 5 do nothing here.
     */
    public void oauthLoginForSelf(Activity context, int oauthType) {
        switch (oauthType) {

            /*
              * 游咖登录
			  */
            case 1:
                loginGtarcadeSelf(context, true);
                break;
			/*
			 * Facebook登录
			 */
            case 2:
			/*
			 * Google登录
			 */
            case 3:
			/*
			 * Twitter登录
			 */
            case 4:
                Intent intent = new Intent(context, SdkActivity.class);
                intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginOauthModel");
                intent.putExtra("link_type", oauthType);
                intent.putExtra("is_self_single_login", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

	/*
	 * 游客登录
	 */
    public void guestLogin(final Context context, final boolean hasCheck,  final LoginCallback callback) {
        // mCallback is replaced only when a callback is given, so a null argument keeps the
        // callback from an earlier call.
        init(context);
        if (callback != null) {
            mCallback = callback;
        }

        try {
            // Type 0 marks a guest row; guestLoginRequest saves accounts with that type.
            Account guestAccount = mDbUtils.findFirst(Selector.from(Account.class).where("type", "=", 0));
            LogUtils.d("guestAccount:" + guestAccount);
            if (guestAccount == null) {
                // Falls back to the copy that SDCardUtils.save writes on external storage, used
                // when the database holds no guest.
                guestAccount = SDCardUtils.getAccount(context);
            }

            LogUtils.d("guestAccount:" + guestAccount);
            // 若数据库或SD卡中存在游客账户信息，则直接登录
            if (guestAccount != null) {
                // hasCheck false goes through checkPermission, which may show a permission prompt
                // first. hasCheck true saves to external storage and logs in at once.
                if (!hasCheck) {
                    checkPermission(context, new User(guestAccount.getUsername(), guestAccount.getPassword()));
                } else {
                    // 保存游客信息到SD Ext ；
                    SDCardUtils.save(context, new User(guestAccount.getUsername(), guestAccount.getPassword()));
                    guestLoginRequest(context, new User(guestAccount.getUsername(), guestAccount.getPassword()), mCallback);
                }
            } else {
                // No guest exists anywhere, so UiManager registers a new one. The new user then
                // takes the same hasCheck branches as a stored guest.
                UiManager.getInstance().guestRegister(context, new OnRequestListener<User>() {

                    @Override
                    public void onSuccess(final User user) {
                        // 如果游客帐号已经创建成功，则将该账号信息存储到SD Ext
                        if (!hasCheck) {
                            checkPermission(context, user);
                        } else {
                            SDCardUtils.save(context, user);
                            LoginManager.this.guestLoginRequest(context, user, mCallback);
                        }

                    }

                    @Override
                    public void onFailed(int status) {
                        super.onFailed(status);
                        if (mCallback != null) {
                            mCallback.onFailed(status, "");
                        }
                    }

                });
            }
        } catch (DbException e) {
            // A database failure while looking up the guest is reported as STATUS_DB_EXCEPTION,
            // and no login is attempted.
            e.printStackTrace();
            if (mCallback != null) {
                mCallback.onFailed(BaseResponse.STATUS_DB_EXCEPTION, "DbException");
            }
        }

    }

    /**
     * Three outcomes. With READ_EXTERNAL_STORAGE granted, the guest is saved and logged in. Inside
     * an SdkActivity where PermissionUtils.checkShow is false, the guest logs in without being
     * saved. Otherwise the PerSDCardExtModel screen opens with the user; an SdkActivity is
     * finished first in that case.
     */
    public void checkPermission(final Context context, final User user) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Permission has already been granted
            // 保存游客信息到SD Ext ；
            SDCardUtils.save(context, user);
            LoginManager.this.guestLoginRequest(context, user, mCallback);
        } else {
            // 首先判断是否需要显示 再次请求权限提示
            if (context instanceof SdkActivity) {
            SdkActivity activity = (SdkActivity) context;
            // When no prompt is to be shown, login goes ahead without the external-storage copy.
            // That guest can then only be recovered from the database.
            if (!PermissionUtils.checkShow(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // 不需要显示再次请求权限提示
                guestLoginRequest(context, user, mCallback);
                return;
            } else {
                // 需要显示再次请求权限提示
                activity.finish();
            }
            }
            // Reached for a context that is not an SdkActivity, and for an SdkActivity that was
            // just finished.
            showPerSDCardExtTip(context, user);
        }
    }

    /**
     * Continues after the permission prompt: the guest is saved to external storage only when
     * granted, and the login request is sent either way.
     */
    public void checkPermissionEnd(final Context context, final User user, boolean granted) {
        if (granted) {
            SDCardUtils.save(context, user);
        }
        LoginManager.this.guestLoginRequest(context, user, mCallback);
    }

    /**
     * Updates the static field and the stored "login_flag" together, so the next newLogin reads
     * the same value.
     */
    public void setShowLoginUi(Context context, boolean show) {
        LoginManager.showLoginUi = show;
        PreferenceTools.saveBoolean(context, "login_flag", show, true);
    }

    /**
     * 账户登录请求
     * @param context
     * @param username
     * @param password
     * @param captcha 验证码
     * @param captchaKey 验证码Key
     * @param isSelfSingleLogin
     */
    public void loginRequest(final Context context, final String username, final String password,
                             final String captcha, final String captchaKey, final boolean isSelfSingleLogin, final OnLoginErrorListener listener) {
        init(context);
        RequestParams params = new RequestParams();
        params.addBodyParameter("username", username);
        // Only the MD5 hash of the password is sent. The Account saved on success gets no
        // password, because its User is built from the username alone.
        params.addBodyParameter("password", CryptUtils.getMD5(password));
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        params.addBodyParameter("os", Tools.getAndroidVersion());
        String channelId = SdkManager.getInstance().getConfig().getChannel();
        // channel_id is sent only when the game config has a non-empty channel. Captcha fields are
        // likewise added only when present.
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }
        if (!TextUtils.isEmpty(captcha)) {
            params.addBodyParameter("captcha", captcha);
        }
        if (!TextUtils.isEmpty(captchaKey)) {
            params.addBodyParameter("captcha_key", captchaKey);
        }
        // Called after every field is in place, so any parameter added later would not be part of
        // what it completes.
        Tools.completeRequest(params);
        mHttpUtils.send(HttpRequest.HttpMethod.POST,
                "https://sdk.gtarcade.com/sdk/v4/login",
                params,
                new ProgressRequestCallback<SessionResponse>(context,
                        Tools.getString(context, "gta_logging")) {

                    @Override
                    public void onSuccess(SessionResponse response) {
                        super.onSuccess(response);
                        // Order matters. queryGuestByUuid must read the existing row for this uuid
                        // before saveAccount rewrites that row with type 1. Afterwards the row
                        // would no longer show that it was a guest.
                        if (response.isSuccess()) {
                            final Session session = response.getSession();
                            try {
                                queryGuestByUuid(context, session.getUuid());
                                saveAccount(session, new User(username), 1);
                                saveSession(context, session);
                                // 登录成功后，修改弹出模式
                                setShowLoginUi(context, false);
                                // isGuest is false, so a guest-upgrade action is ignored and only
                                // a bulletin can be shown.
                                executeAction(context, session.getAction(),false);
                                if (context instanceof Activity) {
                                    ((Activity) context).finish();
                                }
                                if (mCallback != null) {
                                    // The 1 passed to AuthInfo matches the account type saved by
                                    // saveAccount above.
                                    if(isSelfSingleLogin){
                                        mCallback.onSwitchSuccess(new AuthInfo(1, session.getToken(), session.getUuid()));
                                    }else{
                                        mCallback.onSuccess(new AuthInfo(1, session.getToken(), session.getUuid()));
                                    }
                                }
                            } catch (DbException e) {
                                if (mCallback != null) {
                                    mCallback.onFailed(BaseResponse.STATUS_DB_EXCEPTION, "DbException");
                                }
                            }
                        } else {
                            // On a rejected login the caller's listener gets the status and the
                            // captcha key that was sent, for example to ask for a new captcha.
                            // mCallback is not told.
                            if (listener != null) {
                                listener.onError(response.getStatus(), captchaKey);
                            }
                            ToastUtils.show(context, response.getDesc());
                        }
                    }
                });
    }

    /**
     * Shows at most one screen. Only guests can get the upgrade screen; otherwise a bulletin is
     * shown when the action asks for one. A null action shows nothing.
     */
    private void executeAction(Context context, Action action, boolean isGuest) {
        if (action != null) {
            if (isGuest && action.showUpgrade()) {
                UiManager.getInstance().guestUpgrade(context);
            } else if (action.showBulletin()) {
                showBulletin(context, action);
            }
        }
    }

    /**
     * The Action travels as an intent extra, so it must be a type putExtra accepts.
     */
    private void showBulletin(Context context, Action action) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.BulletinModel");
        intent.putExtra("login_action", action);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Started for a result, so the calling Activity receives requestCode in onActivityResult.
     * SINGLE_TOP avoids stacking a second copy when SdkActivity is already on top.
     */
    public void showPerSDCardTip(Activity context, int requestCode) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerSDCardModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Carries the guest user, so the screen that opens can pass it on to checkPermissionEnd.
     */
    public void showPerSDCardExtTip(Context context, User user) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerSDCardExtModel");
        intent.putExtra("account", user);
        context.startActivity(intent);
    }

    public void showPerAccountGuide(Activity context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerAccountGuideModel");
        context.startActivity(intent);
    }

    public void showPerAccountTip(Activity context) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.PerAccountModel");
        context.startActivity(intent);
    }

    /**
     * Unlike loginRequest, the stored password is sent as it is, without hashing here.
     */
    private void guestLoginRequest(final Context context, final User user, final LoginCallback callback) {
        LogUtils.d("guestLogin:" + user.getUsername());
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("username", user.getUsername());
        requestParams.addBodyParameter("password", user.getPassword());
        requestParams.addBodyParameter("os", Tools.getAndroidVersion());
        GameConfig gameConfig =  SdkManager.getInstance().getConfig();
        String channelID = null;
        Log.e("result", "config="+gameConfig);
        // The game config may be null here, and then no channel_id is sent.
        if(gameConfig!=null){
            channelID = SdkManager.getInstance().getConfig().getChannel();
        }
        Log.e("result", "channelID="+channelID);
        if (!TextUtils.isEmpty(channelID)) {
            requestParams.addBodyParameter("channel_id", channelID);
        }
        Tools.completeRequest(requestParams);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gtarcade.com/sdk/v4/tLogin", requestParams, new ProgressRequestCallback<SessionResponse>(
                context, Tools.getString(context, "gta_logging")) {

            @Override
            public void onSuccess(SessionResponse response) {
                super.onSuccess(response);
                LogUtils.d("guestLoginSuccess:" + response.getStatus() + "|" + response.getDesc());
                // On success the account is saved with type 0, which is what later guest lookups
                // query for.
                if (response != null && response.isSuccess()) {
                    Session session = response.getSession();
                    try {
                        saveAccount(session, user, 0);
                        saveSession(context, session);
                        // 登录成功后，修改弹出模式
                        setShowLoginUi(context, false);
                        executeAction(context, session.getAction(),true);
                        // Only an SdkActivity is finished here, whereas loginRequest finishes any
                        // Activity.
                        if (context instanceof SdkActivity) {
                            ((SdkActivity) context).finish();
                        }
                        if (callback != null) {
                            // The account type is set explicitly to 0 so the callback can tell a
                            // guest login from an account login.
                            AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid());
                            authInfo.setAccountType(0);
                            callback.onSuccess(authInfo);
                        }
                    } catch (DbException e) {
                        if (callback != null) {
                            callback.onFailed(BaseResponse.STATUS_DB_EXCEPTION, "DbException");
                        }
                    }
                } else {
                    // When the server says the account no longer exists, the local guest is wiped
                    // and a new guest login starts. The callback then waits for that login instead
                    // of receiving a failure.
                    boolean isHandled = reRegisterIfAccountMissing(context, callback, response);
                    if (callback != null && !isHandled) {
                        callback.onFailed(Errors.DATA, response == null ? "" : response.getDesc());
                        if (response != null) {
                            ToastUtils.show(context, response.getDesc());
                        }
                    }

                }
            }

            // Network-level failures are reported as Errors.DATA with the library's message.
            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtils.d("guestLoginFailed:" + error.getMessage() + "   msg:" + msg);
                super.onFailure(error, msg);
                if (callback != null) {
                    callback.onFailed(Errors.DATA, msg);
                }
            }

        });
    }

    /**
     * Guarded on mDbUtils alone because both members are created together. The application context
     * keeps the database handle from holding on to the Activity.
     */
    private void init(Context context) {
        if (mDbUtils == null) {
            mDbUtils = DbUtils.create(context.getApplicationContext(), "yz_grarcade.db");
            mHttpUtils = new GtarcadeHttp();
        }
    }

    /**
     * Also publishes the result to SdkConfig, even when it is null. A database error is only
     * printed, and null is returned.
     */
    private Account loadLoginAccount(String uuid) {
        Account account = null;
        try {
            account = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
            SdkConfig.getInstance().setLoginAccount(account);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return account;
    }

    public void loginUi(Context context) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.LoginModel");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public void loginGtarcade(Context context, boolean showClose) {
        loginGtarcadeImpl(context, showClose, false);
    }
    
    public void loginGtarcadeSelf(Context context, boolean showClose) {
        loginGtarcadeImpl(context, showClose, true);
    }
    
    /**
     * show_close and is_self_single_login are passed to GtarcadeLoginModel as extras. The self
     * flag later decides between onSwitchSuccess and onSuccess.
     */
    private void loginGtarcadeImpl(Context context, boolean showClose, boolean isSelfSingleLogin) {
        init(context);
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel");
        intent.putExtra("show_close", showClose);
        intent.putExtra("is_self_single_login", isSelfSingleLogin);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Returns true only when the status is STATUS_ACCOUNT_UNEXIST and the local cleanup succeeded,
     * meaning it has taken over the flow. Otherwise it returns false so the caller reports the
     * failure itself.
     */
    private boolean reRegisterIfAccountMissing(Context context, LoginCallback callback, SessionResponse response) {
        boolean result = true;
        if (response.getStatus() == BaseResponse.STATUS_ACCOUNT_UNEXIST) {
            try {
                mDbUtils.delete(Account.class, WhereBuilder.b("type", "=", 0));
                SDCardUtils.delete(context);
                // hasCheck is true, so the new guest is saved to external storage without the
                // permission step. The same callback carries on.
                guestLogin(context, true, callback);
            } catch (DbException e) {
                result = false;
                e.printStackTrace();
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Builds a new Account and reuses the id of any row with the same uuid, so saveOrUpdate
     * overwrites that row instead of adding a duplicate. For example, if uuid X is stored as id 7,
     * the new object gets id 7 and row 7 takes the new type, name and login time. A null session
     * writes nothing.
     */
    private void saveAccount(Session session, User user, int type) throws DbException {
        if (session != null) {
            Account account = new Account();
            account.setType(type);
            account.setUsername(user.getUsername());
            account.setPassword(user.getPassword());
            account.setUuid(session.getUuid());
            account.setLoginTime(System.currentTimeMillis());
            Account oldAccount = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", session.getUuid()));
            if (oldAccount != null) {
                account.setId(oldAccount.getId());
            }
            SdkConfig.getInstance().setLoginAccount(account);
            mDbUtils.saveOrUpdate(account);
        }
    }

    /**
     * Only refreshes login_time on a row that already exists for the uuid. It returns false when
     * there is no such row or a database error occurs, and verify uses that result to choose its
     * path.
     */
    private boolean saveAccountToDb(String uuid) {
        try {
            Account account = loadLoginAccount(uuid);
            if (account != null) {
                account.setLoginTime(System.currentTimeMillis());
                mDbUtils.saveOrUpdate(account);
                SdkConfig.getInstance().setLoginAccount(account);
                return true;
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    //保存相关信息到SharePreference
    private void saveSession(Context context, Session session) {
        // PreferenceTools.clear drops every stored value before the new session fields are
        // written, so nothing from the previous session survives. loadLoginAccount then publishes
        // the Account matching the new uuid.
        if (session != null) {
            PreferenceTools.clear(context);
            PreferenceTools.saveString(context, "sessionId", session.getSessionId());
            PreferenceTools.saveString(context, "sessionKey", session.getSessionKey());
            PreferenceTools.saveInt(context, "sequence", session.getSequence());
            PreferenceTools.saveString(context, "token", session.getToken());
            loadLoginAccount(session.getUuid());
        }
    }

    /**
     * Keeps the stored sessionId and sessionKey, and replaces only the sequence, with the value
     * that was sent, and the token.
     */
    private void saveVerifySession(Context context, Session session, int newSequence) {
        if (session != null) {
            PreferenceTools.saveInt(context, "sequence", newSequence);
            PreferenceTools.saveString(context, "token", session.getToken());
            loadLoginAccount(session.getUuid());
        }
    }

    private void verifyUi(Context context, Account account) {
        Intent intent = new Intent(context, SdkActivity.class);
        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.login.VerifyModel");
        intent.putExtra("account", account);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Sends the stored sequence plus one and returns it. For example, a stored 4 is sent as 5 and
     * 5 is returned. The stored value moves to 5 only when saveVerifySession runs after a
     * successful verify. The stored sessionKey is passed to completeRequest along with the params.
     */
    private int completeVerifyParams(Context context, RequestParams params) {
        int sequence = PreferenceTools.getInt(context, "sequence");
        sequence++;
        params.addBodyParameter("sessionId", PreferenceTools.getString(context, "sessionId"));
        params.addBodyParameter("sequence", String.valueOf(sequence));
        params.addBodyParameter("os", Tools.getAndroidVersion());
        params.addBodyParameter("device_id", Tools.getDeviceId(context));
        String channelId = SdkManager.getInstance().getConfig().getChannel();
        if (!TextUtils.isEmpty(channelId)) {
            params.addBodyParameter("channel_id", channelId);
        }
        String sessionKey = PreferenceTools.getString(context, "sessionKey");
        Tools.completeRequest(params, sessionKey);
        return sequence;
    }
    /**
     * 验证检测
     * @param context
     * @param account
     * @param verifying 为 true 时：验证失败或本地没有该账户则回到登录界面，验证成功则保存新的会话信息
     */
    void verify(final Context context, final Account account, final MutableBoolean verifying) {
        // Uses mHttpUtils without calling init, so an earlier login entry point must have created
        // it. The progress callback gets the application context.
        RequestParams requestParams = new RequestParams();
        final int sequence = completeVerifyParams(context, requestParams);
        mHttpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gtarcade.com/sdk/v4/verify", requestParams, new ProgressRequestCallback<SessionResponse>(context.getApplicationContext()) {

            @Override
            public void onSuccess(SessionResponse response) {
                super.onSuccess(response);
                if (response != null && response.isSuccess()) {
                    Session session = response.getSession();
                    boolean hasSaved = LoginManager.this.saveAccountToDb(session.getUuid());
                    // With no local row for the returned uuid, the login screen opens only while
                    // verifying. Otherwise the success path runs even without a saved row.
                    if (!hasSaved && verifying.get()) {
                        LoginManager.this.loginUi(context);
                    } else {
                        if(verifying.get()){
                            LoginManager.this.saveVerifySession(context, session, sequence);
                        }
                        // verify成功后，修改弹出模式
                        LoginManager.this.setShowLoginUi(context, false);

                        // The account type and auth user come from the account passed in, not from
                        // a row reloaded from the database.
                        executeAction(context, session.getAction(), account.isGuest());
                        if (mCallback != null) {
                            AuthInfo authInfo = new AuthInfo(session.getToken(), session.getUuid());
                            authInfo.setAccountType(account.getType());
                            authInfo.setUserId(account.getAuthUser());
                            mCallback.onSuccess(authInfo);
                        }
                    }
                } else {
                    // A rejected or empty response reopens the login screen only while verifying,
                    // and the callback is not told.
                    if (verifying.get()) {
                        loginUi(context);
                    }
                }
            }

            @Override
            protected void dismissDialog() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Same id-reuse rule as saveAccount. The provider's user type, token and id are stored, the
     * display name becomes the username, and no password is kept.
     */
    private void saveOAuthAccount(Session session, OAuthUser user) throws DbException {
        if (session != null) {
            Account account = new Account();
            account.setType(user.getType());
            account.setAuthToken(user.getToken());
            account.setAuthUser(user.getUserId());
            account.setUsername(user.getShowName());
            account.setLoginTime(System.currentTimeMillis());
            account.setUuid(session.getUuid());
            Account oldAccount = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", session.getUuid()));
            if (oldAccount != null) {
                account.setId(oldAccount.getId());
            }
            SdkConfig.getInstance().setLoginAccount(account);
            mDbUtils.saveOrUpdate(account);
        }
    }

    public void oauthRequest(Context context, OAuthUser user) {
        oauthRequestImpl(context, false, user);
    }
    
    public void switchOauthRequest(Context context, OAuthUser user) {
        oauthRequestImpl(context, true, user);
    }

    /**
     * Builds its own GtarcadeHttp instead of using mHttpUtils. The channel comes from
     * Tools.getChannelId rather than the game config, and it is sent even when empty. The provider
     * name picks the OtherLoginType that is handed to the progress callback.
     */
    public void oauthRequestImpl(final Context context, final boolean isSelfSingleLogin, final OAuthUser user) {
        init(context);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("open_id", user.getUserId());
        requestParams.addBodyParameter("type", "4");
        requestParams.addBodyParameter("open_name", user.getOAuthTypeName());
        requestParams.addBodyParameter("other_ext", user.getToken());
        requestParams.addBodyParameter("channel_id", Tools.getChannelId(context));
        Tools.completeRequest(requestParams);
        GtarcadeHttp httpUtils = new GtarcadeHttp();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://sdk.gtarcade.com/sdk/v4/otherAuth", requestParams, new ProgressRequestCallback<SessionResponse>(context, getType(user.getOAuthTypeName()), Tools.getString(context,
                        "gta_logging")) {

            @Override
            public void onSuccess(SessionResponse sessionResponse) {
                super.onSuccess(sessionResponse);
                if (sessionResponse.isSuccess()) {
                    Session session = sessionResponse.getSession();
                    try {
                        // Must run before saveOAuthAccount rewrites this uuid's row with the
                        // provider's type.
                        queryGuestByUuid(context, session.getUuid());
                        saveOAuthAccount(session, user);
                        saveSession(context, session);
                        // Oauth三方登录成功后，修改弹出模式
                        setShowLoginUi(context, false);
                        executeAction(context, session.getAction(),false);
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        if (mCallback != null) {
                            AuthInfo authInfo = new AuthInfo(user.getType(), session.getToken(), session.getUuid());
                            authInfo.setUserId(user.getUserId());
                            if(isSelfSingleLogin){
                                mCallback.onSwitchSuccess(authInfo);
                            }else{
                                mCallback.onSuccess(authInfo);
                            }
                        }
                    } catch (DbException e) {
                        if (mCallback != null) {
                            mCallback.onFailed(BaseResponse.STATUS_DB_EXCEPTION, "DbException");
                        }
                    }
                } else {
                    // A rejected OAuth login only shows the server's message; mCallback is not
                    // called.
                    if (sessionResponse != null) {
                        ToastUtils.show(context, sessionResponse.getDesc());
                    }
                }
            }
        });
    }

    /**
     * When the uuid belongs to a stored guest that is now logging in another way, the
     * external-storage copy is removed. After that, guestLogin cannot bring the old guest back
     * from there. Database errors are only printed.
     */
    private void queryGuestByUuid(Context context, String uuid) {
        try {
            Account account = mDbUtils.findFirst(Selector.from(Account.class).where("uuid", "=", uuid));
            if (account != null && account.isGuest()) {
                SDCardUtils.delete(context);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps "facebook", "googlenew" and "twitter" to their OtherLoginType. Any other name gives
     * null.
     */
    private ProgressRequestCallback.OtherLoginType getType(String typeName) {
        return typeName.equals("facebook") ? ProgressRequestCallback.OtherLoginType.FACEBOOK : typeName.equals("googlenew") ? ProgressRequestCallback.OtherLoginType.GOOGLE : typeName
                .equals("twitter") ? ProgressRequestCallback.OtherLoginType.TWITTER : null;
    }

}
