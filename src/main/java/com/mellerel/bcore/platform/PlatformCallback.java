package com.mellerel.bcore.platform;

import android.text.TextUtils;

import com.mellerel.bcore.platform.internal.PlatformConst;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.api.pay.PayApi;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.view.ButtonDialog;

import java.util.Map;

import org.json.JSONException;

public class PlatformCallback
{
	/** 单例模式 */
	private static class InstanceImpl
	{
		private static final PlatformCallback mInstance = new PlatformCallback();
	}

	private PlatformCallback()
	{
		super();
	}

	/**
	 * 获取单例对象
	 * 
	 * @return PlatformCallback对象
	 */
	public static final PlatformCallback getInstance()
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
	public boolean initResult(String result, int ret)
	{

		BCoreLog.d("initResult");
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
		}
		moduleCallback("init", ret, result);
		return true;
	}

	/**
	 * 登录结果回调
	 * 
	 * @param result
	 * @param ret
	 * @return
	 */
	public boolean loginResult(String result, int ret)
	{
		BCoreLog.d("loginResult");
		BCoreLog.v("ret=" + ret + ", result=" + result);
		if (1 == ret)
		{
			PlatformData.getInstance().updateLoginData(result); // 保存登录信息
			setStatsParams("LoginCallBack", "登录回调成功", ret, result);
			if (PlatformHandler.getInstance().hasFloatWindow(null))
			{
				// 有浮点窗口，才打开浮点窗口
				PlatformHandler.getInstance().openFloatWindow(null);
			}
		}
		else
		{
			setStatsParams("Error:LoginCallBack", "登录回调失败", ret, result);
		}

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("code", ret);
		if (1 == ret)
		{
			jsonObject.put("data", JsonUtils.parseObject(result));
			jsonObject.put("msg", "login success");
		}
		else
		{
			jsonObject.put("msg", result);
		}
		PlatformModule.getInstance().moduleCallback("login", jsonObject.toJSONString());
		return true;
	}

	/**
	 * 注销结果回调
	 * 
	 * @param result
	 * @param ret
	 * @return
	 */
	public boolean logoutResult(String result, int ret, int logtype)
	{
		BCoreLog.d("logoutResult");
		BCoreLog.v("ret=" + ret + ", type" + logtype + ", result=" + result);

		if (1 == ret)
		{
			PlatformData.getInstance().clear();
			if (PlatformHandler.getInstance().hasFloatWindow(null))
			{
				// 有浮点窗口，才关闭浮点窗口
				PlatformHandler.getInstance().closeFloatWindow(null);
			}
		}
		moduleCallback("logout", ret, result);
		// 国内渠道注销类型为109且注销成功时，重新打开登录界面
		if (!BCoreUrls.getInstance().isForeign() && PlatformConst.LOGOUT_NOT_LOGIN == logtype && 1 == ret)
		{
			PlatformHandler.getInstance().login(null);
		}

		return true;
	}

	/**
	 * 获取订单号回调
	 * 
	 * @param orderId
	 * @return
	 */
	public boolean orderIdResult(String orderId)
	{
		BCoreLog.d("orderIdResult");
		BCoreLog.v("orderId=" + orderId);

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("code", 1);// 获取订单号回调固定为成功
		jsonObject.put("msg", "get orderId success");
		jsonObject.put("data", orderId);
		PlatformModule.getInstance().moduleCallback("payOrderId", jsonObject.toJSONString());

		PayApi.get().pay();

		return true;
	}

	/**
	 * 支付结果回调
	 * 
	 * @param result
	 * @param ret
	 * @return
	 */
	public boolean payResult(String result, int ret)
	{
		BCoreLog.d("payResult");
		BCoreLog.v("ret=" + ret + ", result=" + result);
		if (1 == ret)
		{
			setStatsParams("PayCallBack", "支付回调成功", ret, result);
		}
		else
		{
			setStatsParams("Error:PayCallBack", "支付回调失败", ret, result);
		}

		moduleCallback("pay", ret, result);

		return true;
	}

	/**
	 * 退出结果回调
	 * 
	 * @param result
	 * @param ret
	 * @return
	 */
	public boolean exitResult(String result, int ret)
	{
		BCoreLog.d("exitResult");
		BCoreLog.v("ret=" + ret + ", result=" + result);

		if (BCoreUrls.getInstance().isForeign()) // 海外渠道
		{
			if (PlatformConst.EXIT_PRESS_EXIT == ret)
			{
				moduleCallback("exit", 1, result);
			}
			else if (PlatformConst.EXIT_PRESS_CANCEL == ret)
			{
				moduleCallback("exit", BCoreCode.PLATFORM_EXIT_FAILURE, result);
			}
			else
			{
				moduleCallback("exit", ret, result);
			}
		}
		else
		{
			if (PlatformConst.EXIT_NOT_DIALOG == ret)
			{
				ButtonDialog.show(PlatformModule.getInstance().getActivity(), "退出", "确定要退出游戏吗？", new ButtonDialog.OnDefineListener()
				{
					@Override
					public void onClick()
					{
						PlatformHandler.getInstance().exitGame();
						moduleCallback("exit", 1, "exit success");
					}
				}, new ButtonDialog.OnCancelListener()
				{

					@Override
					public void onClick()
					{
						moduleCallback("exit", BCoreCode.PLATFORM_EXIT_CANCEL, "exit cancel");
					}
				});
			}
			else if (PlatformConst.EXIT_PRESS_EXIT == ret)
			{
				PlatformHandler.getInstance().exitGame();
				moduleCallback("exit", 1, result);
			}
			else
			{
				moduleCallback("exit", BCoreCode.PLATFORM_EXIT_FAILURE, ret + ", " + result);
			}
		}

		return true;
	}

	/**
	 * 游客升级结果回调
	 * 
	 * @param result
	 * @param ret
	 * @return
	 */
	public boolean upGradeGuestResult(String result, int ret)
	{
		BCoreLog.d("upGradeGuestResult");
		BCoreLog.v("ret=" + ret + ", result=" + result);

		moduleCallback("guestUpgrade", ret, result);

		return true;
	}

	/**
	 * 扩展函数结果通用回调
	 * 
	 * @param funcName
	 * @param ret
	 * @param msg
	 * @return
	 */
	public boolean extraResult(String funcName, int ret, String msg)
	{
		BCoreLog.d("extraResult");
		BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + msg);

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("code", ret);
		jsonObject.put("msg", msg);
		PlatformModule.getInstance().moduleCallback(funcName, jsonObject.toJSONString());

		return true;
	}

	/**
	 * 扩展函数结果携带参数通用回调
	 * 
	 * @param funcName
	 * @param ret
	 * @param msg
	 * @param data
	 * @return
	 */
	public boolean extraResult(String funcName, int ret, String msg, Object data)
	{
		BCoreLog.d("extraResult");
		BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + msg + ", data=" + data);

		if (null == data)
		{
			return extraResult(funcName, ret, msg);
		}

		String dataStr = convert(ret, msg, data);

		if (TextUtils.isEmpty(dataStr))
		{
			extraResult(funcName, ret, msg);
		}
		else
		{
			PlatformModule.getInstance().moduleCallback(funcName, dataStr);
		}

		return true;
	}

	/**
	 * 转换json
	 * 
	 * @param ret
	 * @param msg
	 * @param data
	 * @return
	 */
	private String convert(int ret, String msg, Object data)
	{

		String dataStr = null;

		if (data instanceof JSONObject || data instanceof JSONArray)
		{

			JSONObject jsonObject = new JSONObject();
			jsonObject.put("code", ret);
			jsonObject.put("msg", msg);
			if (null != data)
			{
				jsonObject.put("data", data);
			}

			dataStr = jsonObject.toJSONString();
		}
		else
		{
			org.json.JSONObject jsonObject = new org.json.JSONObject();
			try
			{
				jsonObject.put("code", ret);
				jsonObject.put("msg", msg);
				if (null != data)
				{
					jsonObject.put("data", data);
				}

				dataStr = jsonObject.toString();

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}
		return dataStr;
	}

	/**
	 * 回调游戏层
	 * 
	 * @param funcName
	 *        方法名称
	 * @param ret
	 *        结果代码
	 * @param msg
	 *        msg
	 */
	private void moduleCallback(String funcName, int ret, String msg)
	{
		BCoreLog.v("moduleCallback: " + funcName + ", " + ret + ", " + msg);

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("code", ret);
		jsonObject.put("msg", msg);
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
