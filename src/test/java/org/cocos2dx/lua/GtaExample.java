package org.cocos2dx.lua;

import android.app.Activity;

import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.BindCheckEmailCallback;
import com.elvano.sdk.gtarcade.callback.BindEmailCallback;
import com.elvano.sdk.gtarcade.callback.InitCallback;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;

/**
 * The GTArcade SDK's example: a caller of SdkManager driven by "gta METHOD ARGS" lines.
 * init APPID [twitter facebook google (true/false, default true)] | login | guestLogin | oauthLogin TYPE |
 * logout | isBindEmail | bindEmail | guestUpgrade | accountLink TYPE | queryLinkStatus | support |
 * setLanguageDir DIR | enterGame / levelUp SERVERID ROLEID GRADE VIPGRADE ROLENAME SERVERNAME
 */
public class GtaExample {

    private static void print(String callback) {
        System.out.println("gta <- " + callback);
    }

    private static final LoginCallback LOGIN = new LoginCallback() {
        @Override
        public void onSuccess(AuthInfo info) {
            print("LoginCallback.onSuccess(" + describe(info) + ")");
        }

        @Override
        public void onSwitchSuccess(AuthInfo info) {
            print("LoginCallback.onSwitchSuccess(" + describe(info) + ")");
        }

        @Override
        public void onFailed(int errorCode, String errorInfo) {
            print("LoginCallback.onFailed(" + errorCode + " " + errorInfo + ")");
        }
    };

    private static String describe(AuthInfo info) {
        return info == null ? "null" : "type=" + info.getAccountType() + " uuid=" + info.getUuid()
                + " token=" + info.getToken() + (info.getUserId() == null ? "" : " userId=" + info.getUserId());
    }

    public static void call(Activity activity, String args) {
        String[] a = args.trim().split("\\s+");
        SdkManager sdk = SdkManager.getInstance();
        switch (a[0]) {
            case "init": {
                GameConfig config = new GameConfig(a.length > 1 ? a[1] : "");
                config.setGuestUpgradeCallback(() -> print("GuestUpgradeCallback.onCompleted()"));
                InitCallback done = () -> print("InitCallback.onCompleted()");
                sdk.init(activity, config, flag(a, 2), flag(a, 3), flag(a, 4), done);
                break;
            }
            case "login":
                sdk.login(activity, LOGIN);
                break;
            case "guestLogin":
                sdk.guestLogin(activity, LOGIN);
                break;
            case "oauthLogin":
                print("oauthLogin = " + sdk.oauthLogin(activity, LOGIN, Integer.parseInt(a[1])));
                break;
            case "logout":
                sdk.logout(activity, new LogoutCallback() {
                    @Override
                    public void onSuccess() {
                        print("LogoutCallback.onSuccess()");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        print("LogoutCallback.onFailed(" + code + " " + msg + ")");
                    }
                });
                break;
            case "isBindEmail":
                sdk.isBindEmail(activity, (BindCheckEmailCallback) (result, email) ->
                        print("BindCheckEmailCallback.onBindCheck(" + result + " " + email + ")"));
                break;
            case "bindEmail":
                sdk.bindEmail(activity, (BindEmailCallback) (result, data, msg) ->
                        print("BindEmailCallback.onBindEmail(" + result + " " + data + " " + msg + ")"));
                break;
            case "guestUpgrade":
                sdk.guestUpgrade(activity);
                break;
            case "accountLink":
                sdk.accountLink(activity, Integer.parseInt(a[1]), new AccountLinkCallback() {
                    @Override
                    public void onSuccess() {
                        print("AccountLinkCallback.onSuccess()");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        print("AccountLinkCallback.onFailed(" + code + " " + msg + ")");
                    }
                });
                break;
            case "queryLinkStatus":
                sdk.queryLinkStatus(activity, new LinkStatusCallback() {
                    @Override
                    public void onSuccess(String userId) {
                        print("LinkStatusCallback.onSuccess(" + userId + ")");
                    }

                    @Override
                    public void onFailed(int errorCode, String errorInfo) {
                        print("LinkStatusCallback.onFailed(" + errorCode + " " + errorInfo + ")");
                    }
                });
                break;
            case "support":
                sdk.support(activity);
                break;
            case "setLanguageDir":
                sdk.setLanguageDir(activity, a.length > 1 ? a[1] : "");
                break;
            case "enterGame":
                sdk.enterGame(a[1], a[2], Integer.parseInt(a[3]), Integer.parseInt(a[4]), a[5], a[6]);
                break;
            case "levelUp":
                sdk.levelUp(a[1], a[2], Integer.parseInt(a[3]), Integer.parseInt(a[4]), a[5], a[6]);
                break;
            case "getConfig":
                GameConfig c = sdk.getConfig();
                print(c == null ? "no config" : "appId=" + c.getAppId() + " server=" + c.getServerId()
                        + " role=" + c.getRoleId() + " grade=" + c.getGrade() + " vip=" + c.getVipGrade());
                break;
            case "getVersion":
                print(SdkManager.getVersion());
                break;
            default:
                System.out.println("gta: no such call: " + a[0]);
        }
    }

    private static boolean flag(String[] a, int i) {
        return a.length <= i || Boolean.parseBoolean(a[i]);
    }
}
