package com.elvano.sdk.gtarcade.common.oauth.facebook;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

/**
 * Facebook flavor of OAuthUser, reporting the type name "facebook" and the numeric type 2.
 */
public class FacebookUser extends OAuthUser {

	@Override
	public String getOAuthTypeName() {
		return "facebook";
	}

	@Override
	public int getType() {
		return 2;
	}

}
