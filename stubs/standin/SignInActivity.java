// Stand-in for the sign-in screens of the Facebook, Google and Twitter SDKs (sign-in services, not rebuilt):
// it signs in at once, returning the identity its Intent carries (made by the SDK stand-in that started it)
// as RESULT_OK to the activity that started it.
package standin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {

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
