/*
 * Implements the tools module's callable functions. Each public method receives the parameter map
 * routed by ToolsModule.callFunction and reads the current Activity from the ToolsModule
 * singleton. Most methods return their result directly. getClientIPInfo, and alert when it shows
 * buttons, report later instead, by sending a JSON string with code, msg and sometimes data to the
 * module listener under module "tools". saveData and getData share one file, bcore/data.cache,
 * kept under external storage or else the app cache dir, holding a flat JSON object of string
 * values by key.
 */
package com.elvano.bcore.module.tools;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.json.JSONException;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.DeviceUtil;
import com.elvano.bcore.utils.EncryptUtils;
import com.elvano.bcore.utils.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;

/**
 * 工具模块功能处理类
 */
public class ToolsHandler {

	/**
	 * Private so the single instance comes only from the lazily loaded holder class below.
	 */
	private ToolsHandler() {
	}

	public final static ToolsHandler getInstance() {
		return InstanceImpl.mInstance;
	}

	/**
	 * Returns nothing; the outcome arrives through the module listener. The params map is ignored,
	 * and device id, config id and key come from DeviceUtil and ConfigHandler. The host is picked
	 * by isForeign from a Base64 string decoded at call time.
	 */
	public void getClientIPInfo(Map<String, Object> params) {
		BCoreLog.d("getClientIPInfo");

		String device_id = DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity());
		String conf_id = ConfigHandler.getInstance().getConfigInfo("osdk_conf_id", "");
		String key = ConfigHandler.getInstance().getConfigInfo("solution_key", "");

		String foreign = "bWFzdGVyc2RrLmd0YXJjYWRlLmNvbQ==";
		String china = "bWFzdGVyc2RrLmd0YXJjYWRlLmNvbQ==";

		String host = BCoreUrls.getInstance().isForeign() ? EncryptUtils.deBase64fromString(foreign)
				: EncryptUtils.deBase64fromString(china);
		String url = "https://" + host + "/Api/Api/GetClientIpInfo";
		// The sign covers config id, device id and key concatenated in that order with no
		// separator, so the server must hash the same order.
		String sign = EncryptUtils.MD5(conf_id + device_id + key);

