package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.WindowManager;

import com.elvano.bcore.base.BCoreHttp;
import com.elvano.bcore.base.BCoreLog;
import com.mellerel.openapi.MelleRel;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.lua.youzusdk.ElvaNoResultHandler;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The game bridge's jobs that need no platform channel, through AppActivity → AppPlatform → MelleRel → modules. */
@RunWith(RobolectricTestRunner.class)
public class AppPlatformTest {
    private GameConsole game;

    @Before
    public void start() {
        game = new GameConsole().start();
        game.line("initSDK");
    }

    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put(kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains(text)) {
                return item.msg;
            }
        }
        return null;
    }

    @Test
    public void startLoadsTheModulesAndInitTellsLua() {
        assertNotNull(MelleRel.invokeString("tools", "getDeviceId", null));
        assertTrue(game.out.contains("lua <- G_CallbackFromSDK_OnInit(failed)"));
    }

    @Test
    public void alertDialogShowsTitleAndMessage() {
        assertTrue(game.line("showAlertDialog Notice Hello").contains("window: Notice | Hello"));
    }

    @Test
    public void openUrlStartsTheBrowser() {
        assertTrue(game.line("openUrl https://example.org/news").contains("intent: android.intent.action.VIEW https://example.org/news"));
    }

    @Test
    public void copyTextToClipboard() {
        game.line("copyTextToClipboard hello");
        ClipboardManager cm = (ClipboardManager) game.activity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void copyPicToLocalCopiesTheScreenshot() throws Exception {
        File pic = new File(game.activity().getCacheDir(), "shot.png");
        Files.write(pic.toPath(), new byte[]{1, 2, 3});
        String copy = AppPlatform.copyPicToLocal(pic.getPath());
        assertTrue(!copy.equals(pic.getPath()));
        assertEquals(3, Files.readAllBytes(new File(copy).toPath()).length);
        assertNull(AppPlatform.copyPicToLocal(new File(game.activity().getCacheDir(), "missing.png").getPath()));
    }

    @Test
    public void storagePermissionIsRequestedAndTheResultReachesLua() {
        assertTrue(game.line("checkGrantExternalRW").contains("= false"));
        assertEquals(1, shadowOf(game.activity()).getLastRequestedPermission().requestCode);
        game.activity().onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        game.settle();
        assertTrue(game.out.contains("lua <- G_CallbackFromSDK_onRequestPermissionsCallBack(fail)"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game.activity().onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        game.settle();
        assertTrue(game.out.contains("lua <- G_CallbackFromSDK_onRequestPermissionsCallBack(success)"));
        assertTrue(game.line("checkGrantExternalRW").contains("= true"));
    }

    @Test
    public void notificationIsScheduledPostedAndCancelled() throws Exception {
        game.line("addNotification Harvest Crops_ready OK 21:30 7");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) game.activity().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        java.util.Calendar at = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("GMT+8"));
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(java.util.Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(java.util.Calendar.MINUTE));
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());

        alarm.operation.send();
        game.settle();
        NotificationManager nm = (NotificationManager) game.activity().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(nm).getNotification(7);
        assertEquals("Harvest", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Crops_ready", posted.extras.getString(Notification.EXTRA_TEXT));

        game.line("delNotification 7");
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void rewardedAdPlaysAndLuaIsTold() {
        assertTrue(game.line("queryAdIsReady p1 applovin").contains("= true"));
        List<String> shown = game.line("showAd p1 applovin");
        assertTrue(shown.stream().anyMatch(l -> l.startsWith("lua <- G_CallbackFromSDK_OnNotifyAdVideoState(start | ")));
        assertTrue(shown.stream().anyMatch(l -> l.startsWith("lua <- G_CallbackFromSDK_OnNotifyAdVideoState(finish | ")));
        assertTrue(game.line("queryAdIsReady p1 applovin").contains("= true"));
    }

    @Test
    public void sharePictureReportsTheResult() {
        assertTrue(game.line("sendPicForPlatformShare 11 2 Look https://example.org/a.png https://example.org Title")
                .contains("lua <- G_CallbackFromSDK_OnShareResult(success | 11)"));
    }

    @Test
    public void lifecycleIsForwardedToLuaAndModules() {
        game.controller().pause().resume();
        game.settle();
        assertNotNull(logged("event mubao_onPauseGame"));
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            game.controller().pause().stop().destroy();
            game.settle();
        } catch (SecurityException exitOnDestroy) {
            // the platform module ends the process when the game is destroyed
        } finally {
            System.setSecurityManager(null);
        }
        assertTrue(game.out.contains("lua <- G_CallbackFromSDK_OnDestroy()"));
    }

    @Test
    public void toolsModuleAnswersThroughMelleRel() {
        assertTrue(MelleRel.invokeString("tools", "getNewDeviceId", null).length() > 0);
        assertTrue(MelleRel.invokeString("tools", "getCollectionData", null).contains("language"));
        assertEquals(java.util.Locale.getDefault().getLanguage(), MelleRel.invokeString("tools", "getLanguage", null));
        assertTrue(MelleRel.invokeBool("tools", "copyToClipboard", map("value", "gift-code")));
        game.settle();
        ClipboardManager cm = (ClipboardManager) game.activity().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gift-code", cm.getPrimaryClip().getItemAt(0).getText().toString());
        MelleRel.invoke("tools", "saveData", map("key", "level", "value", "12"));
        assertEquals("12", MelleRel.invokeString("tools", "getData", map("key", "level")));
        assertEquals("1.0.0", MelleRel.invokeString("tools", "getVersionName", null));
    }

    @Test
    public void toolsAlertWithButtonsCallsBackTheChosenButton() {
        MelleRel.invoke("tools", "alert", map("tools_title", "Update", "tools_content", "New version", "tools_button", "Later|Now"));
        game.settle();
        game.line("tap Now");
        assertTrue(logged("\"data\":\"Now\"").contains("funcName：alert"));
    }

    @Test
    public void configElvanoStatsAndAdvertModules() {
        assertEquals("1001", MelleRel.invokeString("config", "getValue", map("key", "osdk_conf_id")));
        assertEquals("Gem Trader", MelleRel.invokeString("config", "getValue", map("key", "game_name")));
        assertEquals("", MelleRel.invokeString("config", "getValue", map("key", "missing")));
        assertEquals("2335", MelleRel.invokeString("elvano", "getValue", map("key", "opid")));
        MelleRel.invoke("stats", "report", map("event_id", "level_up", "event_label", "l5"));
        assertTrue(logged("event level_up") != null);
        MelleRel.invoke("advert", "track", map("event_id", "purchase"));
        game.settle();
        assertTrue(game.out.stream().anyMatch(l -> l.startsWith("advert track purchase")));
    }

    @Test
    public void toolsKeepMultiByteDataAndSetTheWindowBrightness() {
        String story = "日".repeat(400);
        MelleRel.invoke("tools", "saveData", map("key", "tale", "value", story));
        MelleRel.invoke("tools", "saveData", map("key", "level", "value", "12"));
        assertEquals(story, MelleRel.invokeString("tools", "getData", map("key", "tale")));
        assertTrue(MelleRel.invokeBool("tools", "setScreenLight", map("value", "0.5")));
        game.settle();
        Object viewRoot = game.activity().getWindow().getDecorView().getViewRootImpl();
        assertEquals(0.5f, ReflectionHelpers.<WindowManager.LayoutParams>getField(viewRoot, "mWindowAttributes").screenBrightness, 0f);
    }

    @Test
    public void loginTicketStaysOutOfTheLogAndIsVerifiedOverHttps() {
        ElvaNoResultHandler.getInstance().getMelleRelListener(game.activity()).onMelleRel("platform", "login",
                "{\"code\":1,\"msg\":\"login success\",\"data\":{\"osdk_ticket\":\"T-42\",\"data\":{\"uid\":\"u7\"}}}");
        game.settle();
        assertTrue(game.out.contains("lua <- G_CallbackFromSDK_OnLogin(u7 | T-42)"));
        assertNull(logged("T-42"));
        BCoreLog.internalOpen();
        ElvaNoResultHandler.getInstance().tokenVerify("T-42");
        game.settle();
        BCoreLog.internalRevert();
        assertNotNull(logged("https://sandbox.elvano.com/gameSimulate/verifyTicket"));
    }

    @Test
    public void bcoreHttpSendsTheChosenMethod() throws Exception {
        List<String> methods = new java.util.ArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            methods.add(ex.getRequestMethod());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        new BCoreHttp().send(BCoreHttp.BCoreHttpMethod.GET, "http://127.0.0.1:" + server.getAddress().getPort() + "/q", map("a", "1"), r -> { });
        game.settle();
        server.stop(0);
        assertEquals(List.of("GET"), methods);
    }

    @Test
    public void unknownModuleAndFunctionAreReported() {
        MelleRel.invoke("nosuch", "x", null);
        MelleRel.invoke("tools", "nosuchFunction", Collections.emptyMap());
        game.settle();
        assertTrue(logged("\"code\":-6") != null);
        assertTrue(logged("\"code\":-7") != null);
    }
}
