/*
 * Holds the fixed values the Google Play payment plugin shares: the billing API version, item type
 * and request code used with the in-app billing service, the class name under which SDK config and
 * SDK ids are looked up, and the string keys used for request parameters and results.
 */
package com.mellerel.forgoogle;

public class Constants {
	public static final int GOOGLEPLAY_VERSION = 3;
	
	public static final String JAR_NAME =  "com.mellerel.forgoogle.GooglePayMellerelImpl";
	public static final String SKUS_NAME = "get_currency_type";
	public static final String GOOGLEPLAY_TYPE = "inapp";
	/**
	 * Request code sent with the purchase intent; onActivityResult only handles results that carry
	 * this same value.
	 */
	public static final int GOOGLEPLAY_REQUESTCODE = 1001; //requestCode

	public static final String TAG = GooglePayMellerelImpl.class.getSimpleName();  
	public static final String DEVICE_ID = "device_id";
	public static final String CHANNEL_ID = "channel_id";  
	
		public static final String SIGN = "sign";
		public static final String RECEIPT = "receipt";
		public static final String DATA = "data";
		public static final String AMOUNT = "amount"; 
	
    public static final String ORDER_ID = "order_id";

  public static final String USER_ID = "user_id"; 
	public static final String CUSTOM_DATA = "custom_data"; 
	
	public static final String TEANSACTION_ID = "transaction_id"; 
	public static final String OSDK_CONF_ID = "osdk_conf_id";
	public static final String PAYMENT_SDK_ID = "payment_sdk_id";
	/**
	 * Retry limit used by PayHandler: a failed order upload is dropped once its stored retry count
	 * goes above this value.
	 */
	public static final int NUMBER = 5;
	public static final String NUMBERMSG = "number";
	
	public static final String IS_LOSE = "is_lose";
	public static final String GAME_ROLE_ID = "game_role_id";
	public static final String PRODUCT_ID = "product_id";
	public static final String PRODUCT_NAME = "product_name";
	public static final String SERVER_ID = "server_id";
	public static final String IS_SANDBOX = "is_sandbox";
	public static final String VERSION = "version";

}
