// Stand-in for the Google Play Store's in-app billing service (com.android.vending, not on this device):
// a Service declared in the app's manifest for the action com.android.vending.billing.InAppBillingService.BIND,
// bound by the pay plugin when no Play Store serves that action. It keeps its store in memory:
// the skus a test adds and the purchases owned until consumed. It answers unpaid: no purchase is owned and
// the buy flow (StandInBuyActivity) ends RESULT_CANCELED, unless a test sets a purchase with payNext()
// (the next buy flow is paid) or addOwned(...). Whether a purchase is delivered stays with the server (/Api/Order).
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInBillingService extends Service {
    // Play billing response codes
    static final int RESULT_OK = 0;
    static final int RESULT_USER_CANCELED = 1;
    static final int RESULT_DEVELOPER_ERROR = 5;
    static final int RESULT_ITEM_ALREADY_OWNED = 7;
    static final int RESULT_ITEM_NOT_OWNED = 8;

    private static final Map<String, String> SKUS = new LinkedHashMap<>();          // sku -> details JSON
    private static final Map<String, String[]> OWNED = new LinkedHashMap<>();      // token -> {purchase JSON, signature}
    private static boolean payNext;
    private static int requestSeq;

    // ---- the calls a test makes ----

    /** A product of the store: getSkuDetails lists it. */
    public static synchronized void addSku(String sku, String title, double amount, String currencyCode) {
        try {
            JSONObject d = new JSONObject();
            d.put("productId", sku);
            d.put("type", "inapp");
            d.put("price", String.format(Locale.ROOT, "%s %.2f", currencyCode, amount));
            d.put("price_amount_micros", Math.round(amount * 1000000));
            d.put("price_currency_code", currencyCode);
            d.put("title", title);
            d.put("description", title);
            SKUS.put(sku, d.toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The next buy flow is paid (RESULT_OK with the purchase); once only. */
    public static synchronized void payNext() {
        payNext = true;
    }

    /** An owned, unconsumed purchase of this app (as if the buy flow's result was lost); returns its JSON. */
    public static synchronized String addOwned(String packageName, String sku, String developerPayload) {
        return newPurchase(packageName, sku, developerPayload)[0];
    }

    /** The owned, unconsumed purchases (purchase JSON). */
    public static synchronized ArrayList<String> owned() {
        ArrayList<String> list = new ArrayList<>();
        for (String[] p : OWNED.values()) {
            list.add(p[0]);
        }
        return list;
    }

    /** Back to the unpaid start: no skus, no purchases. */
    public static synchronized void reset() {
        SKUS.clear();
        OWNED.clear();
        payNext = false;
    }

    // ---- the buy flow (StandInBuyActivity) ----

    /** The purchase made by a buy flow, or null when none was set (the flow is canceled). */
    static synchronized String[] buy(String packageName, String sku, String developerPayload) {
        if (!payNext) {
            return null;
        }
        payNext = false;
        return newPurchase(packageName, sku, developerPayload);
    }

    private static String[] newPurchase(String packageName, String sku, String developerPayload) {
        try {
            String token = UUID.randomUUID().toString().replace("-", "");
            JSONObject p = new JSONObject();
            p.put("orderId", "GPA.3" + token.substring(0, 3) + "-" + token.substring(3, 7) + "-"
                    + token.substring(7, 11) + "-" + token.substring(11, 16));
            p.put("packageName", packageName);
            p.put("productId", sku);
            p.put("purchaseTime", System.currentTimeMillis());
            p.put("purchaseState", 0);
            p.put("developerPayload", developerPayload == null ? "" : developerPayload);
            p.put("purchaseToken", token);
            String json = p.toString();
            // not Google's RSA signature: a digest of the purchase data, which only the stand-in can make
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
            String[] purchase = {json, Base64.encodeToString(digest, Base64.NO_WRAP)};
            OWNED.put(token, purchase);
            return purchase;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the service ----

    private final IInAppBillingService.Stub binder = new IInAppBillingService.Stub() {
        @Override
        public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
            Bundle out = new Bundle();
            ArrayList<String> ids = (skusBundle == null) ? null : skusBundle.getStringArrayList("ITEM_ID_LIST");
            if (apiVersion < 3 || !"inapp".equals(type) || ids == null) {
                out.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
                return out;
            }
            ArrayList<String> details = new ArrayList<>();
            synchronized (StandInBillingService.class) {
                for (String id : ids) {
                    if (SKUS.containsKey(id)) {
                        details.add(SKUS.get(id));
                    }
                }
            }
            out.putInt("RESPONSE_CODE", RESULT_OK);
            out.putStringArrayList("DETAILS_LIST", details);
            return out;
        }

        @Override
        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                String developerPayload) {
            Bundle out = new Bundle();
            if (apiVersion < 3 || !"inapp".equals(type) || sku == null) {
                out.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
                return out;
            }
            synchronized (StandInBillingService.class) {
                for (String[] p : OWNED.values()) {
                    if (sku.equals(field(p[0], "productId")) && packageName.equals(field(p[0], "packageName"))) {
                        out.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
                        return out;
                    }
                }
                requestSeq++;
            }
            Intent buy = new Intent(StandInBillingService.this, StandInBuyActivity.class)
                    .putExtra(StandInBuyActivity.EXTRA_PACKAGE, packageName)
                    .putExtra(StandInBuyActivity.EXTRA_SKU, sku)
                    .putExtra(StandInBuyActivity.EXTRA_PAYLOAD, developerPayload);
            out.putInt("RESPONSE_CODE", RESULT_OK);
            out.putParcelable("BUY_INTENT", PendingIntent.getActivity(StandInBillingService.this, requestSeq, buy,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            return out;
        }

        @Override
        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            Bundle out = new Bundle();
            if (apiVersion < 3 || !"inapp".equals(type)) {
                out.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
                return out;
            }
            ArrayList<String> skus = new ArrayList<>();
            ArrayList<String> data = new ArrayList<>();
            ArrayList<String> signatures = new ArrayList<>();
            synchronized (StandInBillingService.class) {
                for (String[] p : OWNED.values()) {
                    if (packageName.equals(field(p[0], "packageName"))) {
                        skus.add(field(p[0], "productId"));
                        data.add(p[0]);
                        signatures.add(p[1]);
                    }
                }
            }
            out.putInt("RESPONSE_CODE", RESULT_OK);
            out.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
            out.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
            out.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
            out.putString("INAPP_CONTINUATION_TOKEN", null);
            return out;
        }

        @Override
        public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
            synchronized (StandInBillingService.class) {
                String[] p = OWNED.get(purchaseToken);
                if (p == null || !packageName.equals(field(p[0], "packageName"))) {
                    return RESULT_ITEM_NOT_OWNED;
                }
                OWNED.remove(purchaseToken);
                return RESULT_OK;
            }
        }
    };

    private static String field(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
