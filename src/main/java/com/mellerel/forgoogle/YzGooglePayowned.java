package com.mellerel.forgoogle;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.util.MelleRelLog;
import com.mellerel.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * google支付服务的绑定，以及已购买未消耗订单(掉单)的补发
 */
public class YzGooglePayowned {
	private static final String BIND_ACTION = "com.android.vending.billing.InAppBillingService.BIND";
	private static final String VENDING_PACKAGE = "com.android.vending";

	private static YzGooglePayowned instance = null;
	private IInAppBillingService mService;
	private Activity mContext;

	private ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			MelleRelLog.d(Constants.TAG, "billing service disconnected");
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			MelleRelLog.d(Constants.TAG, "billing service connected: " + name);
			mService = IInAppBillingService.Stub.asInterface(service);
		}
	};

	public static YzGooglePayowned getInstece() {
		if (instance == null) {
			instance = new YzGooglePayowned();
		}
		return instance;
	}

	private YzGooglePayowned() {
	}

	public void setContext(Activity context) {
		mContext = context;
	}

	public IInAppBillingService getmService() {
		return mService;
	}

	public ServiceConnection getmServiceConn() {
		return mServiceConn;
	}

	/**
	 * 绑定google支付服务：google play商店提供时用它，否则用应用自带的支付服务
	 */
	public void getbindService(Activity act) {
		if (act == null) {
			MelleRelLog.e(Constants.TAG, "bind billing service failed, activity is null");
			return;
		}
		Intent serviceIntent = new Intent(BIND_ACTION);
		serviceIntent.setPackage(VENDING_PACKAGE);
		if (act.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
			serviceIntent.setPackage(act.getPackageName());
		}
		boolean bound = act.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
		MelleRelLog.d(Constants.TAG, "bind billing service " + serviceIntent.getPackage() + ": " + bound);
	}

	/**
	 * 查询google已购买未消耗的商品，逐个按新订单发给服务器(/Api/Order)，服务器确认后消耗
	 * @param userId 用户id
	 * @param serverId 服务器id
	 * @param channelId 渠道id
	 * @param amount 金额
	 * @param deviceId 设备id
	 * @param gameRoleId 角色id
	 * @param productName 商品名称
	 * @param orderId 平台订单号，为空时用购买时的developerPayload
	 * @param isLose 是否为补发的订单 1:是
	 */
	public void ownedItems(String userId, String serverId, String channelId, String amount, String deviceId,
			String gameRoleId, String productName, String orderId, String isLose) {
		if (mService == null || mContext == null) {
			MelleRelLog.d(Constants.TAG, "ownedItems: billing service is not bound");
			return;
		}
		String osdkConfId = PlatformConfig.getInstance().getData(Constants.OSDK_CONF_ID, "");
		String paymentSdkId = SdkConfig.getInstance().getSdkIdByName(Constants.JAR_NAME);
		int count = 0;
		String continueToken = null;
		try {
			do {
				Bundle ownedItems = mService.getPurchases(Constants.GOOGLEPLAY_VERSION, mContext.getPackageName(),
						Constants.GOOGLEPLAY_TYPE, continueToken);
				int response = ownedItems.getInt("RESPONSE_CODE");
				if (response != 0) {
					PluginBase.getInstance().setlog("error", "getPurchases RESPONSE_CODE:" + response);
					break;
				}
				ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				for (int i = 0; purchaseDataList != null && i < purchaseDataList.size(); i++) {
					String purchaseData = purchaseDataList.get(i);
					String signature = (signatureList != null && i < signatureList.size()) ? signatureList.get(i) : "";
					JSONObject jo = new JSONObject(purchaseData);
					if (jo.optInt("purchaseState", 0) != 0) {
						continue;
					}
					String payload = jo.optString("developerPayload");
					String purchaseToken = jo.getString("purchaseToken");
					String transactionId = jo.optString("orderId", payload);
					String productId = jo.getString("productId");
					Map<String, String> params = PluginBase.getInstance().setParam(purchaseData, signature, userId,
							serverId, channelId, amount, deviceId, gameRoleId, productName,
							TextUtils.isEmpty(orderId) ? payload : orderId, isLose, osdkConfId, paymentSdkId,
							productId, transactionId);
					PayHandler.getInstance().save(purchaseToken, params);
					count++;
				}
				continueToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
			} while (!TextUtils.isEmpty(continueToken));
		} catch (Exception e) {
			PluginBase.getInstance().setlog("error", StringUtil.getStackMsg(e) + "," + (-10202));
		}
		MelleRelLog.d(Constants.TAG, "ownedItems: " + count);
		if (count > 0) {
			PayHandler.getInstance().send(mContext);
		}
	}
}
