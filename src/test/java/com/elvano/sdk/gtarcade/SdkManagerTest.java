package com.elvano.sdk.gtarcade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.elvano.sdk.gtarcade.common.util.LanguageReader;
import com.elvano.sdk.gtarcade.config.SdkConfig;
import com.elvano.sdk.gtarcade.module.init.InitManager;
import com.elvano.sdk.gtarcade.module.login.GtarcadeLoginModel;
import com.elvano.sdk.gtarcade.module.login.LoginModel;

import org.cocos2dx.lua.GameConsole;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/** The GTArcade SDK's init, strings and screens, through the console's "gta" lines (GtaExample) and SdkManager. */
@RunWith(RobolectricTestRunner.class)
public class SdkManagerTest {
    private static final String UNINITIALIZED = "toast: The login service is not ready. Please try again later.";
    private GameConsole game;

    @Before
    public void start() {
        restartProcess();
        game = new GameConsole().start();
        if (GameConsole.find("success", false) != null) {
            game.line("tap success"); // the game's own init dialog, shown at the first start
        }
    }

    /** The SDK's singletons live as long as the process; Robolectric keeps them between tests, so start each as a new process. */
    private static void restartProcess() {
        ReflectionHelpers.setStaticField(SdkManager.class, "sSdkManager", null);
        ReflectionHelpers.setStaticField(InitManager.class, "sInitManager", null);
        ReflectionHelpers.setStaticField(SdkConfig.class, "sSdkConfig", null);
        LanguageReader.getInstance().setPath(null);
    }

    private String supportUrl() {
        return SdkConfig.getInstance().getSupportConfig().getValue();
    }

    @Test
    public void initFetchesTheConfigCachesItAndTellsTheCaller() {
        for (String call : new String[]{"login", "guestLogin", "oauthLogin 1", "logout", "queryLinkStatus", "support"}) {
            assertTrue(call, game.line("gta " + call).contains(UNINITIALIZED));
        }
        assertTrue(game.line("gta isBindEmail").contains(UNINITIALIZED));

        List<String> printed = game.line("gta init 1001");
        assertTrue(printed.contains("gta <- InitCallback.onCompleted()"));
        assertTrue(printed.contains("server <- /sdk/v4/config"));
        assertEquals("https://sdk.platform.example/support?app_id=1001", supportUrl());
        assertTrue(game.activity().getSharedPreferences("gtarcade_sdk", Context.MODE_PRIVATE)
                .getString("gtarcade_config", "").contains("support?app_id=1001"));
        assertFalse(game.line("gta login").contains(UNINITIALIZED));
    }

    @Test
    public void initWithTheServerUnreachableUsesTheCachedElseTheDefaultConfig() {
        game.line("gta init 1001");
        SSLSocketFactory real = HttpsURLConnection.getDefaultSSLSocketFactory();
        HttpsURLConnection.setDefaultSSLSocketFactory(new Refusing(real));
        try {
            restartProcess();
            List<String> printed = game.line("gta init 1001");
            assertTrue(printed.contains("gta <- InitCallback.onCompleted()"));
            assertFalse(printed.contains("server <- /sdk/v4/config"));
            assertEquals("https://sdk.platform.example/support?app_id=1001", supportUrl());

            restartProcess();
            game.activity().getSharedPreferences("gtarcade_sdk", Context.MODE_PRIVATE).edit().clear().commit();
            game.line("gta init 1001");
            assertEquals("https://sdk.platform.example/support", supportUrl());
        } finally {
            HttpsURLConnection.setDefaultSSLSocketFactory(real);
        }
    }

    @Test
    @Config(qualifiers = "fr")
    public void stringsComeFromTheLanguageDirElseTheAssetsInEnglish() throws IOException {
        File dir = new File(game.activity().getFilesDir(), "lang");
        dir.mkdirs();
        File french = new File(dir, "gta_strings_fr.xml");
        try (InputStream in = game.activity().getAssets().open("gta_strings_en.xml")) {
            Files.write(french.toPath(), new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    .replace(">Welcome<", ">Bienvenue<").getBytes(StandardCharsets.UTF_8));
        }
        game.line("gta init 1001");
        game.line("gta setLanguageDir " + dir);
        assertTrue(game.line("gta login").stream().anyMatch(l -> l.startsWith("window: Bienvenue | ")));

        game.line("back");
        assertTrue(french.delete());
        assertTrue(game.line("gta login").stream().anyMatch(l -> l.startsWith("window: Welcome | ")));
    }

    @Test
    public void screensOpenTheModelNamedInTheIntent() {
        game.line("gta init 1001");
        assertTrue(game.line("gta login").contains("window: Welcome | Play as guest | Log in with GTArcade | Log in with | Facebook | Google | Twitter"));
        assertEquals(LoginModel.class.getName(), game.activity().getIntent().getStringExtra(SdkActivity.MODEL_NAME));
        assertTrue(game.line("screen").contains("screen: Welcome | Play as guest | Log in with GTArcade | Log in with | Facebook | Google | Twitter"));

        game.line("tap Log in with GTArcade");
        assertEquals(GtarcadeLoginModel.class.getName(), game.activity().getIntent().getStringExtra(SdkActivity.MODEL_NAME));
        assertTrue(game.line("screen").contains("screen: Log in to GTArcade | [Email] | [Password] | Sign up | Log in | Forgot password?"));
    }

    /** The stand-in server has no way to refuse /sdk/v4/config, so the network refuses every HTTPS connection instead. */
    private static final class Refusing extends SSLSocketFactory {
        private final SSLSocketFactory real;

        Refusing(SSLSocketFactory real) {
            this.real = real;
        }

        private static Socket refuse() throws IOException {
            throw new java.net.ConnectException("Connection refused");
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return refuse();
        }

        @Override
        public Socket createSocket() throws IOException {
            return refuse();
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return refuse();
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return refuse();
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return refuse();
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return refuse();
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return real.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return real.getSupportedCipherSuites();
        }
    }
}
