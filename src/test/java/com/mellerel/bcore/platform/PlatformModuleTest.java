package com.mellerel.bcore.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.elvano.bcore.module.config.ConfigHandler;
import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.PlatformHttp;
import com.mellerel.demo.platform.sdk.ToolBar;
import com.mellerel.demo.platform.sdk.utils.ListUtil;
import com.mellerel.bcore.platform.internal.api.pay.PayApi;
import com.mellerel.openapi.MelleRel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.WindowManager;

import java.time.Duration;

import org.cocos2dx.lua.GameConsole;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The platform module and the demo channel "mubao", as the game's Lua reaches them through AppPlatform. */
@RunWith(RobolectricTestRunner.class)
public class PlatformModuleTest {
    private GameConsole game;

    @Before
    public void start() {
        // the demo channel keeps the window manager of the first activity it saw; each test's application is new
        ReflectionHelpers.setStaticField(com.mellerel.demo.platform.sdk.utils.ListUtil.class, "mWindow", null);
        ReflectionHelpers.setStaticField(com.mellerel.demo.platform.sdk.utils.DialogUtil.class, "mWindow", null);
        ReflectionHelpers.setStaticField(ToolBar.class, "sToolBar", null);
        game = new GameConsole().start();
    }

    private void initAndLogin() {
        game.line("tap success");
        game.line("initSDK");
        game.line("loginForSDK");
        game.line("type UserName bob");
        game.line("type Password secret");
        game.line("tap confirm");
    }

    private static boolean printed(List<String> lines, String prefix) {
        return lines.stream().anyMatch(l -> l.startsWith(prefix));
    }

