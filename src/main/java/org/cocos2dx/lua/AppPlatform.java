/*
 * Bridges the Lua game scripts to Android and to the account, payment, advert, share and
 * notification libraries through static methods that share static state. Calls from the scripts,
 * such as charging, login, role reporting and sharing, usually parse pipe-separated strings into
 * parameter maps. They then hand those maps to ElvaNoPlatformModule, often on the UI thread.
 * Results come back through the on...ResultForSDK entries and the ad and share listeners, which
 * queue a named Lua global function on the GL thread with one string argument. init must run first
 * with the activity, since most methods return early without it or read state it sets, and initSDK
 * must run before any Lua callback is delivered. Activity lifecycle events are forwarded to
 * ElvaNoEntryAgent.
 */
package org.cocos2dx.lua;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.twitter.Twitter;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.facebook.R;
import com.mob.MobSDK;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.util.Util;
import org.cocos2dx.lua.youzusdk.ElvaNoEntryAgent;
import org.cocos2dx.lua.youzusdk.ElvaNoPlatformModule;

public class AppPlatform {
    /**
     * Log tag shared by the warnings in this class; the ad listeners log under their own tag
     * instead.
     */
    private static final String SDK_TAG = "<-NOSDK->";
    public static final boolean bShowLog = false;
    /**
     * Separator used when joining fields of a message sent to Lua, e.g. "finish | 42"; incoming
     * strings are split on a bare pipe, so the two directions use different separators.
     */
    public static final String SPLIT = " | ";

    /**
     * Fixed exchange rate placed in the pointRate entry of every payment request.
     */
    public static final String POINT_RATE = "10";

    /**
     * Read by getDeviceToken; while it is null the placeholder string is returned instead.
     */
    private static String sDeviceToken = null;
    /**
     * Pinned to GMT+8 by init and reused by addNotification, which overwrites its time on every
     * call, so it holds nothing meaningful between calls.
     */
    private static Calendar sCalendar = null;
    private static AppLovinAd loadedAd = null;
    /**
     * Single rewarded-ad instance created in createRewardedAd; loadAd, queryAdIsReady and showAd
     * all dereference it, so they depend on init having run.
     */
    private static AppLovinIncentivizedInterstitial myIncent = null;

    /**
     * Set by init and used as the context for dialogs, intents, alarms and library calls; most
     * methods log and return while it is null.
     */
    private static AppActivity sAppActivity = null;

    /**
     * Set only by initSDK; until then both Lua-call helpers log and drop every call, so Lua
     * receives no callbacks before it has asked for initialisation.
     */
    private static boolean isGameLogicReady = false;
    /**
     * Written through setSdkReady and read by onInitSDK to choose the reply sent to Lua.
     */
    public static boolean isSdkReady = false;

    public static String getSDKPlatform() {
        return "yz";
    }

    public static String getDeviceToken() {
        return sDeviceToken != null ? sDeviceToken : "<-NULL->";
    }

    public static AppActivity getAppActivity() {
        return sAppActivity;
    }

    public static String getSupportsOfSDK() {
        return "push:notify";
    }

    /**
     * The activity is stored before anything else because initAppLovin, createRewardedAd and the
     * library inits all read sAppActivity; with a null activity no static state is set and most
     * later calls return early.
     */
    public static void init(AppActivity activity) {
        if (activity == null) {
            Log.e(SDK_TAG, "AppPlatform.init: appActivity = null");
            return;
        }

        sAppActivity = activity;

        Util.init(sAppActivity);

        ElvaNoEntryAgent.init(sAppActivity);

        initAppLovin();
        MobSDK.init(sAppActivity);

        // Alarm times in addNotification are read in this zone rather than the device's, so
        // "20:00" means 20:00 at GMT+8 wherever the phone is.
        sCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
    }

