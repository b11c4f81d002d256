/*
 * An OAuthUser for Twitter sign-in, with the type name "twitter" and the numeric type 3.
 */
package com.elvano.sdk.gtarcade.common.oauth.twitter;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class TwitterUser extends OAuthUser {

    public TwitterUser() {
    }


    @Override
    public String getOAuthTypeName() {
        return "twitter";
    }

    @Override
    public int getType() {
        return 3;
    }
}
