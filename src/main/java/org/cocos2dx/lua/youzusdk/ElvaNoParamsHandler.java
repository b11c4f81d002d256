/*
 * Process-wide holder for the login and payment values that ElvaNoResultHandler writes as SDK
 * results arrive. The access token marks the login state, and the order id is kept as a fallback
 * for payment results that carry no data. The op sid is fixed at construction and has no setter.
 */
package org.cocos2dx.lua.youzusdk;

import android.text.TextUtils;

/**
 * 参数处理类
 * 
 */
public class ElvaNoParamsHandler {

	private static class InstanceImpl {
		private static final ElvaNoParamsHandler mInstance = new ElvaNoParamsHandler();
	}

	private String mAccessToken;
	private String mUserId;
	private String mOpSid;
	private String mOrderId;

	public static final ElvaNoParamsHandler getInstance() {
		return InstanceImpl.mInstance;
	}

	private ElvaNoParamsHandler() {
		// Constant value for the life of the singleton; nothing here changes it.
		mOpSid = "1";
	}

	/**
	 * True only when a non-null, non-empty token is stored. Logout calls setAccessToken(null), so
	 * the state returns to logged out.
	 */
	public boolean isLogin() {
		if (TextUtils.isEmpty(mAccessToken)) {
			return false;
		}
		return true;
	}
	
	public void setAccessToken(String accessToken){
		mAccessToken  = accessToken;
	}

	public String getOrderId() {
		return mOrderId;
	}

	/**
	 * Written by the payOrderId callback. It may be null if the SDK result had no data, and pay
	 * reads it back when its own data is empty.
	 */
	public void setOrderId(String orderId) {
		this.mOrderId = orderId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String getOpSid() {
		return mOpSid;
	}

	public String getUserId() {
		return mUserId;
	}

	public void setUserId(String userId) {
		this.mUserId = userId;
	}

}
