/*
 * Part of the stand-in server (see StandInServer): the mastersdk/qaonesdk order & verify server (/Api/...,
 * answers {status: 1 = ok, else 0; msg; ...}), the demo pay sandbox (sandbox.example /sdk/api/masterpay, answers
 * {status: 0 = ok; desc}) and the game server's ticket check (sandbox.elvano.com /gameSimulate/verifyTicket).
 */
package standin;

import static standin.StandInServer.digits;
import static standin.StandInServer.hex;
import static standin.StandInServer.jsonField;
import static standin.StandInServer.md5;
import static standin.StandInServer.obj;
import static standin.StandInServer.toJson;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Function;

import standin.StandInServer.Refusal;
import standin.StandInServer.Req;
import standin.StandInServer.Resp;

final class PlatformRoutes {

    private static final class Order {
        String id, confId, productId, scheme, amount, transaction;
        boolean paid, consumed;
    }

    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Integer> osdkUsers = new HashMap<>();   // uid -> osdk_user_id
    private final Map<String, String> tickets = new HashMap<>();       // osdk_ticket -> uid
    private final Map<String, String> payUsers = new HashMap<>();      // demo pay sandbox user -> password
    private int orderSeq;

    void register(Map<String, Function<Req, Resp>> routes) {
        routes.put("/Api/ClientVerify", this::clientVerify);
        routes.put("/Api/GetOrderId", this::getOrderId);
        routes.put("/Api/Order", this::order);
        routes.put("/Api/Other", r -> { // the open extra-information call: the fields it was given, and the server time
            if (r.params().isEmpty()) throw refuse("no parameters");
            Map<String, Object> data = new LinkedHashMap<>(r.params());
            data.put("server_time", System.currentTimeMillis() / 1000);
            return ok("success", "data", data);
        });
        routes.put("/Api/Notify/getOrderList", r -> { // paid, unconsumed orders (pay_mode "2"); data: JSON array text of ids
            need(r, "osdk_game_id", "osdk_conf_id");
            List<String> ids = new ArrayList<>();
            for (Order o : orders.values()) if (o.paid && !o.consumed && o.confId.equals(r.get("osdk_conf_id"))) ids.add(o.id);
            return ok(ids.size() + " unconsumed orders", "data", toJson(ids));
        });
        routes.put("/Api/Notify/consumeOrder", r -> {
            need(r, "osdk_conf_id", "order_id");
            Order o = orders.get(r.get("order_id"));
            if (o == null || !o.paid || o.consumed || !o.confId.equals(r.get("osdk_conf_id"))) {
                throw refuse("no paid, unconsumed order " + r.get("order_id"));
            }
            o.consumed = true;
            return ok("order " + o.id + " consumed", "order_id", o.id);
        });
        routes.put("/Api/Api/GetClientIpInfo", this::clientIpInfo);
        routes.put("/Api/Api/getProductsByScheme", r -> { // the store SKU of every product ordered under the scheme
            need(r, "scheme_id", "sign");
            if (!md5(r.get("scheme_id") + "YOUR_SIGN_KEY").equalsIgnoreCase(r.get("sign"))) throw refuse("sign error");
            Map<String, Object> skus = new LinkedHashMap<>();
            for (Order o : orders.values()) if (o.scheme.equals(r.get("scheme_id"))) skus.put(o.productId, sku(o.scheme, o.productId));
            return ok("success", "data", skus);
        });
        routes.put("/sdk/api/masterpay", this::masterpay);
        routes.put("/gameSimulate/verifyTicket", r -> { // the game server's check of an osdk_ticket: status 0 = valid
            if (r.get("token").isEmpty()) return Resp.json(obj("status", 2, "msg", "missing field token"));
            String uid = tickets.get(r.get("token"));
            return Resp.json(uid == null ? obj("status", 1, "msg", "unknown ticket") : obj("status", 0, "msg", "ticket valid", "uid", uid));
        });
    }

    private static Resp ok(String msg, Object... kv) {
        Map<String, Object> m = obj("status", 1, "msg", msg);
        m.putAll(obj(kv));
        return Resp.json(m);
    }

    private static Refusal refuse(String msg) {
        return new Refusal(Resp.json(obj("status", 0, "msg", msg)));
    }

    private static void need(Req r, String... fields) {
        String miss = r.missing(fields);
        if (miss != null) throw refuse("missing field " + miss);
    }

    /** Login verify: any token is accepted (it is RSA-encrypted); the user is user_id, else one per device. */
    private Resp clientVerify(Req r) {
        need(r, "token");
        String device = jsonField(decode(r.get("data")), "device_id");
        String uid = !r.get("user_id").isEmpty() ? r.get("user_id") : "u" + md5(device.isEmpty() ? r.get("token") : device).substring(0, 12);
        String osdkUserId = String.valueOf(osdkUsers.computeIfAbsent(uid, k -> 100001 + osdkUsers.size()));
        String ticket = Base64.getEncoder().encodeToString(toJson(obj("user_id", uid, "osdk_user_id", osdkUserId,
                "nonce", hex(16), "time", System.currentTimeMillis() / 1000)).getBytes(StandardCharsets.UTF_8));
        tickets.put(ticket, uid);
        return ok("login verified", "osdk_ticket", ticket,
                "data", obj("uid", uid, "user_id", uid, "osdk_user_id", osdkUserId, "osdk_ticket", ticket));
    }

