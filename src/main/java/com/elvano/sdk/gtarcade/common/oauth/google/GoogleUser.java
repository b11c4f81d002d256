/*
 * An OAuthUser for Google sign-in, with the type name "googlenew" and the numeric type 4.
 */
package com.elvano.sdk.gtarcade.common.oauth.google;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class GoogleUser extends OAuthUser{

    public GoogleUser() {
    }


    @Override
    public String getOAuthTypeName() {
        return "googlenew";
    }

    @Override
    public int getType() {
        return 4;
    }
}
