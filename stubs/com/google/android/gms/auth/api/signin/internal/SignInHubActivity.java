// Stand-in for Google Play services sign-in (served only from Google's own repository, and it needs Play services):
// the account-picker screen. The stand-in signs in at once: it returns the identity its Intent carries (made by
// Auth.GoogleSignInApi.getSignInIntent) as RESULT_OK to the activity that started it.
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (getIntent() != null && getIntent().getExtras() != null) {
            result.putExtras(getIntent().getExtras());
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
