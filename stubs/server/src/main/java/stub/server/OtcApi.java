// Part of the stand-in exchange server: the OTC side of the app's screens. Payment methods, a
// trader's home page (stats, relation to the viewer) and ads, the OTC page's coins (those of the
// ads) and its search of the ads by coin and side, the viewer's blacklist, and the ad
// detail that opening an ad asks for, refused with the app's OTC codes: 2074 without a nickname,
// 2055 without identity verification, 2056 selling without an active payment method, 2078 selling
// when what the OTC account holds is worth less than the ad's minimum at its price.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stub.server.AccountApi.obj;

/**
 * Keeps its payment methods, ads, blacklists and trader records in in-memory maps and lists. The
 * constructor seeds them with a new verified trader, two payment methods for the first stored user
 * and two USDT ads, one on each side. It then registers each path on the server as a lambda over
 * these collections. Ad and payment-method ids both come from the one counter that starts at 100.
 */
public class OtcApi {
    private final State state;
    private final AccountApi accounts;
    private long nextId = 100;
    private final Map<String, List<JsonObject>> payments = new HashMap<>();
    private final List<JsonObject> ads = new ArrayList<>();
    /** uid -> the uids on that user's blacklist. */
    private final Map<String, Set<String>> blacklist = new HashMap<>();
    /** uid -> the trader's record: completed orders, complaints, complaints upheld, trust score. */
    private final Map<String, JsonObject> records = new HashMap<>();
    private final VerifyCodeApi codes;

    public OtcApi(ExchangeServer server, AccountApi accounts) {
        this.state = server.state;
        this.accounts = accounts;
        this.codes = server.codes;
        String demo = state.users.values().iterator().next().uid;
        State.User trader = state.addUser("trader@example.com", "Trader1234", "Trader");
        trader.authLevel = 1;
        addPayment(demo, "bank", "Bank card", "6222 0000 1111", "Example Bank");
        addPayment(demo, "alipay", "Alipay", "demo@example.com", "");
        records.put(trader.uid, obj("completeOrders", 24, "complainNum", 1, "sucComplainNum", 1, "trustScore", 0.02));
        JsonArray traderPayments = new JsonArray();
        traderPayments.add("bank");
        ads.add(obj("advertId", nextId++, "uid", trader.uid, "side", "sell", "coin", "USDT", "price", "7.10",
                "volume", "5000", "minTrade", "100", "maxTrade", "20000", "payments", traderPayments));
        ads.add(obj("advertId", nextId++, "uid", trader.uid, "side", "buy", "coin", "USDT", "price", "7.00",
                "volume", "3000", "minTrade", "100", "maxTrade", "10000", "payments", traderPayments));
        server.route("otc/payment/find", c -> list(payments, c.user().uid));
        server.route("otc/payment/delete", c -> deletePayment(c));
        server.route("otc/person_home_page", c -> homePage(c));
        server.route("otc/v4/person_ads", c -> personAds(c));
        server.route("otc/user_contacts", c -> {
            blacklist.computeIfAbsent(c.user().uid, k -> new HashSet<>()).add(c.need("friendId"));
            return new JsonObject();
        });
        server.route("otc/user_contacts_remove", c -> {
            blacklist.computeIfAbsent(c.user().uid, k -> new HashSet<>()).remove(c.need("friendId"));
            return new JsonObject();
        });
        server.route("otc/v4/wanted_detail", c -> adDetail(c));
        server.route("otc/public_info", c -> {
            Set<String> coins = new LinkedHashSet<>();
            for (JsonObject ad : ads) coins.add(ad.get("coin").getAsString());
            JsonArray coinList = new JsonArray();
            coins.forEach(coinList::add);
            JsonObject info = obj("coinList", coinList);
            info.add("payments", kinds());
            return info;
        });
        server.route("otc/search", c -> search(c));
        server.route("otc/payment/add", c -> {
            String kind = c.need("payment");
            if (!KINDS.containsKey(kind)) throw new ExchangeServer.Failure("10011", "No such payment method: " + kind);
            JsonObject p = edit(c, obj("id", nextId++, "payment", kind, "title", KINDS.get(kind), "isOpen", 1));
            mine(c).add(p);
            return p;
        });
        server.route("otc/payment/update", c -> edit(c, payment(c)));
        server.route("otc/payment/open", c -> {
            payment(c).addProperty("isOpen", Integer.parseInt(c.need("isOpen")));
            return new JsonObject();
        });
    }

    /** The kinds of payment method that a user can bind: key -> title. */
    private static final Map<String, String> KINDS = new java.util.LinkedHashMap<>();

    static {
        KINDS.put("bank", "Bank card");
        KINDS.put("alipay", "Alipay");
        KINDS.put("wxpay", "WeChat Pay");
    }

    private static JsonArray kinds() {
        JsonArray list = new JsonArray();
        KINDS.forEach((key, title) -> list.add(obj("key", key, "title", title)));
        return list;
    }

    private List<JsonObject> mine(ExchangeServer.Call c) throws ExchangeServer.Failure {
        return payments.computeIfAbsent(c.user().uid, k -> new ArrayList<>());
    }

    private JsonObject payment(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String id = c.need("id");
        for (JsonObject p : mine(c)) if (p.get("id").getAsString().equals(id)) return p;
        throw new ExchangeServer.Failure("10011", "No such payment method: " + id);
    }

