/*
 * Receives every asynchronous SDK result through one listener and routes it by module and function
 * name to a private handler. Most handlers parse the JSON, check that "code" equals 1 and report
 * to the game through AppPlatform static callbacks. Login and logout update the shared token in
 * ElvaNoParamsHandler, and payOrderId stores the order id that pay later falls back on.
 * tokenVerify is separate: it posts a token to a server over HTTP and only logs the outcome.
 */
package org.cocos2dx.lua.youzusdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mellerel.openapi.OnMelleRelListener;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lua.AppPlatform;

/**
 * 返回值处理类
 * 
 */
public class ElvaNoResultHandler{

	private static class InstanceImpl {
		private static final ElvaNoResultHandler mInstance = new ElvaNoResultHandler();
	}

	public static ElvaNoResultHandler getInstance() {
		return InstanceImpl.mInstance;
	}

	/**
	 * 入口类获取SDK回调监听
	 * 
	 * @param activity
	 *            Activity
	 * @return MelleRelListener
	 */
	public OnMelleRelListener getMelleRelListener(final Activity activity) {
		// Always returns the same listener object owned by the singleton.
		return InstanceImpl.mInstance.mMelleRelListener;
	}

	/**
	 * 游族接口返回结果
	 */
	private OnMelleRelListener mMelleRelListener = new OnMelleRelListener() {

		@Override
		public void onMelleRel(String moduleName, String funcName, String resultJson) {
			// For login results, the regex keeps the "osdk_ticket":" prefix and replaces the value
			// up to the next quote, so "osdk_ticket":"abc" is logged as "osdk_ticket":"***".
			BCoreLog.e("moduleName：" + moduleName + "\nfuncName：" + funcName + "\nresult：" + ("login".equals(funcName) ? resultJson.replaceAll("(\"osdk_ticket\":\")[^\"]*", "$1***") : resultJson));
			// Module and function names must both match. Any pair not listed falls to the final
			// else and is only logged.
			if ("platform".equals(moduleName) && "init".equals(funcName)) {
				init(resultJson);
			} else if ("platform".equals(moduleName) && "login".equals(funcName)) {
				login(resultJson);
			} else if ("platform".equals(moduleName) && "logout".equals(funcName)) {
				logout(resultJson);
			} else if ("platform".equals(moduleName) && "pay".equals(funcName)) {
				pay(resultJson);
			} else if ("platform".equals(moduleName) && "payOrderId".equals(funcName)) {
				payOrderId(resultJson);
			} else if ("platform".equals(moduleName) && "exit".equals(funcName)) {
				exit(resultJson);
			} else if ("tools".equals(moduleName) && "alert".equals(funcName)) {
				alert(resultJson);
			} else if ("tools".equals(moduleName) && "getClientIPInfo".equals(funcName)) {
				getClientIPInfo(resultJson);
			} else if ("xsdk".equals(moduleName) && "queryServers".equals(funcName)) {
				queryServers(resultJson);
			} else if ("xsdk".equals(moduleName) && "queryRoles".equals(funcName)) {
				queryRoles(resultJson);
			} else {
				BCoreLog.d("其他模块方法的监听结果");
			}
		}
	};

    private void getClientIPInfo(String jsonStr) {
        JSONObject jsonObject = JsonUtils.parseObject(jsonStr);
        // The outer "data" is itself a JSON string, so it is parsed again and then the nested
        // "data" object is read for continent and country.
        int code = jsonObject.getIntValue("code");
        String msg = jsonObject.getString("msg");
        String data = jsonObject.getString("data");
        if (1 == code) {
            BCoreLog.e("getClientIPInfo success，msg=" + msg + ", " + data);
            JSONObject dataObj = JsonUtils.parseObject(data);
            dataObj =  dataObj.getJSONObject("data");
            String continent = dataObj.getString("continent");
            String country = dataObj.getString("country");
            String deviceId = ElvaNoPlatformModule.getDeviceIdNew();
            String collectionData = ElvaNoPlatformModule.getCollectionData();
            jsonObject = JsonUtils.parseObject(collectionData);
            String language = jsonObject.getString("language");
            // Five fields joined with " | ", for example "EU | FR | dev1 | {…} | fr". The full
            // collection JSON is the fourth field and its "language" value is the fifth.
            AppPlatform.onQueryExtraInfo(continent + " | " + country + " | " + deviceId + " | " + collectionData + " | " + language);
        } else {
            BCoreLog.e("getClientIPInfo failed，msg=" + msg);
            // The game receives the literal "failed" instead of the five-field string.
            AppPlatform.onQueryExtraInfo("failed");
        }
    }
    
    private void alert(String jsonStr) {
        JSONObject jsonObject = JsonUtils.parseObject(jsonStr);
        int code = jsonObject.getIntValue("code");
        if (1 != code) {
            String msg = jsonObject.getString("msg");
            BCoreLog.e("alert failed: " + code + ", " + msg);
            return;
        }
        String data = jsonObject.getString("data");
        // "yes" and "cancel" are the expected answers and pass silently; any other data is logged.
        if (!"yes".equals(data) && !"cancel".equals(data)) {
            BCoreLog.e("result: " + data);
        }
    }
	
