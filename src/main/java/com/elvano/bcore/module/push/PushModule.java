/*
 * Push module singleton that loads one or two push implementations named in its config and fans
 * host calls out to them. attachBaseContext parses sdk_list and creates each jar_name by
 * reflection, as either a local or a remote implementation. init and every lifecycle callback then
 * go to whichever of the two exist. callFunction sends registerPush and bindUser to the remote one
 * and any other name to the local one, but only once the base module reports it is initialized.
 */
package com.elvano.bcore.module.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.Map;

public class PushModule extends BCoreModule {

	private RemotePushBase	mRemotePush;

	private LocalPushBase	mLocalPush;

	private PushModule() {
	}

	public static PushModule getInstance() {
		return InstanceImpl.mInstance;
	}

	@Override
	public void attachBaseContext(Application context, Context base,
			String extr) {
		BCoreLog.d("attachBaseContext");
		JSONArray jsonArr = JsonUtils.parseObject(extr).getJSONArray(
				"sdk_list");
		// A missing or empty list, or one with more than two entries, marks the whole module
		// forbidden and stops. Only 1 or 2 entries go on. If two entries are of the same kind, the
		// later assignment wins.
		if (null == jsonArr || jsonArr.size() <= 0 || jsonArr.size() > 2) {
			BCoreLog.e("push module init failed, no or multiple module impl, please check config file");
			BCoreModuleManager.getInstance().setModuleForbid(PushConst.MODULE_NAME);
			return;
		}

		for (int i = 0; i < jsonArr.size(); i++) {
			JSONObject tempJson = JsonUtils
					.parseObject(StringUtil.toString(jsonArr.get(i)));
			String name = tempJson.getString("jar_name");
			JSONObject tempExtr = null;
			// Whether getJSONObject throws or returns null, tempExtr stays null, and such an entry
			// is handled as remote below.
			try {
				tempExtr = tempJson.getJSONObject("extr");
			} catch (Exception e) {
			}

			// Only an islocal value of exactly "1" selects the local base. For example,
			// {"jar_name":"a.B","extr":{"islocal":"1"}} fills mLocalPush, while "0" or no extr
			// fills mRemotePush.
			if (null != tempExtr
					&& "1".equals(tempExtr.getString(PushConst.IS_LOCAL))) {
				// A null result leaves that slot empty, and all later forwarding and routing skips
				// it.
				mLocalPush = ClassUtils.getInstance(name, LocalPushBase.class);
				if (null != mLocalPush) {
					mLocalPush.attachBaseContext(context, base,
							tempExtr.toJSONString());
				}
			} else {
				mRemotePush = ClassUtils.getInstance(name,
						RemotePushBase.class);
				if (null != mRemotePush) {
					mRemotePush.attachBaseContext(context, base,
							null != tempExtr ? tempExtr.toJSONString() : "");
				}
			}

		}
	}

	@Override
	public String getModuleName() {
		return PushConst.MODULE_NAME;
	}

	@Override
	public String getModuleVersion() {
		return "1.0.4";
	}

	@Override
	public void init(Activity activity, Map<String, String> params,
			OnModuleListener listener) {
		// Implementations get the same activity and params but not the listener; they report back
		// through PushCallback, which reads it from this module.
		super.init(activity, params, listener);

		if (null != mRemotePush) {
			mRemotePush.init(activity, params);
		}

		if (null != mLocalPush) {
			mLocalPush.init(activity, params);
		}

	}

	@Override
	public Object callFunction(String funcName, Map<String, Object> params) {
		BCoreLog.d("callFunction");

		Object ret = null;
		// Nothing is routed before initialization, and ret stays null.
		if (!isInit()) {
			BCoreLog.w("push module uninit, please init");
		} else if (PushConst.FUNC_REGISTER.equals(funcName)) {
			if (null == mRemotePush) {
				BCoreLog.w("remote push init failed, please check push config");
			} else {
				mRemotePush.registerPush(params);
			}
		} else if (PushConst.FUNC_BIND_USER.equals(funcName)) {
			if (null == mRemotePush) {
				BCoreLog.w("remote push init failed, please check push config");
			} else {
				mRemotePush.bindUser(params);
			}
		} else {
			// This branch alone can return a value; registerPush and bindUser always give null to
			// the caller.
			ret = ClassUtils.invoke(mLocalPush, PushConst.MODULE_NAME, funcName, params);
		}

		return ret;
	}

	/**
	 * Each lifecycle method below has the same shape: the base class first, then remote, then
	 * local, each only if loaded.
	 */
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		if (null != mRemotePush) {
			mRemotePush.onNewIntent(intent);
		}
		if (null != mLocalPush) {
			mLocalPush.onNewIntent(intent);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
		if (null != mRemotePush) {
			mRemotePush.onStart();
		}
		if (null != mLocalPush) {
			mLocalPush.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != mRemotePush) {
			mRemotePush.onResume();
		}
		if (null != mLocalPush) {
			mLocalPush.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (null != mRemotePush) {
			mRemotePush.onPause();
		}
		if (null != mLocalPush) {
			mLocalPush.onPause();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (null != mRemotePush) {
			mRemotePush.onStop();
		}
		if (null != mLocalPush) {
			mLocalPush.onStop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != mRemotePush) {
			mRemotePush.onDestroy();
		}
		if (null != mLocalPush) {
			mLocalPush.onDestroy();
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		if (null != mRemotePush) {
			mRemotePush.onRestart();
		}
		if (null != mLocalPush) {
			mLocalPush.onRestart();
		}
	}

	private static class InstanceImpl {
		private static final PushModule mInstance = new PushModule();

		private InstanceImpl() {

		}
	}

}
