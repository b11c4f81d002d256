package com.mellerel.demo.platform.sdk;

/**
 * 登录界面回调：0成功，-10303取消，其他为失败
 */
public interface IPlugLoginCallBack {
	void onFinish(int code, String str);
}
