package com.mellerel.framework;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformCallbackHandler;

/**
 * 渠道插件结果回调，转给platform模块的回调
 */
public class CallBackListenerManager {
	private static class InstanceImpl {
		private static final CallBackListenerManager mInstance = new CallBackListenerManager();
	}

	public static CallBackListenerManager getInstance() {
		return InstanceImpl.mInstance;
	}

	private CallBackListenerManager() {
	}

	public boolean callLoginResult(String msg, int code) {
		return PlatformCallback.getInstance().loginResult(msg, code);
	}

	public boolean callPayResult(String msg, int code) {
		return PlatformCallback.getInstance().payResult(msg, code);
	}

	public boolean callGetOrderIdSuccessResult(String msg, int code, String orderId) {
		return PlatformCallback.getInstance().orderIdResult(orderId);
	}

	public boolean callOtherFunctionResult(String functionName, String result, int code) {
		return PlatformCallbackHandler.getInstance().callOtherFunctionResult(functionName, result, code);
	}
}
