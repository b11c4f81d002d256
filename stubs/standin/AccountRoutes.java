/*
 * Part of the stand-in server (see StandInServer): the GTArcade account server (/sdk/v4/..., the captcha
 * pictures, /password/SdkForgotPassword) and its web pages (support, contract, forgotten password).
 * Answers have the BaseResponse form {status, desc, data}: 0 = success, else the codes BaseResponse names
 * (2 parameter, 6 wrong code, 10 bad session, 15 captcha needed at login, 17 captcha needed at register,
 * 101 account exists, 102 not an email, 105 wrong password, 110 code sent already, 201 no such account,
 * 218 identity bound already). Passwords arrive as the MD5 the client makes (tLogin: the guest's own).
 */
package standin;

import static standin.StandInServer.digits;
import static standin.StandInServer.esc;
import static standin.StandInServer.hex;
import static standin.StandInServer.md5;
import static standin.StandInServer.obj;
import static standin.StandInServer.random;
import static standin.StandInServer.toJson;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;

import standin.StandInServer.Refusal;
import standin.StandInServer.Req;
import standin.StandInServer.Resp;

final class AccountRoutes {

    private static final class Account {
        String uuid, username, passwordMd5, email;
        int type;                                               // 0 guest, 1 GTArcade, 2 Facebook, 3 Twitter, 4 Google
        final Map<String, String> links = new LinkedHashMap<>(); // open_name -> open_id
    }

    private static final class Session {
        final String id = hex(32), key = hex(16), uuid;
        String token = hex(40);
        int sequence = 1;

        Session(String uuid) {
            this.uuid = uuid;
        }
    }

    private final Map<String, Account> byName = new HashMap<>();     // lower-case username -> account
    private final Map<String, Account> byUuid = new HashMap<>();
    private final Map<String, String> identities = new HashMap<>();  // "open_name:open_id" -> uuid
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();    // captcha_key -> code
    private final Map<String, Integer> loginFailures = new HashMap<>();
    private final Set<String> registerNeedsCaptcha = new HashSet<>(); // device ids
    private final Map<String, String[]> bindCodes = new HashMap<>(); // uuid -> {email, code, sent at millis}

