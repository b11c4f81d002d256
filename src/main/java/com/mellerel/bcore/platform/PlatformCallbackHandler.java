package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformConst;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.Map;

/**
 * 平台回调处理类
 */
@Deprecated
public class PlatformCallbackHandler
{
	/** 单例模式 */
	private static class InstanceImpl
	{
		private static final PlatformCallbackHandler mInstance = new PlatformCallbackHandler();
	}

	private PlatformCallbackHandler()
	{
		super();
	}

	/**
	 * 获取单例对象
	 * 
	 * @return PlatformCallbackHandler对象
	 */
	public static final PlatformCallbackHandler getInstance()
	{
		return InstanceImpl.mInstance;
	}

	/**
	 * SDK初始化结果回调
	 * 
	 * @param result
	 * @param ret
	 * @return
	 */
	public boolean callPlatformInitResult(String result, int ret)
	{

		BCoreLog.d("callPlatformInitResult");
		BCoreLog.v("ret=" + ret + ", result=" + result);
		if (ret == 1)
		{
			BCoreLog.d("init success");
			setStatsParams("InitCallBack", "初始化回调成功", ret, result);
		}
		else
		{
			BCoreLog.d("init failed");
			setStatsParams("Error:InitCallBack", "初始化回调失败", ret, result);
			moduleCallback("init", ret, result);
		}
		return true;
	}

	/**
	 * SDK检查版本结果回调
	 * 
	 * @param result
	 *        结果
	 * @param ret
	 *        返回码
	 * @param type
	 *        检查版本类型，100为新版本时不回调
	 * @return
	 */
	public boolean callCheckVersionResult(String result, int ret, int type)
	{
		BCoreLog.d("callCheckVersionResult");
		BCoreLog.v("ret=" + ret + ", type=" + type + ", result=" + result);

		if (PlatformConst.CHECK_WITH_NEW_VERSION != type)
		{
			BCoreLog.d("checkVersion callback");
			moduleCallback("init", ret, result);
		}
		else
		{
			BCoreLog.w("checkVersion is new version, can not callback!");
		}
		return true;
	}

	/**
	 * 注销结果回调
	 * 
	 * @param result
	 * @param ret
	 * @return
	 */
	public boolean callLogoutResult(String result, int ret)
	{
		BCoreLog.d("callLogoutResult");
		BCoreLog.v("ret=" + ret + ", result=" + result);

		return PlatformCallback.getInstance().logoutResult(result, ret, PlatformConst.LOGOUT_OPEN_LOGIN);
	}

	/**
	 * SDK其他功能结果回调
	 * 
	 * @param functionName
	 *        函数名字 checkVersion，mobileBindDialog
	 * @param result
	 *        结果
	 * @param ret
	 *        返回码
	 * @return
	 */
	public boolean callOtherFunctionResult(String functionName, String result, int ret)
	{
		BCoreLog.d("callOtherFunctionResult");
		BCoreLog.v("ret=" + ret + ", funcName=" + functionName + ", result=" + result);

		String msg = "";
		if (1 == ret)
		{
			msg = "other function success";
		}
		else
		{
			msg = result;
		}

		JSONObject paramJsonObj = new JSONObject();
		paramJsonObj.put("otherFuncName", functionName);
		paramJsonObj.put("parameters", result);

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("code", ret);
		jsonObject.put("data", paramJsonObj);
		jsonObject.put("msg", msg);
		PlatformModule.getInstance().moduleCallback("otherFunction", jsonObject.toJSONString());

		return true;
	}

	/**
	 * 扩展接口结果通用回调
	 * 
	 * @param funcName
	 *        函数名
	 * @param code
	 *        回调码
	 * @param msg
	 *        回调结果
	 * @return
	 */
	public boolean callExtraResult(String funcName, int code, String msg)
	{
		BCoreLog.d("callExtraResult");
		return PlatformCallback.getInstance().extraResult(funcName, code, msg);

	}

	/**
	 * 扩展接口结果通用回调 携带参数
	 * 
	 * @param funcName
	 *        函数名
	 * @param code
	 *        回调码
	 * @param msg
	 *        回调结果
	 * @param data
	 *        数据
	 * @return
	 */
	public boolean callExtraResult(String funcName, int code, String msg, Object data)
	{
		BCoreLog.d("callExtraResult");
		return PlatformCallback.getInstance().extraResult(funcName, code, msg, data);
	}

	/**
	 * 回调游戏层
	 * 
	 * @param funcName
	 *        方法名称
	 * @param ret
	 *        结果代码
	 * @param result
	 *        返回信息
	 */
	private void moduleCallback(String funcName, int ret, String result)
	{
		BCoreLog.v("moduleCallback: " + funcName + ", " + ret + ", " + result);

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("code", ret);
		jsonObject.put("msg", result);
		PlatformModule.getInstance().moduleCallback(funcName, jsonObject.toJSONString());
	}

	/**
	 * 打点
	 * 
	 * @param eventId
	 *        事件id
	 * @param eventDesc
	 *        事件
	 * @param ret
	 *        返回码
	 * @param msg
	 *        事件结果
	 */
	private void setStatsParams(String eventId, String eventDesc, int ret, String msg)
	{
		String eventLabel = "ret=" + ret + ", " + "msg=" + msg;
		Map<String, String> statsParams = PlatformData.getInstance().getStatsData();
		StatsInternal.getInstance().report(eventId, eventDesc, eventLabel, statsParams);
	}
}
