/*
 * Remote push variant: registerPush defaults to a log line, while every concrete subclass must
 * write bindUser itself.
 */
package com.elvano.bcore.module.push;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public abstract class RemotePushBase extends BasePush {

	public void registerPush(Map<String, Object> params) {
		BCoreLog.d("registerPush");
	}

	abstract public void bindUser(Map<String, Object> params);
}
