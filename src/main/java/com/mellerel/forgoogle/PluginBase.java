package com.mellerel.forgoogle;

import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {

	private static PluginBase instance = null;

	public static PluginBase getInstance() {
		if (instance == null) {
			instance = new PluginBase();
		}
		return instance;
	}

	private PluginBase() {
	}

	/**
	 * 支付插件需要接收的接口，值为1时PlatformHandler也会调用支付插件
	 * init:绑定google支付服务，获取商品列表
	 * onActivityResult:google支付结果
	 * onEnterGame、onResumeGame:补发已购买未消耗的订单
	 * onDestroy:解绑google支付服务
	 * callOtherFunction:get_currency_type、getProductsInfo获取商品信息
	 */
	public static JSONObject getPayFuncList() {
		String msg = "{\"init\":1,\"onActivityResult\":1,\"onEnterGame\":1,"
				+ "\"onResumeGame\":1,\"onDestroy\":1,\"callOtherFunction\":1}";

		JSONObject payFunclist = new JSONObject();
		try {
			payFunclist = new JSONObject(msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return payFunclist;
	}

	/**
	 * 输出日志
	 * @param level 日志级别，error为错误日志
	 * @param msg 内容
	 */
	public void setlog(String level, String msg) {
		if ("error".equals(level)) {
			MelleRelLog.e(Constants.TAG, msg);
		} else {
			MelleRelLog.d(Constants.TAG, msg);
		}
	}

	/**
	 * 组装发给服务器(/Api/Order)的google支付凭证参数
	 * @param receipt google返回的INAPP_PURCHASE_DATA
	 * @param sign google返回的INAPP_DATA_SIGNATURE
	 * @param userId 用户id
	 * @param serverId 服务器id
	 * @param channelId 渠道id
	 * @param amount 金额
	 * @param deviceId 设备id
	 * @param gameRoleId 角色id
	 * @param productName 商品名称
	 * @param orderId 平台订单号(developerPayload)
	 * @param isLose 是否为补发的订单 0:否 1:是
	 * @param osdkConfId osdk_conf_id
	 * @param paymentSdkId 支付sdk的id
	 * @param productId 商品id
	 * @param transactionId google订单号
	 * @return 请求参数
	 */
	public Map<String, String> setParam(String receipt, String sign, String userId, String serverId,
			String channelId, String amount, String deviceId, String gameRoleId, String productName,
			String orderId, String isLose, String osdkConfId, String paymentSdkId, String productId,
			String transactionId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(Constants.RECEIPT, receipt);
		params.put(Constants.SIGN, sign);
		params.put(Constants.USER_ID, userId);
		params.put(Constants.SERVER_ID, serverId);
		params.put(Constants.CHANNEL_ID, channelId);
		params.put(Constants.AMOUNT, amount);
		params.put(Constants.DEVICE_ID, deviceId);
		params.put(Constants.GAME_ROLE_ID, gameRoleId);
		params.put(Constants.PRODUCT_NAME, productName);
		params.put(Constants.ORDER_ID, orderId);
		params.put(Constants.IS_LOSE, isLose);
		params.put(Constants.OSDK_CONF_ID, osdkConfId);
		params.put(Constants.PAYMENT_SDK_ID, paymentSdkId);
		params.put(Constants.PRODUCT_ID, productId);
		params.put(Constants.TEANSACTION_ID, transactionId);
		params.put(Constants.VERSION, "1.0");
		return params;
	}
}