    /** What the SDK's result listener received for a module function, as it logs it. */
    private static String result(String func) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("funcName：" + func + "\n")) {
                found = item.msg;
            }
        }
        return found;
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    @Test
    public void initFailureReachesLua() {
        game.line("tap failure");
        assertTrue(game.line("initSDK").contains("lua <- G_CallbackFromSDK_OnInit(failed)"));
    }

    @Test
    public void loginCancelGivesNoLogin() {
        game.line("tap success");
        game.line("initSDK");
        game.line("loginForSDK");
        assertFalse(printed(game.line("tap cancel"), "lua <- G_CallbackFromSDK_OnLogin"));
    }

    @Test
    public void loginVerifiesWithTheServer() {
        game.line("tap success");
        assertTrue(game.line("initSDK").contains("lua <- G_CallbackFromSDK_OnInit(success)"));
        game.line("loginForSDK");
        game.line("type UserName bob");
        game.line("type Password secret");
        List<String> out = game.line("tap confirm");
        assertTrue(out.contains("server <- /Api/ClientVerify"));
        String login = out.stream().filter(l -> l.startsWith("lua <- G_CallbackFromSDK_OnLogin(")).findFirst().get();
        String[] uidTicket = login.substring(login.indexOf('(') + 1, login.length() - 1).split(" \\| ");
        assertEquals(PlatformData.getInstance().getGameData().getAccountId(), uidTicket[0]);
        assertTrue(new String(android.util.Base64.decode(uidTicket[1], 0)).contains(uidTicket[0]));
        // a login code of multi-byte characters is encrypted whole: 300 bytes take two RSA blocks
        String token = new String(Base64.decode(PlatformHttp.generateToken("名".repeat(100)), 0));
        assertEquals(512, Base64.decode(token.split("&")[0], 0).length);
    }

    @Test
    public void logoutAfterConfirm() {
        initAndLogin();
        game.line("logoutForSDK");
        assertTrue(game.line("tap success, no open login").contains("lua <- G_CallbackFromSDK_OnLogout(success)"));
    }

    @Test
    public void payGetsAnOrderPaysAndTellsTheGame() throws InterruptedException {
        initAndLogin();
        game.line("enterGame r1|Hero|x|5|1|s1|Server One");
        List<String> order = game.line("chargeForSDK 6|gem_1|Gems|60 gems|gem|x");
        assertTrue(order.contains("server <- /Api/GetOrderId"));
        String orderId = order.get(order.size() - 1).split(" \\| ")[4];
        List<String> paid = game.line("tap confirm");
        assertTrue(paid.contains("server <- /sdk/api/masterpay"));
        assertTrue(paid.contains("lua <- G_CallbackFromSDK_OnChargeResult(" + orderId + ")"));
        // an empty product id is refused before any order is made (pays within 2 s of another are dropped)
        Thread.sleep(2100);
        List<String> refused = game.line("chargeForSDK 6||Gems|60 gems|gem|x");
        assertFalse(refused.contains("server <- /Api/GetOrderId"));
        assertTrue(refused.contains("lua <- G_CallbackFromSDK_OnChargeResult(fail)"));
        assertTrue(result("pay").contains("-10204"));
    }

    @Test
    public void payWithAPriceThatIsNoNumberFails() {
        initAndLogin();
        game.line("enterGame r1|Hero|x|5|1|s1|Server One");
        game.line("chargeForSDK 6|gem_1|Gems|60 gems|gem|x");
        game.line("type 6.0 abc");
        assertTrue(game.line("tap confirm").contains("lua <- G_CallbackFromSDK_OnChargeResult(fail)"));
    }

    @Test
    public void popupsOfASecondActivityGoOnItsWindow() {
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        ToolBar.getInstance().show(game.activity());
        ToolBar.getInstance().show(second);
        game.settle();
        assertEquals(1, GameConsole.windows().stream().filter(w -> w.findViewById(122) != null).count());
        ListUtil.show(second, "second", Arrays.asList("x"), new ListUtil.OnItemsListener());
        View list = GameConsole.windows().get(GameConsole.windows().size() - 1);
        assertEquals(second.getWindow().getAttributes().token, ((WindowManager.LayoutParams) list.getLayoutParams()).token);
    }

    @Test
    public void payWithoutARoleIsRefused() {
        initAndLogin();
        PlatformData.getInstance().getGameData().setRoleId(null);
        assertTrue(game.line("chargeForSDK 6|gem_1|Gems|60 gems|gem|x").contains("lua <- G_CallbackFromSDK_OnChargeResult(fail)"));
    }

    @Test
    public void paidOrdersReachTheGameAsPurchasesInConsumeMode() {
        ReflectionHelpers.<Map<String, String>>getField(ConfigHandler.getInstance(), "mBaseInfo").put("pay_mode", "2");
        PayApi.get().init();
        try {
            initAndLogin();
            game.line("enterGame r1|Hero|x|5|1|s1|Server One");
            game.line("chargeForSDK 6|gem_1|Gems|60 gems|gem|x");
            game.line("tap confirm");
            for (int i = 0; i < 6 && result("purchases") == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
                game.settle();
            }
            String purchases = result("purchases");
            assertNotNull(purchases);
            assertTrue(game.out.contains("server <- /Api/Notify/getOrderList"));
            String orderId = purchases.replaceAll("(?s).*\"data\":\"([^\"]*)\".*", "$1");
            assertTrue(game.line("consumeForSDK " + orderId).contains("server <- /Api/Notify/consumeOrder"));
            // a consume while offline is sent once the network is back
            ConnectivityManager cm = PlatformModule.getInstance().getActivity().getSystemService(ConnectivityManager.class);
            NetworkInfo online = cm.getActiveNetworkInfo();
            shadowOf(cm).setActiveNetworkInfo(null);
            assertFalse(game.line("consumeForSDK " + orderId).contains("server <- /Api/Notify/consumeOrder"));
            shadowOf(cm).setActiveNetworkInfo(online);
            int from = game.out.size();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            game.settle();
            assertTrue(game.out.subList(from, game.out.size()).contains("server <- /Api/Notify/consumeOrder"));
        } finally {
            ReflectionHelpers.<Map<String, String>>getField(ConfigHandler.getInstance(), "mBaseInfo").put("pay_mode", "1");
            PayApi.get().exit();
            ReflectionHelpers.setField(PayApi.get(), "isConsume", false);
        }
    }

    @Test
    public void exitGoesThroughTheChannelToTheLocalExitDialog() {
        game.line("tap success");
        game.line("initSDK");
        assertTrue(printed(game.line("showExitDialog"), "window: mubao exit game"));
        assertTrue(game.line("tap exit pages, and exit").contains("window: 提示 | Do you want to exit the game? | Cancel | OK"));
    }

    @Test
    public void roleReportsAndPages() {
        initAndLogin();
        game.line("createRole r2|Mage|1|0|s2|Server Two");
        assertEquals("Mage", PlatformData.getInstance().getGameData().getRoleName());
        game.line("enterGame r2|Mage|x|7|2|s2|Server Two");
        assertEquals("7", PlatformData.getInstance().getGameData().getRoleLevel());
        assertEquals("s2", PlatformData.getInstance().getGameData().getServerId());
        assertNotNull(ShadowLog.getLogs().stream().filter(i -> i.msg.contains("event mubao_creatRole")).findFirst().orElse(null));
        game.line("openLoginPage");
        game.line("openHomePage");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(i -> i.msg.contains("event mubao_enterLoginView")));
        assertTrue(ShadowLog.getLogs().stream().anyMatch(i -> i.msg.contains("event mubao_openMainPage")));
    }

    @Test
    public void queryExtraInfoAndItsFailure() {
        game.line("tap success");
        game.line("initSDK");
        assertTrue(printed(game.line("queryExtraInfo"), "lua <- G_CallbackFromSDK_OnQueryExtraInfo(North America | US | "));
        Map<String, String> config = ReflectionHelpers.getField(ConfigHandler.getInstance(), "mBaseInfo");
        String key = config.put("solution_key", "wrong");
        try {
            assertTrue(game.line("queryExtraInfo").contains("lua <- G_CallbackFromSDK_OnQueryExtraInfo(failed)"));
        } finally {
            config.put("solution_key", key);
        }
    }

    @Test
    public void platformFunctionsThroughMelleRel() {
        initAndLogin();
        game.line("enterGame r1|Hero|x|5|1|s1|Server One");
        assertTrue(MelleRel.invokeBool("platform", "hasLogout", null));
        assertTrue(MelleRel.invokeBool("platform", "hasForum", null));
        assertTrue(MelleRel.invokeBool("platform", "hasUserCenter", null));
        assertTrue(MelleRel.invokeBool("platform", "hasCustomerService", null));
        MelleRel.invoke("platform", "openCustomerService", null);
        MelleRel.invoke("platform", "openUserCenter", null);
        MelleRel.invoke("platform", "openForum", null);
        MelleRel.invoke("platform", "levelUp", map("level", "8"));
        game.settle();
        assertTrue(game.out.contains("toast: mubao enterCustomerService success"));
        assertTrue(game.out.contains("toast: mubao enterPlatformCenter success"));
        MelleRel.invoke("platform", "openFloatWindow", null);
        game.settle();
        int windows = GameConsole.windows().size();
        MelleRel.invoke("platform", "closeFloatWindow", null);
        game.settle();
        assertEquals(windows - 1, GameConsole.windows().size());
        MelleRel.invoke("platform", "otherFunction", map("otherFuncName", "share", "otherFuncParams", "p1"));
        assertEquals("other-otherTestReturn-return", MelleRel.invokeString("platform", "otherTestReturn", null));
        MelleRel.invoke("platform", "otherTestPrint", null);
        game.settle();
        assertTrue(result("otherFunction").contains("\"parameters\":\"functionParam=p1\""));
        assertTrue(result("otherTestPrint").contains("mubao otherTestPrint"));
        MelleRel.invoke("platform", "report", map("desc", "no id"));
        game.settle();
        assertTrue(result("report").contains("-143"));
    }
}