		RequestParams rp = new RequestParams();
		rp.addBodyParameter("device_id", device_id);
		rp.addBodyParameter("config_id", conf_id);
		rp.addBodyParameter("sign", sign);
		BCoreLog.v("url=" + url + rp);

		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {
			@Override
			public void onSuccess(String response) {
				BCoreLog.d(response);
				// These defaults make a parse failure still report: code -1 with the raw response
				// inside msg.
				int status = -1;
				String msg = "访问服务器失败，json解析出错: " + response;
				try {
					JSONObject jo = JsonUtils.parseObject(response);
					status = jo.getIntValue("status");
					msg = jo.getString("msg");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				JSONObject jr = new JSONObject();
				// Only status 1 counts as success; the raw response string, not the parsed object,
				// is placed in data.
				if(status == 1){
					jr.put("code", BCoreCode.SUCCESS);
					jr.put("msg", "success");
					jr.put("data", response);
				}else{
					jr.put("code", status);
					jr.put("msg", msg);
				}
				ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo",
						jr.toJSONString());
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				super.onFailure(error, msg);
				BCoreLog.w("getClientIPInfo failed: " + msg);
				BCoreLog.v(Log.getStackTraceString(error));

				// Network failures report TOOLS_IPINFO_FAILURE, with the exception's toString as
				// the message.
				JSONObject jr = new JSONObject();
				jr.put("code", BCoreCode.TOOLS_IPINFO_FAILURE);
				jr.put("msg", error.toString());
				ToolsModule.getInstance().getModuleListener().onModule("tools", "getClientIPInfo",
						jr.toJSONString());
			}
		});
	}

	/**
	 * 获取包名
	 */
	public String getPackageName(Map<String, Object> params) {
		BCoreLog.d("getPackageName");
		return ToolsModule.getInstance().getActivity().getPackageName();
	}

	/**
	 * 获取当前手机设置的首选语言
	 */
	public String getLanguage(Map<String, Object> params) {
		BCoreLog.d("getLanguage");
		return Locale.getDefault().getLanguage();
	}

	/**
	 * 获取当前手机设置的国家地区
	 */
	public String getCountry(Map<String, Object> params) {
		BCoreLog.d("getCountry");
		return Locale.getDefault().getCountry();
	}

	/**
	 * 获取采集信息
	 */
	public String getCollectionData(Map<String, Object> params) {
		BCoreLog.d("getCollectionData");
		return AppUtils.getCollectingData();
	}

	/**
	 * 复制到剪切板上
	 */
	public boolean copyToClipboard(Map<String, Object> params) {
		BCoreLog.d("copyToClipboard");
		boolean result = false;
		// The copy runs later on the UI thread, so true only means it was queued; the value is
		// stored as its toString form.
		if (params != null && params.get("value") != null) {
			ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
				@SuppressLint("NewApi")
				@Override
				public void run() {
					ClipboardManager clip = (ClipboardManager) ToolsModule.getInstance().getActivity()
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clip.setPrimaryClip(ClipData.newPlainText(null, params.get("value").toString()));
				}
			});
			result = true;
		} else {
			BCoreLog.w("copyToClipboard BCoreConst.tools.KEY_VALUE is empty, please setting this value");
			result = false;
		}
		return result;
	}

	
	/**
	 * 显示消息框
	 */
	public boolean alert(Map<String, Object> params) {
		BCoreLog.d("alert");
		boolean result = false;
		if (params == null) {
			BCoreLog.w("alert params map is null, failed, please setting this value");
			return result;
		}
		
		String title = StringUtil.toString(params.get("tools_title"));
		String content = StringUtil.toString(params.get("tools_content"));
		String btnText = StringUtil.toString(params.get("tools_button"));
		
		// Without button text the alert is a short toast: "title: content" when both are set, else
		// whichever one exists. With neither set, nothing shows and the method returns false.
		if (TextUtils.isEmpty(btnText)) {
			if(!TextUtils.isEmpty(title) || !TextUtils.isEmpty(content)){
				ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
                        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                            Toast.makeText(ToolsModule.getInstance().getActivity(), title + ": " + content, Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(title)) {
                            Toast.makeText(ToolsModule.getInstance().getActivity(), title, Toast.LENGTH_SHORT).show();
                        } else if (!TextUtils.isEmpty(content)) {
                            Toast.makeText(ToolsModule.getInstance().getActivity(), content, Toast.LENGTH_SHORT).show();
                        }
					}
				});
				
				result = true;
			}else{
				BCoreLog.w("alert BCoreConst.tools.KEY_TOOLS_CONTENT is empty, failed, please setting this value");
				result = false;
			}
		} else {
			// Button labels are split on "|", e.g. "OK|Cancel" gives two buttons. String.split
			// drops trailing empty parts, so "OK|" gives one button.
			String[] btns = btnText.split("\\|");
			final ToolsDialog dialog = new ToolsDialog(ToolsModule.getInstance().getActivity());
            if (!TextUtils.isEmpty(title)) {
                dialog.setTitle(title);
            }
            if (!TextUtils.isEmpty(content)) {
                dialog.setContent(content);
            }
			// The clicked button's label is sent as data. Since a click also dismisses the dialog,
			// each dialog reports at most one click.
			dialog.setButtonEvent(new ToolsDialog.OnButtonClickListener() {
				@Override
				public void onClick(Button view) {
					if (ToolsModule.getInstance().getModuleListener() != null) {
						JSONObject jr = new JSONObject();
						jr.put("code", BCoreCode.SUCCESS);
						jr.put("msg", "success");
						jr.put("data", view.getText().toString());
						ToolsModule.getInstance().getModuleListener()
								.onModule("tools", "alert", jr.toJSONString());
					}
				}
			}, btns);
			// The dialog is built on the calling thread, but only attaching it is posted to the UI
			// thread. True means the dialog was scheduled, not that it was seen.
			ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					dialog.show();
				}
			});
			result = true;
		}
		return result;
	}
	

	/**
	 * 获取AndroidManifest.xml中versionName的值，请在AndroidManifest.xml中对应添加相应属性
	 */
	public String getVersionName(Map<String, Object> params) {
		BCoreLog.d("getVersionName");
		// Stays null if the package lookup fails; getVersionCode returns 0 in the same case.
		String result = null;
		PackageInfo pi = null;
		try {
			pi = ToolsModule.getInstance().getActivity().getPackageManager()
					.getPackageInfo(ToolsModule.getInstance().getActivity().getPackageName(), 0);
			result = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取AndroidManifest.xml中versionCode的值，请在AndroidManifest.xml中对应添加相应属性
	 */
	public int getVersionCode(Map<String, Object> params) {
		BCoreLog.d("getVersionCode");
		int result = 0;
		PackageInfo pi = null;
		try {
			pi = ToolsModule.getInstance().getActivity().getPackageManager()
					.getPackageInfo(ToolsModule.getInstance().getActivity().getPackageName(), 0);
			result = pi.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取AndroidManifest.xml中applicationName的值，请在AndroidManifest.xml中对应添加相应属性
	 */
	public String getAppName(Map<String, Object> params) {
		BCoreLog.d("getAppName");
		String result = null;
		PackageInfo pi = null;
		Activity context = ToolsModule.getInstance().getActivity();
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// loadLabel resolves the manifest label, so a label given as a string resource comes
			// back as its text.
			result = pi.applicationInfo.loadLabel(context.getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取AndroidManifest.xml中的meta-data值，请在AndroidManifest.xml中对应添加相应属性
	 */
	public String getMetaData(Map<String, Object> params) {
		BCoreLog.d("getMetaData");
		String value = null;
		// The meta-data entry is converted with StringUtil.toString, so numeric or boolean entries
		// come back as strings. The result is null when params or the key is missing or the app
		// has no meta-data.
		if (params != null && params.get("key") != null) {
			ApplicationInfo appInfo;
			try {
				appInfo = ToolsModule.getInstance()
						.getActivity()
						.getPackageManager()
						.getApplicationInfo(ToolsModule.getInstance().getActivity().getPackageName(),
								PackageManager.GET_META_DATA);
				if (appInfo != null && appInfo.metaData != null) {
					value = StringUtil.toString(appInfo.metaData.get(params.get("key").toString()));
				}
			} catch (PackageManager.NameNotFoundException e) {
				BCoreLog.w("meta-data no this key");
			}
		} else {
			BCoreLog.w("getMetaData BCoreConst.tools.KEY is empty, failed, please setting this value");
		}
		return value;
	}

	/**
	 * 设置屏幕亮度，范围在[0.0 ~ 1.0]之间
	 */
	public boolean setScreenLight(Map<String, Object> params) {
		BCoreLog.d("setScreenLight");
		boolean result = true;
		if (params != null && params.get("value") != null) {
			ContentResolver cResolver = ToolsModule.getInstance().getActivity().getContentResolver();

			try {
				// Switches automatic brightness to manual first, so the manual value written below
				// takes effect.
				int mode = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);// 获取当前亮度模式
				if (mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
					Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
							Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);// 将亮度模式设置为普通模式
				}
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}

			try {
				// 设置界面的亮度
				float value = Float.parseFloat(params.get("value").toString());
				// Clamps to [0, 1], e.g. 1.4 becomes 1.0 and -0.2 becomes 0.0. A non-numeric value
				// throws NumberFormatException, which is caught below and yields false.
				value = value > 1.0f ? 1.0f : value;
				value = value < 0.0f ? 0.0f : value;

				// The attribute object is changed on the calling thread and applied to the window
				// on the UI thread.
				WindowManager.LayoutParams mLayoutParams = ToolsModule.getInstance().getActivity().getWindow()
						.getAttributes();
				mLayoutParams.screenBrightness = value;
				ToolsModule.getInstance().getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToolsModule.getInstance().getActivity().getWindow().setAttributes(mLayoutParams);
					}
				});
				// 修改系统屏幕亮度值，范围0-255
				Uri brightness = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
				// The system value uses 0-255 and truncates, e.g. 0.5 becomes 127.
				Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, (int) (value * 255));
				cResolver.notifyChange(brightness, null);
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		} else {
			BCoreLog.w("getMetaData BCoreConst.tools.KEY_VALUE is empty, failed, please setting this value");
			result = false;
		}
		return result;
	}

	/**
	 * 保存数据到SDCard中
	 */
	public boolean saveData(Map<String, Object> params) {
		BCoreLog.d("saveData");
		boolean result = false;
		if (params != null && params.get("key") != null
				&& params.get("value") != null) {
			File rootFile = Environment.getExternalStorageDirectory();
			BCoreLog.d("envirfile: " + rootFile);
			// Falls back to the app cache dir when external storage is null or missing; getData
			// uses the same rule to find the file.
			if (rootFile == null || !rootFile.exists()) {
				rootFile = ToolsModule.getInstance().getActivity().getCacheDir();// /data/data/<application
																					// package>/cache
			}

			if (rootFile != null && rootFile.exists()) {
				File dirFile = new File(rootFile + "/bcore");
				if (!dirFile.exists()) {
					dirFile.mkdirs();
				}
				File resultFile = new File(dirFile + "/data.cache");
				BCoreLog.d("resultfile: " + resultFile);
				// Creates an empty file first so the read below always has something to open; an
				// empty file becomes a new JSON object.
				if (!resultFile.exists()) {
					try {
						resultFile.createNewFile();
					} catch (IOException e) {
						BCoreLog.w("saveData failed, May be have no permission: WRITE_EXTERNAL_STORAGE");
						return false;
					}
				}

				String key = params.get("key").toString();
				String keyValue = params.get("value").toString();

				// A read-modify-write of the whole file. Other keys are kept and an existing key
				// is overwritten, e.g. saving a=1 then b=2 gives {"a":"1","b":"2"}.
				try (FileInputStream fis = new FileInputStream(resultFile)) {

					byte[] bs = new byte[1024];
					ByteArrayOutputStream sb = new ByteArrayOutputStream();
					int len = 0;
					while ((len = fis.read(bs)) != -1) {
						sb.write(bs, 0, len);
					}
					fis.close();

					JSONObject jo = null;
					if (TextUtils.isEmpty(sb.toString())) {
						jo = new JSONObject();
					} else {
						jo = JsonUtils.parseObject(sb.toString());
					}

					jo.put(key, keyValue);

					// Opening the output stream truncates the file, so it ends up holding only the
					// new JSON text, encoded with the platform default charset.
					try (FileOutputStream fos = new FileOutputStream(resultFile)) {
						fos.write(jo.toJSONString().getBytes());
						fos.flush();
						fos.close();
					}

					result = true;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			BCoreLog.w("getMetaData BCoreConst.tools.KEY and KEY_VALUE is empty, failed, please setting this value");
			result = false;
		}
		return result;
	}

	/**
	 * 根据Key读取之前存储的数据
	 */
	public String getData(Map<String, Object> params) {
		BCoreLog.d("getData");
		String result = null;
		// Returns null when params lacks "key" or when the directory or file does not exist yet,
		// i.e. before any saveData.
		if (params != null && params.get("key") != null) {
			File rootFile = Environment.getExternalStorageDirectory();
			if (rootFile == null || !rootFile.exists()) {
				rootFile = ToolsModule.getInstance().getActivity().getCacheDir();// /data/data/<application
																					// package>/cache
			}

			if (rootFile != null && rootFile.exists()) {
				File dirFile = new File(rootFile + "/bcore");
				if (dirFile.exists()) {
					File resultFile = new File(dirFile + "/data.cache");
					if (resultFile.exists()) {
						String key = params.get("key").toString();
						try (FileInputStream fis = new FileInputStream(resultFile)) {

							byte[] bs = new byte[1024];
							ByteArrayOutputStream sb = new ByteArrayOutputStream();
							int len = 0;
							while ((len = fis.read(bs)) != -1) {
								sb.write(bs, 0, len);
							}
							fis.close();

							JSONObject jo = null;
							if (TextUtils.isEmpty(sb.toString())) {
								jo = new JSONObject();
							} else {
								jo = JsonUtils.parseObject(sb.toString());
							}
							// Reads the same JSON object saveData writes; values come back as the
							// strings they were stored as.
							result = jo.getString(key);

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * 获取deviceId,详细请参考DeviceUtil.getDeviceId(Context context)
	 */
	public String getDeviceId(Map<String, Object> params) {
		BCoreLog.d("getDeviceId");
		return DeviceUtil.getDeviceId(ToolsModule.getInstance().getActivity());
	}

	/**
	 * 获取最新deviceId,详细请参考DeviceUtil.getNewDeviceID(Context context)
	 */
	public String getNewDeviceId(Map<String, Object> params) {
		BCoreLog.d("getNewDeviceId");
		return DeviceUtil.getNewDeviceID(ToolsModule.getInstance().getActivity());
	}

	/**
	 * Holder class: the JVM creates the instance the first time getInstance touches it.
	 */
	private static class InstanceImpl {
		private final static ToolsHandler mInstance = new ToolsHandler();
	}

}
