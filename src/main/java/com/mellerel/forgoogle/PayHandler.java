/*
 * Queues completed purchases for upload to the order server and, once the server accepts one,
 * consumes it on the billing service. Callers store parameters with save, keyed by purchase token,
 * then call send, which posts a message to a private background looper. That thread drains the
 * shared map one entry at a time, calling itself again until the map is empty. A failed upload
 * stays in the map, with its retry counter kept inside its own parameter map.
 */
package com.mellerel.forgoogle;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.mellerel.framework.MelleRelHttpApi;
import com.mellerel.framework.MelleRelUrlManager;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHandler {

	private final int MESSAGE_SEND = 1;
	private Handler mHandler;
	private MelleRelHttpApi mHttpApi;
	/**
	 * Pending uploads keyed by the purchase token given to save; the same key is later passed to
	 * consumePurchase.
	 */
	private Map<String, Map<String, String>> maps;
	private Context mContext;

	public static class InstanceImpl {
		private static final PayHandler mInstance = new PayHandler();
	}

	public static PayHandler getInstance() {
		return InstanceImpl.mInstance;
	}

	private PayHandler() {
		maps = new HashMap<String, Map<String,String>>();
		init();
	}
	
	/*********************初始化**************************/
	
	private void init() {
		
		mHttpApi = new MelleRelHttpApi();
		HandlerThread thread = new HandlerThread("payHandler");
		thread.start();
		// Handler bound to the HandlerThread's looper, so sendOrder and its network calls run off
		// the caller's thread.
		mHandler = new Handler(thread.getLooper()){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.what;
				switch (what) {
				case MESSAGE_SEND:
					sendOrder();
					break;
				default:
					break;
				}
			}
		};
	}
	
	/*********************保存数据**************************/
	public void save(String signedData, Map<String, String> params) {
		maps.put(signedData, params);
	}
	
	/*********************发送数据**************************/
	public void send(Context context) {
		// Keeps the application context, which sendData uses for the package name when it consumes
		// a purchase.
		mContext = context.getApplicationContext();
		Message.obtain(mHandler, 1).sendToTarget();
	}
	
	/**
	 * Calls itself after every sendData call, so it only returns once the map is empty; each round
	 * handles whichever entry the iterator yields first.
	 */
	private void sendOrder() {
		if (allowSend()) {
			sendData();
			sendOrder();
		}
	}

	private void sendData() {
		Iterator<Map.Entry<String, Map<String, String>>> it = maps.entrySet().iterator();
		if (it.hasNext()) {
			Map.Entry<String, Map<String, String>> entry = it.next();
			String signedData = entry.getKey();
			Map<String, String> params = entry.getValue();
			
			String orderUrl = MelleRelUrlManager.getInstance().getOrderUrl();
			JSONObject result = null;
			int number = 0;
			// The retry count travels inside params under the "number" key. It is removed before
			// the POST and put back only after a failed status.
			String number_string = params.get(Constants.NUMBERMSG);
			if (!TextUtils.isEmpty(number_string)) {
				number = Integer.parseInt(number_string);
			}
			params.remove(Constants.NUMBERMSG);
			
			// A single configured order URL is preferred; when it is empty, the list of URLs is
			// used instead.
			if (!TextUtils.isEmpty(orderUrl)) {
				result = mHttpApi.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, orderUrl, params);
			} else {
				String[] orderUrls = MelleRelUrlManager.getInstance().getOrderUrls();
				result = mHttpApi.sendSync(MelleRelHttpApi.MelleRelHttpMethod.POST, orderUrls, params);
			}
			if (result == null) {
				PluginBase.getInstance().setlog("error", "json result == null"+","+(-10205));
			} else {
				String why;
				int status = -1;
				try {
					why = result.getString("msg");
					status = result.getInt("status");
				} catch (JSONException e) {
					PluginBase.getInstance().setlog("error", StringUtil.getStackMsg(e)+","+(-10205));
					e.printStackTrace();
					why = e.getClass() + e.getMessage();
				}
				if (1 != status) {
					// Example: with a limit of 5, the counter goes from 1 through 6 over
					// successive failures, and the failure seen with a count of 6 removes the
					// entry, so an order is posted at most seven times.
					if (number > Constants.NUMBER) {
						maps.remove(signedData);
					} else {
						number++;
						params.put(Constants.NUMBERMSG, number + "");
						maps.put(signedData, params);
						MelleRelLog.e(Constants.TAG, "json result error:" + status + "," + why);
						PluginBase.getInstance().setlog("error", "json result error:" + status + "," + why+","+(-10202));
					}
				} else {
					// Status 1 means the server accepted the order. The purchase is consumed and
					// only then removed, so an entry stays queued while the service is unbound or
					// consuming throws.
					try {
						if(YzGooglePayowned.getInstece().getmService()!=null){
							 YzGooglePayowned.getInstece().getmService().consumePurchase(Constants.GOOGLEPLAY_VERSION, mContext.getPackageName(),
									 signedData);
							 maps.remove(signedData);
						}
					} catch (Exception e) {
						PluginBase.getInstance().setlog("error", StringUtil.getStackMsg(e)+","+(-10202));
						e.printStackTrace();
					}
				}
			}
		}
	}

	private boolean allowSend() {
		boolean canOrder = true;
		if (maps.isEmpty()) {
			MelleRelLog.d(Constants.TAG, "maps is empty");
			canOrder = false;
		}
		return canOrder;
	}
}
