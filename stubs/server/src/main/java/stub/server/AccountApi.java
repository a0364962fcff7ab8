// Part of the stand-in exchange server: the account side of the app's screens. The spot, OTC,
// margin and fiat accounts with their BTC valuation (spot from State's balances, the others kept
// here), withdrawal addresses, the ledger with its scenes and the cancelling of a pending
// withdrawal, fiat banks, records and withdrawal accounts, margin loans and their repayments, push
// settings, invitation images, the about list, the identity-check token and the nickname.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountApi {
    /** One ledger entry (deposit, withdraw, transfer): status 0 pending, 1 done, 2 cancelled. */
    static class Entry {
        final long id;
        final String uid, scene, coin, address, txid;
        final BigDecimal amount, fee;
        final long time;
        int status;

        Entry(long id, String uid, String scene, String coin, String amount, String fee, String address, String txid, int status) {
            this.id = id;
            this.uid = uid;
            this.scene = scene;
            this.coin = coin;
            this.amount = new BigDecimal(amount);
            this.fee = new BigDecimal(fee);
            this.address = address;
            this.txid = txid;
            this.status = status;
            this.time = System.currentTimeMillis() - id * 60_000L;
        }
    }

    /** The newest build of the app that the server offers (the app under test is build 1). */
    static final int LATEST_BUILD = 2;
    private final State state;
    private long nextId = 1;
    /** uid -> account ("otc", "lever", "b2c") -> coin -> amount; spot is State.balances. */
    private final Map<String, Map<String, Map<String, BigDecimal>>> accounts = new HashMap<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, List<JsonObject>> bankAccounts = new HashMap<>();
    /** Margin loans: status "1" borrowing, "3" repaid; each with its repayments. */
    private final Map<String, List<JsonObject>> loans = new HashMap<>();
    private final Map<String, List<JsonObject>> repayments = new HashMap<>();
    private final Map<String, JsonObject> push = new HashMap<>();

    public AccountApi(ExchangeServer server) {
        this.state = server.state;
        seed(state.users.values().iterator().next().uid);
        server.route("finance/v5/account_balance", c -> spotBalance(c));
        server.route("finance/v4/otc_account_list", c -> balanceOf(c.user().uid, "otc"));
        server.route("lever/finance/balance", c -> balanceOf(c.user().uid, "lever"));
        server.route("lever/finance/symbol/balance", c -> symbolBalance(account(c.user().uid, "lever"), c.need("symbol")));
        server.route("fiat/balance", c -> balanceOf(c.user().uid, "b2c"));
        server.route("finance/features/total_account_balance", c -> totalBalance(c.user().uid));
        server.route("addr/address_list", c -> addressList(c));
        server.route("addr/delete_withdraw_addr", c -> remove(addresses, c.user().uid, c.need("id")));
        server.route("addr/add_withdraw_addr_v4", c -> addAddress(c));
        server.route("finance/do_withdraw_v4", c -> withdraw(c));
        server.route("record/ex_transfer_scene_v4", c -> scenes());
        server.route("record/ex_transfer_list_v4", c -> ledgerPage(c));
        server.route("finance/cancel_withdraw", c -> cancelWithdraw(c));
        server.route("bank/all", c -> banks());
        server.route("fiat/deposit/list", c -> fiatRecords(c, "fiat_deposit"));
        server.route("fiat/withdraw/list", c -> fiatRecords(c, "fiat_withdraw"));
        server.route("user/bank/user_bank_list", c -> wrap("list", list(bankAccounts, c.user().uid)));
        server.route("user/bank/delete", c -> remove(bankAccounts, c.user().uid, c.need("id")));
        server.route("lever/borrow/new", c -> loanPage(c, true));
        server.route("lever/borrow/history", c -> loanPage(c, false));
        server.route("lever/return/info", c -> repaymentPage(c));
        server.route("push/setting", c -> pushSetting(c));
        server.route("common/getInvitationImgs", c -> invitationImages());
        server.route("common/aboutUS", c -> about());
        server.route("kyc/Api/getToken", c -> kycToken(c));
        server.route("common/getVersion", c -> obj("build", LATEST_BUILD, "version", "1.1", "content", "Faster order book",
                "downloadUrl", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/app/latest.apk"));
        server.route("user/nickname_update", c -> {
            c.user().nickName = c.need("nickname");
            return new JsonObject();
        });
    }

    private void seed(String uid) {
        account(uid, "otc").put("USDT", new BigDecimal("500"));
        account(uid, "lever").put("USDT", new BigDecimal("200"));
        account(uid, "b2c").put("USD", new BigDecimal("1000"));
        ledger.add(new Entry(nextId++, uid, "withdraw", "USDT", "100", "1", "0xabc123withdrawaddress", "", 0));
        ledger.add(new Entry(nextId++, uid, "deposit", "BTC", "0.5", "0", "", "0xd3p051tx", 1));
        ledger.add(new Entry(nextId++, uid, "otc_transfer", "USDT", "500", "0", "", "", 1));
        ledger.add(new Entry(nextId++, uid, "fiat_deposit", "USD", "1000", "0", "", "", 1));
        ledger.add(new Entry(nextId++, uid, "fiat_withdraw", "USD", "200", "2", "", "", 0));
        list(addresses, uid).add(obj("id", nextId++, "symbol", "USDT", "address", "0xabc123withdrawaddress", "label", "Wallet"));
        list(addresses, uid).add(obj("id", nextId++, "symbol", "BTC", "address", "1BtcAddressExample", "label", "Cold"));
        list(bankAccounts, uid).add(obj("id", nextId++, "bankName", "Example Bank", "name", "Demo", "cardNo", "6222 0000 1111"));
        // Loans 9001 (borrowing) and 9002 (repaid, with its repayments).
        list(loans, uid).add(obj("id", 9001, "symbol", "btcusdt", "base", "BTC", "quote", "USDT", "coin", "USDT",
                "borrowMoney", "150", "interestRate", "0.0005", "interest", "0.075", "ctime", System.currentTimeMillis(), "status", "1"));
        list(loans, uid).add(obj("id", 9002, "symbol", "btcusdt", "base", "BTC", "quote", "USDT", "coin", "USDT",
                "borrowMoney", "80", "interestRate", "0.0004", "interest", "0.032", "ctime", System.currentTimeMillis() - 86_400_000L, "status", "3"));
        list(repayments, "9002").add(obj("id", nextId++, "coin", "USDT", "amount", "50", "interest", "0.02",
                "status_text", "Repaid", "ctime", System.currentTimeMillis() - 43_200_000L));
        list(repayments, "9002").add(obj("id", nextId++, "coin", "USDT", "amount", "30", "interest", "0.012",
                "status_text", "Repaid", "ctime", System.currentTimeMillis()));
    }

    // ---- balances ----

    private Map<String, BigDecimal> account(String uid, String name) {
        return accounts.computeIfAbsent(uid, k -> new HashMap<>()).computeIfAbsent(name, k -> new LinkedHashMap<>());
    }

    /** The amount of a coin in one of the kept accounts ("otc", "lever", "b2c"). */
    BigDecimal available(String uid, String name, String coin) {
        return account(uid, name).getOrDefault(coin, BigDecimal.ZERO);
    }

    /** What one coin is worth in BTC at the markets' last prices (fiat counts as USDT). */
    private BigDecimal inBtc(String coin, BigDecimal amount) {
        String c = coin.equals("USD") ? "USDT" : coin;
        if (c.equals("BTC")) return amount;
        State.Market toBtc = state.markets.get((c + "btc").toLowerCase());
        if (toBtc != null) return amount.multiply(toBtc.last);
        State.Market btcIn = state.markets.get(("btc" + c).toLowerCase());
        if (btcIn != null) return amount.divide(btcIn.last, 8, RoundingMode.HALF_UP);
        State.Market toUsdt = state.markets.get((c + "usdt").toLowerCase());
        return toUsdt == null ? BigDecimal.ZERO : inBtc("USDT", amount.multiply(toUsdt.last));
    }

    private JsonObject balance(Map<String, BigDecimal> coins) {
        BigDecimal total = BigDecimal.ZERO;
        JsonObject all = new JsonObject();
        for (Map.Entry<String, BigDecimal> e : coins.entrySet()) {
            BigDecimal btc = inBtc(e.getKey(), e.getValue());
            total = total.add(btc);
            all.add(e.getKey(), obj("coinName", e.getKey(), "normal_balance", e.getValue().toPlainString(),
                    "lock_balance", "0", "total_balance", e.getValue().toPlainString(), "btcValuatin", btc.toPlainString()));
        }
        return obj("totalBalance", total.setScale(8, RoundingMode.HALF_UP).toPlainString(), "totalBalanceSymbol", "BTC", "allCoinMap", all);
    }

    private JsonObject balanceOf(String uid, String name) {
        return balance(account(uid, name));
    }

    /** The spot account; with a symbol also the two coins of that market, as the order panel reads them. */
    private JsonObject spotBalance(ExchangeServer.Call c) throws ExchangeServer.Failure {
        Map<String, BigDecimal> coins = state.balancesOf(c.user().uid);
        JsonObject data = balance(coins);
        String symbol = c.param("symbol");
        if (symbol != null) symbolBalance(coins, symbol).entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        return data;
    }

    private JsonObject symbolBalance(Map<String, BigDecimal> coins, String symbol) throws ExchangeServer.Failure {
        State.Market m = state.markets.get(symbol.toLowerCase());
        if (m == null) throw new ExchangeServer.Failure("10003", "No such market: " + symbol);
        return obj("symbol", m.symbol, "baseCoinBalance", coins.getOrDefault(m.base, BigDecimal.ZERO).toPlainString(),
                "countCoinBalance", coins.getOrDefault(m.quote, BigDecimal.ZERO).toPlainString());
    }

    private JsonObject totalBalance(String uid) {
        BigDecimal total = new BigDecimal(balance(state.balancesOf(uid)).get("totalBalance").getAsString());
        for (String name : new String[]{"otc", "lever", "b2c"}) {
            total = total.add(new BigDecimal(balanceOf(uid, name).get("totalBalance").getAsString()));
        }
        return obj("totalBalance", total.toPlainString(), "totalBalanceSymbol", "BTC");
    }

    // ---- addresses, ledger ----

    private JsonObject addressList(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String coin = c.param("coinSymbol");
        JsonArray list = new JsonArray();
        for (JsonObject a : list(addresses, c.user().uid)) {
            if (coin == null || coin.isEmpty() || coin.equalsIgnoreCase(a.get("symbol").getAsString())) list.add(a);
        }
        return wrap("addressList", list);
    }

    private JsonObject addAddress(ExchangeServer.Call c) throws ExchangeServer.Failure {
        JsonObject a = obj("id", nextId++, "symbol", c.need("coinSymbol").toUpperCase(), "address", c.need("address"), "label", c.need("label"));
        list(addresses, c.user().uid).add(a);
        return a;
    }

    /** A withdrawal takes its amount from the spot balance and waits in the ledger, pending, until it is cancelled. */
    private JsonObject withdraw(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.user().uid, coin = c.need("symbol").toUpperCase(), address = c.need("address");
        BigDecimal amount = new BigDecimal(c.need("amount"));
        if (amount.signum() <= 0 || state.balance(uid, coin).compareTo(amount) < 0) {
            throw new ExchangeServer.Failure("10014", "Not enough " + coin + " to withdraw " + amount.toPlainString());
        }
        state.credit(uid, coin, amount.negate());
        Entry e = new Entry(nextId++, uid, "withdraw", coin, amount.toPlainString(), "0", address, "", 0);
        ledger.add(e);
        return obj("id", e.id);
    }

    private static JsonObject scenes() {
        JsonArray list = new JsonArray();
        String[][] all = {{"deposit", "Deposit"}, {"withdraw", "Withdraw"}, {"otc_transfer", "OTC transfer"}};
        for (String[] s : all) list.add(obj("key", s[0], "key_text", s[1]));
        return wrap("sceneList", list);
    }

    private static final String[] STATUS_TEXT = {"Pending", "Completed", "Cancelled"};

    private JsonObject entryJson(Entry e) {
        return obj("id", e.id, "status", e.status, "statusText", STATUS_TEXT[e.status], "coinSymbol", e.coin, "symbol", e.coin,
                "amount", e.amount.toPlainString(), "fee", e.fee, "createTime", String.format("%tF %<tT", e.time),
                "addressTo", e.address, "label", "", "txid", e.txid, "confirmDesc", e.status == 1 ? "6/6" : "0/6",
                "walletTime", e.status == 1 ? String.valueOf(e.time) : "", "transactionScene", e.scene);
    }

    /** The user's entries of one scene (all when none is given), newest first, page by page. */
    private JsonObject ledgerPage(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.user().uid, scene = c.param("transactionScene");
        List<JsonObject> rows = new ArrayList<>();
        for (Entry e : ledger) {
            if (e.uid.equals(uid) && (scene == null || scene.isEmpty() || scene.equals(e.scene))) rows.add(0, entryJson(e));
        }
        return page(c, rows, "financeList");
    }

    /** A pending withdrawal goes back to the balance it came from and is marked cancelled. */
    private JsonObject cancelWithdraw(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.user().uid, id = c.need("withdrawId");
        for (Entry e : ledger) {
            if (e.uid.equals(uid) && String.valueOf(e.id).equals(id) && e.scene.equals("withdraw")) {
                if (e.status != 0) throw new ExchangeServer.Failure("10012", "The withdrawal can no longer be cancelled");
                e.status = 2;
                state.credit(uid, e.coin, e.amount.add(e.fee));
                return new JsonObject();
            }
        }
        throw new ExchangeServer.Failure("10011", "No such withdrawal: " + id);
    }

    // ---- fiat ----

    private static JsonArray banks() {
        JsonArray list = new JsonArray();
        String[] names = {"Example Bank", "Loopback Savings", "Stand-in Credit Union"};
        for (int i = 0; i < names.length; i++) list.add(obj("id", String.valueOf(i + 1), "bankName", names[i]));
        return list;
    }

    /** The fiat deposits or withdrawals of the ledger, within [startTime, endTime] (yyyy-MM-dd) when given. */
    private JsonObject fiatRecords(ExchangeServer.Call c, String scene) throws ExchangeServer.Failure {
        String uid = c.user().uid, from = c.param("startTime"), to = c.param("endTime");
        JsonArray list = new JsonArray();
        for (Entry e : ledger) {
            String day = String.format("%tF", e.time);
            if (!e.uid.equals(uid) || !e.scene.equals(scene)) continue;
            if (from != null && !from.isEmpty() && day.compareTo(from) < 0) continue;
            if (to != null && !to.isEmpty() && day.compareTo(to) > 0) continue;
            list.add(obj("id", e.id, "amount", e.amount.toPlainString(), "status_text", STATUS_TEXT[e.status],
                    "createdAtTime", e.time));
        }
        return wrap("financeList", list);
    }

    // ---- margin loans ----

    private JsonObject loanPage(ExchangeServer.Call c, boolean current) throws ExchangeServer.Failure {
        String symbol = c.param("symbol");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject loan : list(loans, c.user().uid)) {
            boolean open = loan.get("status").getAsString().equals("1");
            if (open == current && (symbol == null || symbol.isEmpty() || symbol.equals(loan.get("symbol").getAsString()))) rows.add(loan);
        }
        return page(c, rows, "financeList");
    }

    private JsonObject repaymentPage(ExchangeServer.Call c) throws ExchangeServer.Failure {
        c.user();
        return page(c, list(repayments, c.need("orderId")), "financeList");
    }

    // ---- settings, pages ----

    /** Type 1 reads the three switches; type 2 sets one of them ("1" on, "0" off). */
    private JsonObject pushSetting(ExchangeServer.Call c) throws ExchangeServer.Failure {
        JsonObject settings = push.computeIfAbsent(c.user().uid, k ->
                obj("otc_push_is_open", "1", "position_push_is_open", "1", "other_push_is_open", "1"));
        if ("2".equals(c.param("type"))) {
            String key = c.need("key");
            if (!settings.has(key)) throw new ExchangeServer.Failure("10013", "No such setting: " + key);
            settings.addProperty(key, c.need("value"));
        }
        return settings;
    }

    /** The server keeps no pictures: no online image, so the app shows its own banner. */
    private static JsonObject invitationImages() {
        return obj("online_img_cn", "", "online_img_en", "");
    }

    private static JsonArray about() {
        JsonArray list = new JsonArray();
        list.add(obj("title", "Email", "content", "support@example.com"));
        list.add(obj("title", "Website", "content", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/"));
        return list;
    }

    /** Automatic verification is open; its page is addressed to the user. */
    private static JsonObject kycToken(ExchangeServer.Call c) throws ExchangeServer.Failure {
        return obj("openAuto", "1", "toKenUrl", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/kyc/page?uid=" + c.user().uid);
    }

    // ---- helpers ----

    private static List<JsonObject> list(Map<String, List<JsonObject>> lists, String key) {
        return lists.computeIfAbsent(key, k -> new ArrayList<>());
    }

    private JsonObject remove(Map<String, List<JsonObject>> lists, String uid, String id) throws ExchangeServer.Failure {
        if (!list(lists, uid).removeIf(o -> o.get("id").getAsString().equals(id))) {
            throw new ExchangeServer.Failure("10011", "No such record: " + id);
        }
        return new JsonObject();
    }

    /** Rows page..page+pageSize (page from 1, 20 rows unless pageSize says otherwise). */
    static JsonObject page(ExchangeServer.Call c, List<JsonObject> rows, String name) {
        int page = Math.max(1, num(c.param("page"), 1)), size = Math.max(1, num(c.param("pageSize"), 20));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) list.add(rows.get(i));
        JsonObject data = wrap(name, list);
        data.addProperty("count", rows.size());
        return data;
    }

    static int num(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    static JsonObject wrap(String name, JsonArray list) {
        JsonObject o = new JsonObject();
        o.add(name, list);
        return o;
    }

    static JsonObject wrap(String name, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        rows.forEach(list::add);
        return wrap(name, list);
    }

    /** {k1: v1, k2: v2, ...} from strings, numbers and JSON values. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v instanceof com.google.gson.JsonElement) o.add((String) kv[i], (com.google.gson.JsonElement) v);
            else o.addProperty((String) kv[i], v == null ? null : v.toString());
        }
        return o;
    }
}
