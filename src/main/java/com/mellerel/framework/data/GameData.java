package com.mellerel.framework.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏数据快照，由GameParams.convert()生成
 */
public class GameData {
	private String mAccountId;
	private String mServerId;
	private String mRoleId;
	private Map<String, String> mData;

	public GameData(String accountId, String serverId, String roleId, Map<String, String> data) {
		mAccountId = accountId;
		mServerId = serverId;
		mRoleId = roleId;
		mData = (data == null) ? new HashMap<String, String>() : data;
	}

	public String getAccountId() {
		return mAccountId;
	}

	public String getServerId() {
		return mServerId;
	}

	public String getRoleId() {
		return mRoleId;
	}

	public String getData(String key, String def) {
		String value = mData.get(key);
		return (value == null) ? def : value;
	}
}
