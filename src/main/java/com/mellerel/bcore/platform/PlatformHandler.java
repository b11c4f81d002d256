/*
 * Routes the game's platform requests to SDK objects that attachBaseContext builds by reflection
 * from the sdk_list configuration. Each SDK object is either a PlatformTmp or a
 * MelleRelPlatformTemplate, and it is kept in a login slot, a pay slot or one of the other-pay
 * maps. Every forwarding method tries the PlatformTmp field first and falls back to the template
 * field. Login-side calls go to the login slot, and many also reach the pay slot when
 * setPayFuncList stored a flag of 1 for that function under the pay SDK id. attachBaseContext has
 * to run before the other calls, because every slot stays null until then; user-triggered entry
 * points drop repeats that arrive within a shared timeout, and several also report a stats event
 * before forwarding.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.mellerel.bcore.platform.internal.PlatformConfig;
import com.mellerel.bcore.platform.internal.PlatformConst;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.api.pay.PayApi;
import com.mellerel.bcore.platform.internal.common.other.PlatformClass;
import com.mellerel.bcore.platform.internal.common.tools.PlatformUtils;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;
import com.elvano.bcore.view.ButtonDialog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the SDK objects chosen in attachBaseContext, the per-SDK pay flags and the throttle
 * timestamps. The single instance lives in the InstanceImpl holder and is reached through
 * getInstance.
 */
public class PlatformHandler {
    /**
     * Ids of the sdk_list entries that took the login role and the pay role. Both stay empty until
     * attachBaseContext sees such an entry, and a login-and-pay entry sets both to the same id.
     * getPayFunc(func) looks its flags up under mPaySdkid.
     */
    private String mLoginSdkid = "";
    private String mPaySdkid = "";

    /**
     * Login role pair. Each login entry fills one field of the pair, chosen by whether jar_name
     * passed ClassUtils.checkClass against PlatformTmp. Forwarding code tests the PlatformTmp
     * field first and otherwise calls the template field without a further null check.
     */
    private PlatformTmp mLoginTmp;
    private MelleRelPlatformTemplate mLoginTemp;
    /**
     * Pay role pair, filled in the same way. For a login-and-pay entry these hold the very same
     * object as the login pair.
     */
    private PlatformTmp mPayTmp;
    private MelleRelPlatformTemplate mPayTemp;

    /**
     * Objects from other-pay entries keyed by sdk_id, split by implementation style. pay only
     * routes to them when the request sets changepay, and only through the map that matches the
     * style of the main pay object.
     */
    private Map<String, MelleRelPlatformTemplate> mOtherPayTemps = new HashMap<>();
    private Map<String, PlatformTmp> mOtherPayTmps = new HashMap<>();

    /**
     * init reads this when it shows the logo and closeLogo clears it, so closeLogo only has an
     * effect if it runs before init.
     */
    private boolean isLogo = true;

    /**
     * 防重复调用时间
     */
    private long mTimeOut = 2000L;
    /**
     * Time in milliseconds of the last accepted call of each throttled method. A call is dropped
     * when fewer than mTimeOut ms have passed. With the 2000 ms default, calls at 10000 and 11500
     * differ by 1500, so the second is ignored; because an ignored call does not move the stamp, a
     * call at 12100 (2100 later) goes through.
     */
    private long mLastInitTime = 0L;
    private long mLastLoginTime = 0L;
    private long mLastLogoutTime = 0L;
    private long mLastForumTime = 0L;
    private long mLastUserCenterTime = 0L;
    private long mLastCustomerServiceTime = 0L;
    private long mLastPayTime = 0L;

    /**
     * Capability flags for each pay SDK, keyed by sdk id and set through setPayFuncList;
     * getPayFunc treats a function as enabled only when its int value is 1.
     */
    private Map<String,JSONObject> mPayFuncList = new HashMap<>();

    /**
     * 获取静态创建者
     */
    public static final PlatformHandler getInstance() {
        // The holder class is initialised on the first call here, so the instance is created
        // exactly once, on demand.
        return InstanceImpl.mInstance;
    }

    private PlatformHandler() {
    }

    /**
     * Stores or replaces the flag object for one SDK, so a second call with the same id overwrites
     * the first. An empty id or a null object is only logged, which means an empty string never
     * becomes a key.
     */
    public void setPayFuncList(String sdkid, JSONObject jsonObject) {
        BCoreLog.d("setPayFuncList");
        BCoreLog.v(sdkid + ", " + jsonObject);
        if (TextUtils.isEmpty(sdkid)) {
            BCoreLog.d("setPayFuncList failed, sdkId is null");
            return;
        }
        if (jsonObject == null) {
            BCoreLog.d("setPayFuncList failed, json is null");
            return;
        }
        mPayFuncList.put(sdkid, jsonObject);
    }

    /**
     * Looks up a flag for the current pay SDK. Before attachBaseContext assigns mPaySdkid the id
     * is empty, and setPayFuncList never stores an empty key, so every lookup returns false at
     * that point.
     */
    public boolean getPayFunc(final String func) {
        return getPayFunc(mPaySdkid, func);
    }

    public boolean getPayFunc(final String sdkId, final String func) {
        BCoreLog.d("getPayFunc-" + sdkId + ", " + func);
        BCoreLog.v("" + mPayFuncList);
        JSONObject jsonObject = mPayFuncList.get(sdkId);
        // With no entry for the SDK the answer is false. Otherwise only an int value of exactly 1
        // counts, so 0, 2 or any other value means disabled.
        return (jsonObject != null) ? (1 == jsonObject.getIntValue(func)) : false;
    }

