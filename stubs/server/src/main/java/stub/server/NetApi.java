// Part of the stand-in exchange server: the paths of the app's start-up sync (the public config,
// the symbols, the contract config), sign-in, sign-out and user info, and the check of the request
// signature that the app puts on every body (md5 of the sorted name+value pairs and the sign key).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class NetApi {
    /** The key that signs the app's requests: the app's AppSettings key unless set otherwise. */
    static final String SIGN_KEY = System.getProperty("stub.signKey", "YOUR_SECRET_KEY");

    /** The currencies that prices can be shown in, by the app's locale id: sign, decimals, units per US dollar. */
    static final Map<String, String[]> FIAT = new LinkedHashMap<>();

    static {
        FIAT.put("en_US", new String[]{"$", "2", "1"});
        FIAT.put("zh_CN", new String[]{"¥", "2", "7.2"});
        FIAT.put("ko_KR", new String[]{"₩", "0", "1350"});
        FIAT.put("ja_JP", new String[]{"¥", "0", "150"});
    }

    private final State state;
    private final FuturesState futures;

    NetApi(ExchangeServer server, FuturesState futures) {
        this.state = server.state;
        this.futures = futures;
        server.route("common/public_info_v5", call -> publicInfo());
        server.route("common/public_info", call -> symbols());
        server.route("contract/common/public_info", call -> contractConfig());
        server.route("user/login_in", this::login);
        server.route("user/login_out", call -> {
            call.user().token = null;
            return new JsonObject();
        });
        server.route("common/user_info", call -> userInfo(call.user()));
    }

    /** Throws when the request carries a sign that its other parameters and the key don't give. */
    static void checkSign(JsonObject params) throws ExchangeServer.Failure {
        if (!params.has("sign")) return;
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : params.entrySet()) {
            if (!e.getKey().equals("sign")) sorted.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        }
        StringBuilder text = new StringBuilder();
        sorted.forEach((k, v) -> text.append(k).append(v));
        if (!md5(text.append(SIGN_KEY).toString()).equals(params.get("sign").getAsString())) {
            throw new ExchangeServer.Failure("10003", "Signature check failed");
        }
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The markets' coins, quoted coins and symbols, with the switches of what this server answers. */
    private JsonObject publicInfo() {
        JsonObject info = new JsonObject();
        info.addProperty("symbolVersion", symbolVersion());
        JsonObject coins = new JsonObject();
        JsonArray symbolList = new JsonArray();
        JsonArray marketSort = new JsonArray();
        JsonObject usd = new JsonObject();
        for (State.Market m : state.markets.values()) {
            for (String coin : new String[]{m.base, m.quote}) {
                if (coins.has(coin)) continue;
                JsonObject c = new JsonObject();
                c.addProperty("name", coin);
                c.addProperty("showName", coin);
                c.addProperty("showPrecision", m.volumePrecision);
                c.addProperty("sort", coins.size() + 1);
                coins.add(coin, c);
                // The coin credited in excess, with the tip of the spot page's overcharge tab.
                if (coin.equals(State.OVERCHARGE_COIN)) c.addProperty("isOvercharge", "1");
                if (coin.equals(State.OVERCHARGE_COIN)) c.add("isOverchargeMsg", JsonParser.parseString("{\"en_US\": \"" + coin + " was credited in excess: repay it\"}"));
                usd.addProperty(coin, usdPrice(coin).toPlainString());
            }
            symbolList.add(m.symbol);
            if (!contains(marketSort, m.quote)) marketSort.add(m.quote);
        }
        info.add("coinList", coins);
        info.add("symbolList", symbolList);
        info.add("marketSort", marketSort);
        JsonObject rate = new JsonObject();
        for (Map.Entry<String, String[]> fiat : FIAT.entrySet()) {
            String[] f = fiat.getValue();
            JsonObject currency = new JsonObject();
            currency.addProperty("sign", f[0]);
            currency.addProperty("precision", Integer.parseInt(f[1]));
            JsonObject prices = new JsonObject();
            usd.entrySet().forEach(e -> prices.addProperty(e.getKey(), new BigDecimal(e.getValue().getAsString())
                    .multiply(new BigDecimal(f[2])).setScale(Integer.parseInt(f[1]), RoundingMode.HALF_UP).toPlainString()));
            currency.add("coins", prices);
            rate.add(fiat.getKey(), currency);
        }
        info.add("rate", rate);
        info.addProperty("onlineServiceUrl", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/service");
        info.addProperty("communityUrl", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/community");
        info.addProperty("contractOpen", futures.instruments.isEmpty() ? 0 : 1);
        info.addProperty("reportOpen", 0);
        // The account screens' switches (AccountApi, OtcApi): OTC, margin and fiat accounts, automatic
        // identity checks, push settings, lending, favourites kept on the server.
        for (String open : new String[]{"otcOpen", "leverOpen", "b2cOpen", "autoCertify", "pushSettingOpen", "lendOpen", "likeSync"}) info.addProperty(open, 1);
        // After a sign-in the app asks whether the user has loans (LendApi); OTC opens as a page of
        // its own, the main screen having no OTC tab.
        info.addProperty("existCheckSwitch", 1);
        info.addProperty("otcStandalone", 1);
        // The fiat account's currency (AccountApi's "b2c" account).
        info.addProperty("coinInfo4B2c", "USD");
        // The spot page's cancel-all (SpotApi cancels at most its maximum) and the pairs' daily limits.
        info.addProperty("batchCancelOpen", 1);
        info.addProperty("batchCancelMaxCount", SpotApi.BATCH_CANCEL_MAX);
        info.addProperty("tradeLimitOpen", 1);
        return info;
    }

    /** The market tree: one node per quoted coin, its symbols as children. */
    private JsonObject symbols() {
        Map<String, JsonArray> byQuote = new LinkedHashMap<>();
        int sort = 0;
        for (State.Market m : state.markets.values()) {
            JsonObject s = new JsonObject();
            s.addProperty("symbol", m.symbol);
            s.addProperty("name", m.base + "/" + m.quote);
            s.addProperty("showName", m.base + "/" + m.quote);
            s.addProperty("base", m.base);
            s.addProperty("quote", m.quote);
            s.addProperty("price", m.pricePrecision);
            s.addProperty("volume", m.volumePrecision);
            s.addProperty("isShow", 1);
            s.addProperty("openingStatus", m.openTime > System.currentTimeMillis() ? 1 : 0);
            s.addProperty("sort", ++sort);
            if (m.etf) s.addProperty("etfOpen", 1);
            byQuote.computeIfAbsent(m.quote, q -> new JsonArray()).add(s);
        }
        JsonArray market = new JsonArray();
        // The grid zone (every pair takes grid strategies, GridApi) comes first, so that the spot
        // zones after it leave each pair's spot entry in the app's market cache.
        JsonObject grid = new JsonObject();
        for (String name : new String[]{"name", "biz_name"}) grid.addProperty(name, "Grid");
        grid.addProperty("isHidden", 0);
        grid.addProperty("biz_type", "grid");
        grid.addProperty("isLastLevel", 1);
        grid.add("children", new JsonArray());
        byQuote.values().forEach(children -> grid.getAsJsonArray("children").addAll(children.deepCopy()));
        market.add(grid);
        // So does the margin zone (the pairs open for margin).
        market.add(MarginApi.zone(byQuote.values()));
        byQuote.forEach((quote, children) -> {
            JsonObject node = new JsonObject();
            node.addProperty("name", quote);
            node.addProperty("biz_name", quote);
            node.addProperty("isHidden", 0);
            node.addProperty("biz_type", "spot");
            node.addProperty("isLastLevel", 1);
            node.add("children", children);
            market.add(node);
        });
        JsonObject data = new JsonObject();
        data.add("market", market);
        return data;
    }

    /** The futures instruments as contracts, and their margin coins. */
    private JsonObject contractConfig() {
        JsonArray contracts = new JsonArray();
        JsonArray marginCoins = new JsonArray();
        for (FuturesState.Instrument in : futures.instruments.values()) {
            JsonObject c = new JsonObject();
            c.addProperty("instrument_id", in.id);
            c.addProperty("symbol", in.symbol);
            c.addProperty("base_coin", in.base);
            c.addProperty("quote_coin", in.quote);
            c.addProperty("name_en", in.symbol);
            c.addProperty("px_unit", BigDecimal.ONE.movePointLeft(in.pxScale).toPlainString());
            contracts.add(c);
            if (!contains(marginCoins, in.quote)) marginCoins.add(in.quote);
        }
        JsonObject data = new JsonObject();
        data.add("contractList", contracts);
        data.add("marginCoinList", marginCoins);
        return data;
    }

    /** Signs in by e-mail or mobile number and password; the reply is the user's info with the new token. */
    private JsonObject login(ExchangeServer.Call call) throws ExchangeServer.Failure {
        String account = call.param("mobileNumber");
        if (account == null || account.isEmpty()) account = call.need("email");
        State.User user = state.login(account, call.need("loginPword"));
        if (user == null) throw new ExchangeServer.Failure("10004", "Wrong account or password");
        JsonObject info = userInfo(user);
        info.addProperty("token", user.token);
        return info;
    }

    private static JsonObject userInfo(State.User user) {
        JsonObject info = new JsonObject();
        info.addProperty("id", user.uid);
        info.addProperty("nickname", user.nickName);
        info.addProperty(user.account.contains("@") ? "email" : "mobileNumber", user.account);
        // The user's verification level, fund password and security flags as kept; the invitation
        // that the invite screen shows.
        info.addProperty("authLevel", user.authLevel);
        info.addProperty("advancedAuthLevel", user.advancedAuthLevel);
        info.addProperty("fundAuthLevel", user.fundAuthLevel);
        info.addProperty("mobileStatus", user.mobileStatus());
        info.addProperty("capitalPasswordStatus", user.fundPwd == null ? 0 : 1);
        info.addProperty("googleStatus", user.googleStatus);
        info.addProperty("accountStatus", user.accountStatus);
        info.addProperty("payCheckStatus", user.payCheckStatus);
        info.addProperty("countryCode", user.countryCode);
        info.addProperty("inviteCode", "INV" + user.uid);
        info.addProperty("inviteUrl", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/register?invite=INV" + user.uid);
        return info;
    }

    private String symbolVersion() {
        StringBuilder all = new StringBuilder();
        for (State.Market m : state.markets.values()) all.append(m.symbol).append(m.pricePrecision).append(m.volumePrecision);
        return md5(all.toString()).substring(0, 8);
    }

    /** A coin's price in USDT through the markets: the last price of COIN/USDT, or of COIN/X times X's. */
    private BigDecimal usdPrice(String coin) {
        if (coin.equals("USDT")) return BigDecimal.ONE;
        for (State.Market m : state.markets.values()) {
            if (m.base.equals(coin) && m.quote.equals("USDT")) return m.last;
        }
        for (State.Market m : state.markets.values()) {
            if (m.base.equals(coin) && !m.quote.equals(coin)) {
                return m.last.multiply(usdPrice(m.quote)).setScale(2, RoundingMode.HALF_UP);
            }
        }
        return BigDecimal.ZERO;
    }

    private static boolean contains(JsonArray array, String value) {
        for (JsonElement e : array) if (e.getAsString().equals(value)) return true;
        return false;
    }
}
