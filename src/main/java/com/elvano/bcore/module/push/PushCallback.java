/*
 * Singleton that sends push results back to the host through PushModule's module listener, tagged
 * with the module name "push". When no listener is set, the result is only logged as a warning and
 * goes nowhere.
 */
package com.elvano.bcore.module.push;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;

public class PushCallback {

	private PushCallback() {
	}

	public static final PushCallback getInstance() {
		return InstanceImpl.mInstance;
	}

	public void pushCallback(String result) {
		normalCallback(PushConst.FUNC_PUSH, result);
	}

	public void normalCallback(String funcName, String result) {
		BCoreLog.d("normalCallback: " + funcName + ", " + result);
		OnModuleListener mListener = PushModule.getInstance()
				.getModuleListener();
		if (mListener != null) {
			mListener.onModule(PushConst.MODULE_NAME, funcName, result);
		} else {
			BCoreLog.w("module listener is null, push callback invalid");
		}

	}

	/**
	 * The holder creates the instance the first time getInstance reads it, and class
	 * initialization makes that single creation thread-safe.
	 */
	private static class InstanceImpl {
		private static final PushCallback mInstance = new PushCallback();

		private InstanceImpl() {

		}
	}

}
