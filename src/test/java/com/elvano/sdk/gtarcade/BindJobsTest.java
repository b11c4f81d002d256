package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.elvano.sdk.gtarcade.callback.AccountLinkCallback;
import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.callback.LinkStatusCallback;
import com.elvano.sdk.gtarcade.common.util.PreferenceTools;
import com.elvano.sdk.gtarcade.callback.LoginCallback;
import com.elvano.sdk.gtarcade.config.GameConfig;

import org.cocos2dx.lua.GameConsole;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The GTArcade SDK's bind, upgrade, link, link-status, support and upload jobs, on its own screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BindJobsTest {
    private final SdkManager sdk = SdkManager.getInstance();
    private final List<String> got = new ArrayList<>();
    private GameConsole game;

    @Before
    public void start() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        game = new GameConsole().start();
        game.line("tap success"); // the demo channel's init dialog
        GameConfig config = new GameConfig("1001");
        config.setGuestUpgradeCallback(() -> got.add("upgraded"));
        sdk.init(game.activity(), config, true, true, true, () -> { });
        game.settle();
    }

    /** Logs in a guest (a new one when the last one was upgraded). */
    private void guest() {
        sdk.oauthLogin(game.activity(), new LoginCallback() {
            public void onSuccess(AuthInfo info) { got.add("login"); }
            public void onSwitchSuccess(AuthInfo info) { }
            public void onFailed(int code, String msg) { got.add("login failed " + msg); }
        }, 0);
        game.settle();
        assertEquals("login", last());
    }

    private String last() {
        return got.isEmpty() ? null : got.get(got.size() - 1);
    }

    private String screen() {
        return game.line("screen").get(1);
    }

    private void type(String hint, String value) {
        View field = GameConsole.find(hint, true);
        assertNotNull("no field " + hint + " on " + screen(), field);
        ((EditText) field).setText(value);
    }

    private void upgradeToGtarcade(String email) {
        game.line("tap GTArcade");
        type("Email", email);
        type("Password", "secret12");
        game.line("tap Sign up");
        assertTrue(game.out.contains("server <- /sdk/v4/changeAccount"));
        assertEquals("screen: Success | Your game is now linked to the GTArcade account " + email + ". | OK", screen());
    }

    private String mailedCode() {
        for (int i = game.out.size() - 1; i >= 0; i--) {
            if (game.out.get(i).startsWith("server: mail to")) {
                return game.out.get(i).replaceAll(".* ", "");
            }
        }
        return null;
    }

    @Test
    public void bindEmailAndIsBindEmail() {
        String email = "bind" + System.nanoTime() + "@mail.example";
        guest();
        sdk.bindEmail(game.activity(), (ok, mail, msg) -> got.add("bind " + ok + " " + mail + " " + msg));
        game.settle();
        assertTrue(screen(), screen().contains("You are playing as a guest. Link your game to an account first"));
        upgradeToGtarcade(email);
        game.line("tap OK");

        sdk.isBindEmail(game.activity(), (ok, mail) -> got.add("check " + ok + " " + mail));
        game.settle();
        assertEquals("check false unbind", last());

        sdk.bindEmail(game.activity(), (ok, mail, msg) -> got.add("bind " + ok + " " + mail + " " + msg));
        game.settle();
        type("Enter your email address", email);
        game.line("tap Next");
        String code = mailedCode();
        assertNotNull(code);
        String wrong = code.equals("000000") ? "111111" : "000000";
        type("Enter the verification code", wrong);
        assertTrue(game.line("tap Bind").contains("toast: wrong verification code"));
        type("Enter the verification code", code);
        game.line("tap Bind");
        assertTrue(screen().contains("Your account is now bound to " + email));
        game.line("back");
        assertEquals("bind true " + email + " null", last());

        sdk.isBindEmail(game.activity(), (ok, mail) -> got.add("check " + ok + " " + mail));
        game.settle();
        assertEquals("check true " + email, last());
    }

    @Test
    public void guestUpgradeToGtarcadeOrThirdParty() {
        guest();
        sdk.guestUpgrade(game.activity());
        game.settle();
        assertTrue(screen().contains("You are playing as a guest. Link your game to an account"));
        upgradeToGtarcade("up" + System.nanoTime() + "@mail.example");
        assertEquals("upgraded", last());
        game.line("tap OK");

        guest(); // a new guest: the last one is a GTArcade account now
        sdk.guestUpgrade(game.activity());
        game.settle();
        game.line("tap Facebook");
        assertTrue(game.out.contains("server <- /sdk/v4/otherAccountUpgrade"));
        assertEquals("screen: Success | Your game is now linked to the facebook account Facebook User. | OK", screen());
        assertEquals("upgraded", last());
        game.line("tap OK");

        guest();
        sdk.guestUpgrade(game.activity());
        game.settle();
        game.line("tap Facebook");
        assertEquals("screen: Link accounts | This facebook account is already linked to another game account. | OK", screen());
        assertEquals("login", last());
    }

    @Test
    public void accountLinkThenLinkStatus() {
        AccountLinkCallback callback = new AccountLinkCallback() {
            public void onSuccess() { got.add("linked"); }
            public void onFailed(int code, String msg) { got.add("link failed " + code); }
        };
        guest();
        sdk.accountLink(game.activity(), 1, callback);
        game.settle();
        game.line("back");
        assertEquals("link failed -1", last());

        String email = "link" + System.nanoTime() + "@mail.example";
        sdk.accountLink(game.activity(), 1, callback);
        game.settle();
        upgradeToGtarcade(email);
        game.line("tap OK");
        assertEquals("linked", last());

        sdk.accountLink(game.activity(), 3, callback);
        game.settle();
        assertEquals("screen: Link accounts | Link to Twitter", screen());
        game.line("tap Link to Twitter");
        assertTrue(screen().contains("Your game is now linked to the twitter account"));
        game.line("tap OK");
        assertEquals("linked", last());

        sdk.queryLinkStatus(game.activity(), new LinkStatusCallback() {
            public void onSuccess(String result) { got.add(result); }
            public void onFailed(int code, String msg) { got.add("status failed " + code + " " + msg); }
        });
        game.settle();
        assertTrue(last(), last().startsWith("{\"gtarcade\":\"" + email + "\",\"twitter\":\""));
    }

    @Test
    public void supportOpensSignedUrlAndCloseWinClosesIt() {
        guest();
        sdk.enterGame("s1", "r1", 3, 1, "Hero", "Server One");
        sdk.levelUp("s1", "r2", 4, 2, "Hero2", "Server Two");
        sdk.support(game.activity());
        game.settle();
        Activity web = game.activity();
        assertTrue(web instanceof WebActivity);
        WebView view = find(web.getWindow().getDecorView());
        Uri url = Uri.parse(shadowOf(view).getLastLoadedUrl());
        assertEquals("https://sdk.platform.example/support", url.getScheme() + "://" + url.getAuthority() + url.getPath());
        String sessionId = PreferenceTools.getString(web, "sessionId");
        assertEquals(sessionId, url.getQueryParameter("sessionId"));
        String signed = "app_id=1001&sequence=" + url.getQueryParameter("sequence") + "&sessionId=" + sessionId;
        assertEquals(com.elvano.android.framework.CryptUtils.getMD5(signed + PreferenceTools.getString(web, "sessionKey")),
                url.getQueryParameter("ticket"));
        assertEquals("Hero2 Server Two r2 s1 4 2", url.getQueryParameter("role_name") + " "
                + url.getQueryParameter("server_name") + " " + url.getQueryParameter("role_id") + " "
                + url.getQueryParameter("server_id") + " " + url.getQueryParameter("grade") + " " + url.getQueryParameter("vip_grade"));

        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "https://sdk.platform.example/closeWin");
        game.settle();
        assertTrue(web.isFinishing());
    }

    private static void app(Intent intent, String pkg, String label) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = pkg;
        info.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void uploadPicture() {
        app(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), "com.example.camera", "Camera");
        app(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*"), "com.example.gallery", "Gallery");
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        guest();
        sdk.support(game.activity());
        game.settle();
        WebView view = find(game.activity().getWindow().getDecorView());
        List<Uri> chosen = new ArrayList<>();
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen.addAll(java.util.Arrays.asList(uris)), null);
        game.settle();
        assertEquals("screen: Camera | Gallery", screen());
        game.line("tap Gallery");
        assertTrue(screen().startsWith("screen: Permission needed"));
        game.line("tap Continue");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen.addAll(java.util.Arrays.asList(uris)), null);
        game.settle();
        assertTrue(game.line("tap Gallery").contains("intent: android.intent.action.GET_CONTENT null"));
        Uri picture = Uri.parse("content://com.example.gallery/images/7");
        ((SdkActivity) game.activity()).onActivityResult(4, Activity.RESULT_OK, new Intent().setData(picture)); // the gallery app's answer
        game.settle();
        assertEquals(java.util.Collections.singletonList(picture), chosen);
        assertTrue(game.activity() instanceof WebActivity);
    }

    static WebView find(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = find(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }
}
