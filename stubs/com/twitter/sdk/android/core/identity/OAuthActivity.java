// Stand-in for Twitter Kit (its repositories are gone):
// the authorisation screen. The stand-in signs in at once: it returns the identity its Intent carries (made by
// TwitterAuthClient.authorize) as RESULT_OK to the activity that started it.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class OAuthActivity extends Activity {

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
