// Part of the stand-in exchange server: what the home page and the market tab ask for. The home
// page's content (common/index: notices, service entries, which rankings are open), its ticker row
// (common/header_symbol: the 24 h tickers of the markets) and each user's favourite pairs
// (optional/list_symbol, optional/update_symbol: operationType 0 adds, 2 removes the comma-separated
// symbols; sync_status is "0" until the user's list was first written). The notices are the
// home's banners too (their image at /banner/), notice/detail gives one and marks it read for the
// signed-in user, and message/get_no_read_message_count counts those the user has not read.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class MarketApi {
    /** The notices are published when the server starts. */
    private static final long START = System.currentTimeMillis();
    private final State state;
    /** uid -> favourite symbols; a user is absent until the first write. */
    private final Map<String, Set<String>> favourites = new HashMap<>();
    /** uid -> the ids of the notices that the user has opened. */
    private final Map<String, Set<String>> read = new HashMap<>();
    /** The notices published, newest last. */
    private final JsonArray notices = new JsonArray();

    public MarketApi(ExchangeServer server) {
        this.state = server.state;
        JsonObject notice = entry("title", "Trading of " + state.markets.size() + " pairs is open", "id", String.valueOf(notices.size() + 1));
        StringBuilder pairs = new StringBuilder();
        for (State.Market m : state.markets.values()) pairs.append(pairs.length() == 0 ? "" : ", ").append(m.base).append('/').append(m.quote);
        notice.addProperty("content", "<p>" + pairs + " can be traded now.</p>");
        notices.add(notice);
        server.route("common/index", c -> home());
        server.route("notice/notice_info_list", this::noticeList);
        server.route("common/header_symbol", c -> tickers());
        server.route("optional/list_symbol", c -> favourites(c.user()));
        server.route("optional/update_symbol", this::updateFavourites);
        server.route("notice/detail", this::noticeDetail);
        server.route("message/get_no_read_message_count", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("noReadMsgCount", String.valueOf(notices().size() - read.getOrDefault(c.user().uid, new HashSet<>()).size()));
            return data;
        });
    }

    /** A market's 24 h ticker, as the socket pushes it, with its symbol and name. */
    static JsonObject ticker(State.Market m) {
        JsonObject t = MarketSocket.ticker(m);
        t.addProperty("symbol", m.symbol);
        t.addProperty("name", m.base + "/" + m.quote);
        return t;
    }

    private JsonArray tickers() {
        JsonArray list = new JsonArray();
        for (State.Market m : state.markets.values()) list.add(ticker(m));
        return list;
    }

    private JsonObject home() {
        JsonObject data = new JsonObject();
        data.add("noticeInfoList", notices());
        JsonArray banners = new JsonArray();
        for (JsonElement n : notices()) {
            String id = n.getAsJsonObject().get("id").getAsString();
            JsonObject banner = entry("title", n.getAsJsonObject().get("title").getAsString(), "nativeUrl", "notice?" + id);
            banner.addProperty("id", id);
            banner.addProperty("imageUrl", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/banner/" + id + ".png");
            banners.add(banner);
        }
        data.add("cmsAppAdvertList", banners);
        JsonArray services = new JsonArray();
        services.add(entry("title", "Markets", "nativeUrl", "coinmap_market?"));
        State.Market first = state.markets.values().iterator().next();
        services.add(entry("title", "Trade " + first.base, "nativeUrl", "coinmap_trading?" + first.symbol));
        services.add(entry("title", "Assets", "nativeUrl", "coin_account?"));
        services.add(entry("title", "Notices", "nativeUrl", "notice?"));
        services.add(entry("title", "OTC", "nativeUrl", "otc_buy?"));
        services.add(entry("title", "Fund password", "nativeUrl", "safe_money?"));
        services.add(entry("title", "Payment methods", "nativeUrl", "collection_way?"));
        // The other entries that the app handles.
        String[][] more = {{"Personal information", "personal_information?"}, {"Identity verification", "real_name?"},
                {"Invite friends", "personal_invitation?"}, {"OTC orders", "order_record?"}, {"Loans", "coin_loan?"},
                {"OTC assets", "otc_account?"}, {"OTC sell", "otc_sell?"}, {"Security", "safe_set?"}, {"Transfer", "account_transfer?"},
                {"Community", "partner?"}, {"Mining", "mining?"}, {"Chart " + first.base, "coinmap_details?" + first.symbol},
                {"Red packet", "red_envelope?"}, {"Free staking", "account_freeStaking?"}};
        for (String[] e : more) services.add(entry("title", e[0], "nativeUrl", e[1]));
        data.add("cmsAppDataList", services);
        data.addProperty("risingListIsOpen", "1");
        data.addProperty("fallingListIsOpen", "1");
        data.addProperty("dealListIsOpen", "1");
        return data;
    }

    private JsonArray notices() {
        return notices.deepCopy();
    }

    /** One notice (id), with its content; for a signed-in user it is read from now on. */
    private JsonObject noticeDetail(ExchangeServer.Call call) throws ExchangeServer.Failure {
        String id = call.need("id");
        for (JsonElement n : notices()) {
            if (!id.equals(n.getAsJsonObject().get("id").getAsString())) continue;
            State.User reader = state.userByToken(call.header("exchange-token"));
            if (reader != null) read.computeIfAbsent(reader.uid, k -> new HashSet<>()).add(id);
            JsonObject notice = n.getAsJsonObject();
            notice.addProperty("timeLong", START);
            return notice;
        }
        throw new ExchangeServer.Failure("10003", "No such notice: " + id);
    }

    /** The notices list, one page of them (page, pageSize), with their count. */
    private JsonObject noticeList(ExchangeServer.Call call) {
        JsonArray all = notices();
        int size = Integer.parseInt(call.param("pageSize") == null ? "20" : call.param("pageSize"));
        int page = Integer.parseInt(call.param("page") == null ? "1" : call.param("page"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject notice = all.get(i).getAsJsonObject();
            notice.addProperty("timeLong", START);
            list.add(notice);
        }
        JsonObject data = new JsonObject();
        data.add("noticeInfoList", list);
        data.addProperty("count", all.size());
        data.addProperty("pageSize", size);
        return data;
    }

    private static JsonObject entry(String k1, String v1, String k2, String v2) {
        JsonObject e = new JsonObject();
        e.addProperty(k1, v1);
        e.addProperty(k2, v2);
        return e;
    }

    private JsonObject favourites(State.User u) {
        JsonObject data = new JsonObject();
        JsonArray symbols = new JsonArray();
        Set<String> mine = favourites.get(u.uid);
        if (mine != null) mine.forEach(symbols::add);
        data.add("symbols", symbols);
        data.addProperty("sync_status", mine == null ? "0" : "1");
        return data;
    }

    private Object updateFavourites(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User u = c.user();
        String operation = c.need("operationType");
        Set<String> mine = favourites.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        for (String s : c.need("symbols").split(",")) {
            String symbol = s.trim().toLowerCase();
            if (symbol.isEmpty()) continue;
            if (!state.markets.containsKey(symbol)) throw new ExchangeServer.Failure("10003", "No such trading pair: " + symbol);
            if ("0".equals(operation)) mine.add(symbol);
            else if ("2".equals(operation)) mine.remove(symbol);
            else throw new ExchangeServer.Failure("10001", "Bad operationType: " + operation);
        }
        return favourites(u);
    }
}
