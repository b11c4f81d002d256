package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;
import com.elvano.sdk.gtarcade.module.exit.LogoutCallback;
import com.elvano.sdk.gtarcade.module.login.view.AccountInputLayout;
import com.elvano.sdk.gtarcade.module.web.view.WebTitleLeftLayout;
import com.elvano.sdk.gtarcade.module.web.view.WebTitleRightLayout;

import org.cocos2dx.lua.GameConsole;
import org.cocos2dx.lua.GameTestRunner;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The GTArcade account SDK's account jobs, through SdkManager and the SDK's own screens, against the stand-in server. */
@RunWith(GameTestRunner.class)
public class AccountJobsTest {
    private GameConsole game;
    private final List<String> results = new ArrayList<>();
    private final LoginCallback login = new LoginCallback() {
        public void onSuccess(AuthInfo i) {
            results.add("success " + i.getAccountType() + " " + i.getToken() + " " + i.getUuid());
        }

        public void onSwitchSuccess(AuthInfo i) {
            results.add("switch " + i.getUuid());
        }

        public void onFailed(int code, String msg) {
            results.add("failed " + code + " " + msg);
        }
    };
    private final LogoutCallback logout = new LogoutCallback() {
        public void onSuccess() {
            results.add("logout success");
        }

        public void onFailed(int code, String msg) {
            results.add("logout failed " + code);
        }
    };

    @Before
    public void start() {
        // the SDK's database, like the device, belongs to this test's application
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(com.elvano.android.framework.DbUtils.class, "INSTANCES").clear();
        ReflectionHelpers.setField(com.elvano.sdk.gtarcade.module.login.LoginManager.getInstance(), "mDbUtils", null);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        game = new GameConsole().start();
        game.line("tap success"); // the demo channel's init dialog
        SdkManager.getInstance().init(game.activity(), new GameConfig("1001"), true, true, true, () -> { });
        game.settle();
    }

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static String unique() {
        return "u" + System.nanoTime() + "@test.example";
    }

