/*
 * A single shared instance that returns server URL lists and single URLs by forwarding each call
 * to BCoreUrls.getInstance(). It keeps no state of its own.
 */
package com.mellerel.framework;

import com.elvano.bcore.base.BCoreUrls;

public class MelleRelUrlManager {
	/**
	 * JVM class initialisation builds mInstance once, the first time getInstance touches this
	 * holder.
	 */
	private static class InstanceImpl {
		private static final MelleRelUrlManager mInstance = new MelleRelUrlManager();
	}

	public static synchronized MelleRelUrlManager getInstance() {
		return InstanceImpl.mInstance;
	}
	
	public String [] getLoginVerifyUrls(){
		return BCoreUrls.getInstance().getLoginVerifyUrls();
	}
	
	public String [] getOtherUrls(){
		return BCoreUrls.getInstance().getOtherUrls();
	}
	
	public String [] getOrderIDUrls(){
		return BCoreUrls.getInstance().getOrderIDUrls();
	}
	
	public String [] getOrderUrls(){
		return BCoreUrls.getInstance().getOrderUrls();
	}
	
	public String getOtherUrl(){
		return BCoreUrls.getInstance().getOtherUrl();
	}
	
	public String getOrderUrl(){
		return BCoreUrls.getInstance().getOrderUrl();
	}
}