    void register(Map<String, Function<Req, Resp>> routes) {
        routes.put("/sdk/v4/config", this::config);
        routes.put("/sdk/v4/login", this::login);
        routes.put("/sdk/v4/tLogin", r -> { // guest login, with the guest's own password
            need(r, "username", "password");
            Account a = find(r.get("username"));
            if (a == null || a.type != 0) throw refuse(201, "guest account " + r.get("username") + " does not exist");
            if (!a.passwordMd5.equals(md5(r.get("password")))) throw refuse(105, "wrong password");
            return ok(newSession(a));
        });
        routes.put("/sdk/v4/verify", r -> { // a stored session logs in again
            Account a = sessionAccount(r, "sessionId");
            if (!r.get("sequence").matches("\\d+")) throw refuse(2, "missing parameter sequence");
            Session s = sessions.get(r.get("sessionId"));
            s.sequence = Integer.parseInt(r.get("sequence"));
            s.token = hex(40);
            return ok(sessionData(a, s));
        });
        routes.put("/sdk/v4/otherAuth", r -> { // Facebook / Twitter / Google login; a new identity opens an account
            need(r, "open_id", "open_name", "other_ext");
            Account a = byUuid.get(identities.get(r.get("open_name") + ":" + r.get("open_id")));
            if (a == null) a = link(create(r.get("open_name") + "_" + r.get("open_id"), "", typeOf(r.get("open_name"))), r);
            return ok(newSession(a));
        });
        routes.put("/sdk/v4/register", this::register);
        routes.put("/sdk/v4/checkAccount", r -> {
            need(r, "username");
            Account a = find(r.get("username"));
            return ok(obj("exist", a == null ? 0 : 1, "mobile", "", "isBind", a != null && a.email != null ? 1 : 0, "isMobile", 0));
        });
        routes.put("/sdk/v4/logout", r -> {
            sessionAccount(r, "sessionId");
            sessions.remove(r.get("sessionId"));
            return ok(obj());
        });
        routes.put("/sdk/v4/showCaptcha", r -> captcha(r, "device_id", hex(24))); // GET ?app_id&device_id
        routes.put("/sdk/v4/refreshCaptcha", r -> // GET ?app_id&captcha_key: a new code under the same key if it is known
                captcha(r, "captcha_key", captchas.containsKey(r.get("captcha_key")) ? r.get("captcha_key") : hex(24)));
        routes.put("/password/SdkForgotPassword", this::forgotPassword);
        routes.put("/sdk/v4/send", this::sendCode);
        routes.put("/sdk/v4/bind", this::bind);
        routes.put("/sdk/v4/checkEmailBinds", r -> {
            need(r, "uuid");
            Account a = sessionAccount(r, "sessionId");
            return ok(a.email == null ? obj("uuid", a.uuid) : obj("uuid", a.uuid, "type", "2", "email", a.email));
        });
        routes.put("/sdk/v4/changeAccount", r -> { // gives the account a GTArcade name and password (guest upgrade, link)
            need(r, "uuid", "username", "password");
            Account a = sessionAccount(r, "sessionId");
            if (a.type == 1) throw refuse(2, "this is a GTArcade account already");
            needEmail(r.get("username"));
            if (find(r.get("username")) != null) throw refuse(218, "GTArcade account " + r.get("username") + " has a game account already");
            rename(a, r.get("username"));
            a.passwordMd5 = r.get("password").toLowerCase(Locale.ROOT);
            a.type = 1;
            return ok(obj("uuid", a.uuid, "username", a.username));
        });
        routes.put("/sdk/v4/otherAccountUpgrade", r -> { // links a third-party identity; 218 (desc = provider) if linked already
            need(r, "uuid", "open_id", "open_name", "other_ext");
            Account a = sessionAccount(r, "sessionId");
            if (identities.containsKey(r.get("open_name") + ":" + r.get("open_id"))) throw refuse(218, r.get("open_name"));
            link(a, r);
            if (a.type == 0) {
                a.type = typeOf(r.get("open_name"));
                rename(a, r.get("open_name") + "_" + r.get("open_id"));
            }
            return ok(obj("uuid", a.uuid, "username", a.username));
        });
        routes.put("/sdk/v4/getAllUserType", r -> { // data.result: JSON text of kinds and ids, e.g. {"gtarcade":"a@b.c","facebook":"1"}
            Account a = sessionAccount(r, "session_id");
            Map<String, Object> kinds = new LinkedHashMap<>();
            kinds.put(a.type == 0 ? "guest" : a.type == 1 ? "gtarcade" : "account", a.username);
            kinds.putAll(a.links);
            return ok(obj("uuid", a.uuid, "result", toJson(kinds)));
        });
        routes.put("/support", this::supportPage);
        routes.put("/contract", r -> Resp.html("GTArcade Terms of Service", "<p>Terms for app " + esc(r.get("app_id"))
                + ": a local test server; its accounts live while it runs.</p><p><a href=\"closeWin\">Close</a></p>"));
        routes.put("/password/forgot", r -> Resp.html("Forgotten password", "<form method=\"post\" action=\"/password/"
                + "SdkForgotPassword\"><input name=\"email\" type=\"email\"><button>Mail me a new password</button></form>"));
    }

    private static Resp ok(Object data) {
        return Resp.json(obj("status", 0, "desc", "success", "data", data));
    }

    private static Refusal refuse(int status, String desc) {
        return new Refusal(Resp.json(obj("status", status, "desc", desc)));
    }

    private static void need(Req r, String... fields) {
        String miss = r.missing(fields);
        if (miss != null) throw refuse(2, "missing parameter " + miss);
    }