    public static void showAlertDialog(final String title, final String message) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.showAlertDialog: sAppActivity = null");
            return;
        }

        // Dialogs must be built on the UI thread; title and message are captured as finals for the
        // runnable.
        sAppActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog alertDialog = new AlertDialog.Builder(sAppActivity).create();
                        alertDialog.setTitle(title);
                        alertDialog.setMessage(message);
                        alertDialog.show();
                    }
                }
        );
    }

    public static void runOnUIThread(final Runnable r) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.runOnUIThread: sAppActivity = null");
            return;
        }

        sAppActivity.runOnUiThread(r);
    }

    /**
     * Checks the game-logic flag but not the activity; runOnUIThread handles a null activity by
     * logging and dropping the runnable.
     */
    public static void runOnUIThreadCallLuaGlobalFunction(final String funcName, final String value) {
        if (!isGameLogicReady) {
            Log.w(SDK_TAG, "AppPlatform.runOnUIThreadCallLuaGlobalFunction: game logic is not ready");
            return;
        }

        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(funcName, value);
            }
        });
    }

    /**
     * Every result and event callback in this class reaches Lua through this method, so anything
     * sent with no activity or before initSDK is lost apart from a warning.
     */
    public static void runOnGLThreadCallLuaGlobalFunction(final String funcName, final String value) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.runOnGLThreadCallLuaGlobalFunction: sAppActivity = null");
            return;
        }

        if (!isGameLogicReady) {
            Log.w(SDK_TAG, "AppPlatform.runOnGLThreadCallLuaGlobalFunction: game logic is not ready");
            return;
        }

        sAppActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(funcName, value);
            }
        });
    }

    /**
     * Opening the game-logic gate before onInitSDK is what lets its reply reach Lua at all.
     */
    public static void initSDK() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.initSDK: sAppActivity = null");
            return;
        }

        isGameLogicReady = true;

        onInitSDK();
    }

    /**
     * Reports the isSdkReady value at this moment as "success" or "failed"; it does not wait, so a
     * flag still false when this runs yields "failed".
     */
    public static void onInitSDK() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onInitSDK: sAppActivity = null");
            return;
        }

        if (getSdkReady()) {
            runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnInit", "success");
        } else {
            runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnInit", "failed");
        }
    }

    /**
     * Nothing in this class resets the flag once set; onInitSDK only reads it.
     */
    public static void setSdkReady(boolean ready) {
        isSdkReady = ready;
    }

    public static boolean getSdkReady() {
        return isSdkReady;
    }

    /**
     * onQueryExtraInfo is the matching entry that forwards a message to Lua unchanged.
     */
    public static void queryExtraInfo() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.queryExtraInfo: sAppActivity = null");
            return;
        }
        ElvaNoPlatformModule.getClientIPInfo();
    }

    public static void onQueryExtraInfo(String msg) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.queryExtraInfo: sAppActivity = null");
            return;
        }
        runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnQueryExtraInfo", msg);
    }

    /**
     * Public so other code can assign it; onDestroy cancels it when set.
     */
    static public ProgressDialog mAutoLoginWaitingDlg;

    /**
     * Cancels the waiting dialog, forwards destruction to the agent and then notifies Lua, which
     * is dropped if initSDK never ran.
     */
    public static void onDestroy() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onDestroy: sAppActivity = null");
            return;
        }

        if (mAutoLoginWaitingDlg != null) {
            mAutoLoginWaitingDlg.cancel();
        }

        ElvaNoEntryAgent.onDestroy();

        runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnDestroy", "");
    }

    /**
     * Expects "price|productId|productName|productDesc|currencyName|extra", and missing trailing
     * fields take defaults. Example: "6.99|gem_01|Gems" gives price 6.99, productId gem_01,
     * productName Gems (also used as orderTitle), and default productDesc, pointName and payExtra
     * "1". A null string throws here; an empty string yields one empty field, so price becomes ""
     * rather than "1".
     */
    public static void chargeForSDK(String s) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.chargeForSDK: sAppActivity = null");
            return;
        }

        // The pipe is escaped because split takes a regular expression; split also drops trailing
        // empty fields, so "6.99|gem_01||" counts as two fields.
        String[] arr = s.split("\\|");

        if (arr != null) {
            final String pay_price = (arr.length > 0) ? arr[0] : "1";
            final String pay_product_id = (arr.length > 1) ? arr[1] : "productId";
            final String pay_product_name = (arr.length > 2) ? arr[2] : "productName";
            final String pay_product_desc = (arr.length > 3) ? arr[3] : "productDesc";
            final String pay_point_name = (arr.length > 4) ? arr[4] : "currencyName";
            final String pay_extra = (arr.length > 5) ? arr[5] : "1";

            final Map<String, String> params = new HashMap<>();
            params.put("price", pay_price);
            params.put("productId", pay_product_id);
            params.put("productName", pay_product_name);
            params.put("productDesc", pay_product_desc);
            params.put("pointRate", POINT_RATE);
            params.put("pointName", pay_point_name);
            params.put("orderTitle", pay_product_name);
            params.put("payExtra", pay_extra);
            
            // The payment module is called on the UI thread; onChargeResultForSDK is the matching
            // entry that hands a result string to Lua.
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    ElvaNoPlatformModule.pay(params);
                }
            });

        }
    }

    public static void onChargeResultForSDK(String result) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onChargeResultForSDK: sAppActivity = null");
            return;
        }

        runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnChargeResult", result);
    }

    /**
     * The whole string goes in as the single "orders" entry without being split; a null string
     * sends nothing.
     */
    public static void consumeForSDK(String s) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.chargeForSDK: sAppActivity = null");
            return;
        }
        if (s != null) {
            final Map<String, String> params = new HashMap<String, String>();
            params.put("orders", s);
            runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    ElvaNoPlatformModule.consume(params);
                }
            });
        }

    }

    public static void onShareResultForSDK(String result) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onChargeResultForSDK: sAppActivity = null");
            return;
        }

        runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnShareResult", result);
    }

    /**
     * Login starts on the UI thread; onLoginResultForSDK is the entry that hands its outcome to
     * Lua.
     */
    public static void loginForSDK() {
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (sAppActivity == null) {
                    Log.w(SDK_TAG, "AppPlatform.loginForSDK: sAppActivity = null");
                    return;
                }
                Log.w(SDK_TAG, "AppPlatform.loginForSDK");

                ElvaNoPlatformModule.login();

            }
        });

    }

    /**
     * Checks the result for null rather than the activity; runOnGLThreadCallLuaGlobalFunction
     * still drops it when no activity is stored.
     */
    public static void onLoginResultForSDK(String result) {
        if (result != null) {
            runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnLogin", result);
        }
    }

    public static void logoutForSDK() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.logoutForSDK: sAppActivity = null");
            return;
        }
        ElvaNoPlatformModule.logout();
    }

    public static void onLogoutResultForSDK(String result) {
        if (result != null) {
            runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnLogout", result);
        }
    }

    /**
     * Each lifecycle method from here on only forwards to the matching ElvaNoEntryAgent method,
     * and does nothing but log while init has not stored an activity.
     */
    public static void onResume() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onResume: sAppActivity = null");
            return;
        }
        ElvaNoEntryAgent.onResume();
    }

    public static void onPause() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.onPause: sAppActivity = null");
            return;
        }

        ElvaNoEntryAgent.onPause();
    }

    public static void onStart() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.onStart: sAppActivity = null");
            return;
        }

        ElvaNoEntryAgent.onStart();
    }

    public static void onStop() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.onStop: sAppActivity = null");
            return;
        }

        ElvaNoEntryAgent.onStop();
    }

    public static void onRestart() {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.onRestart: sAppActivity = null");
            return;
        }

        ElvaNoEntryAgent.onRestart();
    }

    public static void onNewIntent(Intent intent) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onNewIntent: sAppActivity = null");
            return;
        }

        ElvaNoEntryAgent.onNewIntent(intent);

    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onActivityResult: sAppActivity = null");
            return;
        }

        ElvaNoEntryAgent.onActivityResult(requestCode, resultCode, data);
    }

    public static void onSaveInstanceState(Bundle outState) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onSaveInstanceState: sAppActivity = null");
            return;
        }

        ElvaNoEntryAgent.onSaveInstanceState(outState);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onConfigurationChanged: sAppActivity = null");
            return;
        }

        ElvaNoEntryAgent.onConfigurationChanged(newConfig);
    }

    /**
     * Every result is forwarded to the agent first; only the external-storage request code then
     * gets an answer for Lua.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onRequestPermissionsResult: sAppActivity = null");
            return;
        }

        ElvaNoEntryAgent.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A granted first entry sends "success" and a denied one "fail". An empty result array,
        // which Android gives when the request is interrupted, sends "fail" only if the rationale
        // should be shown; otherwise Lua gets no reply.
        if (requestCode == Util.REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                onRequestPermissionsCallBack("success");
            } else if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                onRequestPermissionsCallBack("fail");
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(sAppActivity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                onRequestPermissionsCallBack("fail");
            }
        }
    }

    public static void onRequestPermissionsCallBack(String result) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.onRequestPermissionsCallBack: sAppActivity = null");
            return;
        }

        runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_onRequestPermissionsCallBack", result);
    }

    /**
     * Exit goes through the platform module; showLocalExitDialog is the built-in alternative.
     */
    public static void showExitDialog() {
        ElvaNoPlatformModule.exit();
    }

    /**
     * Confirming finishes the activity and then ends the process with System.exit(0); the negative
     * button has no listener and only dismisses the dialog.
     */
    public static void showLocalExitDialog() {
        sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sAppActivity == null) {
                    Log.w(SDK_TAG, "AppPlatform.showLocalExitDialog: sAppActivity = null");
                    return;
                }

                //退出游戏按钮
                AlertDialog.Builder builder = new AlertDialog.Builder(sAppActivity);
                builder.setTitle("提示");
                builder.setMessage(R.string.exit_title);
                // 确认退出
                builder.setPositiveButton(R.string.btn_sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sAppActivity.finish();
                        System.exit(0);
                    }
                });
                // 取消不退出
                builder.setNegativeButton(R.string.btn_cancel, null);
                final Dialog dialog = builder.create();
                dialog.show();
            }
        });
    }

    /**
     * The URL is parsed as given and opened with ACTION_VIEW; startActivity throws
     * ActivityNotFoundException when no app can handle it.
     */
    public static void openUrl(final String url) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.openURL: sAppActivity = null");
            return;
        }

        sAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                sAppActivity.startActivity(i);
            }
        });
    }

    /**
     * Returns null when no activity is stored, otherwise whatever Util.copyGameScreenPic returns
     * for the path.
     */
    public static String copyPicToLocal(String sourcePath) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.copyPicToLocal: sAppActivity = null");
            return null;
        }

        return Util.copyGameScreenPic(sourcePath, sAppActivity);
    }

    /**
     * Only logs and cancels nothing, so each alarm must be removed with delNotification.
     */
    public static void delAllNotification() {
        Log.w(SDK_TAG, "AppActivity.delAllNotification: not implement!!!");
    }

    /**
     * tag must be the numeric string passed as cycleId to addNotification. AlarmManager matches
     * the PendingIntent by action and request code and ignores extras, so the different "id" extra
     * does not prevent the match. A non-numeric tag throws NumberFormatException.
     */
    public static void delNotification(String tag) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.delNotification: sAppActivity = null");
            return;
        }

        AlarmManager am = (AlarmManager) (sAppActivity.getSystemService(Context.ALARM_SERVICE));
        // must match the intent used in addNotification so the alarm is found
        Intent playIntent = new Intent("jp.co.yoozoo.gemtrader1.localnotify");
        playIntent.putExtra("id", tag);
        PendingIntent pi = PendingIntent.getBroadcast(sAppActivity, Integer.parseInt(tag), playIntent, PendingIntent.FLAG_CANCEL_CURRENT);

        am.cancel(pi);
    }

    /**
     * time is "HH:mm" at GMT+8, and cycleId is a numeric string used both as the request code and
     * as the "tag" extra. Scheduling the same cycleId again replaces the earlier alarm. sCalendar
     * must already have been set by init.
     */
    public static void addNotification(String title, String content, String btn1, String time, String cycleId) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppActivity.addNotification: sAppActivity = null");
            return;
        }

        long now = System.currentTimeMillis();

        sCalendar.setTimeInMillis(now);

        String[] strs = time.split(":");
        sCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strs[0]));
        sCalendar.set(Calendar.MINUTE, Integer.parseInt(strs[1]));
        sCalendar.set(Calendar.SECOND, 0);
        sCalendar.set(Calendar.MILLISECOND, 0);
        long time_target = sCalendar.getTimeInMillis();
        // A time already past today moves to tomorrow. Example: at 21:30, "20:00" first gives
        // today 20:00, which is not after now, so a day is added and the first alarm fires
        // tomorrow at 20:00, while "22:00" stays today. Because seconds are zeroed, a time equal
        // to the current minute also moves to tomorrow.
        if (time_target <= now) {
            sCalendar.add(Calendar.DAY_OF_YEAR, 1);
            time_target = sCalendar.getTimeInMillis();
        }

        Intent intent = new Intent("jp.co.yoozoo.gemtrader1.localnotify");
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        intent.putExtra("action", btn1);
        intent.putExtra("date", time);
        intent.putExtra("tag", cycleId);
        PendingIntent pi = PendingIntent.getBroadcast(sAppActivity, Integer.parseInt(cycleId), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        AlarmManager am = (AlarmManager) (sAppActivity.getSystemService(Context.ALARM_SERVICE));

        // RTC_WAKEUP wakes the device; the alarm then repeats every 24 hours from the first firing
        // until delNotification cancels it.
        am.setRepeating(AlarmManager.RTC_WAKEUP, time_target, AlarmManager.INTERVAL_DAY, pi);
    }

    public static void openLoginPage() {
        ElvaNoPlatformModule.openLoginPage();
    }

    public static void openHomePage() {
        ElvaNoPlatformModule.openHomePage();
    }

    /**
     * Expects "roleId|roleName|x|level|vipLevel|serverId|serverName", and the field at index 2 is
     * not read. Example: "1001|Hero|x|15|2|3|S3" gives level 15, vip_grade 2 and server_id 3.
     * Missing fields take defaults, and opSid is always the fixed getOpId value.
     */
    public static void enterGame(String s) {

        String[] arr = s.split("\\|");

        if (arr != null) {
            String gameUserId = (arr.length > 0) ? arr[0] : "0";
            String gameUserName = (arr.length > 1) ? arr[1] : "roleName";

            String level = (arr.length > 3) ? arr[3] : "0";
            String vipLv = (arr.length > 4) ? arr[4] : "0";

            String zoneId = (arr.length > 5) ? arr[5] : "1";
            String zoneName = (arr.length > 6) ? arr[6] : "gt1_server1";

            String opSid = AppPlatform.getOpId();

            final Map<String, String> params = new HashMap<>();
            params.put("role_id", gameUserId);
            params.put("role_name", gameUserName);
            params.put("level", level);
            params.put("vip_grade", vipLv);
            params.put("server_id", zoneId);
            params.put("server_name", zoneName);
            params.put("opSid", opSid);

            ElvaNoPlatformModule.enterGame(params);
        }

    }

    /**
     * Builds the same map as enterGame, but the fields are packed with no gap:
     * "roleId|roleName|level|vipLevel|serverId|serverName". So "1001|Hero|1|0|3|S3" gives level 1,
     * vip_grade 0 and server_id 3.
     */
    public static void createRole(String s) {

        String[] arr = s.split("\\|");

        if (arr != null) {
            String gameUserId = (arr.length > 0) ? arr[0] : "0";
            String gameUserName = (arr.length > 1) ? arr[1] : "roleName";

            String level = (arr.length > 2) ? arr[2] : "0";
            String vipLv = (arr.length > 3) ? arr[3] : "0";

            String zoneId = (arr.length > 4) ? arr[4] : "1";
            String zoneName = (arr.length > 5) ? arr[5] : "gt1_server1";

            String opSid = AppPlatform.getOpId();

            final Map<String, String> params = new HashMap<>();
            params.put("role_id", gameUserId);
            params.put("role_name", gameUserName);
            params.put("level", level);
            params.put("vip_grade", vipLv);
            params.put("server_id", zoneId);
            params.put("server_name", zoneName);
            params.put("opSid", opSid);

            ElvaNoPlatformModule.createRole(params);
        }
    }

    public static String getOpId() {
        return "2335";
    }

    /**
     * Initialises the ad library, then creates the rewarded ad and starts its first preload; init
     * calls this after the activity is stored.
     */
    public static void initAppLovin() {
        AppLovinSdk.initializeSdk(sAppActivity);

        createRewardedAd();
    }

    public static void createRewardedAd() {
        myIncent = AppLovinIncentivizedInterstitial.create(sAppActivity);

        loadAd();
    }

    /**
     * Preloads into the shared instance. A failure calls loadAd again at once, so retries continue
     * with no delay or limit until an ad arrives.
     */
    public static void loadAd() {
        myIncent.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Log.w(SDK_TAG, "AppPlatform.adReceived: appLovinAd.getAdIdNumber()");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.w(SDK_TAG, "AppPlatform.failedToReceiveAd: errorCode: " + errorCode);

                loadAd();
            }
        });
    }

    /**
     * Returns the string "true" or "false", or "" when no activity is stored.
     */
    public static String queryAdIsReady(String placementId, String platform) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.queryAdIsReady: sAppActivity = null");
            return "";
        }

        String adStatus = String.valueOf(false);
        if (myIncent.isAdReadyToDisplay()) {
            adStatus = String.valueOf(true);
        }

        Log.w(SDK_TAG, "AppPlatform.queryAdIsReady: " + adStatus);

        return adStatus;
    }

    /**
     * When no ad is ready, a new preload starts and Lua is not notified, so the script has to
     * query again. Otherwise the listeners report to G_CallbackFromSDK_OnNotifyAdVideoState as
     * "state | adId".
     */
    public static void showAd(String placementId, String platform) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.showAd: sAppActivity = null");
            return;
        }

        if (myIncent.isAdReadyToDisplay()) {
            myIncent.show(
                    sAppActivity,
                    new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
                            Log.w("applovin", "AppActivity.MaxAdListener: userRewardVerified: " + appLovinAd.getAdIdNumber());
                        }

                        @Override
                        public void userOverQuota(AppLovinAd appLovinAd, Map map) {
                            Log.w("applovin", "AppActivity.MaxAdListener: userOverQuota: " + appLovinAd.getAdIdNumber());
                        }

                        @Override
                        public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
                            Log.w("applovin", "AppActivity.MaxAdListener: userRewardRejected: " + appLovinAd.getAdIdNumber());
                        }

                        @Override
                        public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
                            Log.w("applovin", "AppActivity.MaxAdListener: validationRequestFailed: " + appLovinAd.getAdIdNumber() + " errorCode: " + errorCode);
                        }

                        @Override
                        public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
                            Log.w("applovin", "AppActivity.MaxAdListener: userDeclinedToViewAd: " + appLovinAd.getAdIdNumber());
                        }
                    },

                    new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                            Log.w("applovin", "AppActivity.MaxAdListener: videoPlaybackBegan start: " + appLovinAd.getAdIdNumber());
                            // Lua can receive "start" for the same ad from both this playback
                            // event and adDisplayed.
                            runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnNotifyAdVideoState", "start" + SPLIT + appLovinAd.getAdIdNumber());
                        }

                        @Override
                        public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                            // A fully watched video reports "finish" and anything less reports
                            // "break"; adHidden also sends "finish" when the ad closes.
                            if (fullyWatched) {
                                Log.w("applovin", "AppActivity.MaxAdListener: videoPlaybackEnded finish: " + appLovinAd.getAdIdNumber());
                                runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnNotifyAdVideoState", "finish" + SPLIT + appLovinAd.getAdIdNumber());
                            } else {
                                Log.w("applovin", "AppActivity.MaxAdListener: videoPlaybackEnded break: " + appLovinAd.getAdIdNumber());
                                runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnNotifyAdVideoState", "break" + SPLIT + appLovinAd.getAdIdNumber());
                            }
                        }
                    },

                    new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {
                            Log.w("applovin", "AppActivity.MaxAdListener: adDisplayed start" + appLovinAd.getAdIdNumber());
                            runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnNotifyAdVideoState", "start" + SPLIT + appLovinAd.getAdIdNumber());
                        }

                        // Called when an incentivized ad closes.
                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {
                            Log.w("applovin", "AppActivity.MaxAdListener: adHidden finish" + appLovinAd.getAdIdNumber());

                            // The next ad is preloaded before Lua is told, so a following
                            // queryAdIsReady already has a load under way.
                            loadAd();

                            runOnGLThreadCallLuaGlobalFunction("G_CallbackFromSDK_OnNotifyAdVideoState", "finish" + SPLIT + appLovinAd.getAdIdNumber());
                        }

                    });
        } else {
            loadAd();
        }
    }

    /**
     * platformType 10 or 11 picks Facebook or Twitter, and any other number falls back to
     * Facebook. sharePicType 1 treats sharePicInfo as a local file path, 2 as an image URL, and
     * any other number shares text only; null counts as 1. The result reaches Lua as "success",
     * "fail" or "cancel" joined to the original platformType, e.g. "success | 11".
     */
    public static void sendPicForPlatformShare(String platformType, String sharePicType,
                                               String msg, String sharePicInfo, String webUrl, String title) {
        final Integer platformTypeE = Integer.parseInt(platformType);
        String platformName = Facebook.NAME;
        // The Integer is unboxed for these comparisons, so == compares values; a non-numeric
        // platformType has already thrown NumberFormatException above.
        if (platformTypeE == 10) {
            platformName = Facebook.NAME;
        } else if (platformTypeE == 11) {
            platformName = Twitter.NAME;
        }

        Integer shareType = 1;

        if (sharePicType != null) {
            shareType = Integer.parseInt(sharePicType);
        }

        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setText(msg);
        if (shareType == 1) {
            sp.setImagePath(sharePicInfo);
        } else if (shareType == 2) {
            sp.setImageUrl(sharePicInfo);
        }

        Platform sharePlatformObj = ShareSDK.getPlatform(platformName);
        sharePlatformObj.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int action, Throwable throwable) {
                Log.w(SDK_TAG, "onShareResultForSDK.onError: " + SPLIT + platform + SPLIT + action + SPLIT + throwable);
                onShareResultForSDK("fail" + SPLIT + platformType);
            }

            @Override
            public void onComplete(Platform platform, int action, HashMap hashMap) {
                Log.w(SDK_TAG, "onShareResultForSDK.onComplete: " + SPLIT + platform + SPLIT + action + SPLIT + hashMap);
                onShareResultForSDK("success" + SPLIT + platformType);
            }

            @Override
            public void onCancel(Platform platform, int action) {
                Log.w(SDK_TAG, "onShareResultForSDK.onCancel: " + SPLIT + platform + SPLIT + action);
                onShareResultForSDK("cancel" + SPLIT + platformType);
            }
        });
        sharePlatformObj.share(sp);
    }

    /**
     * Converts Util's answer to the string "true" or "false" for the script side.
     */
    public static String checkGrantExternalRW() {
        return Util.checkGrantExternalRW() ? "true" : "false";
    }

    /**
     * The text is logged in full, then set on the UI thread as the primary clip under the label
     * "text".
     */
    public static void copyTextToClipboard(final String text) {
        if (sAppActivity == null) {
            Log.w(SDK_TAG, "AppPlatform.showAlertDialog: sAppActivity = null");
            return;
        }
        Log.w(SDK_TAG, "copyTextToClipboard:" + text);
        sAppActivity.runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        ClipboardManager myClipboard;
                        myClipboard = (ClipboardManager) sAppActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText("text", text);
                        myClipboard.setPrimaryClip(myClip);
                    }
                }
        );
    }

}
