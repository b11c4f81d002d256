package com.mellerel.forgoogle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.StandInBillingService;
import com.elvano.bcore.utils.AppUtils;
import com.mellerel.openapi.MelleRel;

import org.cocos2dx.lua.GameConsole;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboIntentSender;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Google Play pay plugin as the platform's pay channel (demo channel for login), through the game console:
 * AppActivity → AppPlatform → MelleRel → platform module → GooglePayMellerelImpl → the stand-in billing service
 * and the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GooglePayTest.GooglePayModuleConfig.class)
public class GooglePayTest {
    private static final String SKU = "gta.s1.gem_1"; // the store sku the stand-in server names for gem_1 (scheme 1)
    private static final String CHARGE = "chargeForSDK 6|gem_1|Gems|60gems|gem|x";
    private static final String FAIL = "lua <- G_CallbackFromSDK_OnChargeResult(fail)";
    private static final String ORDER = "server <- /Api/Order";
    private static long lastPay;

    /**
     * The device's bcore_module_config.json as a Google Play build ships it: the shipped config with the
     * platform's sdk_list = the demo channel for login (sdk_type "1") and Google Play for pay (sdk_type "2").
     * Robolectric serves the one merged asset folder, so the test swaps only this file's text as it is read.
     */
    @Implements(AppUtils.class)
    public static class GooglePayModuleConfig {
        @Implementation
        public static String readFileToString(Context context, String file) {
            String shipped = reflector(AppUtilsReflector.class).readFileToString(context, file);
            if (!"bcore_module_config.json".equals(file)) {
                return shipped;
            }
            try {
                JSONObject config = new JSONObject(shipped);
                JSONObject platform = config.getJSONObject("platform");
                JSONObject demo = platform.getJSONArray("sdk_list").getJSONObject(0).put("sdk_type", "1");
                JSONObject gpay = new JSONObject().put("sdk_id", "0010011").put("sdk_type", "2")
                        .put("jar_name", "com.mellerel.forgoogle.GooglePayMellerelImpl").put("gem_1", "com.gemtrader.gem1");
                platform.put("sdk_list", new JSONArray().put(demo).put(gpay));
                return config.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @ForType(AppUtils.class)
    interface AppUtilsReflector {
        @Static
        @Direct
        String readFileToString(Context context, String file);
    }

    private GameConsole game;

    @Before
    public void loggedInAndInGame() {
        StandInBillingService.reset();
        StandInBillingService.addSku(SKU, "Gems", 0.99, "USD");
        StandInBillingService.addSku("com.gemtrader.gem1", "Gem pack", 4.99, "EUR");
        game = new GameConsole().start();
        game.line("tap success");
        game.line("initSDK");
        game.line("loginForSDK");
        game.line("type UserName gpay_user");
        game.line("type Password pw123");
        game.line("tap confirm");
        game.line("enterGame r1|Role|x|10|0|1|s1");
    }

    /** A charge line; the game drops pays less than 2 s apart. */
    private List<String> charge(String line) throws InterruptedException {
        long wait = lastPay + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            Thread.sleep(wait);
        }
        lastPay = System.currentTimeMillis();
        return game.line(line);
    }

    /** The order id the last buy flow was opened for (Play's developerPayload), or null if none was opened. */
    private String lastBuyOrderId() {
        ShadowActivity.IntentSenderRequest req = shadowOf(game.activity()).getLastIntentSenderRequest();
        if (req == null) {
            return null;
        }
        assertEquals(1001, req.requestCode);
        return shadowOf(((RoboIntentSender) req.intentSender).getPendingIntent()).getSavedIntent()
                .getStringExtra("standin.billing.DEVELOPER_PAYLOAD");
    }

    private static long count(List<String> lines, String line) {
        return lines.stream().filter(line::equals).count();
    }

    /** The result the game's listener got for a platform call (it logs each one). */
    private static String gameGot(String func) {
        String got = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("moduleName：platform\nfuncName：" + func + "\n")) {
                got = item.msg;
            }
        }
        return got;
    }