    private static void needEmail(String s) {
        if (!s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw refuse(102, s + " is not an email address");
    }

    private static int typeOf(String openName) {
        return openName.equals("facebook") ? 2 : openName.equals("twitter") ? 3 : 4;
    }

    private Account find(String username) {
        return byName.get(username.toLowerCase(Locale.ROOT));
    }

    private Account create(String username, String passwordMd5, int type) {
        Account a = new Account();
        a.uuid = (10000001 + byUuid.size()) + digits(4);
        a.passwordMd5 = passwordMd5;
        a.type = type;
        byUuid.put(a.uuid, a);
        rename(a, username);
        return a;
    }

    private void rename(Account a, String username) {
        if (a.username != null) byName.remove(a.username.toLowerCase(Locale.ROOT));
        a.username = username;
        byName.put(username.toLowerCase(Locale.ROOT), a);
    }

    /** Links the request's third-party identity (open_name, open_id) to the account. */
    private Account link(Account a, Req r) {
        identities.put(r.get("open_name") + ":" + r.get("open_id"), a.uuid);
        a.links.put(r.get("open_name"), r.get("open_id"));
        return a;
    }

    /** A new session for the account, as the Session the client reads from data. */
    private Map<String, Object> newSession(Account a) {
        Session s = new Session(a.uuid);
        sessions.put(s.id, s);
        return sessionData(a, s);
    }

    private static Map<String, Object> sessionData(Account a, Session s) {
        return obj("uuid", a.uuid, "sessionId", s.id, "sessionKey", s.key, "sequence", s.sequence, "token", s.token,
                "username", a.username, "type", a.type, "action", obj("showUpgrade", false, "showBulletin", false));
    }

    /** The account of the live session named by the field; it must be uuid's account when uuid is sent. */
    private Account sessionAccount(Req r, String field) {
        need(r, field);
        Session s = sessions.get(r.get(field));
        if (s == null || (!r.get("uuid").isEmpty() && !r.get("uuid").equals(s.uuid))) throw refuse(10, "session expired, please log in again");
        return byUuid.get(s.uuid);
    }

    /** Checks and uses up the captcha that the request carries. */
    private boolean captchaSolved(Req r) {
        String code = captchas.remove(r.get("captcha_key"));
        return code != null && code.equals(r.get("captcha"));
    }

    /** A captcha picture with a new code under the key; the key travels in the captcha_key header. */
    private Resp captcha(Req r, String field, String key) {
        String miss = r.missing("app_id", field);
        if (miss != null) {
            return new Resp(400, "application/json", toJson(obj("status", 2, "desc", "missing parameter " + miss))
                    .getBytes(StandardCharsets.UTF_8), Map.of());
        }
        String code = digits(4);
        captchas.put(key, code);
        System.out.println("server: captcha " + key + " shows " + code);
        return new Resp(200, "image/png", StandInServer.png(code), Map.of("captcha_key", key));
    }

    private Resp config(Req r) {
        String app = r.get("app_id").isEmpty() ? "" : "?app_id=" + r.get("app_id");
        String[][] entries = {{"supportUrl", "https://sdk.platform.example/support" + app},
                {"forgotpwdUrl", "https://user.sdk-portal.example/password/forgot" + app},
                {"contractUrl", "https://sdk.platform.example/contract" + app}};
        List<Object> data = new ArrayList<>();
        for (String[] e : entries) data.add(obj("key", e[0], "value", e[1]));
        return ok(data);
    }

    /** Wrong passwords count per account; from the third on, a login must carry a solved captcha (status 15). */
    private Resp login(Req r) {
        need(r, "username", "password");
        String name = r.get("username").toLowerCase(Locale.ROOT);
        Account a = find(name);
        if (a == null) throw refuse(201, "account " + r.get("username") + " does not exist");
        int failures = loginFailures.getOrDefault(name, 0);
        if (failures >= 3 && !captchaSolved(r)) throw refuse(15, "too many failed logins: enter the captcha shown");
        if (!a.passwordMd5.equalsIgnoreCase(r.get("password"))) {
            loginFailures.put(name, failures + 1);
            throw failures + 1 >= 3 ? refuse(15, "wrong password; too many failed logins: enter the captcha shown") : refuse(105, "wrong password");
        }
        loginFailures.remove(name);
        return ok(newSession(a));
    }

    /** type 6: a guest (the server picks name and password); type 2: an email account. */
    private Resp register(Req r) {
        String device = r.get("device_id");
        if (r.get("type").equals("6")) {
            need(r, "device_id");
            String password = random(12, "abcdefghijkmnpqrstuvwxyz23456789");
            return ok(obj("username", create("guest" + hex(10), md5(password), 0).username, "password", password));
        }
        if (!r.get("type").equals("2")) throw refuse(2, "unknown register type " + r.get("type"));
        need(r, "username", "password", "device_id");
        String name = r.get("username");
        try { // the client shows the captcha after a failed register, so the device's next try must solve it
            if (registerNeedsCaptcha.contains(device) && !captchaSolved(r)) throw refuse(17, "enter the captcha shown");
            needEmail(name);
            if (find(name) != null) throw refuse(101, "account " + name + " exists already");
            if (!r.get("password").matches("[0-9a-fA-F]{32}")) throw refuse(2, "the password is not an MD5");
        } catch (Refusal refusal) {
            registerNeedsCaptcha.add(device);
            throw refusal;
        }
        registerNeedsCaptcha.remove(device);
        Account a = create(name, r.get("password").toLowerCase(Locale.ROOT), 1);
        return ok(obj("username", a.username, "uuid", a.uuid));
    }

    /** Mails a new password to the account whose name or bound email this is. */
    private Resp forgotPassword(Req r) {
        need(r, "email");
        String email = r.get("email");
        Account a = byUuid.values().stream().filter(x -> email.equalsIgnoreCase(x.username) || email.equalsIgnoreCase(x.email))
                .findFirst().orElseThrow(() -> refuse(201, "no account uses " + email));
        String password = random(10, "abcdefghijkmnpqrstuvwxyz23456789");
        a.passwordMd5 = md5(password);
        loginFailures.remove(a.username.toLowerCase(Locale.ROOT));
        System.out.println("server: mail to " + email + ": GTArcade account " + a.username + " has the new password " + password);
        return ok(obj());
    }

    /** Mails a code that binds the email (bind_info) to the session's account; 110 within a minute of the last one. */
    private Resp sendCode(Req r) {
        need(r, "uuid", "bind_type", "bind_info");
        Account a = sessionAccount(r, "sessionId");
        String email = r.get("bind_info");
        needEmail(email);
        for (Account other : byUuid.values()) {
            if (other != a && email.equalsIgnoreCase(other.email)) throw refuse(101, email + " is bound to another account");
        }
        String[] pending = bindCodes.get(a.uuid);
        if (pending != null && pending[0].equalsIgnoreCase(email) && System.currentTimeMillis() - Long.parseLong(pending[2]) < 60_000) {
            throw refuse(110, "a code was sent to " + email + " less than a minute ago: see that mail");
        }
        String code = digits(6);
        bindCodes.put(a.uuid, new String[]{email, code, String.valueOf(System.currentTimeMillis())});
        System.out.println("server: mail to " + email + ": your GTArcade verification code is " + code);
        return ok(obj());
    }

    private Resp bind(Req r) {
        need(r, "uuid", "bind_type", "bind_info", "bind_code");
        Account a = sessionAccount(r, "sessionId");
        String[] pending = bindCodes.get(a.uuid);
        if (pending == null || !pending[0].equalsIgnoreCase(r.get("bind_info"))) throw refuse(6, "no code was sent to " + r.get("bind_info"));
        if (System.currentTimeMillis() - Long.parseLong(pending[2]) > 30 * 60_000) throw refuse(6, "the code has expired: send a new one");
        if (!pending[1].equals(r.get("bind_code"))) throw refuse(6, "wrong verification code");
        bindCodes.remove(a.uuid);
        a.email = pending[0];
        return ok(obj("uuid", a.uuid, "type", "2", "email", a.email));
    }

    /** The support page the config names; the SDK opens it with the session and the role in the query. */
    private Resp supportPage(Req r) {
        Session s = sessions.get(r.get("sessionId"));
        Account a = s == null ? null : byUuid.get(s.uuid);
        return Resp.html("GTArcade Support", (a == null ? "<p>Your session has expired: log in again to reach support.</p>"
                : "<p>Signed in as <b>" + esc(a.username) + "</b> (uuid " + a.uuid + ")"
                + (r.get("role_name").isEmpty() ? "" : ", role " + esc(r.get("role_name")))
                + (r.get("server_name").isEmpty() ? "" : " on " + esc(r.get("server_name"))) + ". Mail us: support@gtarcade.com</p>")
                + "<p><a href=\"closeWin\">Close</a></p>");
    }
}
