package com.mellerel.framework.url;

/**
 * 正式环境域名(base64)，每组为一对可互换的域名
 */
public class China {
	public static String[][] URLS = {
			{"bWFzdGVyc2RrLmd0YXJjYWRlLmNvbQ==", "bWFzdGVyc2RrLXR3Lmd0YXJjYWRlLmNvbQ=="}
	};
}
