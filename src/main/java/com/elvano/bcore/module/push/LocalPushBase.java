/*
 * Local-notification variant of BasePush, chosen when an sdk_list entry has islocal "1".
 * PushModule forwards any function name other than register or bind to it by reflection, so these
 * log-only methods are the ones to override.
 */
package com.elvano.bcore.module.push;

import com.elvano.bcore.base.BCoreLog;

import java.util.Map;

public class LocalPushBase extends BasePush {

	public void addLocalNotifcation(Map<String, Object> params) {
		BCoreLog.d("BasePush addLocalNotifcation");
	}

	public void fetchLocalNotification(Map<String, Object> params) {
		BCoreLog.d("BasePush fetchLocalNotification");
	}

	public void deleteLocalNotification(Map<String, Object> params) {
		BCoreLog.d("BasePush deleteLocalNotification");
	}

	public void deleteAllLocalNotifications(Map<String, Object> params) {
		BCoreLog.d("BasePush deleteAllLocalNotifications");
	}

}
