// Stand-in for the Facebook Android SDK (only AARs that need the real Facebook app and servers are served):
// the login screen. The stand-in signs in at once: it returns the identity its Intent carries (made by
// LoginManager.logInWithReadPermissions) as RESULT_OK to the activity that started it.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {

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
