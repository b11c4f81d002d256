package com.elvano.su.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.telephony.TelephonyManager;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.framework.data.GameData;
import com.mellerel.framework.util.DeviceUtil;

import org.cocos2dx.lua.GameConsole;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The channel-plugin kit as a channel plugin calls it, inside the running game (demo channel, logged in, in game):
 * its calls reach the stand-in server and their results reach the plugin's callbacks or, through
 * CallBackListenerManager, the game.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginKitTest {
    private static final String CHANNEL = "com.mellerel.demo.platform.sdk.PluginImpl"; // the sdk_list's channel class
    private GameConsole game;
    private GameData gameData;
    private int seen; // how much of the game's output the test has read
    private final List<String> got = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void inGame() {
        PluginDomain.changeDomain(PluginDomain.DOMAIN_FIRST);
        game = new GameConsole().start();
        game.line("tap success");
        game.line("initSDK");
        game.line("loginForSDK");
        game.line("type UserName kit_user");
        game.line("type Password pw123");
        game.line("tap confirm");
        game.line("enterGame r1|Role|x|10|0|1|s1");
        gameData = PlatformData.getInstance().getGameData().convert();
        seen = game.out.size();
    }

    /** What the game's listener got for a platform call (it logs each result), the last one. */
    private static String gameGot(String func) {
        String last = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.startsWith("moduleName：platform\nfuncName：" + func + "\n")) {
                last = item.msg;
            }
        }
        return last;
    }

    /** What the game printed since the last settle: a request's server line may come before the call returns. */
    private List<String> settle() {
        game.settle();
        List<String> out = new ArrayList<>(game.out.subList(seen, game.out.size()));
        seen += out.size();
        return out;
    }

    @Test
    public void orderIdsFromTheServerOnEitherDomain() {
        PluginTools.getOrderId(CHANNEL, 6, 0, "gem_1", "Gems", "c1", gameData, (relPid, orderId) -> got.add("tools " + relPid + " " + orderId));
        assertTrue(settle().contains("server <- /Api/GetOrderId"));
        PluginDomain.getOrderId(CHANNEL, 6, 0, "gem_1", "Gems", "c2", gameData, (relPid, orderId) -> got.add("domain " + relPid + " " + orderId));
        settle();
        PluginDomain.changeDomain(PluginDomain.DOMAIN_SECOND);
        PluginDomain.getOrderId(CHANNEL, 6, 0, "gem_1", "Gems", "c3", gameData, (relPid, orderId) -> got.add("second " + relPid + " " + orderId));
        settle();
        DomainComImpl.getOrderId(6, gameData.getAccountId(), "0010008", gameData.getServerId(), 0, "dev1", "gem_1", "Gems",
                gameData.getRoleId(), "" + System.currentTimeMillis() / 1000, "c4", (code, msg, orderId) -> got.add("com " + code + " " + orderId));
        settle();
        assertEquals(got.toString(), 4, got.size());
        for (String g : got) {
            assertTrue(g, g.matches("(tools|domain|second) gta\\.s1\\.gem_1 \\d{19}|com 1 \\d{19}"));
        }
        // a refused order (no money): no order id, the game gets the pay failure
        got.clear();
        PluginTools.getOrderId(CHANNEL, 0, 0, "gem_1", "Gems", "c5", gameData, (relPid, orderId) -> got.add(orderId));
        assertTrue(settle().contains("lua <- G_CallbackFromSDK_OnChargeResult(fail)"));
        PluginDomain.getOrderId(CHANNEL, 0, 0, "gem_1", "Gems", "c6", gameData, (relPid, orderId) -> got.add(orderId));
        settle();
        assertTrue(got.isEmpty());
        assertTrue(gameGot("pay").contains("amount must be a positive number"));
    }

    @Test
    public void loginVerifyTellsTheGame() throws Exception {
        JSONObject login = new JSONObject().put("uid", "kit_uid").put("token", "channel-token");
        PluginTools.loginVerify("kit_uid", login);
        List<String> out = settle();
        assertTrue(out.contains("server <- /Api/ClientVerify"));
        assertTrue(out.toString(), out.stream().anyMatch(l -> l.startsWith("lua <- G_CallbackFromSDK_OnLogin(kit_uid | ")));
        PluginDomain.loginVerify("kit_uid2", login);
        out = settle();
        assertTrue(out.toString(), out.stream().anyMatch(l -> l.startsWith("lua <- G_CallbackFromSDK_OnLogin(kit_uid2 | ")));
        DomainComImpl.loginVerify("kit_uid3", "token3", (code, msg) -> got.add(code + " " + msg));
        settle();
        assertEquals(1, got.size());
        assertTrue(got.get(0), got.get(0).startsWith("1 ") && got.get(0).contains("kit_uid3"));
        // no login data: the game gets the login failure, nothing is sent
        PluginTools.loginVerify("kit_uid", new JSONObject());
        assertFalse(settle().contains("server <- /Api/ClientVerify"));
        assertTrue(gameGot("login").contains("-10106"));
    }

    @Test
    public void otherInfoAndProductSkusFromTheServer() {
        Map<String, String> params = new HashMap<>();
        params.put("role_id", "r1");
        PluginTools.getOtherInfo(params, (status, msg) -> got.add("tools " + status + " " + msg));
        PluginDomain.getOtherInfo(params, (status, msg) -> got.add("domain " + status + " " + msg));
        PluginTools.getOtherInfo(new HashMap<>(), (status, msg) -> got.add("empty " + status + " " + msg));
        assertTrue(settle().contains("server <- /Api/Other"));
        assertEquals(got.toString(), 3, got.size());
        assertTrue(got.toString(), got.stream().anyMatch(g -> g.startsWith("tools 1 {") && g.contains("\"role_id\":\"r1\"") && g.contains("server_time")));
        assertTrue(got.toString(), got.stream().anyMatch(g -> g.startsWith("domain 1 {") && g.contains("\"role_id\":\"r1\"")));
        assertTrue(got.toString(), got.contains("empty 0 no parameters"));

        // the skus of the products ordered under scheme 1
        PluginTools.getOrderId(CHANNEL, 6, 0, "gem_1", "Gems", "c", gameData, (relPid, orderId) -> { });
        settle();
        List<JSONObject> lists = Collections.synchronizedList(new ArrayList<>());
        RequestUtils.getProductId("1", lists::add);
        assertTrue(settle().contains("server <- /Api/Api/getProductsByScheme"));
        assertEquals(1, lists.size());
        assertEquals("gta.s1.gem_1", lists.get(0).optJSONObject("data").optString("gem_1"));
    }

    @Test
    public void carrierNameWithoutPrintingTheSubscriberId() {
        shadowOf(game.activity().getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        assertEquals("chinaMobile", DeviceUtil.getProvidersName(game.activity()));
        assertFalse(game.out.toString().contains("460001234567890"));
    }

    @Test
    public void callOtherFunctionReachesTheGame() {
        BasePlugin plugin = new BasePlugin() {
            @Override public void setActivity(Activity activity) { }
            @Override public void init(Activity activity) { }
            @Override public void checkVersion() { }
            @Override public int getLogoutType() { return 0; }
            @Override public void logout(GameData gameData) { }
            @Override public void loginMode2(GameData gameData) { }
            @Override public void exit(GameData gameData) { }
            @Override public void pay(int price, String productId, String productName, String productDesc, String pointRate,
                    String pointName, String orderTitle, String payExtra, String channelId, GameData gameData) { }
        };
        plugin.callOtherFunction("share", "{\"to\":\"friends\"}");
        settle();
        String result = gameGot("otherFunction");
        assertNotNull(result);
        assertTrue(result, result.contains("\"otherFuncName\":\"share\"") && result.contains("friends") && result.contains("\"code\":1"));
    }
}
