// Stand-in for the Android support library v4 (not served in a usable form): FragmentActivity as a plain Activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
