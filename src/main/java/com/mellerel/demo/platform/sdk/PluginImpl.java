/*
 * Connects the game to the platform layer: every call the platform makes lands here and is
 * answered through PlatformCallback, with a dialog or list shown where the person running it picks
 * the outcome. Nearly every entry point first sends a "stats"/"report" event through
 * BCoreModuleManager, built from eventLabel, an event id, a "serverName&roleCreateTime&text"
 * description and getExtra()'s JSON. init must come first: it stores the activity that all toasts
 * and dialogs use, and its list choice sets isInited, which login needs, and can clear
 * isPayCallBack, which silences the pay callbacks. login goes through localLogin, PluginLogin's
 * view and PlatformHttp token and verify calls, and sets the static isLogin. While isLogin is
 * false, checkGameData passes everything. pay checks game data and the amount, then places an
 * order through PlatformHttp.getOrderId before opening PlugPay's view.
 */
package com.mellerel.demo.platform.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformCallbackHandler;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformConst;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.IVerifyCallBack;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.demo.platform.sdk.utils.DialogUtil;
import com.mellerel.demo.platform.sdk.utils.ListUtil;
import com.mellerel.demo.platform.sdk.utils.ToastUtils;
import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.JsonUtils;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginImpl extends PlatformTmp {
    /**
     * Set by init and setActivity, and used by every toast, dialog and runOnUiThread here; it
     * stays null until one of them runs.
     */
    private Activity activity = null;
    /**
     * Set only in init's UI-thread result handler; while false, localLogin refuses with -10310.
     */
    private boolean isInited = false;
    /**
     * Static, so it outlives any one instance; set true on a successful login view, false on a
     * confirmed logout, and checkGameData checks nothing while it is false.
     */
    private static boolean isLogin = false;
    /**
     * Starts true. The init choice "success but no payCallBack" sets it false, and nothing here
     * sets it back; while false, order results and login cancels are not reported.
     */
    private boolean isPayCallBack = true;
    /**
     * Filled once by getInstance and then reused.
     */
    private static PluginImpl instance = null;
    /**
     * Sent as event_label with every stats report from this class.
     */
    private String eventLabel = "MelleRel_Mubao";

    /**
     * Parses a fixed JSON object that maps each function name to 1. If parsing throws, the empty
     * JSONObject made before the try is returned. Both log lines use the error level, and the end
     * line runs on either path.
     */
    public static JSONObject getPayFuncList() {
        String msg = "{\"openForum\":1,\"enterPlatformCenter\":1,\"enterCustomerService\":1,"
                + "\"openFloatWindow\":1,\"closeFloatWindow\":1,\"exit\":1,\"onExitGame\":1,"
                + "\"upGradeGuest\":1,\"callOtherFunction\":1,\"onPauseGame\":1,"
                + "\"onResumeGame\":1,\"onStopGame\":1,\"onStartGame\":1,\"onRestartGame\":1,"
                + "\"onSaveInstanceState\":1,\"onConfigurationChanged\":1,\"onNewIntent\":1,"
                + "\"onActivityResult\":1,\"onDestroy\":1,\"onGameInitEnd\":1,"
                + "\"onGameCheckVersionBegin\":1,\"onGameCheckVersionEnd\":1,"
                + "\"onEnterLoginView\":1,\"onEnterGame\":1,\"onCreatRole\":1,"
                + "\"onOpenMainPage\":1}";

        JSONObject payFunclist = new JSONObject();
        try {
            payFunclist = new JSONObject(msg);
            BCoreLog.e("mubao parse payFunclist success");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        BCoreLog.e("mubao parse payFunclist end");

        return payFunclist;
    }

    /**
     * Lets initSdk hand the chosen init outcome back to init.
     */
    private interface LocalInitCallBack {
        void onFinished(boolean result);
    }

    /**
     * retCode 1 means the string is a login token; any other code makes it a message that login
     * passes on as is.
     */
    private interface LocalLoginCallBack {
        void onFinished(String token, int retCode);
    }

    /**
     * Creates the single instance on the first call and returns the same one after that.
     */
    public static PluginImpl getInstance() {
        if (instance == null) {
            instance = new PluginImpl();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private PluginImpl() {
    }

    @Override
    public void attachBaseContext(Context base) {
        // Only logs; nothing is set up at this stage.
        BCoreLog.e("mubao attachBaseContext");
    }

    @Override
    public void appOnCreate(Context app) {
        // Only logs, like attachBaseContext.
        BCoreLog.e("mubao applicationOnCreate");
    }

    /**
     * Builds the "extra" field of every report. It starts from the device-info JSON, or an empty
     * object when that string is null or empty, and then puts in every stats-data entry. A stats
     * key that matches a device key replaces the device value: device {"os":"a"} plus stats
     * {"os":"b","ch":"1"} gives {"os":"b","ch":"1"}. This uses the elvano JSON type, not org.json.
     */
    private String getExtra() {
        Map<String, String> map = PlatformData.getInstance().getStatsData();
        String str = AnalysisSDK.getInstance().getDeviceInfo(activity);
        com.elvano.android.framework.json.JSONObject  jsonObject;
        if (TextUtils.isEmpty(str)) {
            jsonObject = new com.elvano.android.framework.json.JSONObject();
        } else {
            jsonObject = JsonUtils.parseObject(str);
        }
        // put overwrites existing keys, so on any clash the stats data wins over the device info.
        Iterator<Map.Entry<String, String>> entry = map.entrySet().iterator();
        while (entry.hasNext()) {
            Map.Entry<String, String> kv = entry.next();
            jsonObject.put(kv.getKey(), kv.getValue());
        }
        return jsonObject.toJSONString();
    }

    /**
     * Stores the activity, reports mubao_init, then shows initSdk's choice list on the UI thread.
     * The choice sets isInited and sends initResult with 1 for success or -10300 for failure.
     */
    @Override
    public void init(final Activity act) {
        BCoreLog.d("mubao init start");
        // 必须要设置，其他接口会用到这个activity
        activity = act;

        BCoreLog.d("mubao init call initSdk");
        // Init has no game data yet, so the server and role-time parts of desc are left empty,
        // giving "&&mubao init".
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_init");
        params.put("desc", "&&mubao init");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        // If showing this toast throws, the catch posts a hint toast to the UI thread instead, and
        // init carries on to the choice list either way.
        try {
            Toast.makeText(act, "mubao init begin", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(act, "please call init in onCreate in launch Activity",
                            Toast.LENGTH_LONG).show();
                }
            });
        }

        // The choice list is a UI element, so it is shown from the UI thread whatever thread init
        // was called on.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                initSdk(new LocalInitCallBack() {

                    @Override
                    public void onFinished(final boolean initSuccess) {
                        // Posting the result keeps the isInited change and the initResult call on
                        // the UI thread too.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (initSuccess) {
                                    BCoreLog.d("mubao init success");
                                    isInited = true;
                                    PlatformCallback.getInstance().initResult("mubao init success", 1);
                                } else {
                                    BCoreLog.d("mubao init failed");
                                    isInited = false;
                                    PlatformCallback.getInstance().initResult("mubao init failed", -10300);
                                }

                                BCoreLog.d("mubao init end");
                            }
                        });

                    }
                });

            }
        });
    }

    /**
     * Logs the params, printing "null" when they are null, and returns a fixed string.
     */
    public String otherTestReturn(Map<String, Object> params) {
        BCoreLog.e(
                "mubao otherTestReturn: " + (params != null ? params.toString() : params));
        return "other-otherTestReturn-return";
    }

    /**
     * Logs the params and reports a fixed extra result with code 1 and null data under the name
     * "otherTestPrint".
     */
    public void otherTestPrint(Map<String, Object> params) {
        BCoreLog.e(
                "mubao otherTestPrint: " + (params != null ? params.toString() : params));
        JSONObject obj = new JSONObject();
        try {
            obj.put("aaa", "bbb");
            JSONArray array = new JSONArray();
            array.put(obj);
            PlatformCallbackHandler.getInstance().callExtraResult("otherTestPrint",
                    1, "mubao otherTestPrint", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a three-item list and turns the tap into initCallBack.onFinished: true for both
     * success items and false for "failure".
     */
    private void initSdk(final LocalInitCallBack initCallBack) {
        BCoreLog.d("mubao initSdk start");
        // 初始化回调，调用并传入true，代表初始化成功，传入false代表初始化失败

        List<String> items = new ArrayList<String>();
        items.add("success");
        items.add("success but no payCallBack");
        items.add("failure");
        ListUtil.show(activity, "mubao init, success or failure?", items,
 new ListUtil.OnItemsListener() {

    @Override
    public void onClick(String item) {
        // Matching is on the exact item text; an item that matches none of the three strings
        // finishes nothing.
        if (item.equals("success")) {
            initCallBack.onFinished(true);
        } else if (item.equals("success but no payCallBack")) {
            // Cleared before success is reported, so the flag is already off by the time any pay
            // or login can run.
            isPayCallBack = false;
            initCallBack.onFinished(true);
        } else if (item.equals("failure")) {
            initCallBack.onFinished(false);
        }
    }
 });

        BCoreLog.d("mubao initSdk call sdk init");
    }

    /**
     * Reports mubao_login, then runs localLogin. A non-1 code goes straight to loginResult. Code 1
     * sends the token to PlatformHttp.loginVerify, and its ret and result become the login result.
     */
    @Override
    public void login() {
        BCoreLog.d("mubao loginMode2 start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        // A null server name becomes "" so desc never holds "null". For server "S1" with no
        // roleCreateTime, desc is "S1&&mubao login".
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_login");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao login");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        localLogin(new LocalLoginCallBack() {

            @Override
            public void onFinished(String data, int retCode) {
                BCoreLog.d("mubao loginMode2 getToken ");
                if (retCode != 1) {
                    PlatformCallback.getInstance().loginResult(data, retCode);
                } else {
                    BCoreLog.d("mubao loginMode2 getToken success");
                    PlatformHttp.loginVerify("", data, new IVerifyCallBack() {

                        @Override
                        public void callBack(int ret, String result) {
                            PlatformCallback.getInstance().loginResult(result, ret);
                            BCoreLog.d("mubao loginMode2 success and end");
                        }
                    });
                }
            }
        });
    }

    /**
     * Refuses with "mubao no init"/-10310 until init has succeeded. Otherwise it opens
     * PluginLogin's view. View code 0 gives a token and 1, -10303 gives "login cancel" (only while
     * isPayCallBack is true), and any other code passes the view's text on with -10301.
     */
    private void localLogin(final LocalLoginCallBack loginCallBack) {
        BCoreLog.d("mubao localLogin start");
        if (!isInited) {
            BCoreLog.d("mubao localLogin init failed");
            // 未初始化完成，无法调用登录接口，请重新初始化SDK
            if (loginCallBack != null) {
                loginCallBack.onFinished("mubao no init", -10310);
            }
        } else {
            BCoreLog.d("mubao localLogin begin");
            // A missing "sp_url_type" defaults to "0", so an unset config also counts as debug.
            boolean isDebug = "0".equals(ConfigHandler.getInstance().getConfigInfo("sp_url_type", "0"));
            BCoreLog.d("isDebug: " + isDebug);
            PluginLogin.getInstance().showLoginView(activity, isDebug,
                    new IPlugLoginCallBack() {
                        @Override
                        public void onFinish(int code, final String str) {
                            if (code == 0) {
                                BCoreLog.d(str);
                                // Built from PluginLogin's static user name, password and game id,
                                // which must already be filled when the view reports code 0.
                                final String token = PlatformHttp
                                        .generateToken(PluginBase.assembleLoginPlatformParam(
                                        PluginLogin.sUserName, PluginLogin.sPassword, PluginLogin.sGameId));
                                BCoreLog.d(token);
                                // 此行代码必须保留，用于校验游戏是否已经登录
                                isLogin = true;
                                loginCallBack.onFinished(token, 1);
                            } else if (code == -10303) {
                                // While isPayCallBack is false, a cancel produces no callback at
                                // all, so login's caller gets no result.
                                if (isPayCallBack) {
                                    loginCallBack.onFinished("login cancel", code);
                                }
                            } else {
                                loginCallBack.onFinished(str, -10301);
                            }
                        }

                    }
            );
            BCoreLog.d("end");
        }
    }

    /**
     * Must agree with logout's branches: a foreign setup gets the list with no confirm dialog, any
     * other gets the confirm dialog.
     */
    @Override
    public int getLogoutType() {
        BCoreLog.d("mubao getLogoutType");
        return BCoreUrls.getInstance().isForeign() ? PlatformConst.LOGOUT_TYPE_NOT_DIALOG : PlatformConst.LOGOUT_TYPE_OPEN_DIALOG;
    }

    /**
     * Reports mubao_logout, then asks how the logout ends. Unlike the other report methods it
     * copes with null game data: roleCreateTime then stays "0". With data present, a missing
     * roleCreateTime becomes "".
     */
    @Override
    public void logout() {
        BCoreLog.d("mubao logout start");

        String serverName = "";
        String roleCreateTime = "0";
        GameParams data = PlatformData.getInstance().getGameData();
        if (data != null) {
            if (data.getServerName() == null) {
                serverName = "";
            } else {
                serverName = data.getServerName();
            }
            roleCreateTime = data.getData("roleCreateTime", "");
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_logout");
        params.put("desc", serverName + "&" + roleCreateTime + "&mubao logout");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        // Confirm clears isLogin and reports 1. Cancel keeps isLogin and reports -10105, both with
        // LOGOUT_NOT_LOGIN.
        if (!BCoreUrls.getInstance().isForeign()) {
            DialogUtil.show(activity, "mubao logout", "Do you want to logout ?", new DialogUtil.OnDefineListener() {

                @Override
                public void onClick() {
                    // 登出成功
                    isLogin = false;
                    PlatformCallback.getInstance().logoutResult("mubao logout success", 1, PlatformConst.LOGOUT_NOT_LOGIN);
                }
            }, new DialogUtil.OnCancelListener() {

                @Override
                public void onClick() {
                    // 登出失败
                    PlatformCallback.getInstance().logoutResult("mubao logout success", -10105, PlatformConst.LOGOUT_NOT_LOGIN);
                }
            });
        } else {
            // The second choice also calls login() right after reporting LOGOUT_OPEN_LOGIN, so a
            // new login flow and a new mubao_login report start at once.
            List<String> items = new ArrayList<String>();
            items.add("success, no open login");
            items.add("success, open login page");
            items.add("cancel");
            ListUtil.show(activity, "mubao logout", items, new ListUtil.OnItemsListener() {

                @Override
                public void onClick(String item) {
                    if (item.equals("success, no open login")) {
                        isLogin = false;
                        PlatformCallback.getInstance().logoutResult("mubao logout success", 1, PlatformConst.LOGOUT_NOT_LOGIN);
                    } else if (item.equals("success, open login page")) {
                        isLogin = false;
                        PlatformCallback.getInstance().logoutResult("mubao logout success", 1, PlatformConst.LOGOUT_OPEN_LOGIN);
                        login();
                    } else if (item.equals("cancel")) {
                        PlatformCallback.getInstance().logoutResult("mubao logout cancel", BCoreCode.LOGOUT_CANCEL, PlatformConst.LOGOUT_NOT_LOGIN);
                    }
                }
            });
        }
    }

    /**
     * Reports mubao_enterCustomerService, then checks game data. Any problems give a failure toast
     * with the problem text appended; otherwise a success toast. Nothing is sent to
     * PlatformCallback.
     */
    @Override
    public void openCustomerService() {
        BCoreLog.d("mubao enterCustomerService start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_enterCustomerService");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao open customer service");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        // Before login, checkGameData returns "" whatever the data holds, so this path always
        // shows success.
        String checkResult = checkGameData(data);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao enterCustomerService failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity, "mubao enterCustomerService success", Toast.LENGTH_SHORT).show();
        BCoreLog.d("mubao enterCustomerService end");
    }

    /**
     * Same report-check-toast sequence as openCustomerService, under mubao_enterPlatformCenter.
     */
    @Override
    public void openUserCenter() {
        BCoreLog.d("mubao enterPlatformCenter start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_enterPlatformCenter");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao open platform center");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        String checkResult = checkGameData(data);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao enterPlatformCenter failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity, "mubao enterPlatformCenter success", Toast.LENGTH_SHORT).show();
        BCoreLog.d("mubao enterPlatformCenter end");
    }

    /**
     * Reports mubao_exit and gets the exit outcome. Outside foreign setups a confirm dialog gives
     * EXIT_PRESS_EXIT or EXIT_PRESS_CANCEL. In foreign setups a list also offers EXIT_NOT_DIALOG.
     */
    @Override
    public void exit() {
        BCoreLog.d("mubao exit start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_exit");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao exit");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        if (!BCoreUrls.getInstance().isForeign()) {
            // This log runs as the dialog is shown, before any button is pressed.
            BCoreLog.d("exit end");
            DialogUtil.show(activity, "mubao exit", "Do you want to exit game ?", new DialogUtil.OnDefineListener() {

                @Override
                public void onClick() {
                    // 用户点击确认,游戏开始退出
                    PlatformCallback.getInstance().exitResult("mubao exit game confirm", PlatformConst.EXIT_PRESS_EXIT);
                }
            }, new DialogUtil.OnCancelListener() {

                @Override
                public void onClick() {
                    // 用户点击取消，游戏继续运行
                    PlatformCallback.getInstance().exitResult("mubao exit game cancel", PlatformConst.EXIT_PRESS_CANCEL);
                }
            });
        } else {
            List<String> items = new ArrayList<String>();
            items.add("exit pages, but cancel to exit");
            items.add("exit pages, and exit");
            items.add("no exit pages");
            ListUtil.show(activity, "mubao exit game", items, new ListUtil.OnItemsListener() {

                @Override
                public void onClick(String item) {
                    // The first two choices both mean an exit page was shown; only the third
                    // reports that there was none.
                    if (item.equals("exit pages, but cancel to exit")) {
                        PlatformCallback.getInstance().exitResult("mubao has exit pages, click don't exit", PlatformConst.EXIT_PRESS_CANCEL);
                    } else if (item.equals("exit pages, and exit")) {
                        PlatformCallback.getInstance().exitResult("mubao has exit pages, click exit", PlatformConst.EXIT_PRESS_EXIT);
                    } else if (item.equals("no exit pages")) {
                        PlatformCallback.getInstance().exitResult("mubao no exit pages", PlatformConst.EXIT_NOT_DIALOG);
                    }
                }
            });
            BCoreLog.d("exit end");
        }
    }

    /**
     * Reports mubao_hasCustomerService and always answers true.
     */
    @Override
    public boolean hasCustomerService() {
        BCoreLog.d("mubao hasCustomerService");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_hasCustomerService");
        params.put("desc", "&&mubao hasCustomerService");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        return true;
    }

    /**
     * Reports mubao_hasFloatWindow and always answers false.
     */
    @Override
    public boolean hasFloatWindow() {
        BCoreLog.d("mubao hasFloatWindow");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_hasFloatWindow");
        params.put("desc", "&&mubao hasFloatWindow");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        return false;
    }

    /**
     * Reports mubao_openFloatWindow and shows the ToolBar. checkGameData here only logs what it
     * finds; the toolbar is shown either way.
     */
    @Override
    public void openFloatWindow() {
        BCoreLog.d("mubao openFloatWindow start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_openFloatWindow");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao openFloatWindow");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        checkGameData(data);

        ToolBar.getInstance().show(activity);

        BCoreLog.d("mubao openFloatWindow end");
    }

    /**
     * Reports mubao_closeFloatWindow and hides the ToolBar, with no game-data check.
     */
    @Override
    public void closeFloatWindow() {
        BCoreLog.d("mubao closeFloatWindow start");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_closeFloatWindow");
        params.put("desc", "&&mubao closeFloatWindow");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        ToolBar.getInstance().hide();

        BCoreLog.d("mubao closeFloatWindow end");
    }

    /**
     * Reports mubao_hasForum and always answers true.
     */
    @Override
    public boolean hasForum() {
        BCoreLog.d("mubao hasForum");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_hasForum");
        params.put("desc", "&&mubao hasForum");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        return true;
    }

    /**
     * Reports under the id mubao_hasPlatformCenter and always answers true.
     */
    @Override
    public boolean hasUserCenter() {
        BCoreLog.d("mubao hasPlatformCenter");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_hasPlatformCenter");
        params.put("desc", "&&mubao hasPlatformCenter");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        return true;
    }

    /**
     * Reports under the id mubao_creatRole. Only a failed check shows a toast; a pass just logs
     * the end.
     */
    @Override
    public void onCreateRole() {
        BCoreLog.d("mubao onCreatRole start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_creatRole");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao onCreatRole");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        String checkResult = checkGameData(data);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao onCreatRole failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }

        BCoreLog.d("mubao onCreatRole end");
    }

    /**
     * Reports mubao_onDestory with no game data, then holds the calling thread for 3000 ms. An
     * interrupt ends the wait early, and its exception is only printed.
     */
    @Override
    public void onDestroy() {
        BCoreLog.d("mubao onDestroy start");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onDestory");
        params.put("desc", "&&mubao lifecycle（onDestroy）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);
        BCoreLog.d("mubao onDestroy end");

        // 上报后阻塞当前线程3秒
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports mubao_enterGame; as with onCreateRole, only a failed check shows a toast.
     */
    @Override
    public void onEnterGame() {
        BCoreLog.d("mubao onEnterGame start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_enterGame");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao enterGame");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        String checkResult = checkGameData(data);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "onEnterGame failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }

        BCoreLog.d("mubao onEnterGame end");
    }

    /**
     * Reports mubao_exitGame. The checkGameData call only logs, and nothing is shown either way.
     */
    @Override
    public void onExitGame() {
        BCoreLog.d("mubao onExitGame start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_exitGame");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao exitGame");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        checkGameData(data);

        BCoreLog.d("mubao onExitGame end");
    }

    /**
     * Reports mubao_levelUp, then shows a failure toast with the problem text or a success toast.
     */
    @Override
    public void onLevelUp() {
        BCoreLog.d("mubao onLevelUp start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_levelUp");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao roleLevel");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        String checkResult = checkGameData(data);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao onLevelUp failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity, "mubao onLevelUp success", Toast.LENGTH_SHORT).show();

        BCoreLog.d("mubao onLevelUp end");
    }

    /**
     * Reports mubao_onPauseGame with server name and role time, and does nothing else.
     */
    @Override
    public void onPause() {
        BCoreLog.d("mubao onPauseGame start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onPauseGame");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao lifecycle（onPause）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        BCoreLog.d("mubao onPauseGame end");
    }

    /**
     * Reports mubao_onResumeGame, like onPause.
     */
    @Override
    public void onResume() {
        BCoreLog.d("mubao onResumeGame start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onResumeGame");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao lifecycle（onResume）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        BCoreLog.d("mubao onResumeGame end");
    }

    /**
     * Reports mubao_onStopGame, like onPause.
     */
    @Override
    public void onStop() {
        BCoreLog.d("mubao onStopGame start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onStopGame");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao lifecycle（onStop）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        BCoreLog.d("mubao onStopGame end");
    }

    /**
     * Reports mubao_onStartGame, like onPause.
     */
    @Override
    public void onStart() {
        BCoreLog.d("mubao onStartGame start");
        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onStartGame");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao lifecycle（onStart）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);
        BCoreLog.d("mubao onStartGame end");

    }

    /**
     * Reports mubao_onRestartGame with empty server and role-time parts; no game data is read.
     */
    @Override
    public void onRestart() {
        BCoreLog.d("mubao onRestartGame start");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onRestartGame");
        params.put("desc", "&&mubao lifecycle（onRestart）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);
        BCoreLog.d("mubao onRestartGame end");
    }

    /**
     * Same report-check-toast sequence as openCustomerService, under mubao_openForum.
     */
    @Override
    public void openForum() {
        BCoreLog.d("mubao openForum start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_openForum");
        params.put("desc", serverName + "&" +
                data.getData("roleCreateTime", "") + "&mubao openForum");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        String checkResult = checkGameData(data);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao openForum failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity, "mubao openForum success", Toast.LENGTH_SHORT).show();

        BCoreLog.d("mubao openForum end");
    }

    /**
     * Reports mubao_pay, then checks game data. A failed check gives a toast and payResult -10304.
     * An amount of 1000 or more gives only a toast, with no payResult. Anything else goes to
     * localPay, which reports the outcome.
     */
    @Override
    public void pay(final float amount, String productId, String productName,
            String productDesc, String pointRate, String pointName,
            String orderTitle, String customData, int channelId) {

        BCoreLog.d("mubao pay start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_pay");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao pay");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        String checkResult = checkGameData(data);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "mubao pay failed" + checkResult, Toast.LENGTH_SHORT).show();
            PlatformCallback.getInstance().payResult("mubao pay failed", -10304);
            return;
        }
        // The boundary is inclusive: 999.99 goes ahead, 1000.0 is refused.
        if (amount >= 1000) {
            ToastUtils.show(activity, "mubao test top-up amount be > = 1000, please input again");
        } else {
            localPay(amount, productId, productName, productDesc, pointRate, pointName,
                    orderTitle, customData, channelId, data);
            BCoreLog.d("mubao pay end");
        }
    }

    /**
     * Places an order through PlatformHttp.getOrderId with a fixed product code, ids taken from
     * data, a timestamp in seconds and the device id. On a good order it reports the order id and
     * opens PlugPay's view, whose code 0 gives payResult 1 and any other code gives -10304.
     */
    private void localPay(final float amount, final String productId, final String productName,
            final String productDesc, final String pointRate, final String pointName,
            final String orderTitle, final String customData, int channelId, final GameParams data) {

        BCoreLog.d("mubao localPay start");
        String productCode = "0010000";
        String userId = data.getAccountId();
        String serverId = data.getServerId();
        String roleId = data.getRoleId();
        data.getRoleName();
        // Integer division drops the milliseconds: 12345678 ms gives "12345".
        long nowTimeStamp = System.currentTimeMillis() / 1000L;
        final String timestamp = String.valueOf(nowTimeStamp);
        String deviceId = DeviceUtil.getDeviceId(activity);
        BCoreLog.d("mubao localPay call getOrderId start");
        // 调用平台接口，进行下单，生成平台订单号orderId.
        PlatformHttp
        .getOrderId(amount, userId, productCode, serverId, channelId, deviceId, productId,
                productName, roleId, timestamp, customData, "", "", "", new IGetOrderIdCallBack() {

                    @Override
                    public void callBack(int retCode, String msg, String orderId) {
                        // The order has already been placed at this point; the flag only stops
                        // anything being reported back.
                        if (!isPayCallBack) {
                            BCoreLog.d("mubao localPay end but don't callback");
                        } else {
                            if (retCode != 1) {
                                PlatformCallback.getInstance().payResult(msg, retCode);
                            } else {
                                // The order id is reported before the pay view opens, so the
                                // caller has it even if the payment then fails or is left.
                                PlatformCallback.getInstance().orderIdResult(orderId);
                                // Read again at this point, with the same "0"-means-debug rule as
                                // in localLogin.
                                boolean isDebug = "0".equals(ConfigHandler.getInstance().getConfigInfo("sp_url_type", "0"));
                                PlugPay.getInstance().showPayView(activity, isDebug, amount, orderId, productId,
                                        productName, productDesc, pointRate,
                                            pointName, orderTitle, customData,
                                    new IPlugPayCallBack() {

                                        @Override
                                        public void onFinish(int code, String msg) {
                                            if (code == 0) {
                                                PlatformCallback.getInstance().payResult(
                                                        "mubao pay success", 1);
                                            } else {
                                                PlatformCallback.getInstance().payResult(
                                                        "mubao pay failed", -10304);
                                            }
                                        }
                                    });
                             }
                        }
                    }
                }
        );
        BCoreLog.d("mubao localPay call getOrderId end");

        BCoreLog.d("mubao localPay end");

    }

    /**
     * Only swaps the activity that later toasts and dialogs use; there is no report, and isInited
     * stays as it was.
     */
    @Override
    public void setActivity(Activity act) {
        BCoreLog.d("mubao setActivity start");

        activity = act;

        BCoreLog.d("mubao setActivity end");
    }

    /**
     * Shows a yes/cancel quit dialog on the stored activity. None of the handlers runs any code,
     * so either button or a back-press only closes the dialog.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage("mubao Confirm quit the game?");
        builder.setTitle("mubao prompt");
        builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        builder.create().show();
    }

    /**
     * Always answers true, after a log line.
     */
    @Override
    public Boolean isGuest() {
        BCoreLog.d("mubao isGuest");
        return true;
    }

    /**
     * Shows a toast and reports upGradeGuestResult 1 at once, with no dialog and no report.
     */
    @Override
    public void upGradeGuest() {
        BCoreLog.d("mubao upGradeGuest start");
        Toast.makeText(activity, "mubao upGradeGuest success", Toast.LENGTH_SHORT).show();
        PlatformCallback.getInstance().upGradeGuestResult(
                "mubao upGradeGuest success", 1);

        BCoreLog.d("mubao upGradeGuest end");
    }

    /**
     * Reports mubao_onActivityResult, then passes the result on to PluginLogin so its login view
     * can see it. The forwarding happens after the report.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BCoreLog.d("mubao onActivityResult start");
        GameParams gameParams = PlatformData.getInstance().getGameData();
        String serverName = "";
        if (gameParams.getServerName() == null) {
            serverName = "";
        } else {
            serverName = gameParams.getServerName();
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onActivityResult");
        params.put("desc", serverName + "&" + gameParams.getData("roleCreateTime", "") + "&mubao lifecycle（onActivityResult）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        BCoreLog.d("mubao onActivityResult end");
        PluginLogin.getInstance().onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Returns "" when nobody is logged in and "gameData is null" for null data. Otherwise it
     * joins, with no separator, one message for each empty or null account id, role id, role name,
     * role level, server id or server name, plus one for null login data. If only roleId is "" and
     * serverName is null, two messages come back run together. "" means the check passed.
     */
    private String checkGameData(GameParams data) {
        String result = "";

        // Not logged in means nothing is checked, so every caller sees a pass.
        if (!isLogin) {
            return result;
        }

        if (data == null) {
            result = "gameData is null";
            return result;
        }

        if (data.getAccountId() == null || data.getAccountId().equals("")) {
            result += "gameData.getAccountId()==null || gameData.getAccountId().equals(\"\")";
        }

        if (data.getRoleId() == null || data.getRoleId().equals("")) {
            result += "gameData.getRoleId()==null || gameData.getRoleId().equals(\"\")";
        }

        if (data.getRoleName() == null || data.getRoleName().equals("")) {
            result += "gameData.getRoleName()==null || gameData.getRoleName().equals(\"\")";
        }

        if (data.getRoleLevel() == null || data.getRoleLevel().equals("")) {
            result += "gameData.getRoleLevel()==null || gameData.getRoleLevel().equals(\"\")";
        }

        if (data.getServerId() == null || data.getServerId().equals("")) {
            result += "gameData.getServerId()==null || gameData.getServerId().equals(\"\")";
        }

        if (data.getServerName() == null || data.getServerName().equals("")) {
            result += "gameData.getServerName()==null || gameData.getServerName().equals(\"\")";
        }

        // Login data is only checked for null; an empty value passes.
        if (data.getLoginData() == null) {
            result += "gameData.getLoginData()==null";
        }

        BCoreLog.d("checkGameData: checkResult=" + result);
        return result;
    }

    /**
     * Reports mubao_onSaveInstanceState with a fixed Chinese description and touches nothing in
     * the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        BCoreLog.d("mubao onSaveInstanceState start");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onSaveInstanceState");
        params.put("desc", "&&母包生命周期（onSaveInstanceState）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);
        BCoreLog.d("mubao onSaveInstanceState end");
    }

    /**
     * Reports mubao_onConfigurationChanged only; the new configuration is not read.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        BCoreLog.d("mubao onConfigurationChanged start");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onConfigurationChanged");
        params.put("desc", "&&母包生命周期（onConfigurationChanged）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);
        BCoreLog.d("mubao onConfigurationChanged end");
    }

    /**
     * Reports mubao_onNewIntent, then passes the intent on to PluginLogin.
     */
    @Override
    public void onNewIntent(Intent intent) {
        BCoreLog.d("mubao onConfigurationChanged start");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_onNewIntent");
        params.put("desc", "&&母包生命周期（onNewIntent）");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        BCoreLog.d("mubao onConfigurationChanged end");
        PluginLogin.getInstance().onNewIntent(intent);
    }

    /**
     * Sends the call straight back through callOtherFunctionResult with code 1 and the parameter
     * prefixed with "functionParam=": ("share", "{}") gives "functionParam={}".
     */
    @Override
    public void otherFunction(String functionName, String jsonParam) {
        BCoreLog.d("mubao callOtherFunction start"
                + " functionName=" + functionName
                + " ,functionParam=" + jsonParam);
        PlatformCallbackHandler.getInstance().callOtherFunctionResult(functionName,
                "functionParam=" + jsonParam, 1);
        BCoreLog.d("mubao callOtherFunction end");
    }

    /**
     * Reports mubao_enterLoginView only; no login view is opened here.
     */
    @Override
    public void openLoginPage() {
        BCoreLog.d("mubao onEnterLoginView start");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_enterLoginView");
        params.put("desc", "&&mubao arrive login pages");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        BCoreLog.d("mubao onEnterLoginView end");
    }

    /**
     * Reports mubao_openMainPage; as with onEnterGame, only a failed check shows a toast.
     */
    @Override
    public void openMainPage() {
        BCoreLog.d("mubao onOpenMainPage start");

        GameParams data = PlatformData.getInstance().getGameData();

        String serverName = "";
        if (data.getServerName() == null) {
            serverName = "";
        } else {
            serverName = data.getServerName();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("event_label", eventLabel);
        params.put("event_id", "mubao_openMainPage");
        params.put("desc", serverName + "&" + data.getData("roleCreateTime", "") + "&mubao arrive game main pages");
        params.put("extra", getExtra());
        BCoreModuleManager.getInstance().invoke("stats", "report", params);

        String checkResult = checkGameData(data);
        if (!checkResult.equals("")) {
            Toast.makeText(activity, "onOpenMainPage failed" + checkResult, Toast.LENGTH_SHORT).show();
            return;
        }
        BCoreLog.d("mubao onOpenMainPage end");
    }
}
