/*
 * Implements the platform's payment plugin on top of the Google Play in-app billing service
 * reached through YzGooglePayowned. init binds that service and builds a map from game product ids
 * to store product ids, using SDK config plus a list from the server. pay asks the platform server
 * for an order id and opens the store purchase screen for the mapped product. onActivityResult
 * parses the returned purchase, hands it to PayHandler for upload and consumption, and reports the
 * result. Channel, amount and product name are kept in fields between pay and onActivityResult,
 * and product detail queries run on worker threads that report through extraResult.
 */
package com.mellerel.forgoogle;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformConst;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.bcore.platform.internal.data.GameParams;
import com.mellerel.framework.MelleRelManager;
import com.mellerel.framework.data.PlatformConfig;
import com.mellerel.framework.data.SdkConfig;
import com.mellerel.framework.platform.IGetOrderIdCallBack;
import com.mellerel.framework.platform.MelleRelPlatformManager;
import com.mellerel.framework.util.DeviceUtil;
import com.mellerel.framework.util.ProgressBarUtil;
import com.mellerel.framework.util.StringUtil;
import com.mellerel.framework.util.MelleRelLog;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.su.platform.utils.RequestUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayMellerelImpl extends PlatformTmp {
	private static GooglePayMellerelImpl Impl = null;
	private PlatformConfig platformConfig = null;
	private SdkConfig sdkConfig = null;
	private Activity mAct;
	
	/**
	 * Set by pay and read by onActivityResult to build the upload parameters; a second pay call
	 * before the first result arrives overwrites them.
	 */
	private String mchannelid;
	private String mamount; //成功支付发送服务器需要的参数
	private String mproductname;
    /**
     * Maps game product ids to store product ids; it starts as the SDK config map for this class,
     * and getList adds to the same map object.
     */
    private Map<String,String> products;  
    private String schemeId; 
	
	
	/**
	 * Singleton,private constructor
	 */
	private GooglePayMellerelImpl() {
		platformConfig = PlatformConfig.getInstance();
		sdkConfig = SdkConfig.getInstance();
		// Registers this plugin's pay functions under the SDK id that is looked up by the class
		// name in Constants.
		MelleRelPlatformManager.getInstance().setPayFuncList(sdkConfig.getSdkIdByName(Constants.JAR_NAME),
				PluginBase.getPayFuncList());
	}
	
	public static GooglePayMellerelImpl getInstance() {
		if (Impl == null) {
			Impl = new GooglePayMellerelImpl();
		}
		return Impl;
	}
	
	@Override
	public void init(Activity act) {
		mAct = act;
		BCoreLog.d("call loginSdkManager init");
		
		// Gives the billing helper the Activity and starts binding to the billing service; later
		// calls reach that service through getmService() and check it for null first.
		YzGooglePayowned.getInstece().setContext(mAct);
		YzGooglePayowned.getInstece().getbindService(mAct);
		
		products = SdkConfig.getInstance().getMapByName(Constants.JAR_NAME);
		BCoreLog.d("products = " + products);
		schemeId = PlatformConfig.getInstance().getData("scheme_id", "");
		getList();
	}

	private void getList() {
		// Fetches a product map for the configured scheme id and puts each key and value found
		// under "data" into products, replacing any config entry with the same key. A parse error
		// is only logged, and any keys added before the error stay in the map.
		RequestUtils.getProductId(schemeId, new RequestUtils.IProductCallback() {
			
			@Override
			public void onFinish(JSONObject list) {
				try {
					JSONObject obj = list.getJSONObject("data");
					Iterator<String> sIterator = obj.keys();
					BCoreLog.d("list obj = " + obj);
					while (sIterator.hasNext()) {
						String key = sIterator.next();
						String value = obj.getString(key);
						products.put(key, value);				
					}
				} catch (Exception e) {
					BCoreLog.d("list Exception = = " + e.getLocalizedMessage());
				}
			}
		});
		
	}

	@Override
	public void logout() {
		// No logout is implemented, so the callback always reports the not-logged-in state.
		PlatformCallback.getInstance().logoutResult("", 1, 
				PlatformConst.LOGOUT_NOT_LOGIN);
	}
	
	/**
	 * amount amount 充值的游戏币总额，以元为单位，float型。
	 * payInfo 计费点的内容  (游戏内计费点标识 example:81001）productId
	 * productName 产品名称 productName
	 * productDesc 产品描述 productDesc
	 * pointRate 游戏币与现金的比例 pointRate
	 * pointName 游戏币的名字，比如“元宝“pointName
	 * orderTitle 操作类型的名称，比如“购买元宝” 
 	 * customData 透传字段
	 */
	@Override
	public void pay(float amount, String productId, String productName, String productDesc, String pointRate, 
			String pointName, String orderTitle, final String customData, final int channelId) {
		
		// Copy kept for the order callback; mamount is only set after an order id comes back.
		final float amont = amount;
		final GameParams gameParams = PlatformData.getInstance().getGameData();
		// The order callback hides this progress bar on both the success path and the failure
		// path.
		ProgressBarUtil.showProgressBar(mAct);
		BCoreLog.d("pay begin");
		// Replaces the Activity set in init with the framework's current Activity, which localPay
		// and the later result handling use.
		mAct = MelleRelPlatformManager.getInstance().getActivity();
		mchannelid = channelId + "";
		mproductname = productName;
		// Checks owned items before a new purchase when the service is bound, or starts binding
		// when it is not.
		gotoPayowned(gameParams);

		// Unix time in seconds, as a string.
		final String timeStamp = System.currentTimeMillis()/1000+"";
		final String paymentSdkId = SdkConfig.getInstance().getSdkIdByName(Constants.JAR_NAME);
		
		String serverId = gameParams.getServerId();
		final String device_id = DeviceUtil.getDeviceID(MelleRelManager.getInstance().getActivity());
		final String gameRoleId = gameParams.getRoleId();
		final String accountid = gameParams.getAccountId();
		
		//增加语言和区域
		String language = Locale.getDefault().getLanguage();  
		String region = Locale.getDefault().getCountry();
		
		 // Blocking query of the store currency for this product. When nothing comes back a fixed
		 // code is used, in the same way region falls back when the locale has no country.
		 String currency = getCurrency(productId);
		 if(TextUtils.isEmpty(region)){
			 region = "MQ";
		 }
		 if(TextUtils.isEmpty(currency)){
			 currency = "IPQ";
		 }
		 final String productId1 = productId;
		 final String productName1 = productName;
		// The server creates the order. On scode 1 the callback gets the order id, and msg holds
		// JSON that may carry rel_pid, the store product id to buy.
		PlatformHttp.getOrderId(amount, accountid, paymentSdkId, serverId, channelId, device_id, productId1,productName1, gameRoleId, timeStamp, 
				customData, language, region, currency, new IGetOrderIdCallBack() {
			
			@Override
			public void callBack(int scode, String msg, String orderId) {
				ProgressBarUtil.hideProgressBar(mAct);
				// Success path: the order id is reported first, then the purchase screen opens
				// with that id as developer payload.
				if(1 == scode){
					PlatformCallback.getInstance().orderIdResult(orderId);
					String relpid = getRelPid(productId1,msg);
					
					BCoreLog.d("pay orderid = = " + orderId);
					mamount = String.valueOf(amont);
					localPay(relpid,orderId);
				}else{
					// On failure msg is expected to be JSON with a "msg" text; if it is not, data
					// stays null and no toast is shown.
					String data = null;
					try {
						JSONObject data1 = new JSONObject(msg);
						data = data1.getString("msg");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Only scodes 18, 19, 20 and 30 through 50 show the server message to the
					// user; every failure is still passed to payResult with the raw msg and scode.
					if(((18 == scode) || (19 == scode) || (20 == scode))||((scode >= 30)&&(scode <= 50))){
						if(null != data)
							Toast.makeText(mAct, data, Toast.LENGTH_LONG).show();
					}
					String chargeAccumulayejson = msg;
					PlatformCallback.getInstance().payResult(chargeAccumulayejson, scode);
				}
			}
		});
	}
	/**
	 * 本地支付接口
	 * @param relpid
	 * @param orderid 订单号
	 */
	private void localPay(String relpid,String orderid) {

		
		// Asks for a buy intent for relpid with orderid as developer payload, which
		// onActivityResult reads back. The intent is launched with GOOGLEPLAY_REQUESTCODE so that
		// its result is recognised. Any exception here, such as an unbound service, is reported
		// through payResult with -10202 and the stack text.
		try {
			BCoreLog.d("relpid = " + relpid);
			Bundle buyIntentBundle = YzGooglePayowned.getInstece().getmService().getBuyIntent(Constants.GOOGLEPLAY_VERSION, 
					mAct.getPackageName(), relpid, Constants.GOOGLEPLAY_TYPE,orderid);
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            mAct.startIntentSenderForResult(pendingIntent.getIntentSender(), Constants.GOOGLEPLAY_REQUESTCODE, new Intent(),  Integer.valueOf(0).intValue(),  Integer.valueOf(0).intValue(),  Integer.valueOf(0).intValue());
		
		 }catch (Exception e)
		 {
		    PlatformCallback.getInstance().payResult(StringUtil.getStackMsg(e), -10202);
			BCoreLog.d("Exception = " + StringUtil.getStackMsg(e));
		 }
	}
	
	/**
	 * Returns rel_pid from the order JSON, or pid unchanged. Example: pid "81001" with msg
	 * {"rel_pid":"gold_1"} gives "gold_1"; with msg {} the missing key throws JSONException and
	 * "81001" is returned.
	 */
	protected static String getRelPid(String pid,String msg){
		String relpid = pid;
		
		try {
			JSONObject datajson = new JSONObject(msg);
			relpid = datajson.getString("rel_pid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return relpid;
	}

	/**
	 * Maps the game id to a store id through products, or keeps the id when it is unmapped, then
	 * asks the billing service for its details. Returns the price_currency_code of the last detail
	 * entry, or null when the response code is non-zero or anything throws.
	 */
	public String getCurrency(String relpid){
		
		String repid = products.get(relpid);
		if(TextUtils.isEmpty(repid)){
			repid = relpid;
		}
		
		// This only starts binding. If the service is still null when getSkuDetails is called, the
		// exception is caught and null is returned.
		if(YzGooglePayowned.getInstece().getmService() == null){
			YzGooglePayowned.getInstece().getbindService(mAct);
		}
		
		String currency = null;
		
		try {
			BCoreLog.d("getSkus repid:" + repid);
			
			ArrayList<String> skuList = new ArrayList<String>();
        	skuList.add(repid);
			Bundle querySkus = new Bundle();
	        querySkus.putStringArrayList("ITEM_ID_LIST", skuList);
	        
	        Bundle skuDetails = YzGooglePayowned.getInstece().getmService().getSkuDetails(Constants.GOOGLEPLAY_VERSION, mAct.getPackageName(),
	                Constants.GOOGLEPLAY_TYPE, querySkus);

	        int skuresponse = skuDetails.getInt("RESPONSE_CODE");
	        if (skuresponse == 0) {
	            ArrayList<String> responseList
	                = skuDetails.getStringArrayList("DETAILS_LIST");
	            
	            	   for (String thisResponse : responseList) {
	           		    JSONObject object = new JSONObject(thisResponse);
	           		    currency = object.getString("price_currency_code");
	           		    BCoreLog.d("getSkus currency:" + currency);
	           	}
		        }
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return currency;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		final GameParams gameParams1 = PlatformData.getInstance().getGameData();
		 // Fails with -10204 only when account, server and role ids are all null; if any one of
		 // them is set, processing continues.
		 if(gameParams1.getAccountId() == null && gameParams1.getServerId() == null
			      && gameParams1.getRoleId() == null) {
			PlatformCallback.getInstance().payResult("GameParams is null!", -10204);
			return ;
		 }
    	String purchaseData = null;
    	String dataSignature = null;
		// The result may arrive without an Intent; an empty one makes the getStringExtra calls
		// below return null instead of failing.
		if (data == null) {
			data = new Intent();
		}
		BCoreLog.d("onActivityResult(" + requestCode + "," + resultCode + "," + mAct.getPackageName() 
    			+ ",INAPP_DATA_SIGNATURE = " + data.getStringExtra("INAPP_DATA_SIGNATURE") 
    			+ " ,INAPP_PURCHASE_DATA =  " + data.getStringExtra("INAPP_PURCHASE_DATA") );
        // Results with any other request code are ignored and get no callback.
        if (requestCode == Constants.GOOGLEPLAY_REQUESTCODE) {
            purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        
        // RESULT_OK goes on to parsing; any other result code is reported as a cancel with -10206.
        if (resultCode == Activity.RESULT_OK) {
            try {
            	String payload;
                // A null purchaseData makes parsing throw, which ends in the catch below with
                // -10202.
                JSONObject jo = new JSONObject(purchaseData);
                // developerPayload holds the server order id that localPay passed to getBuyIntent.
                payload = jo.getString("developerPayload");
                String transaction_id;
                try {
    				// When orderId is missing, the server order id is used as the transaction id.
    				transaction_id = jo.getString("orderId");
    			} catch (Exception e) {
    				transaction_id = payload ;
    				e.printStackTrace();
    			}
                String purchaseToken = jo.getString("purchaseToken");
                int purchaseState = jo.getInt("purchaseState");
                String productId = jo.getString("productId"); 
                // purchaseState 0 is a completed purchase; any other state is reported as -10204
                // along with the raw purchase data.
                if(purchaseState ==  0){
                	String osdk_conf_id = platformConfig.getData(Constants.OSDK_CONF_ID, "");
     			   	
     			   	String payment_sdk_id = sdkConfig.getMapByName(Constants.JAR_NAME).get("sdk_id");
     			   	
     			   	// The upload parameters come from the purchase, the game data and the fields
     			   	// saved by pay. Saving them under the purchase token lets PayHandler consume
     			   	// the purchase with that key once the server accepts it.
     			   	Map<String, String> params = PluginBase.getInstance().setParam(purchaseData, dataSignature, gameParams1.getAccountId(), 
     					gameParams1.getServerId(), mchannelid, mamount, DeviceUtil.getDeviceID(mAct),
     					gameParams1.getRoleId(), mproductname, payload, "0", osdk_conf_id, payment_sdk_id, productId, transaction_id);
                	PayHandler.getInstance().save(purchaseToken, params);
                	// send only queues work on PayHandler's thread, so the success callback below
                	// is made before the upload finishes, whatever its outcome.
                	PayHandler.getInstance().send(MelleRelManager.getInstance().getActivity());
                	JSONObject msgjson = new JSONObject();
                	msgjson.put("productid", productId);
                	msgjson.put("receipt", purchaseData);
                	msgjson.put("priceunit", 2);
                	msgjson.put("orderid", payload);
                	msgjson.put("amount", mamount);
                	PlatformCallback.getInstance().payResult(msgjson.toString() , 1);
                }else{
                	PlatformCallback.getInstance().payResult(purchaseData.toString() , -10204);
                }
                BCoreLog.d("RESULT_OK" + "You have bought the " + "payload = " + payload);                                      
            }catch (Exception e)
            {
                PluginBase.getInstance().setlog("error", StringUtil.getStackMsg(e)+","+(-10202));
            	PlatformCallback.getInstance().payResult("Exception:" + StringUtil.getStackMsg(e), -10202);
                MelleRelLog.e(Constants.TAG, "Exception" +"Failed to parse purchase data.");
                e.printStackTrace();
            }
        } else PlatformCallback.getInstance().payResult("pay canceled, resultCode=" + resultCode, -10206);
        }
    }

		
	@SuppressWarnings("static-access")
	@Override
	public void onEnterGame() {
		BCoreLog.d("onEnterGame");
		GameParams gameParams = PlatformData.getInstance().getGameData();
		// Runs the owned-items step for the current game data without checking its ids, unlike
		// onResume.
		gotoPayowned(gameParams);
	}

	@Override
	public void onResume() {
		BCoreLog.d("onResumeGame");
		GameParams gameParams = PlatformData.getInstance().getGameData();
		// Repeats the owned-items check only once account, server and role ids are all known.
		if(gameParams.getAccountId() != null && gameParams.getServerId() != null
		      && gameParams.getRoleId() != null) {
			gotoPayowned(gameParams);
		}
	}

	@Override
	public void onDestroy() {
		BCoreLog.d("onDestroy");
	  // Unbinds through the current mAct, and only when a service object exists.
	  if (YzGooglePayowned.getInstece().getmService() != null) {
		  mAct.unbindService(YzGooglePayowned.getInstece().getmServiceConn());
    }
	}
	
	
	/**
	 * Asks the billing helper to process owned items for this account, server and role, or starts
	 * binding when no service exists yet; a call that only binds does no owned-items work.
	 */
	private void gotoPayowned(GameParams gameParams)
	{
		YzGooglePayowned.getInstece().setContext(mAct);
		if(YzGooglePayowned.getInstece().getmService() != null){
			YzGooglePayowned.getInstece().ownedItems(gameParams.getAccountId(), gameParams.getServerId(), "", "0",
					DeviceUtil.getDeviceID(mAct), gameParams.getRoleId(), "", "", "1");
		}else{
			YzGooglePayowned.getInstece().getbindService(mAct);
		}
	}

	@Override
	public void otherFunction(final String functionName, final String functionParam) {
		
		BCoreLog.d("getSkus functionName:" + functionName);
		
		// Only the currency-type query is handled; other function names do nothing and get no
		// callback.
		if(functionName.equals(Constants.SKUS_NAME)) {
			if(YzGooglePayowned.getInstece().getmService() == null){
				YzGooglePayowned.getInstece().getbindService(mAct);
			}
			// Sku detail calls block on the billing service, so they run on a new thread and
			// report back through extraResult.
			new Thread(new Runnable() {
                @Override
                public void run() {
			try {
				BCoreLog.d("getSkus functionParam:" + functionParam);
				String skuParams;
				
				try{
					// functionParam may be JSON with product_id, or the raw id string itself; an
					// unparsable value or an empty product_id falls back to the whole string.
					JSONObject skuObj = new JSONObject(functionParam);
					skuParams = skuObj.getString(Constants.PRODUCT_ID);
			    }catch(Exception e){
			    	skuParams = functionParam ;
			    }
				
				if(TextUtils.isEmpty(skuParams)){
					skuParams = functionParam;
				}
				
				BCoreLog.d("getSkus skuParams:" + skuParams);
				
				ArrayList<String> repidList = new ArrayList<String>();
				int i = 0;
				Map<Integer,ArrayList<String>> skuMap = new HashMap<Integer, ArrayList<String>>();

				ArrayList<String> skuList = null;

				// Ids are separated by "|"; an empty string still gives one empty id.
				String[] products = skuParams.split("\\|");
				
				// query in batches of 10 product ids
				for(i = 0; i < products.length; i++){
					// A new batch starts at every multiple of 10 and is keyed by its first index.
					// Example: 23 ids give batches keyed 0, 10 and 20, holding 10, 10 and 3 ids.
					if(i%10 == 0){
						BCoreLog.d("getSkus getProductsInfo:" + i);
						skuList = new ArrayList<String> ();
				        skuMap.put(i, skuList);
					}
					skuList.add(products[i]);
				}

				// HashMap keeps no insertion order, so details are appended batch by batch in key
				// iteration order. A non-zero response for any batch discards everything gathered
				// so far and reports -10201.
				for (Integer key : skuMap.keySet()) {
					
					Bundle querySkus = new Bundle();
			        querySkus.putStringArrayList("ITEM_ID_LIST", skuMap.get(key));
			        
			        Bundle skuDetails = YzGooglePayowned.getInstece().getmService().getSkuDetails(Constants.GOOGLEPLAY_VERSION, mAct.getPackageName(),
			                Constants.GOOGLEPLAY_TYPE, querySkus);
			        int skuresponse = skuDetails.getInt("RESPONSE_CODE");
			        if (skuresponse == 0) {
			            ArrayList<String> responseList
			                = skuDetails.getStringArrayList("DETAILS_LIST");
			            
			               for (String thisResponse : responseList) {
			           		    JSONObject object = new JSONObject(thisResponse);
			           		    // Each detail entry is parsed and serialised again, so one
			           		    // malformed entry throws and ends the whole query.
			           		    repidList.add(object.toString());
			           		    BCoreLog.d("repidList" + thisResponse);
			           		}

					} else {
						PlatformCallback.getInstance().extraResult("getProductsInfo",-10201, "responseList is null" , null);
						return;
					}
				}
				
				// Success is reported under "getProductsInfo", while the exception path below
				// reports under functionName.
				PlatformCallback.getInstance().extraResult("getProductsInfo",1, "SUCCESS" , repidList);
				
			} catch (Exception e) {
				PlatformCallback.getInstance().extraResult(functionName,-10207, "PAY_RESULT_UNKNOW" , null);
				e.printStackTrace();
			}
		}}).start();
		}
		
	}

	@Override
	public void exit() {
		BCoreLog.d("exit");
		// The plugin shows no exit dialog of its own and tells the game so through
		// EXIT_NOT_DIALOG.
		PlatformCallback.getInstance().exitResult("", PlatformConst.EXIT_NOT_DIALOG);
	}
	
	@Override
	public void setActivity(Activity activity) {
		BCoreLog.d("setActivity");
		mAct = activity;
	}
	
	@Override
	public int getLogoutType() {
		return PlatformConst.LOGOUT_TYPE_NO_IMPLEMENT;
	}

	/**
	 * Runs the same batched detail query as otherFunction, but takes the ids from the "products"
	 * entry of the map. A missing entry throws on toString and, like every exception here, is
	 * reported as -10201 with the stack text.
	 */
	public void getProductsInfo(final Map<String, Object> products) {
		
		if(YzGooglePayowned.getInstece().getmService() == null){
			YzGooglePayowned.getInstece().getbindService(mAct);
		}
		
		new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					BCoreLog.d("getSkus getProductsInfo");
					String skuParams = products.get("products").toString();

					// An empty id list is rejected before any billing call.
					if(TextUtils.isEmpty(skuParams)){
						PlatformCallback.getInstance().extraResult("getProductsInfo", -10201, "products is null", null);
					}else{
						
					    BCoreLog.d("getSkus skuParams:" + skuParams);
						
						ArrayList<String> repidList = new ArrayList<String>();
						int i = 0;
						Map<Integer,ArrayList<String>> skuMap = new HashMap<Integer, ArrayList<String>>();

						ArrayList<String> skuList = null;
						
						String[] skuArray = skuParams.split("\\|");
						
						// query in batches of 10 product ids
						for(i = 0; i < skuArray.length; i++){
							if(i%10 == 0){
								BCoreLog.d("getSkus getProductsInfo:" + i);
								skuList = new ArrayList<String> ();
						        skuMap.put(i, skuList);
							}
							skuList.add(skuArray[i]);
						}

						for (Integer key : skuMap.keySet()) {
							
							Bundle querySkus = new Bundle();
					        querySkus.putStringArrayList("ITEM_ID_LIST", skuMap.get(key));
					        
					        Bundle skuDetails = YzGooglePayowned.getInstece().getmService().getSkuDetails(Constants.GOOGLEPLAY_VERSION, mAct.getPackageName(),
					                Constants.GOOGLEPLAY_TYPE, querySkus);
					        int skuresponse = skuDetails.getInt("RESPONSE_CODE");
					        if (skuresponse == 0) {
					            ArrayList<String> responseList
					                = skuDetails.getStringArrayList("DETAILS_LIST");
					            
					            	   for (String thisResponse : responseList) {
					           		    JSONObject object = new JSONObject(thisResponse);
					           		    repidList.add(object.toString());
					           		    BCoreLog.d("repidList" + thisResponse);
					           		}
							} else {
								PlatformCallback.getInstance().extraResult("getProductsInfo",-10201, "responseList is null" , null);
								return;
							}
							
						}
						PlatformCallback.getInstance().extraResult("getProductsInfo",1, "SUCCESS" , repidList);
						
					} 
				} catch (Exception e) {
					PlatformCallback.getInstance().extraResult("getProductsInfo",-10201, StringUtil.getStackMsg(e) , null);
					e.printStackTrace();
				}
			}
		}).start();
		
	} 
	
	
}
