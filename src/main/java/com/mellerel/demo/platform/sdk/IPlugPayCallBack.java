package com.mellerel.demo.platform.sdk;

/**
 * 支付界面回调：0成功，-10311取消，其他为失败
 */
public interface IPlugPayCallBack {
	void onFinish(int code, String msg);
}
