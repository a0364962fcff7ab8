// Part of the stand-in exchange server: the account side of the app's screens. The spot, OTC,
// margin and fiat accounts with their BTC valuation (spot from State's balances, the others kept
// here, margin from MarginApi's), withdrawal addresses, the ledger with its scenes and the cancelling
// of a pending withdrawal, fiat banks, deposits (with their uploaded vouchers), withdrawals, records
// and withdrawal accounts, margin loans and their repayments, push settings, invitation images, the
// about list, the identity-check token, the nickname, the language, the avatar, the fund password
// and the pages that the server keeps.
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
        long time = System.currentTimeMillis();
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
        }
    }

    /** The newest build of the app that the server offers (the app is build 1). */
    static final int LATEST_BUILD = 2;
    private final State state;
    private long nextId = 1;
    /** uid -> account ("otc", "b2c") -> coin -> amount; spot is State.balances, margin MarginApi's accounts. */
    private final Map<String, Map<String, Map<String, BigDecimal>>> accounts = new HashMap<>();
    private final List<Entry> ledger = new ArrayList<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private final Map<String, List<JsonObject>> bankAccounts = new HashMap<>();
    /** Margin loans: status "1" borrowing, "3" repaid; each with its repayments. */
    private final Map<String, List<JsonObject>> loans = new HashMap<>();
    private final Map<String, List<JsonObject>> repayments = new HashMap<>();
    private final Map<String, JsonObject> push = new HashMap<>();
    private final VerifyCodeApi codes;

    public AccountApi(ExchangeServer server) {
        this.state = server.state;
        this.codes = server.codes;
        seed(state.users.values().iterator().next().uid);
        server.route("finance/v5/account_balance", c -> spotBalance(c));
        server.route("finance/v4/otc_account_list", c -> balanceOf(c.user().uid, "otc"));
        server.route("lever/finance/balance", c -> balanceOf(c.user().uid, "lever"));
        server.route("fiat/balance", c -> balanceOf(c.user().uid, "b2c"));
        server.route("finance/features/total_account_balance", c -> totalBalance(c.user().uid));
        server.route("addr/address_list", c -> addressList(c));
        server.route("addr/delete_withdraw_addr", c -> {
            codes.check(c, null, "smsAuthCode", "emailCode", "googleCode");
            return remove(addresses, c.user().uid, c.need("id"));
        });
        server.route("addr/add_withdraw_addr_v4", c -> addAddress(c));
        server.route("finance/do_withdraw_v4", c -> withdraw(c));
        server.route("record/ex_transfer_scene_v4", c -> scenes());
        server.route("record/ex_transfer_list_v4", c -> ledgerPage(c));
        server.route("finance/cancel_withdraw", c -> cancelWithdraw(c));
        server.route("bank/all", c -> banks());
        server.route("fiat/deposit/list", c -> fiatRecords(c, "fiat_deposit"));
        server.route("fiat/withdraw/list", c -> fiatRecords(c, "fiat_withdraw"));
        server.route("user/bank/user_bank_list", c -> wrap("list", list(bankAccounts, c.user().uid)));
        server.route("user/bank/delete", c -> {
            codes.check(c, null, "smsAuthCode", "emailCode", "googleCode");
            return remove(bankAccounts, c.user().uid, c.need("id"));
        });
        server.route("user/bank/add", c -> saveBank(c, null));
        server.route("user/bank/edit", c -> saveBank(c, c.need("id")));
        server.route("user/bank/get", c -> bankAccount(c.user().uid, c.need("id")));
        server.route("company/bank/info", c -> {
            c.user();
            return COMPANY_BANK;
        });
        server.route("common/upload_img", c -> upload(c));
        server.route("fiat/deposit", c -> fiatDeposit(c));
        server.route("fiat/withdraw", c -> fiatWithdraw(c));
        server.route("lever/borrow/new", c -> loanPage(c, true));
        server.route("lever/borrow/history", c -> loanPage(c, false));
        server.route("lever/return/info", c -> repaymentPage(c));
        server.route("push/setting", c -> pushSetting(c));
        server.route("common/getInvitationImgs", c -> invitationImages());
        server.route("common/aboutUS", c -> about());
        server.route("kyc/Api/getToken", c -> kycToken(c));
        // The newest release when it is newer than the app's build, else nothing newer.
        server.route("common/getVersion", c -> num(c.param("build"), 0) >= LATEST_BUILD ? new JsonObject() : obj("build", LATEST_BUILD, "version", "1.1", "content", "Faster order book",
                "downloadUrl", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/app/latest.apk"));
        server.route("user/nickname_update", c -> {
            c.user().nickName = c.need("nickname");
            return new JsonObject();
        });
        server.route("common/change_language", c -> {
            c.user().language = c.need("language");
            return new JsonObject();
        });
        server.route("otc/capital_password/set", c -> fundPassword(c, false));
        server.route("otc/v4/capital_password/reset", c -> fundPassword(c, true));
        server.route("pub/info", c -> page(c.need("url")));
    }

    private void seed(String uid) {
        account(uid, "otc").put("USDT", new BigDecimal("500"));
        account(uid, "b2c").put("USD", new BigDecimal("1000"));
        Entry pending = new Entry(nextId++, uid, "withdraw", "USDT", "100", "1", "0xabc123withdrawaddress", "", 0);
        ledger.add(pending);
        ledger.add(new Entry(nextId++, uid, "deposit", "BTC", "0.5", "0", "", "0xd3p051tx", 1));
        ledger.add(new Entry(nextId++, uid, "otc_transfer", "USDT", "500", "0", "", "", 1));
        ledger.add(new Entry(nextId++, uid, "fiat_deposit", "USD", "1000", "0", "", "", 1));
        ledger.add(new Entry(nextId++, uid, "fiat_withdraw", "USD", "200", "2", "", "", 0));
        // The seeded entries were made in the minutes before the server started; the pending withdrawal
        // left the spot balance then.
        ledger.forEach(e -> e.time -= (nextId - e.id) * 60_000L);
        state.credit(uid, pending.coin, pending.amount.add(pending.fee).negate());
        list(addresses, uid).add(obj("id", nextId++, "symbol", "USDT", "address", "0xabc123withdrawaddress", "label", "Wallet"));
        list(addresses, uid).add(obj("id", nextId++, "symbol", "BTC", "address", "1BtcAddressExample", "label", "Cold"));
        list(bankAccounts, uid).add(obj("id", nextId++, "bankId", "1", "bankName", "Example Bank", "name", "Demo", "cardNo", "6222 0000 1111"));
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
        return balance(coins, new HashMap<>());
    }

    /** Each coin's available, locked and total amount, the total valued in BTC and added up. */
    private JsonObject balance(Map<String, BigDecimal> coins, Map<String, BigDecimal> locked) {
        BigDecimal total = BigDecimal.ZERO;
        JsonObject all = new JsonObject();
        Map<String, BigDecimal> held = new LinkedHashMap<>(coins);
        locked.keySet().forEach(coin -> held.putIfAbsent(coin, BigDecimal.ZERO));
        for (Map.Entry<String, BigDecimal> e : held.entrySet()) {
            BigDecimal lock = locked.getOrDefault(e.getKey(), BigDecimal.ZERO), sum = e.getValue().add(lock);
            BigDecimal btc = inBtc(e.getKey(), sum);
            total = total.add(btc);
            all.add(e.getKey(), obj("coinName", e.getKey(), "normal_balance", e.getValue().toPlainString(),
                    "lock_balance", lock.toPlainString(), "total_balance", sum.toPlainString(), "btcValuatin", btc.toPlainString()));
        }
        return obj("totalBalance", total.setScale(8, RoundingMode.HALF_UP).toPlainString(), "totalBalanceSymbol", "BTC", "allCoinMap", all);
    }

    /** What the user's spot coins hold back: the open orders' rest (SpotApi) and each pending withdrawal with its fee. */
    private Map<String, BigDecimal> locked(String uid) {
        Map<String, BigDecimal> locked = SpotApi.locked(state, uid);
        for (Entry e : ledger) {
            if (e.uid.equals(uid) && e.scene.equals("withdraw") && e.status == 0) locked.merge(e.coin, e.amount.add(e.fee), BigDecimal::add);
        }
        return locked;
    }

    private JsonObject balanceOf(String uid, String name) {
        return balance(name.equals("lever") ? MarginApi.coins(state, uid) : account(uid, name));
    }

    /** The spot account; with a symbol also the two coins of that market, as the order panel reads them. */
    private JsonObject spotBalance(ExchangeServer.Call c) throws ExchangeServer.Failure {
        Map<String, BigDecimal> coins = state.balancesOf(c.user().uid);
        JsonObject data = balance(coins, locked(c.user().uid));
        // What the user owes back of the overcharged coin (the spot page's overcharge tab).
        JsonObject owed = data.getAsJsonObject("allCoinMap").getAsJsonObject(State.OVERCHARGE_COIN);
        if (owed != null) owed.addProperty("overcharge_balance", state.overcharged.getOrDefault(c.user().uid, BigDecimal.ZERO).toPlainString());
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
        BigDecimal total = new BigDecimal(balance(state.balancesOf(uid), locked(uid)).get("totalBalance").getAsString());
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
        codes.check(c, null, "smsAuthCode", "emailCode", "googleCode");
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

    /** The kinds of entry that the ledger keeps. */
    private JsonObject scenes() {
        JsonArray list = new JsonArray();
        String[][] all = {{"deposit", "Deposit"}, {"withdraw", "Withdraw"}, {"otc_transfer", "OTC transfer"},
                {"fiat_deposit", "Fiat deposit"}, {"fiat_withdraw", "Fiat withdrawal"}};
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

    /** The exchange's own account, to which fiat deposits are transferred. */
    private static final JsonObject COMPANY_BANK = obj("bankName", "Example Bank", "name", "Exchange Ltd", "cardNo", "6222 8888 0000 0001");
    static final String IMAGE_URL = "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/img/";
    /** The uploaded images (avatars and the deposits' transfer vouchers): file name -> bytes. */
    private final Map<String, byte[]> images = new java.util.concurrent.ConcurrentHashMap<>();

    /** Answers GET /img/<name> with the uploaded image. */
    void serveImage(com.sun.net.httpserver.HttpExchange ex) throws java.io.IOException {
        byte[] image = images.get(ex.getRequestURI().getPath().substring("/img/".length()));
        ex.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
        if (image != null) ex.getResponseBody().write(image);
        ex.close();
    }

    /** Keeps a base64 image and answers where it lies. */
    private JsonObject upload(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User user = c.user();
        byte[] image;
        try {
            image = java.util.Base64.getMimeDecoder().decode(c.need("imageData"));
        } catch (IllegalArgumentException e) {
            throw new ExchangeServer.Failure("10004", "Invalid parameter: imageData");
        }
        if (image.length == 0) throw new ExchangeServer.Failure("10014", "The image is empty");
        String name = "img" + nextId++ + ".jpg";
        images.put(name, image);
        // The app uploads the avatar and the vouchers alike: the user's last image is the avatar.
        user.avatar = name;
        return obj("base_image_url", IMAGE_URL, "filename", name);
    }

    /** A deposit waits (pending) for the transfer that its voucher, uploaded here, shows. */
    private JsonObject fiatDeposit(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.user().uid, voucher = c.need("voucher");
        BigDecimal amount = positive(c);
        if (!voucher.startsWith(IMAGE_URL) || !images.containsKey(voucher.substring(IMAGE_URL.length()))) {
            throw new ExchangeServer.Failure("10014", "Upload the transfer voucher first");
        }
        ledger.add(new Entry(nextId++, uid, "fiat_deposit", c.need("symbol"), amount.toPlainString(), "0", voucher, "", 0));
        return new JsonObject();
    }

    /** A withdrawal leaves the fiat account at once and waits (pending) for the transfer to the user's account. */
    private JsonObject fiatWithdraw(ExchangeServer.Call c) throws ExchangeServer.Failure {
        codes.check(c, null, "smsAuthCode", "googleCode");
        String uid = c.user().uid, coin = c.need("symbol");
        BigDecimal amount = positive(c);
        JsonObject to = bankAccount(uid, c.need("withdrawId"));
        if (available(uid, "b2c", coin).compareTo(amount) < 0) throw new ExchangeServer.Failure("10005", "Insufficient balance");
        account(uid, "b2c").merge(coin, amount.negate(), BigDecimal::add);
        ledger.add(new Entry(nextId++, uid, "fiat_withdraw", coin, amount.toPlainString(), "0", to.get("cardNo").getAsString(), "", 0));
        return new JsonObject();
    }

    /** Adds (no id) or changes a withdrawal account: its holder, card number and a bank of the bank list. */
    private JsonObject saveBank(ExchangeServer.Call c, String id) throws ExchangeServer.Failure {
        String uid = c.user().uid, bankId = c.need("bankId");
        JsonObject bank = null;
        for (com.google.gson.JsonElement b : banks()) if (b.getAsJsonObject().get("id").getAsString().equals(bankId)) bank = b.getAsJsonObject();
        if (bank == null) throw new ExchangeServer.Failure("10015", "No such bank: " + bankId);
        JsonObject account = id == null ? obj("id", nextId++) : bankAccount(uid, id);
        account.addProperty("bankId", bankId);
        account.addProperty("bankName", bank.get("bankName").getAsString());
        account.addProperty("name", c.need("name"));
        account.addProperty("cardNo", c.need("cardNo"));
        if (id == null) list(bankAccounts, uid).add(account);
        return account;
    }

    private JsonObject bankAccount(String uid, String id) throws ExchangeServer.Failure {
        for (JsonObject a : list(bankAccounts, uid)) if (a.get("id").getAsString().equals(id)) return a;
        throw new ExchangeServer.Failure("10011", "No such record: " + id);
    }

    private static BigDecimal positive(ExchangeServer.Call c) throws ExchangeServer.Failure {
        try {
            BigDecimal amount = new BigDecimal(c.need("amount"));
            if (amount.signum() > 0) return amount;
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new ExchangeServer.Failure("10004", "Invalid parameter: amount");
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

    /** The user's margin loans, which MarginApi's auto-borrowing adds to. */
    List<JsonObject> loans(String uid) {
        return list(loans, uid);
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

    /** Automatic verification is open to the users of +86 numbers; its page is addressed to the user. */
    private static JsonObject kycToken(ExchangeServer.Call c) throws ExchangeServer.Failure {
        return obj("openAuto", "+86".equals(c.user().countryCode) ? "1" : "0", "toKenUrl", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/kyc/page?uid=" + c.user().uid);
    }

    /** Sets (or, with reset, replaces) the fund password, once the login password is confirmed. */
    private JsonObject fundPassword(ExchangeServer.Call c, boolean reset) throws ExchangeServer.Failure {
        State.User user = c.user();
        if (reset != (user.fundPwd != null)) {
            throw new ExchangeServer.Failure("10015", reset ? "No fund password is set yet" : "The fund password is already set");
        }
        if (!user.password.equals(c.need("loginPword"))) throw new ExchangeServer.Failure("10004", "Wrong login password");
        codes.check(c, null, "smsAuthCode", "googleCode");
        user.fundPwd = c.need("capitalPword");
        return new JsonObject();
    }

    /** A page that the server keeps, by its address: {title, html}. */
    private JsonObject page(String url) throws ExchangeServer.Failure {
        String path = java.net.URI.create(url).getPath().replaceAll("^/+|/+$", "");
        String[] page = state.pages.get(path);
        if (page == null) throw new ExchangeServer.Failure("10016", "No such page: " + url);
        return obj("title", page[0], "html", page[1]);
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