    private void init(String jsonStr) {
        JSONObject jsonObject = JsonUtils.parseObject(jsonStr);
        int code = jsonObject.getIntValue("code");
        if (code == 1) {
            BCoreLog.e("init success");
            // Any code other than 1 marks the SDK as not ready.
            AppPlatform.setSdkReady(true);
        } else {
            String msg = jsonObject.getString("msg");
            BCoreLog.e("Failed to initialize, please restart the game\n"+code + ", " + msg);
            AppPlatform.setSdkReady(false);
        }
    }

	private void login(String jsonStr) {
		JSONObject jsonObject = JsonUtils.parseObject(jsonStr);
		int code = jsonObject.getIntValue("code");
		if (1 != code) {
			String msg = jsonObject.getString("msg");
			BCoreLog.e("login failed: \n"+ "code=" + code + "\n" + "msg=" + msg);
			return;
		}
		// Only reached when code is 1, since failures return early without changing the stored
		// token.
		JSONObject data = jsonObject.getJSONObject("data");
		BCoreLog.e("login success\n"+ "code=" + code + "\n" + "msg=" + jsonObject.getString("msg"));
		String uid = "";
		String token = data.getString("osdk_ticket");
		// The token is stored before the uid is parsed, so a missing or malformed inner "data"
		// still leaves isLogin() true, with uid left as "".
		ElvaNoParamsHandler.getInstance().setAccessToken(token);
		try {
			JSONObject opData = data.getJSONObject("data");
			uid = opData.getString("uid");
		} catch (Exception e) {
			BCoreLog.e("MelleRel login,parse data.uid failed");
		}
        // the ticket itself is not written to the log
        BCoreLog.e("token="+(TextUtils.isEmpty(token) ? "" : "***"));
        BCoreLog.e("uid="+uid);
		// The game receives "uid | token", for example "1001 | tkn", or " | tkn" when the uid
		// could not be read.
		AppPlatform.onLoginResultForSDK(uid + " | " + token);
	}

	/**
	 * 服务器的token校验
	 * 
	 * @param token
	 */
	public void tokenVerify(String token) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
        String urlType = ConfigHandler.getInstance().getConfigInfo("sp_url_type", "1");
        // The config value defaults to "1" when unset. The is_qa parameter is added only when the
        // value is exactly "0".
        if ("0".equals(urlType)) {
            params.put("is_qa", "0");
        }
		new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.POST, "https://sandbox.elvano.com/gameSimulate/verifyTicket", params, new BCoreHttp.BCoreHttpListener() {

			@Override
			public void onResult(String result) {
				BCoreLog.e("verify result=" + result);
				JSONObject opData = JsonUtils.parseObject(result);
				// Starts at -1 so that a response without a readable "status" counts as a failed
				// check. Only status 0 is treated as success.
				int status = -1;
				try {
					status = opData.getIntValue("status");
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				if (status != 0) {
					BCoreLog.e("MelleRel login successfully, but the game server verify failed");
				}
			}
		});
	}

	public void logout(String jsonStr) {
		JSONObject jsonObject = JsonUtils.parseObject(jsonStr);
		int code = jsonObject.getIntValue("code");
		if (1 != code) {
			String msg = jsonObject.getString("msg");
			BCoreLog.e("logout failed:\n"+ "code=" + code + "\n" + "msg=" + msg);
			return;
		}
		// Clearing the token makes isLogin() false before the game is told the logout succeeded.
		ElvaNoParamsHandler.getInstance().setAccessToken(null);
		BCoreLog.e("logout success");
		AppPlatform.onLogoutResultForSDK("success");
	}

	public void exit(String jsonStr) {
		JSONObject json = JsonUtils.parseObject(jsonStr);
		int code = json.getIntValue("code");
		Log.e("exit_result", "code=" + code);
		// The local exit dialog is shown whatever code the SDK returned; the code is only logged.
		AppPlatform.showLocalExitDialog();
	}

	public void pay(String jsonStr) {
		JSONObject json = JsonUtils.parseObject(jsonStr);
		int code = json.getIntValue("code");
		if (code != 1) {
			// Any code other than 1 sends the game the literal "fail".
			AppPlatform.onChargeResultForSDK("fail");
		} else {
			String data = json.getString("data");
			// Falls back to the order id stored by payOrderId. If both are empty, the game gets no
			// charge callback at all.
			data = TextUtils.isEmpty(data) ? ElvaNoParamsHandler.getInstance().getOrderId() : data;
			if (!TextUtils.isEmpty(data)) {
                // Splitting on "|" is only for logging each order. For "A|B" the orders A and B
                // are logged, and "A|B" is passed to the game whole.
                String[] orders = data.split("\\|");
                for (String order : orders) {
                    Log.e("result", "order=" + order);
                }
                AppPlatform.onChargeResultForSDK(data);
            }
		}

	}
	
	private void payOrderId(String jsonStr) {
		JSONObject jsonObject = JsonUtils.parseObject(jsonStr);
		String orderId = jsonObject.getString("data");
        BCoreLog.e("payOrderId success: " + orderId);
		// Overwrites any earlier id, so pay falls back only on the most recent order id.
		ElvaNoParamsHandler.getInstance().setOrderId(orderId);
		BCoreLog.e("getOrderId success： " + orderId);
	}

	/**
	 * Server and role query results are only logged and are not passed to the game.
	 */
	private void queryServers(String jsonStr) {
		BCoreLog.e(jsonStr);
	}
	private void queryRoles(String jsonStr) {
		BCoreLog.e(jsonStr);
	}

}
