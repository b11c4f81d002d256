// Stand-in for the Google Play Store's purchase screen, which a BUY_INTENT of StandInBillingService opens:
// it shows nothing and ends at once, RESULT_OK with INAPP_PURCHASE_DATA / INAPP_DATA_SIGNATURE when a test
// has set a purchase (StandInBillingService.payNext()), else RESULT_CANCELED (RESPONSE_CODE 1, user canceled).
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class StandInBuyActivity extends Activity {
    static final String EXTRA_PACKAGE = "standin.billing.PACKAGE";
    static final String EXTRA_SKU = "standin.billing.SKU";
    static final String EXTRA_PAYLOAD = "standin.billing.DEVELOPER_PAYLOAD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        String[] purchase = StandInBillingService.buy(in.getStringExtra(EXTRA_PACKAGE),
                in.getStringExtra(EXTRA_SKU), in.getStringExtra(EXTRA_PAYLOAD));
        Intent result = new Intent();
        if (purchase == null) {
            result.putExtra("RESPONSE_CODE", StandInBillingService.RESULT_USER_CANCELED);
            setResult(RESULT_CANCELED, result);
        } else {
            result.putExtra("RESPONSE_CODE", StandInBillingService.RESULT_OK);
            result.putExtra("INAPP_PURCHASE_DATA", purchase[0]);
            result.putExtra("INAPP_DATA_SIGNATURE", purchase[1]);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