    /**
     * Chooses which SDK object should receive a named function. Without the pay SDK's
     * callOtherFunction flag it returns the login object (PlatformTmp first) or null. With the
     * flag it starts from the login object and switches to the pay object only if that object has
     * a public method named funcname that takes a single Map parameter.
     */
    public Object getFuncClass(final String funcname) {
        if (!getPayFunc("callOtherFunction")) {
            if (null != mLoginTmp) {
                return mLoginTmp;
            } else if (null != mLoginTemp) {
                return mLoginTemp;
            } else {
                return null;
            }
        } else {
            Object res = null;
            if (null != mLoginTmp) {
                res = mLoginTmp;
            } else if (null != mLoginTemp) {
                res = mLoginTemp;
            } else {
                // There is no login object, so the pay object is returned as it is, without
                // checking funcname against its methods.
                return (null != mPayTmp) ? mPayTmp : (null != mPayTemp) ? mPayTemp : null;
            }

            Object ptr = null;
            if (null != mPayTmp) {
                ptr = mPayTmp;
            } else if (null != mPayTemp) {
                ptr = mPayTemp;
            } else {
                // There is no pay object to inspect, so the login object stands.
                return res;
            }

            // getMethods lists public methods, inherited ones included. Every overload with the
            // matching name is checked, and any one of them with the right signature is enough to
            // switch to the pay object.
            Method[] methods = ptr.getClass().getMethods();
            for (Method method : methods) {
                if (method.getName().equals(funcname)) {
                    Class<?>[] pt = method.getParameterTypes();
                    //判断签名，一个参数，且是map类型
                    if (pt != null && pt.length == 1 && (pt[0] == Map.class)) {
                        res = ptr;
                    }
                }
            }
            return res;
        }
    }

    public String getLoginSdkId() {
        return mLoginSdkid;
    }

