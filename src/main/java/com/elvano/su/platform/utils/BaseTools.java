/*
 * Provides static helpers shared by the platform plugins: formatting a throwable with its stack
 * trace, reading rel_pid from a JSON message, and validating numeric ids. filterInteger picks a
 * server id from GameData, preferring the opSid field over the regular server id. It accepts only
 * ids that checkInteger proves fit in a non-negative int. When validation fails, it reports a pay
 * failure through CallBackListenerManager or only logs, depending on its flag.
 */
package com.elvano.su.platform.utils;

import android.text.TextUtils;

import com.mellerel.framework.CallBackListenerManager;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.MelleRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseTools {

    protected static String TAG = BaseTools.class.getName();

    /**
     * Callback shapes shared with other plugin code, one passing a status and message and the
     * other passing a rel_pid and an order id.
     */
    public interface IOtherJsonCallBack {
        public void onCallBack(int status, String msg);
    }

    public interface IOrderIdSuccessCallBack{
        void onSuccess(String relPid,String orderId);
    }

    /**
     * Builds one string of the throwable's toString followed by each stack frame, each ending in a
     * newline; a null throwable yields null instead of an empty string.
     */
    public static String getExceptionInfo(Throwable e) {
        if (e == null) return null;
        StringBuffer sb = new StringBuffer();
        sb.append(e.toString() + "\n");
        StackTraceElement[] stackElements = e.getStackTrace();
        for (int i = 0; i < stackElements.length; i++) {
            sb.append(stackElements[i].toString() + "\n");
        }

        return sb.toString();
    }

    /**
     * Returns the rel_pid field of msg when msg parses as JSON and has that key; on any
     * JSONException the caller's rel_pid argument is returned unchanged as the fallback.
     */
    protected static String getRelPid(String rel_pid, String msg) {
        try {
            JSONObject object = new JSONObject(msg);

            rel_pid = object.getString("rel_pid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rel_pid;

    }

    public static boolean checkInteger(String s) {
        boolean ret = true;
        // The checks short-circuit in a safe order: the empty check guards length on null, and the
        // digit regex runs before parseLong so only digit strings reach it. The length limit keeps
        // them within long range. For example, "2147483648" passes the regex but fails the
        // MAX_VALUE comparison.
        if (TextUtils.isEmpty(s) || s.length() > 10 || !s
                .matches("^[0-9]+$") || Long.parseLong(s) > Integer.MAX_VALUE) {
            ret = false;
        }

        return ret;
    }

    /**
     * Returns a server id string that passes checkInteger, or null when none can be derived. With
     * enableBack true, each rejection is also sent to the game as a pay failure.
     */
    public static String filterInteger(GameData gameData, boolean enableBack) {
        String newServerId = null;
        // A null gameData yields null with no callback or log, unlike the other failure paths.
        if (gameData == null) {
            return newServerId;

        }

        // A non-empty opSid takes precedence, and an invalid opSid fails outright without falling
        // back to the regular server id.
        newServerId = gameData.getData("opSid", "");
        if (!TextUtils.isEmpty(newServerId)) {
            if (checkInteger(newServerId)) {
                return newServerId;
            } else {
                if (enableBack) {
                    CallBackListenerManager.getInstance()
                            .callPayResult("opSid is invalid:" + newServerId, ResultCode.PAY_FAILURE);

                } else {
                    MelleRelLog.d(TAG, "opSid is invalid:" + newServerId);
                }
                return null;
            }
        } else {
            newServerId = gameData.getServerId();
            if (checkInteger(newServerId)) {
                return newServerId;
            } else {
                // Ids of four characters or fewer cannot have a prefix stripped, so they are
                // rejected here.
                if (TextUtils.isEmpty(newServerId) || newServerId.length() <= 4) {
                    if (enableBack) {
                        CallBackListenerManager.getInstance()
                                .callPayResult("serverId is invalid:" + newServerId,
                                        ResultCode.PAY_FAILURE);

                    } else {
                        MelleRelLog.d(TAG, "serverId is invalid:" + newServerId);
                    }
                    return null;
                } else {
                    // Drops the first four characters and revalidates the rest, so "abcd123"
                    // becomes "123" and is accepted, while "abcd12x" still fails.
                    newServerId = newServerId.substring(4);
                    if (!checkInteger(newServerId)) {
                        if (enableBack) {
                            CallBackListenerManager.getInstance()
                                    .callPayResult("serverId is invalid:" + newServerId,
                                            ResultCode.PAY_FAILURE);

                        } else {
                            MelleRelLog.d(TAG, "serverId is invalid:" + newServerId);
                        }
                        return null;
                    }
                }
            }

        }
        return newServerId;
    }


}