    @Test
    public void payWithGooglePlay() throws Exception {
        // a refused order (price 0): the game gets the failure and no buy flow is opened
        List<String> refused = charge("chargeForSDK 0|gem_1|Gems|60gems|gem|x");
        assertTrue(refused.contains("server <- /Api/GetOrderId"));
        assertTrue(refused.contains(FAIL));
        assertNull(lastBuyOrderId());

        // the stand-in's default: the buy flow is canceled, nothing is sent or owned, the game gets the failure
        List<String> unpaid = charge(CHARGE);
        assertTrue(unpaid.contains("server <- /Api/GetOrderId"));
        assertNotNull(lastBuyOrderId());
        assertTrue(unpaid.contains(FAIL));
        assertFalse(unpaid.contains(ORDER));

        // a paid purchase: the receipt goes to /Api/Order, which accepts it; it is consumed and the game gets the success
        StandInBillingService.payNext();
        List<String> paid = charge(CHARGE);
        String orderId = lastBuyOrderId();
        assertTrue(paid.contains(ORDER));
        assertTrue(StandInBillingService.owned().isEmpty());
        assertFalse(paid.contains(FAIL));
        String success = paid.stream().filter(l -> l.startsWith("lua <- G_CallbackFromSDK_OnChargeResult(")).findFirst().orElse("");
        assertTrue(success, success.contains(orderId));
    }

    @Test
    public void resultsWithoutDataDoNotCrash() {
        shadowOf(game.activity()).callOnActivityResult(7, Activity.RESULT_OK, null);
        shadowOf(game.activity()).callOnActivityResult(1001, Activity.RESULT_CANCELED, null);
        game.settle();
        assertTrue(game.out.contains(FAIL));
    }

    @Test
    public void ownedPurchasesAreRestoredOnceOnEnterGameAndResume() throws Exception {
        String pkg = game.activity().getPackageName();
        // purchases whose buy-flow result was lost: owned on Play, for orders the server issued
        charge(CHARGE);
        StandInBillingService.addOwned(pkg, SKU, lastBuyOrderId());
        List<String> entered = game.line("enterGame r1|Role|x|10|0|1|s1");
        assertEquals(1, count(entered, ORDER));
        assertTrue(StandInBillingService.owned().isEmpty());

        charge(CHARGE);
        StandInBillingService.addOwned(pkg, SKU, lastBuyOrderId());
        int from = game.out.size();
        game.controller().pause().resume();
        game.settle();
        assertEquals(1, count(game.out.subList(from, game.out.size()), ORDER));
        assertTrue(StandInBillingService.owned().isEmpty());

        // nothing left to restore: entering again sends nothing
        assertEquals(0, count(game.line("enterGame r1|Role|x|10|0|1|s1"), ORDER));

        // a purchase for an order the server never issued is refused and stays owned (not consumed)
        StandInBillingService.addOwned(pkg, SKU, "not-an-order");
        assertTrue(count(game.line("enterGame r1|Role|x|10|0|1|s1"), ORDER) >= 1);
        assertEquals(1, StandInBillingService.owned().size());
    }

    @Test
    public void storeQueriesAnswerWithTheSkuDetails() throws Exception {
        Map<String, String> currency = new HashMap<>();
        currency.put("otherFuncName", "get_currency_type");
        currency.put("otherFuncParams", "{\"product_id\":\"com.gemtrader.gem1|unknown.sku\"}");
        MelleRel.invoke("platform", "otherFunction", currency);
        game.settle();
        String got = gameGot("getProductsInfo");
        assertNotNull(got);
        assertTrue(got, got.contains("\\\"price_currency_code\\\":\\\"EUR\\\"") || got.contains("EUR"));
        assertTrue(got, got.contains("com.gemtrader.gem1") && !got.contains("unknown.sku"));

        Map<String, String> products = new HashMap<>();
        products.put("products", SKU);
        MelleRel.invoke("platform", "getProductsInfo", products);
        game.settle();
        got = gameGot("getProductsInfo");
        assertTrue(got, got.contains(SKU) && got.contains("USD"));

        products.put("products", "");
        MelleRel.invoke("platform", "getProductsInfo", products);
        game.settle();
        got = gameGot("getProductsInfo");
        assertTrue(got, got.contains("-10201") && got.contains("products is null"));
    }
}
