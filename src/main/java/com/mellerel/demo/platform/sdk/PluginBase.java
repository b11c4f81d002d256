/*
 * Builds a JSON string with the keys username, password and game_id, turning any null argument
 * into an empty string. A JSONException is only printed, so a string is always returned.
 */
package com.mellerel.demo.platform.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {
	
	/**
	 * 组装统一登陆参数
	 * @param username 用户ID
	 * @param password 用户密码
	 * @param game_id 游戏id，没有请填""
	 * @return 登陆参数的JSON字符串
	 */
	public static String assembleLoginPlatformParam(String username, String password, String game_id) {

		JSONObject jsonobj = new JSONObject();
		try {
			jsonobj.put("username", (username == null ? "" : username));
			jsonobj.put("password", (password == null ? "" : password));
			jsonobj.put("game_id", (game_id == null ? "" : game_id));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return jsonobj.toString();
	}
}