    /** The holder's name, account and bank of a method, as the form sent them. */
    private static JsonObject edit(ExchangeServer.Call c, JsonObject p) throws ExchangeServer.Failure {
        p.addProperty("userName", c.need("userName"));
        p.addProperty("account", c.need("account"));
        p.addProperty("bankName", c.param("bankName") == null ? "" : c.param("bankName"));
        return p;
    }

    private void addPayment(String uid, String payment, String title, String account, String bankName) {
        payments.computeIfAbsent(uid, k -> new ArrayList<>()).add(obj("id", nextId++, "payment", payment, "title", title, "account", account,
                "bankName", bankName, "isOpen", 1));
    }

    private static JsonArray list(Map<String, List<JsonObject>> lists, String uid) {
        JsonArray list = new JsonArray();
        lists.computeIfAbsent(uid, k -> new ArrayList<>()).forEach(list::add);
        return list;
    }

    /** The last method, or the last active one, can't go: the user must keep one to trade. */
    private JsonObject deletePayment(ExchangeServer.Call c) throws ExchangeServer.Failure {
        List<JsonObject> mine = payments.computeIfAbsent(c.user().uid, k -> new ArrayList<>());
        codes.check(c, null, "smsAuthCode", "emailCode", "googleCode");
        String id = c.need("id");
        JsonObject target = null;
        int open = 0;
        for (JsonObject p : mine) {
            if (p.get("id").getAsString().equals(id)) target = p;
            if (p.get("isOpen").getAsInt() == 1) open++;
        }
        if (target == null) throw new ExchangeServer.Failure("10011", "No such payment method: " + id);
        if (mine.size() == 1 || (open == 1 && target.get("isOpen").getAsInt() == 1)) {
            throw new ExchangeServer.Failure("2057", "Keep at least one active payment method");
        }
        mine.remove(target);
        return new JsonObject();
    }

    /** The signed-in viewer, or null for a visitor. */
    private State.User viewer(ExchangeServer.Call c) {
        try {
            return c.user();
        } catch (ExchangeServer.Failure visitor) {
            return null;
        }
    }

    private State.User userByUid(String uid) throws ExchangeServer.Failure {
        for (State.User u : state.users.values()) {
            if (u.uid.equals(uid)) return u;
        }
        throw new ExchangeServer.Failure("10011", "No such user: " + uid);
    }

    /** identity: 0 the viewer's own page, 1 on the viewer's blacklist, 2 not on it. */
    private JsonObject homePage(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User owner = userByUid(c.need("uid")), viewer = viewer(c);
        int identity = viewer != null && viewer.uid.equals(owner.uid) ? 0
                : viewer != null && blacklist.getOrDefault(viewer.uid, new HashSet<>()).contains(owner.uid) ? 1 : 2;
        JsonObject page = obj("identity", identity, "otcNickName", owner.nickName == null ? "" : owner.nickName,
                "completeOrders", 0, "complainNum", 0, "sucComplainNum", 0, "trustScore", 0,
                "mobileAuthStatus", owner.mobileStatus(), "authLevel", owner.authLevel);
        records.getOrDefault(owner.uid, new JsonObject()).entrySet().forEach(e -> page.add(e.getKey(), e.getValue()));
        return page;
    }

    private JsonObject personAds(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.need("uid"), side = c.param("side");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ad : ads) {
            if (ad.get("uid").getAsString().equals(uid) && (side == null || side.isEmpty() || side.equals(ad.get("side").getAsString()))) {
                rows.add(ad);
            }
        }
        return AccountApi.page(c, rows, "adList");
    }

    /** The ads of a coin on one side (the ad's side), each with its trader's nickname. */
    private JsonObject search(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String coin = c.need("coin"), side = c.need("side");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject ad : ads) {
            if (ad.get("coin").getAsString().equals(coin) && ad.get("side").getAsString().equals(side)) {
                JsonObject row = ad.deepCopy();
                row.addProperty("nickName", userByUid(ad.get("uid").getAsString()).nickName);
                rows.add(row);
            }
        }
        return AccountApi.page(c, rows, "adList");
    }

    /** side is the viewer's side: "buy" from a sell ad, "sell" to a buy ad. */
    private JsonObject adDetail(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User viewer = c.user();
        String id = c.need("advertId");
        JsonObject ad = null;
        for (JsonObject a : ads) if (a.get("advertId").getAsString().equals(id)) ad = a;
        if (ad == null) throw new ExchangeServer.Failure("10011", "No such ad: " + id);
        if (viewer.nickName == null || viewer.nickName.isEmpty()) {
            throw new ExchangeServer.Failure("2074", "Please set a nickname first");
        }
        if (viewer.authLevel != 1) throw new ExchangeServer.Failure("2055", "Please complete identity verification first");
        if (ad.get("side").getAsString().equals("buy")) {
            boolean active = false;
            for (JsonObject p : payments.computeIfAbsent(viewer.uid, k -> new ArrayList<>())) active |= p.get("isOpen").getAsInt() == 1;
            if (!active) throw new ExchangeServer.Failure("2056", "Please activate a payment method first");
            BigDecimal held = accounts.available(viewer.uid, "otc", ad.get("coin").getAsString());
            if (held.multiply(new BigDecimal(ad.get("price").getAsString())).compareTo(new BigDecimal(ad.get("minTrade").getAsString())) < 0) {
                throw new ExchangeServer.Failure("2078", "Not enough " + ad.get("coin").getAsString() + " in the OTC account");
            }
        }
        return ad;
    }
}
