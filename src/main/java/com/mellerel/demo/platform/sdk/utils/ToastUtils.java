package com.mellerel.demo.platform.sdk.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, String msg) {
		if (context == null) {
			return;
		}
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
