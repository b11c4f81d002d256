/*
 * Singleton module registered under the name "tools". callFunction passes the handler, module
 * name, call name and parameters to ClassUtils.invoke, but only once the module is initialised.
 */
package com.elvano.bcore.module.tools;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

/**
 * 工具模块
 */
public class ToolsModule extends BCoreModule {

	private ToolsModule() {
	};

	public final static ToolsModule getInstance() {
		return InstanceImpl.mInstance;
	}

	@Override
	public Object callFunction(String callName, Map<String, Object> params) {
		BCoreLog.d("callFunction");
		Object object = null;
		// Before initialisation every call logs a warning and returns null, which callers can't
		// tell apart from a handler that returned null.
		if (isInit()) {
			object = ClassUtils.invoke(ToolsHandler.getInstance(), getModuleName(), callName, params);
		} else {
			BCoreLog.w("tool module uninit, please init");
		}
		return object;
	}


	@Override
	public String getModuleName() {
		return "tools";
	}

	@Override
	public String getModuleVersion() {
		return "1.0.0";
	}

	private static class InstanceImpl {
		private final static ToolsModule mInstance = new ToolsModule();
	}
}
