/*
 * Maps the link-status reply: the JSON "data" object becomes a LinkStatus, which
 * UpgradeManager.queryLinkStatus reads for its result string.
 */
package com.elvano.sdk.gtarcade.module.account.upgrade;

import com.elvano.android.framework.json.annotation.JSONField;
import com.elvano.sdk.gtarcade.module.base.response.BaseResponse;

public class LinkStatusResponse extends BaseResponse {
	
	private static final long serialVersionUID = 3037554166874983785L;

	/**
	 * The server's "data" key is renamed here, so the getter and setter use linkStatus instead.
	 */
	@JSONField(name = "data")
	private LinkStatus linkStatus;

	public LinkStatus getLinkStatus() {
		return linkStatus;
	}

	public void setLinkStatus(LinkStatus linkStatus) {
		this.linkStatus = linkStatus;
	}
	
	
}