    /**
     * Parses the configuration JSON. For each sdk_list entry it stores the entry's fields in
     * PlatformConfig under its sdk_id, creates the class named by jar_name, and assigns the object
     * to slots according to sdk_type. Entries are handled in list order, so a later entry of the
     * same type replaces the earlier object and id. Login entries receive attachBaseContext right
     * away, but pay-only and other-pay entries do not.
     */
    public void attachBaseContext(final Context context, String params) {
        BCoreLog.d("attachBaseContext");
        JSONObject jobj = JsonUtils.parseObject(params);
        JSONArray jarr = jobj.getJSONArray("sdk_list");
        if (null != jarr && jarr.size() > 0) {
            for (Object j : jarr) {
                // Each array element is turned into a string and parsed again to get a JSONObject
                // for that entry.
                JSONObject sdk = JsonUtils.parseObject(StringUtil.toString(j));
                String sdkId = sdk.getString("sdk_id");
                Map<String, Object> config = StringUtil.jsonToMap(sdk);
                PlatformConfig.getInstance().setMap(config, sdkId);

                Object temp;
                String jarName = sdk.getString("jar_name");
                // ClassUtils decides whether jar_name names a PlatformTmp class; if not, the
                // object is created as a MelleRelPlatformTemplate. The instanceof checks below
                // rely on that choice to pick the field.
                if (ClassUtils.checkClass(jarName, PlatformTmp.class)) {
                    temp = ClassUtils.getInstance(jarName, PlatformTmp.class);
                } else {
                    temp = ClassUtils.getInstance(jarName, MelleRelPlatformTemplate.class);
                }

                // Login-and-pay entries put the same object and the same id into both roles.
                if (PlatformConst.SDK_TYPE_LOGIN_PAY.equals(sdk.getString("sdk_type"))) {
                    mLoginSdkid = sdkId;
                    mPaySdkid = sdkId;

                    if (temp instanceof PlatformTmp) {
                        mLoginTmp = (PlatformTmp) temp;
                        mPayTmp = (PlatformTmp) temp;
                    } else {
                        mLoginTemp = (MelleRelPlatformTemplate) temp;
                        mPayTemp = (MelleRelPlatformTemplate) temp;
                    }
                    // Both login fields are handed over together with the runnable. The runnable
                    // assumes that mLoginTemp is set whenever mLoginTmp is null.
                    PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
                        @Override
                        public void run() {
                            if (null != mLoginTmp) {
                                mLoginTmp.attachBaseContext(context);
                            } else {
                                mLoginTemp.attachBaseContext(context);
                            }
                        }
                    }, false);

                } else if (PlatformConst.SDK_TYPE_ONLY_LOGIN.equals(sdk.getString("sdk_type"))) {
                    mLoginSdkid = sdkId;

                    if (temp instanceof PlatformTmp) {
                        mLoginTmp = (PlatformTmp) temp;
                    } else {
                        mLoginTemp = (MelleRelPlatformTemplate) temp;
                    }

                    PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
                        @Override
                        public void run() {
                            if (null != mLoginTmp) {
                                mLoginTmp.attachBaseContext(context);
                            } else {
                                mLoginTemp.attachBaseContext(context);
                            }
                        }
                    }, false);
                } else if (PlatformConst.SDK_TYPE_ONLY_PAY.equals(sdk.getString("sdk_type"))) {
                    // Pay-only entries are stored but never get an attachBaseContext call.
                    mPaySdkid = sdkId;
                    if (temp instanceof PlatformTmp) {
                        mPayTmp = (PlatformTmp) temp;
                    } else {
                        mPayTemp = (MelleRelPlatformTemplate) temp;
                    }
                } else if (PlatformConst.SDK_TYPE_OTHER_PAY.equals(sdk.getString("sdk_type"))) {
                    // Other-pay objects are kept by sdk_id and are used only by the changepay
                    // route in pay. An entry whose sdk_type matches none of the four constants is
                    // configured in PlatformConfig and instantiated, but it is not kept anywhere.
                    if (temp instanceof PlatformTmp) {
                        mOtherPayTmps.put(sdkId, (PlatformTmp) temp);
                    } else {
                        mOtherPayTemps.put(sdkId, (MelleRelPlatformTemplate) temp);
                    }
                    BCoreLog.d("only otherpay：" + mOtherPayTmps);
                    BCoreLog.d("only otherpay：" + mOtherPayTemps);
                }
            }
        }else{
            // An empty or missing sdk_list leaves every SDK slot null and makes the platform
            // module forbidden through BCoreModuleManager.
            BCoreLog.e("platform module init failed, please check config file");
            //platform调不起来,则禁用platform
            BCoreModuleManager.getInstance().setModuleForbid("platform");
        }
    }

    /**
     * Passes the application context to the login SDK only; PlatformTmp names the hook appOnCreate
     * and the template names it applicationOnCreate.
     */
    public void appOnCreate(final Context context) {
        BCoreLog.d("applicationOnCreate");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.appOnCreate(context);
                } else {
                    mLoginTemp.applicationOnCreate(context);
                }
            }
        }, false);
    }

    /**
     * Gives the login SDK a new Activity. The pay SDK is not told about the change.
     */
    public void resetActivity(final Activity activity) {
        BCoreLog.d("resetActivity");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.setActivity(activity);
                } else {
                    mLoginTemp.setActivity(activity);
                }
            }
        }, false);
    }

    /**
     * 初始化
     */
    public void init(final Activity activity) {
        // Runs in this order: throttle check, logo, OpenGame stat, PayApi init, then the login
        // SDK's init, then the pay SDK's init if its init flag is set. The error runnable reports
        // an Error:Init stat carrying the stack trace of the exception it receives.
        BCoreLog.d("init");

        if (System.currentTimeMillis() - mLastInitTime < mTimeOut) {
            BCoreLog.d("init method calls too frequently");
            return;
        }
        mLastInitTime = System.currentTimeMillis();
        // isLogo is read here, so a closeLogo call that comes after this point no longer hides the
        // logo.
        PlatformUtils.showLogo(activity, "sdk_logo.png", isLogo);
        StatsInternal.getInstance().report(
                "OpenGame",
                "打开游戏",
                "",
                PlatformData.getInstance().getStatsData());
        PayApi.get().init();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.init(activity);
                } else {
                    mLoginTemp.init(activity);
                }
                // For a login-and-pay SDK the pay slot holds the same object, so with the init
                // flag set that object's init runs a second time.
                if(getPayFunc("init")){
                    BCoreLog.d("init call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.init(activity);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.init(activity);
                    }
                }
            }
        }, new PlatformClass.ImplErrorRunnable() {
            @Override
            public void run(Exception e) {
                StatsInternal.getInstance().report(
                        "Error:Init",
                        "打开游戏崩溃",
                        Log.getStackTraceString(e),
                        PlatformData.getInstance().getStatsData());
            }
        }, false);
    }

    /**
     * Only the exact string "true" under closeLogo clears the flag. Any other value or a null map
     * leaves it as it is, and no code here sets it back to true.
     */
    public void closeLogo(Map<String, String> params) {
        if (null != params && "true".equals(params.get("closeLogo"))) {
            BCoreLog.d("closeLogo");
            isLogo = false;
        }
    }

    /**
     * 登录
     */
    public void login(Map<String, Object> params) {
        // Throttled like init, then reports the Login stat and calls the login SDK.
        // PlatformTmp.login takes no arguments, while the template's loginMode2 receives the
        // current game data in converted form. The error runnable reports Error:Login with the
        // stack trace.
        BCoreLog.d("login");
        if (System.currentTimeMillis() - mLastLoginTime < mTimeOut) {
            BCoreLog.d("login method calls too frequently");
            return;
        }
        mLastLoginTime = System.currentTimeMillis();
        StatsInternal.getInstance().report(
                "Login",
                "调用登录接口",
                "",
                PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.login();
                } else {
                    mLoginTemp.loginMode2(PlatformData.getInstance().getGameData().convert());
                }
            }
        }, new PlatformClass.ImplErrorRunnable() {
            @Override
            public void run(Exception e) {
                StatsInternal.getInstance().report(
                        "Error:Login",
                        "调用登录接口崩溃",
                        Log.getStackTraceString(e),
                        PlatformData.getInstance().getStatsData());
            }
        });
    }

    /**
     * Asks the login SDK for its logout type. logoutType stays 0 if there is no SDK or the call
     * throws, because the exception is swallowed. The result is true for every value except
     * LOGOUT_TYPE_NO_IMPLEMENT. The params map is not read.
     */
    public boolean hasLogout(Map<String, Object> params) {
        BCoreLog.d("hasLogout");
        int logoutType = 0;
        try{
            if (checkTemp(mLoginTmp)) {
                logoutType = mLoginTmp.getLogoutType();
            } else if (checkTemp(mLoginTemp)) {
                logoutType = mLoginTemp.getLogoutType();
            }
        }catch (Exception e){
        }
        return (PlatformConst.LOGOUT_TYPE_NO_IMPLEMENT != logoutType) ? true : false;
    }

    /**
     * 登出
     */
    public void logout(Map<String, Object> params) {
        // Throttled, then reads the logout type with the same fallback to 0 and picks one of three
        // paths: a direct SDK call for foreign builds, a confirmation dialog for the two listed
        // types, or a direct SDK call otherwise.
        BCoreLog.d("logout");
        if (System.currentTimeMillis() - mLastLogoutTime < mTimeOut) {
            BCoreLog.d("logout method calls too frequently");
            return;
        }
        mLastLogoutTime = System.currentTimeMillis();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                int logoutType = 0;
                try{
                    if (null != mLoginTmp) {
                        logoutType = mLoginTmp.getLogoutType();
                    } else {
                        logoutType = mLoginTemp.getLogoutType();
                    }
                }catch (Exception e){
                }

                // Foreign builds skip the dialog whatever the logout type is.
                if (BCoreUrls.getInstance().isForeign()) {
                    //如果是国外应用，直接调用SDK
                    if (null != mLoginTmp) {
                        mLoginTmp.logout();
                    } else {
                        mLoginTemp.logout(PlatformData.getInstance().getGameData().convert());
                    }
                }else if ((PlatformConst.LOGOUT_TYPE_NO_IMPLEMENT == logoutType)
                        || (PlatformConst.LOGOUT_TYPE_NOT_DIALOG == logoutType)) {
                    //弹出注销确认提示
                    ButtonDialog.show(
                            PlatformModule.getInstance().getActivity(),
                            "注销",
                            "你确定要注销吗？",
                            new ButtonDialog.OnDefineListener() {
                                @Override
                                public void onClick() {
                                    // Confirm: the SDK logout runs only after the user accepts the
                                    // dialog.
                                    if (null != mLoginTmp) {
                                        mLoginTmp.logout();
                                    } else {
                                        mLoginTemp.logout(PlatformData.getInstance().getGameData().convert());
                                    }
                                }
                            },
                            new ButtonDialog.OnCancelListener() {
                                @Override
                                public void onClick() {
                                    // Cancel: the SDK is never called, so the result is reported
                                    // straight through PlatformCallback, and the caller still gets
                                    // a logout outcome with the LOGOUT_CANCEL code.
                                    PlatformCallback.getInstance().logoutResult("",
                                            BCoreCode.LOGOUT_CANCEL,
                                            PlatformConst.LOGOUT_NOT_LOGIN);
                                }
                            });
                } else {
                    //直接调用SDK
                    if (null != mLoginTmp) {
                        mLoginTmp.logout();
                    } else {
                        mLoginTemp.logout(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        });
    }

    /**
     * 充值
     */
    public void pay(Map<String, Object> params) {
        // Throttled, then validated and forwarded to a pay SDK. A null map fails at once through
        // modulePayCallback. Inside the runnable the price and six required text fields are read
        // one by one, and the first bad one ends the call with a PAY_FAILURE callback that names
        // it. Keys are removed as they are read, so the caller's map is changed even when
        // validation fails.
        BCoreLog.d("pay");
        if (System.currentTimeMillis() - mLastPayTime < mTimeOut) {
            BCoreLog.d("pay method calls too frequently");
            return;
        }
        // The stamp is set before the null check, so even a rejected call blocks pay for the next
        // mTimeOut ms.
        mLastPayTime = System.currentTimeMillis();
        if (null == params) {
            BCoreLog.d("pay params is null");
            modulePayCallback(BCoreCode.PAY_FAILURE, "pay params is null");
            return;
        }
        StatsInternal.getInstance().report(
                "Pay",
                "调用支付接口",
                "",
                PlatformData.getInstance().getStatsData());
        // Unlike the other forwarders, this one hands the pay fields to funcHandler instead of the
        // login fields.
        PlatformClass.funcHandler(mPayTmp, mPayTemp, new Runnable() {
            @Override
            public void run() {
                float price;
                try {
                    // A value whose string form Float.parseFloat accepts works, for example "6.99"
                    // gives 6.99f. Anything that throws during the conversion lands in the catch
                    // and fails the payment.
                    price = Float.parseFloat(StringUtil.toString(params.get("price")));
                    // The price is removed only after a successful parse, so a bad price stays in
                    // the map.
                    params.remove("price");
                } catch (Exception e) {
                    BCoreLog.d("price is fail: " + params.get("price"));
                    modulePayCallback(BCoreCode.PAY_FAILURE, "price is fail: " + params.get("price"));
                    return;
                }
                // Each required field below follows the same steps: read it, remove it, then fail
                // on null or empty text. Fields after the first failing one stay in the map.
                String productId = StringUtil.toString(params.get("productId"));
                params.remove("productId");
                if (TextUtils.isEmpty(productId)) {
                    BCoreLog.d("productId is empty");
                    modulePayCallback(BCoreCode.PAY_FAILURE, "productId is empty");
                    return;
                }
                String productName = StringUtil.toString(params.get("productName"));
                params.remove("productName");
                if (TextUtils.isEmpty(productName)) {
                    BCoreLog.d("productName is empty");
                    modulePayCallback(BCoreCode.PAY_FAILURE, "productName is empty");
                    return;
                }
                String productDesc = StringUtil.toString(params.get("productDesc"));
                params.remove("productDesc");
                if (TextUtils.isEmpty(productDesc)) {
                    BCoreLog.d("productDesc is empty");
                    modulePayCallback(BCoreCode.PAY_FAILURE, "productDesc is empty");
                    return;
                }
                String pointRate = StringUtil.toString(params.get("pointRate"));
                params.remove("pointRate");
                if (TextUtils.isEmpty(pointRate)) {
                    BCoreLog.d("pointRate is empty");
                    modulePayCallback(BCoreCode.PAY_FAILURE, "pointRate is empty");
                    return;
                }
                String pointName = StringUtil.toString(params.get("pointName"));
                params.remove("pointName");
                if (TextUtils.isEmpty(pointName)) {
                    BCoreLog.d("pointName is empty");
                    modulePayCallback(BCoreCode.PAY_FAILURE, "pointName is empty");
                    return;
                }
                String orderTitle = StringUtil.toString(params.get("orderTitle"));
                params.remove("orderTitle");
                if (TextUtils.isEmpty(orderTitle)) {
                    BCoreLog.d("orderTitle is empty");
                    modulePayCallback(BCoreCode.PAY_FAILURE, "orderTitle is empty");
                    return;
                }
                // payExtra is optional; it is removed from the map but may be empty.
                String payExtra = StringUtil.toString(params.get("payExtra"));
                params.remove("payExtra");
                // What is left after the named keys were removed, including changepay and any
                // extra keys, is stored in PlatformData as pay data.
                PlatformData.getInstance().updatePayData(params);

                // The channel id comes from the module's current Activity. The PlatformTmp path
                // turns it into an int with Integer.parseInt, while the template path passes the
                // string.
                String channelId = AppUtils.getChannelId(PlatformModule.getInstance().getActivity());
                // changepay must be the String "true"; a Boolean true stored under the key does
                // not equal it, so it keeps the normal pay SDK.
                boolean changePay = "true".equals(params.get("changepay")) ? true : false;

                // The pay style is decided by mPayTmp alone, and each branch only looks at the
                // other-pay map of the same style. A PlatformTmp pay SDK therefore never switches
                // to a template other-pay object, or the reverse.
                if (null != mPayTmp) {
                    // changepay with a non-empty map switches to the other-pay SDK; with an empty
                    // map the request falls through to the normal pay SDK.
                    if (changePay && !mOtherPayTmps.isEmpty()) {
                        // Only a single other-pay SDK is supported. With several of them the
                        // request is only logged, and no pay callback is sent.
                        if (mOtherPayTmps.size() == 1) {
                            //mPayTmp -> mOtherPayTmps
                            PlatformTmp otherPayTmp = mOtherPayTmps.values().iterator().next();
                            if (checkTemp(otherPayTmp)) {
                                otherPayTmp.pay(price,
                                        productId,
                                        productName,
                                        productDesc,
                                        pointRate,
                                        pointName,
                                        orderTitle,
                                        payExtra,
                                        Integer.parseInt(channelId));
                            }
                        } else if (mOtherPayTmps.size() > 1) {
                            BCoreLog.d("other pay count > 1, not support");
                        } else {
                            BCoreLog.d("other pay count < 1, no pay");
                        }
                    } else {
                        //mPayTmp -> mPayTmp
                        mPayTmp.pay(price,
                                productId,
                                productName,
                                productDesc,
                                pointRate,
                                pointName,
                                orderTitle,
                                payExtra,
                                Integer.parseInt(channelId));
                    }
                } else {
                    // Template branch, reached when mPayTmp is null. Without changepay the normal
                    // case calls mPayTemp directly.
                    if (changePay && !mOtherPayTemps.isEmpty()) {
                        if (mOtherPayTemps.size() == 1) {
                            //mPayTemp -> mOtherPayTemps
                            MelleRelPlatformTemplate otherPayTemp = mOtherPayTemps.values().iterator().next();
                            if (checkTemp(otherPayTemp)) {
                                // The template API takes an int price, so the cast truncates
                                // toward zero: 6.99 becomes 6. This call also receives the
                                // converted game data and the channel id as a string.
                                otherPayTemp.pay((int) price,
                                        productId,
                                        productName,
                                        productDesc,
                                        pointRate,
                                        pointName,
                                        orderTitle,
                                        payExtra,
                                        channelId,
                                        PlatformData.getInstance().getGameData().convert());
                            }
                        } else if (mOtherPayTemps.size() > 1) {
                            BCoreLog.d("other pay count > 1, not support");
                        } else {
                            BCoreLog.d("other pay count < 1, no pay");
                        }
                    } else {
                        //mPayTemp -> mPayTemp
                        mPayTemp.pay((int) price,
                                productId,
                                productName,
                                productDesc,
                                pointRate,
                                pointName,
                                orderTitle,
                                payExtra,
                                channelId,
                                PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, new PlatformClass.ImplErrorRunnable() {
            // Exceptions handed to this runnable are reported as an Error:Pay stat with their
            // stack trace.
            @Override
            public void run(Exception e) {
                StatsInternal.getInstance().report(
                        "Error:Pay",
                        "调用支付接口崩溃",
                        Log.getStackTraceString(e),
                        PlatformData.getInstance().getStatsData());
            }
        });
    }

    /**
     * 消耗
     */
    public void consume(Map<String, Object> params) {
        // Needs a non-empty map with a non-empty orders value; otherwise it only logs and returns,
        // with no callback. The orders string goes to PayApi as it is, not to the SDK objects.
        if (null != params && !params.isEmpty()) {
            String orders = StringUtil.toString(params.get("orders"));
            if (TextUtils.isEmpty(orders)) {
                BCoreLog.d("params-orders is empty");
                return;
            } else {
                PayApi.get().consume(orders);
            }
        } else {
            BCoreLog.d("params is empty");
        }
    }

    /**
     * 退出
     */
    public void exit(Map<String, Object> params) {
        // Forwarded to the login SDK only. Unlike exitGame it does not call PayApi, and it is not
        // throttled.
        BCoreLog.d("exit");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.exit();
                } else {
                    mLoginTemp.exit(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * PayApi.exit runs first, outside funcHandler, and only then does the login SDK get
     * onExitGame.
     */
    public void exitGame() {
        BCoreLog.d("exitGame");
        PayApi.get().exit();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onExitGame();
                } else {
                    mLoginTemp.onExitGame(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * Returns false when no login SDK is set or when the call throws, since the exception is
     * swallowed. The params map is not read.
     */
    public boolean hasForum(Map<String, Object> params) {
        BCoreLog.d("hasForum");
        boolean result = false;
        try{
            if (checkTemp(mLoginTmp)) {
                result = mLoginTmp.hasForum();
            } else if (checkTemp(mLoginTemp)) {
                result = mLoginTemp.hasForum();
            }
        }catch (Exception e){
        }
        return result;
    }

    /**
     * 进入论坛界面
     */
    public void openForum(Map<String, Object> params) {
        // Throttled with its own stamp, so a forum call does not block the user center or customer
        // service.
        BCoreLog.d("openForum");
        if (System.currentTimeMillis() - mLastForumTime < mTimeOut) {
            BCoreLog.d("openForum method calls too frequently");
            return;
        }
        mLastForumTime = System.currentTimeMillis();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openForum();
                } else {
                    mLoginTemp.openForum(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * Same fallback to false; on the template side the answer comes from hasPlatformCenter.
     */
    public boolean hasUserCenter(Map<String, Object> params) {
        BCoreLog.d("hasUserCenter");
        boolean result = false;
        try{
            if (checkTemp(mLoginTmp)) {
                result = mLoginTmp.hasUserCenter();
            } else if (checkTemp(mLoginTemp)) {
                result = mLoginTemp.hasPlatformCenter();
            }
        }catch (Exception e){
        }
        return result;
    }

    /**
     * 进入用户中心的界面
     */
    public void openUserCenter(Map<String, Object> params) {
        // Throttled; the template side opens it through enterPlatformCenter with the game data.
        BCoreLog.d("openUserCenter");
        if (System.currentTimeMillis() - mLastUserCenterTime < mTimeOut) {
            BCoreLog.d("openUserCenter method calls too frequently");
            return;
        }
        mLastUserCenterTime = System.currentTimeMillis();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openUserCenter();
                } else {
                    mLoginTemp.enterPlatformCenter(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * Same fallback to false as the other has* checks.
     */
    public boolean hasCustomerService(Map<String, Object> params) {
        BCoreLog.d("hasCustomerService");
        boolean result = false;
        try {
            if (checkTemp(mLoginTmp)) {
                result = mLoginTmp.hasCustomerService();
            } else if (checkTemp(mLoginTemp)) {
                result = mLoginTemp.hasCustomerService();
            }
        }catch (Exception e){
        }
        return result;
    }

    /**
     * 进入客服界面
     */
    public void openCustomerService(Map<String, Object> params) {
        // Throttled; the template side uses enterCustomerService with the game data.
        BCoreLog.d("openCustomerService");
        if (System.currentTimeMillis() - mLastCustomerServiceTime < mTimeOut) {
            BCoreLog.d("openCustomerService method calls too frequently");
            return;
        }
        mLastCustomerServiceTime = System.currentTimeMillis();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openCustomerService();
                } else {
                    mLoginTemp.enterCustomerService(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * 查看是否支持悬浮窗
     */
    public boolean hasFloatWindow(Map<String, Object> params) {
        // Same fallback to false; the exception is swallowed.
        BCoreLog.d("hasFloatWindow");
        boolean result = false;
        try {
            if (checkTemp(mLoginTmp)) {
                result = mLoginTmp.hasFloatWindow();
            } else if (checkTemp(mLoginTemp)) {
                result = mLoginTemp.hasFloatWindow();
            }
        }catch (Exception e){}
        return result;
    }

    /**
     * 打开SDK中的悬浮窗
     */
    public void openFloatWindow(Map<String, Object> params) {
        // Not throttled. The template gets fixed coordinates 0, 0 together with the game data.
        BCoreLog.d("openFloatWindow");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openFloatWindow();
                } else {
                    mLoginTemp.openFloatWindow(0,0,PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * 关闭SDK中的悬浮窗
     */
    public void closeFloatWindow(Map<String, Object> params) {
        // Neither style receives game data here, and the pay SDK is not told.
        BCoreLog.d("closeFloatWindow");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.closeFloatWindow();
                } else {
                    mLoginTemp.closeFloatWindow();
                }
            }
        });
    }

    /**
     * 进入游戏
     */
    public void enterGame(Map<String, Object> params) {
        // Role data from params is written into PlatformData first, so the EnterGame stat and the
        // SDK calls read PlatformData after that update. PayApi is told before the SDK objects
        // are.
        BCoreLog.d("enterGame");
        PlatformData.getInstance().updateRoleData(params);
        StatsInternal.getInstance().report(
                "EnterGame",
                "进入游戏",
                "",
                PlatformData.getInstance().getStatsData());
        PayApi.get().enterGame();
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onEnterGame();
                } else {
                    mLoginTemp.onEnterGame(PlatformData.getInstance().getGameData().convert());
                }

                // The flag key matches the template method name, onEnterGame.
                if(getPayFunc("onEnterGame")){
                    BCoreLog.d("enterGame call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onEnterGame();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onEnterGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        });
    }

    /**
     * 创建角色
     */
    public void createRole(Map<String, Object> params) {
        // Same order as enterGame. The pay flag key is spelled onCreatRole, like the template
        // method, so setPayFuncList has to use that spelling to enable it.
        BCoreLog.d("createRole");
        PlatformData.getInstance().updateRoleData(params);
        StatsInternal.getInstance().report(
                "CreateRole",
                "创建角色",
                "",
                PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onCreateRole();
                } else {
                    mLoginTemp.onCreatRole(PlatformData.getInstance().getGameData().convert());
                }

                if(getPayFunc("onCreatRole")){
                    BCoreLog.d("createRole call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onCreateRole();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onCreatRole(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        });
    }

    /**
     * 角色升级
     */
    public void levelUp(Map<String, Object> params) {
        // Same order as createRole: role data is updated, then the LevelUp stat is sent, then the
        // login SDK is called, then the pay SDK if the onLevelUp flag is set.
        BCoreLog.d("levelUp");
        PlatformData.getInstance().updateRoleData(params);
        StatsInternal.getInstance().report(
                "LevelUp",
                "角色升级",
                "",
                PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onLevelUp();
                } else {
                    mLoginTemp.onLevelUp(PlatformData.getInstance().getGameData().convert());
                }

                if(getPayFunc("onLevelUp")){
                    BCoreLog.d("levelUp call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onLevelUp();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onLevelUp(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        });
    }

    /**
     * 游戏登陆页面
     */
    public void openLoginPage(Map<String, Object> params) {
        // The template side is onEnterLoginView and gets no game data. There is no pay forwarding.
        BCoreLog.d("openLoginPage");
        StatsInternal.getInstance().report(
                "OpenLoginPage",
                "打开游戏登录页面",
                "",
                PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openLoginPage();
                } else {
                    mLoginTemp.onEnterLoginView();
                }
            }
        });
    }

    /**
     * 游戏主页面
     */
    public void openHomePage(Map<String, Object> params) {
        // Reported under the OpenMainPage event. The template receives game data, but PlatformTmp
        // does not.
        BCoreLog.d("openHomePage");
        StatsInternal.getInstance().report(
                "OpenMainPage",
                "打开游戏主页面",
                "",
                PlatformData.getInstance().getStatsData());
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.openMainPage();
                } else {
                    mLoginTemp.onOpenMainPage(PlatformData.getInstance().getGameData().convert());
                }
            }
        });
    }

    /**
     * Like the other has* checks it falls back to false, but here the exception is printed before
     * the method returns.
     */
    public boolean hasGuest(Map<String, Object> params) {
        BCoreLog.d("hasGuest");
        boolean result = false;
        try {
            if(checkTemp(mLoginTmp)){
                result = mLoginTmp.isGuest();
            }else if(checkTemp(mLoginTemp)){
                result = mLoginTemp.isGuest();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 游客升级
     */
    public void guestUpgrade(Map<String, Object> params) {
        // Login SDK only, with no arguments on either side.
        BCoreLog.d("guestUpgrade");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.upGradeGuest();
                } else {
                    mLoginTemp.upGradeGuest();
                }
            }
        });
    }

    /**
     * 特殊功能
     */
    public void otherFunction(Map<String, Object> params) {
        // Reads otherFuncName and otherFuncParams inside the runnable, and an empty name skips
        // every call. The pay SDK gets the same pair only when its callOtherFunction flag is set,
        // the same flag that getFuncClass consults.
        BCoreLog.d("otherFunction");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                String otherName = StringUtil.toString(params.get("otherFuncName"));
                //如果为空则不进行调用
                if(!TextUtils.isEmpty(otherName)){
                    String otherParams = StringUtil.toString(params.get("otherFuncParams"));

                    if (null != mLoginTmp) {
                        mLoginTmp.otherFunction(otherName, otherParams);
                    } else {
                        mLoginTemp.callOtherFunction(otherName, otherParams);
                    }

                    if(getPayFunc("callOtherFunction")){
                        BCoreLog.d("otherFunction call pay interface");
                        if (checkTemp(mPayTmp)) {
                            mPayTmp.otherFunction(otherName, otherParams);
                        } else if (checkTemp(mPayTemp)) {
                            mPayTemp.callOtherFunction(otherName, otherParams);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a custom stat named by event_id. An empty id sends a PLATFORM_REPORT_FAILURE callback
     * under the name report and records nothing. A successful report sends no callback.
     */
    public void report(Map<String, Object> params) {
        String eventId = StringUtil.toString(params.get("event_id"));
        if (TextUtils.isEmpty(eventId)) {
            this.moduleCallback("report", BCoreCode.PLATFORM_REPORT_FAILURE, "report failed, event_id is empty.");
        } else {
            String desc = StringUtil.toString(params.get("desc"));
            if (TextUtils.isEmpty(desc)) {
                // Also covers a null result from StringUtil.toString, because TextUtils.isEmpty is
                // true for null.
                desc = "";
            }
            StatsInternal.getInstance().report(eventId,
                    desc,
                    "",
                    PlatformData.getInstance().getStatsData());
        }
    }

    /**
     * 生命周期
     */
    public void onStart() {
        // The lifecycle forwarders below share one shape: the login SDK first, then the pay SDK
        // when its flag, named after the template method, is 1. For a login-and-pay SDK both slots
        // hold one object, so a set flag delivers the event to it twice.
        BCoreLog.d("onStart");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onStart();
                } else {
                    mLoginTemp.onStartGame(PlatformData.getInstance().getGameData().convert());
                }

                if(getPayFunc("onStartGame")){
                    BCoreLog.d("onStart call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onStart();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onStartGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    /**
     * The flag key is onResumeGame; the template receives game data and PlatformTmp does not.
     */
    public void onResume() {
        BCoreLog.d("onResume");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onResume();
                } else {
                    mLoginTemp.onResumeGame(PlatformData.getInstance().getGameData().convert());
                }

                if(getPayFunc("onResumeGame")){
                    BCoreLog.d("onResume call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onResume();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onResumeGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    /**
     * The flag key is onPauseGame; the template receives game data and PlatformTmp does not.
     */
    public void onPause() {
        BCoreLog.d("onPause");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onPause();
                } else {
                    mLoginTemp.onPauseGame(PlatformData.getInstance().getGameData().convert());
                }

                if(getPayFunc("onPauseGame")){
                    BCoreLog.d("onPause call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onPause();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onPauseGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    /**
     * The flag key is onStopGame; the template receives game data and PlatformTmp does not.
     */
    public void onStop() {
        BCoreLog.d("onStop");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onStop();
                } else {
                    mLoginTemp.onStopGame(PlatformData.getInstance().getGameData().convert());
                }

                if(getPayFunc("onStopGame")){
                    BCoreLog.d("onStop call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onStop();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onStopGame(PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    /**
     * onRestartGame takes no game data on either template call.
     */
    public void onRestart() {
        BCoreLog.d("onRestart");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onRestart();
                } else {
                    mLoginTemp.onRestartGame();
                }

                if(getPayFunc("onRestartGame")){
                    BCoreLog.d("onRestart call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onRestart();
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onRestartGame();
                    }
                }
            }
        }, false);
    }

    /**
     * The same Intent object is passed to the login SDK and, if flagged, to the pay SDK.
     */
    public void onNewIntent(final Intent intent) {
        BCoreLog.d("onNewIntent");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onNewIntent(intent);
                } else {
                    mLoginTemp.onNewIntent(intent);
                }

                if(getPayFunc("onNewIntent")){
                    BCoreLog.d("onNewIntent call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onNewIntent(intent);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onNewIntent(intent);
                    }
                }
            }
        }, false);
    }

    /**
     * The template calls take the converted game data as an extra fourth argument.
     */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        BCoreLog.d("onActivityResult");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onActivityResult(requestCode, resultCode, data);
                } else {
                    mLoginTemp.onActivityResult(requestCode, resultCode, data, PlatformData.getInstance().getGameData().convert());
                }

                if(getPayFunc("onActivityResult")){
                    BCoreLog.d("onActivityResult call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onActivityResult(requestCode, resultCode, data);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onActivityResult(requestCode, resultCode, data, PlatformData.getInstance().getGameData().convert());
                    }
                }
            }
        }, false);
    }

    public void onSaveInstanceState(final Bundle outState) {
        BCoreLog.d("onSaveInstanceState");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onSaveInstanceState(outState);
                } else {
                    mLoginTemp.onSaveInstanceState(outState);
                }

                if(getPayFunc("onSaveInstanceState")){
                    BCoreLog.d("onSaveInstanceState call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onSaveInstanceState(outState);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onSaveInstanceState(outState);
                    }
                }
            }
        }, false);
    }

    public void onConfigurationChanged(final Configuration newConfig) {
        BCoreLog.d("onConfigurationChanged");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onConfigurationChanged(newConfig);
                } else {
                    mLoginTemp.onConfigurationChanged(newConfig);
                }

                if(getPayFunc("onConfigurationChanged")){
                    BCoreLog.d("onConfigurationChanged call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onConfigurationChanged(newConfig);
                    } else if (checkTemp(mPayTemp)) {
                        mPayTemp.onConfigurationChanged(newConfig);
                    }
                }
            }
        }, false);
    }

    /**
     * Only PlatformTmp objects receive permission results; template SDKs get nothing here, for
     * either login or pay.
     */
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        BCoreLog.d("onRequestPermissionsResult");
        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                if (null != mLoginTmp) {
                    mLoginTmp.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }

                if(getPayFunc("onRequestPermissionsResult")){
                    BCoreLog.d("onRequestPermissionsResult call pay interface");
                    if (checkTemp(mPayTmp)) {
                        mPayTmp.onRequestPermissionsResult(requestCode, permissions, grantResults);
                    }
                }
            }
        }, false);
    }

    /**
     * Forwards destruction, then finishes the current Activity if it is not already finishing, and
     * ends the process with System.exit(0).
     */
    public void onDestroy() {
        BCoreLog.d("onDestroy");

        PlatformClass.funcHandler(mLoginTmp, mLoginTemp, new Runnable() {
            @Override
            public void run() {
                // Exceptions from the SDK calls are swallowed so that the finish and exit steps
                // below still run.
                try{
                    if (null != mLoginTmp) {
                        mLoginTmp.onDestroy();
                    } else {
                        mLoginTemp.onDestroy();
                    }

                    if(getPayFunc("onDestroy")){
                        BCoreLog.d("onDestroy call pay interface");
                        if (checkTemp(mPayTmp)) {
                            mPayTmp.onDestroy();
                        } else if (checkTemp(mPayTemp)) {
                            mPayTemp.onDestroy();
                        }
                    }
                }catch (Exception e){
                }

                // A null Activity skips the finish step but the process still exits.
                Activity act = PlatformModule.getInstance().getActivity();
                if (null != act) {
                    if (!act.isFinishing()) {
                        act.finish();
                    }
                }

                System.exit(0);
            }
        }, false);
    }

    /**
     * Null check with a log line. It lets the has* checks and the pay forwarding skip a missing
     * object instead of throwing.
     */
    private boolean checkTemp(Object objTemp) {
        if (objTemp == null) {
            BCoreLog.d("call platform impl is null,  can not do this interface");
            return false;
        }
        return true;
    }

    /**
     * Builds a JSON object with code and msg and passes its string form to PlatformModule under
     * the given function name.
     */
    private void moduleCallback(String funcname, int ret, String result) {
        JSONObject json = new JSONObject();
        json.put("code", ret);
        json.put("msg", result);
        PlatformModule.getInstance().moduleCallback(
                funcname,
                json.toJSONString());
    }

    /**
     * Same as moduleCallback with the function name fixed to pay; every validation failure in pay
     * goes through here.
     */
    private void modulePayCallback(int ret, String result) {
        JSONObject json = new JSONObject();
        json.put("code", ret);
        json.put("msg", result);
        PlatformModule.getInstance().moduleCallback(
                "pay",
                json.toJSONString());
    }

    /**
     * Its static field is initialised when the class is first used, which happens only inside
     * getInstance.
     */
    private static class InstanceImpl {
        private static final PlatformHandler mInstance = new PlatformHandler();
    }
}
