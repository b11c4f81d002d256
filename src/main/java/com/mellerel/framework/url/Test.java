package com.mellerel.framework.url;

/**
 * 测试环境域名(base64)，每组为一对可互换的域名
 */
public class Test {
	public static String[][] URLS = {
			{"cWFvbmVzZGsuZ3RhcmNhZGUuY29t", "cWFvbmVzZGsuZ3RhcmNhZGUuY29t"}
	};
}