    private static String md5(String s) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))));
    }

    /** An account on the server, made without the SDK's screens. */
    private static void serverAccount(String name, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/sdk/v4/register").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            o.write(("type=2&device_id=setup&username=" + name + "&password=" + md5(password)).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    /** The stored accounts as "type username" rows, newest first. */
    private List<String> dbAccounts() {
        List<String> rows = new ArrayList<>();
        File file = app().getDatabasePath("yz_grarcade.db");
        if (!file.exists()) {
            return rows;
        }
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("select type, username from account order by login_time desc", null)) {
            while (c.moveToNext()) {
                rows.add(c.getInt(0) + " " + c.getString(1));
            }
        }
        return rows;
    }

    private String pref(String key) {
        return String.valueOf(app().getSharedPreferences("gtarcade_sdk", 0).getAll().get(key));
    }

    private boolean printed(String text) {
        return game.out.stream().anyMatch(l -> l.contains(text));
    }

    private int count(String text) {
        return (int) game.out.stream().filter(l -> l.contains(text)).count();
    }

    private <T extends View> List<T> views(Class<T> type) {
        List<T> found = new ArrayList<>();
        for (View w : GameConsole.windows()) {
            collect(w, type, found);
        }
        return found;
    }

    private static <T extends View> void collect(View v, Class<T> type, List<T> found) {
        if (type.isInstance(v) && v.getVisibility() == View.VISIBLE) {
            found.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, found);
            }
        }
    }

    private void gtarcadeLogin(String name, String password) {
        game.line("type Email " + name);
        game.line("type Password " + password);
        game.line("tap Log in");
    }

    private void openGtarcadeScreen() {
        SdkManager.getInstance().login(game.activity(), login);
        game.settle();
        game.line("tap Log in with GTArcade");
    }

    @Test
    public void gtarcadeLoginStoresAccountAndSession_refusesEmptyFieldsAndShowsServerError() throws Exception {
        String name = unique();
        serverAccount(name, "secret1");
        openGtarcadeScreen();
        assertTrue(printed("window: Log in to GTArcade"));

        gtarcadeLogin(name, "");
        assertFalse(printed("server <- /sdk/v4/login"));
        gtarcadeLogin(name, "wrong12");
        assertTrue(printed("server <- /sdk/v4/login"));
        assertTrue(printed("toast: wrong password"));
        assertTrue(results.isEmpty());

        gtarcadeLogin(name, "secret1");
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).matches("success 1 [0-9a-f]{40} \\d+"));
        assertEquals("1 " + name, dbAccounts().get(0));
        assertTrue(pref("sessionId").matches("[0-9a-f]{32}"));
        assertEquals(results.get(0).split(" ")[2], pref("token"));
    }

    @Test
    public void guestRegisterAndLogoutThatCannotReachTheServerTellTheCaller() {
        offline(() -> {
            SdkManager.getInstance().oauthLogin(game.activity(), login, 0);
            game.settle();
        });
        assertEquals("[failed 0 ]", results.toString());
        results.clear();
        SdkManager.getInstance().oauthLogin(game.activity(), login, 2);
        game.settle();
        results.clear();
        SdkManager.getInstance().logout(game.activity(), logout);
        game.settle();
        offline(() -> game.line("tap OK"));
        assertEquals("[logout failed 0]", results.toString());
    }

    /** Runs the step behind a proxy that refuses: no HTTPS request gets through. */
    private static void offline(Runnable step) {
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        try {
            step.run();
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
    }

    @Test
    public void guestCopyOnStorageHidesThePasswordAndStillLogsTheGuestIn() throws Exception {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SdkManager.getInstance().oauthLogin(game.activity(), login, 0);
        game.settle();
        String uuid = results.get(0).split(" ")[3];
        File copy = new File(Environment.getExternalStorageDirectory(), ".gtarcade/guest_" + app().getPackageName());
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app().getDatabasePath("yz_grarcade.db").getPath(), null, 0);
             Cursor c = db.rawQuery("select password from account", null)) {
            assertTrue(c.moveToNext());
            assertFalse(new String(java.nio.file.Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8).contains(c.getString(0)));
            db.execSQL("delete from account"); // the app's data is gone, the copy on storage stays
        }
        results.clear();
        SdkManager.getInstance().oauthLogin(game.activity(), login, 0);
        game.settle();
        assertEquals(1, count("server <- /sdk/v4/register"));
        assertTrue(results.toString(), results.get(0).matches("success 0 [0-9a-f]{40} " + uuid));
    }

    @Test
    public void captchaIsShownAfterFailuresAndTheNextLoginSendsItsKey() throws Exception {
        String name = unique();
        serverAccount(name, "secret1");
        openGtarcadeScreen();
        for (int i = 0; i < 3; i++) {
            gtarcadeLogin(name, "wrong12");
        }
        assertTrue(printed("server <- /sdk/v4/showCaptcha"));
        ImageView captcha = null;
        for (ImageView v : views(ImageView.class)) {
            if (v.getParent() instanceof View && v.getParent().getClass().getSimpleName().equals("CaptchaLayout")) {
                captcha = v;
            }
        }
        assertNotNull(captcha);
        assertNotNull(captcha.getDrawable());
        Matcher m = Pattern.compile("server: captcha \\w+ shows (\\d+)").matcher(String.join("\n", game.out));
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        game.line("type Enter the verification code " + code);
        gtarcadeLogin(name, "secret1");
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("success 1 "));
    }

    @Test
    public void guestButtonRegistersAndLogsInAGuestKeptOnStorage() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SdkManager.getInstance().guestLogin(game.activity(), login);
        game.settle();
        game.line("tap Play as guest");
        assertTrue(printed("server <- /sdk/v4/register"));
        assertTrue(printed("server <- /sdk/v4/tLogin"));
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).matches("success 0 [0-9a-f]{40} \\d+"));
        assertTrue(dbAccounts().get(0), dbAccounts().get(0).startsWith("0 guest"));
        File copy = new File(Environment.getExternalStorageDirectory(), ".gtarcade/guest_" + app().getPackageName());
        assertTrue(copy.isFile());
    }

    @Test
    public void thirdPartyButtonsLogInThroughOtherAuth() {
        String[][] buttons = {{"Facebook", "2"}, {"Google", "4"}, {"Twitter", "3"}};
        for (String[] b : buttons) {
            results.clear();
            int before = count("server <- /sdk/v4/otherAuth");
            SdkManager.getInstance().login(game.activity(), login);
            game.settle();
            game.line("tap " + b[0]);
            game.settle();
            assertEquals(b[0], before + 1, count("server <- /sdk/v4/otherAuth"));
            assertEquals(b[0] + " " + results, 1, results.size());
            assertTrue(results.get(0), results.get(0).matches("success " + b[1] + " [0-9a-f]{40} \\d+"));
            SdkManager.getInstance().logout(game.activity(), logout);
            game.settle();
            game.line("tap OK");
        }
        results.clear();
        SdkManager.getInstance().oauthLogin(game.activity(), login, 2);
        game.settle();
        assertEquals(results.toString(), 1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("success 2 "));
    }

    @Test
    public void storedSessionIsVerifiedWithoutAskingAndARejectedOneFallsBackToLogin() throws Exception {
        String name = unique();
        serverAccount(name, "secret1");
        openGtarcadeScreen();
        gtarcadeLogin(name, "secret1");
        assertEquals(1, results.size());
        String uuid = results.get(0).split(" ")[3];

        results.clear();
        SdkManager.getInstance().login(game.activity(), login);
        game.settle();
        assertTrue(printed("window: " + name));
        assertTrue(printed("server <- /sdk/v4/verify"));
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).matches("success 1 [0-9a-f]{40} " + uuid));
        assertEquals(results.get(0).split(" ")[2], pref("token"));

        results.clear();
        app().getSharedPreferences("gtarcade_sdk", 0).edit().putString("sessionId", "0000").commit();
        int welcomes = count("window: Welcome");
        SdkManager.getInstance().login(game.activity(), login);
        game.settle();
        assertEquals(2, count("server <- /sdk/v4/verify"));
        assertEquals(welcomes + 1, count("window: Welcome"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void accountListOffersStoredAccountsPicksAndDeletes() throws Exception {
        String first = unique(), second = unique();
        serverAccount(first, "secret1");
        serverAccount(second, "secret2");
        openGtarcadeScreen();
        gtarcadeLogin(first, "secret1");
        SdkManager.getInstance().oauthLogin(game.activity(), login, 1); // the GTArcade screen, past the stored session
        game.settle();
        gtarcadeLogin(second, "secret2");
        assertEquals(2, results.size());

        SdkManager.getInstance().oauthLogin(game.activity(), login, 1);
        game.settle();
        AccountInputLayout input = views(AccountInputLayout.class).get(0);
        android.widget.EditText name = ReflectionHelpers.getField(input, "mEditText");
        assertEquals(second, name.getText().toString());
        ReflectionHelpers.<View>getField(input, "mImageView").performClick();
        game.settle();
        ListView list = views(ListView.class).get(0);
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals(first, GameConsole.texts(row).get(0));
        list.performItemClick(row, 1, list.getAdapter().getItemId(1));
        game.settle();
        assertEquals(first, name.getText().toString());

        ReflectionHelpers.<View>getField(input, "mImageView").performClick();
        game.settle();
        list = views(ListView.class).get(0);
        row = list.getAdapter().getView(1, null, list);
        ReflectionHelpers.<View>getField(row, "mDeleteImage").performClick();
        game.settle();
        assertFalse(dbAccounts().contains("1 " + first));
        assertTrue(dbAccounts().contains("1 " + second));
    }

    @Test
    public void signUpChecksRegistersAndLogsIn_anExistingAccountIsRefused() throws Exception {
        String existing = unique(), name = unique();
        serverAccount(existing, "secret1");
        openGtarcadeScreen();
        game.line("tap Sign up");
        assertTrue(printed("window: Join GTArcade"));
        game.line("type Email " + existing);
        game.line("type Password secret1");
        views(android.widget.CheckBox.class).get(0).setChecked(true);
        game.line("tap Sign up");
        assertTrue(printed("server <- /sdk/v4/checkAccount"));
        assertTrue(printed("toast: This account already exists."));
        int registers = count("server <- /sdk/v4/register");
        assertEquals(1, registers); // the stand-in account only

        game.line("type Email " + name);
        game.line("tap Sign up");
        assertEquals(2, count("server <- /sdk/v4/register"));
        assertTrue(printed("server <- /sdk/v4/login"));
        assertEquals(results.toString(), 1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("success 1 "));
        assertEquals("1 " + name, dbAccounts().get(0));
    }

    @Test
    public void forgotPasswordScreenAsksTheServerToMailANewPassword() throws Exception {
        String name = unique();
        serverAccount(name, "secret1");
        openGtarcadeScreen();
        game.line("tap Forgot password?");
        game.line("type Email " + name);
        game.line("tap Send");
        assertTrue(printed("server <- /password/SdkForgotPassword"));
        assertTrue(printed("server: mail to " + name));
    }

    @Test
    public void logoutScreenOkLogsOutAndCancelFails() throws Exception {
        String name = unique();
        serverAccount(name, "secret1");
        openGtarcadeScreen();
        gtarcadeLogin(name, "secret1");
        results.clear();

        SdkManager.getInstance().logout(game.activity(), logout);
        game.settle();
        assertTrue(printed("window: Log out"));
        game.line("tap Cancel");
        assertEquals("[logout failed 0]", results.toString());
        assertFalse(printed("server <- /sdk/v4/logout"));

        results.clear();
        SdkManager.getInstance().logout(game.activity(), logout);
        game.settle();
        game.line("tap OK");
        assertTrue(printed("server <- /sdk/v4/logout"));
        assertEquals("[logout success]", results.toString());
        assertEquals("null", pref("sessionId"));
    }

    @Test
    public void guestPathAsksForStorageAndGoesOnEitherWay() {
        // the guest button, READ refused: PerSDCardModel, whose Continue goes on with the guest login
        SdkManager.getInstance().guestLogin(game.activity(), login);
        game.settle();
        game.line("tap Play as guest");
        assertTrue(printed("intent: android.content.pm.action.REQUEST_PERMISSIONS"));
        game.activity().onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        game.settle();
        assertTrue(printed("window: Permission needed | Without storage access"));
        game.line("tap Continue");
        assertEquals(1, count("server <- /sdk/v4/tLogin"));
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("success 0 "));

        // the silent guest login (login_flag false, no session): PerSDCardExtModel asks for WRITE, granted → kept on storage
        results.clear();
        app().getSharedPreferences("gtarcade_sdk", 0).edit().remove("sessionId").commit();
        SdkManager.getInstance().guestLogin(game.activity(), login);
        game.settle();
        assertTrue(printed("window: Permission needed | To keep your guest account safe"));
        game.line("tap Yes");
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game.activity().onRequestPermissionsResult(103, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        game.settle();
        assertEquals(2, count("server <- /sdk/v4/tLogin"));
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("success 0 "));
        assertTrue(new File(Environment.getExternalStorageDirectory(), ".gtarcade/guest_" + app().getPackageName()).isFile());
    }

    @Test
    public void verifyScreenOffersSwitchAccount() {
        SdkManager.getInstance().oauthLogin(game.activity(), login, 2);
        game.settle();
        results.clear();
        int welcomes = count("window: Welcome");
        SdkManager.getInstance().login(game.activity(), login);
        // the verify screen, started by hand: the console's settling would run its 2 s verify at once
        Robolectric.buildActivity(SdkActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        GameConsole.find("Switch account", false).performClick();
        game.settle();
        assertEquals(welcomes + 1, count("window: Welcome"));
        assertFalse(printed("server <- /sdk/v4/verify"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void supportPageTitleIconsFitInTheTitleBar() {
        SdkManager.getInstance().oauthLogin(game.activity(), login, 2);
        game.settle();
        assertTrue(game.line("gta support").contains("window: GTArcade"));
        List<ImageView> icons = new ArrayList<>();
        titleIcons(GameConsole.windows().get(GameConsole.windows().size() - 1), icons);
        assertEquals(6, icons.size()); // back, close, refresh, forward; the right image and close
        for (ImageView icon : icons) {
            assertTrue(icon.getLayoutParams().height < ((View) icon.getParent().getParent()).getLayoutParams().height);
        }
    }

    private static void titleIcons(View v, List<ImageView> icons) {
        if (v instanceof ImageView && (v.getParent() instanceof WebTitleLeftLayout || v.getParent() instanceof WebTitleRightLayout)) {
            icons.add((ImageView) v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            titleIcons(((ViewGroup) v).getChildAt(i), icons);
        }
    }
}