    private Resp getOrderId(Req r) {
        need(r, "user_id", "osdk_conf_id", "payment_sdk_id", "amount", "product_id", "device_id");
        if (!positive(r.get("amount"))) throw refuse("amount must be a positive number: " + r.get("amount"));
        Order o = new Order();
        o.id = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%05d", ++orderSeq);
        o.confId = r.get("osdk_conf_id");
        o.productId = r.get("product_id");
        o.scheme = r.get("scheme_id");
        o.amount = r.get("amount");
        orders.put(o.id, o);
        return ok("order created", "orderId", o.id, "rel_pid", sku(o.scheme, o.productId), "amount", o.amount);
    }

    /** The store SKU of a game product: qualified by the product scheme when the game has one. */
    private static String sku(String scheme, String productId) {
        return scheme.isEmpty() ? productId : ("gta.s" + scheme + "." + productId).toLowerCase(Locale.ROOT);
    }

    /** A Google receipt: accepted for an order issued here, once per purchase. */
    private Resp order(Req r) {
        String receipt = r.get("receipt");
        if (receipt.isEmpty()) throw refuse("missing field receipt");
        String payload = jsonField(receipt, "developerPayload");
        String id = !r.get("order_id").isEmpty() ? r.get("order_id") : payload;
        Order o = orders.get(id);
        if (o == null) throw refuse("unknown order " + id);
        if (!payload.isEmpty() && !payload.equals(id)) throw refuse("the receipt is for order " + payload + ", not " + id);
        String state = jsonField(receipt, "purchaseState");
        if (!state.isEmpty() && !state.equals("0")) throw refuse("purchase state " + state + " is not purchased");
        String transaction = firstOf(r.get("transaction_id"), jsonField(receipt, "orderId"), jsonField(receipt, "purchaseToken"), id);
        if (o.paid && !transaction.equals(o.transaction)) throw refuse("order " + id + " was paid already by " + o.transaction);
        o.paid = true;
        o.transaction = transaction;
        return ok("order " + id + " delivered", "order_id", id, "amount", o.amount);
    }

    /** sign = md5(config_id + device_id + the game's solution_key); the country is the caller's. */
    private Resp clientIpInfo(Req r) {
        need(r, "device_id", "config_id", "sign");
        if (!md5(r.get("config_id") + r.get("device_id") + solutionKey()).equalsIgnoreCase(r.get("sign"))) throw refuse("sign error");
        String lang = r.headers().getFirst("Accept-Language"); // its region if the caller sends one, else this machine's
        String country = (lang == null ? Locale.getDefault() : Locale.forLanguageTag(lang.split("[,;]")[0])).getCountry();
        country = country.isEmpty() ? "US" : country;
        String[][] continents = {{"Asia", "CN TW HK MO JP KR SG MY TH VN PH ID IN"}, {"Europe", "GB DE FR IT ES NL PL RU SE CH AT BE PT IE"},
                {"North America", "US CA MX"}, {"South America", "BR AR CL CO PE"}, {"Oceania", "AU NZ"}, {"Africa", "ZA EG NG KE MA"}};
        String continent = "Other";
        for (String[] row : continents) if ((" " + row[1] + " ").contains(" " + country + " ")) continent = row[0];
        return ok("success", "data", obj("continent", continent, "country", country, "ip", r.ip()));
    }

    /** The game's solution_key as the real server knows it: the game's bcore_config.json. */
    private static String solutionKey() {
        try {
            return jsonField(Files.readString(Path.of("src/main/assets/bcore_config.json")), "solution_key");
        } catch (Exception e) {
            return "";
        }
    }

    /** The demo pay: pays an order issued by /Api/GetOrderId; a user it does not know yet is opened with that password. */
    private Resp masterpay(Req r) {
        needPay(r, "username", "password", "order_id", "money");
        String password = payUsers.get(r.get("username"));
        if (password != null && !password.equals(r.get("password"))) return pay(4, "wrong password");
        Order o = orders.get(r.get("order_id"));
        if (o == null) return pay(5, "unknown order " + r.get("order_id"));
        if (o.paid) return pay(6, "order " + o.id + " is paid already");
        if (!positive(r.get("money"))) return pay(7, "money must be a positive number: " + r.get("money"));
        payUsers.putIfAbsent(r.get("username"), r.get("password"));
        o.paid = true;
        o.transaction = "SB" + digits(12);
        return pay(0, "paid " + r.get("money") + " for order " + o.id + ("1".equals(r.get("is_qa")) ? " (qa)" : ""),
                "order_id", o.id, "transaction_id", o.transaction);
    }

    private static Resp pay(int status, String desc, Object... kv) {
        Map<String, Object> m = obj("status", status, "desc", desc);
        m.putAll(obj(kv));
        return Resp.json(m);
    }

    private static void needPay(Req r, String... fields) {
        String miss = r.missing(fields);
        if (miss != null) throw new Refusal(pay(1, "missing field " + miss));
    }

    private static boolean positive(String number) {
        return number.matches("\\d*\\.?\\d+") && Double.parseDouble(number) > 0;
    }

    private static String decode(String base64) {
        try {
            return new String(Base64.getMimeDecoder().decode(base64), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static String firstOf(String... values) {
        for (String v : values) if (!v.isEmpty()) return v;
        return "";
    }
}
