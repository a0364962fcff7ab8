// Part of the stand-in exchange server: margin trading. Each user has a margin account per pair
// open for margin (the margin zone of the market tree), kept as a holder of its own in State's
// balances under "uid@symbol", so that its orders lock and fill through SpotApi's matching like
// spot ones and move that account's coins. An order that the account can't pay for borrows what
// falls short when it asks to (isAuto 1), at least the coin's minimum loan and at most what the
// pair's multiple allows, as a loan of the user (AccountApi's, which the loan screens list) at the
// coin's daily rate. Paths: lever/order/createV2, lever/order/cancel, lever/current/order/list/new,
// lever/v5/order/entrust_history (the finished orders, as SpotApi's history),
// lever/finance/symbol/balance; the margin accounts' sum for lever/finance/balance (AccountApi).
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MarginApi {
    /** The pairs open for margin and their multiple: the assets may reach multiple x the account's own. */
    static final Map<String, Integer> MULTIPLES = new LinkedHashMap<>();
    /** Per coin: the daily interest rate of a loan and the least that one loan borrows. */
    static final Map<String, String[]> LOAN_TERMS = new LinkedHashMap<>();

    static {
        MULTIPLES.put("btcusdt", 10);
        MULTIPLES.put("ethusdt", 5);
        LOAN_TERMS.put("USDT", new String[]{"0.0005", "10"});
        LOAN_TERMS.put("BTC", new String[]{"0.0002", "0.001"});
        LOAN_TERMS.put("ETH", new String[]{"0.0003", "0.01"});
    }

    private final State state;
    private final SpotApi spot;
    private final AccountApi accounts;
    private long nextLoanId = 9101;

    MarginApi(ExchangeServer server, SpotApi spot, AccountApi accounts) {
        this.state = server.state;
        this.spot = spot;
        this.accounts = accounts;
        // The first user's BTC/USDT account holds what his open loan 9001 (AccountApi) borrowed.
        state.credit(account(state.users.values().iterator().next().uid, "btcusdt"), "USDT", new BigDecimal("200"));
        server.route("lever/finance/symbol/balance", this::symbolBalance);
        server.route("lever/order/createV2", this::create);
        server.route("lever/order/cancel", this::cancel);
        server.route("lever/current/order/list/new", this::openOrders);
        server.route("lever/v5/order/entrust_history", c -> spot.history(c, account(c.user().uid, market(c.need("symbol")).symbol)));
    }

    static String account(String uid, String symbol) {
        return uid + "@" + symbol;
    }

    /** The coins of all the user's margin accounts, added up. */
    static Map<String, BigDecimal> coins(State state, String uid) {
        Map<String, BigDecimal> all = new LinkedHashMap<>();
        for (String symbol : MULTIPLES.keySet()) state.balancesOf(account(uid, symbol)).forEach((coin, v) -> all.merge(coin, v, BigDecimal::add));
        return all;
    }

    /** The market tree's margin zone: the spot zones' pairs that are open for margin, with their multiple. */
    static JsonObject zone(Collection<JsonArray> spotZones) {
        JsonArray children = new JsonArray();
        for (JsonArray zone : spotZones) {
            for (JsonElement e : zone) {
                Integer multiple = MULTIPLES.get(e.getAsJsonObject().get("symbol").getAsString());
                if (multiple == null) continue;
                JsonObject pair = e.getAsJsonObject().deepCopy();
                pair.addProperty("multiple", multiple);
                children.add(pair);
            }
        }
        return AccountApi.obj("name", "Margin", "biz_name", "Margin", "isHidden", 0, "biz_type", "lever", "isLastLevel", 1, "children", children);
    }

    private State.Market market(String symbol) throws ExchangeServer.Failure {
        State.Market m = state.markets.get(symbol.toLowerCase());
        if (m == null || !MULTIPLES.containsKey(m.symbol)) throw new ExchangeServer.Failure("10003", "No margin trading on " + symbol);
        return m;
    }

    private static boolean isOpen(State.Order o) {
        return o.status == SpotApi.OPEN || o.status == SpotApi.PART_FILLED;
    }

    /** A coin of the account: what is free and what its open orders lock. */
    private BigDecimal held(String key, State.Market m, String coin) {
        BigDecimal held = state.balance(key, coin);
        for (State.Order o : state.orders) {
            if (!o.uid.equals(key) || !isOpen(o)) continue;
            BigDecimal left = o.volume.subtract(o.dealVolume);
            if ("BUY".equals(o.side) && coin.equals(m.quote)) held = held.add(left.multiply(o.price));
            if ("SELL".equals(o.side) && coin.equals(m.base)) held = held.add(left);
        }
        return held;
    }

    /** What the user owes on the pair in a coin: his open loans with their interest. */
    private BigDecimal debt(String uid, State.Market m, String coin) {
        BigDecimal debt = BigDecimal.ZERO;
        for (JsonObject loan : accounts.loans(uid)) {
            if (loan.get("status").getAsString().equals("1") && loan.get("symbol").getAsString().equals(m.symbol) && loan.get("coin").getAsString().equals(coin)) {
                debt = debt.add(new BigDecimal(loan.get("borrowMoney").getAsString())).add(new BigDecimal(loan.get("interest").getAsString()));
            }
        }
        return debt;
    }

    /** How much more of a coin the account may borrow: own assets x (multiple - 1) less its debts, valued at the last price. */
    private BigDecimal canBorrow(String uid, State.Market m, String coin) {
        String key = account(uid, m.symbol);
        BigDecimal assets = held(key, m, m.quote).add(held(key, m, m.base).multiply(m.last));
        BigDecimal debts = debt(uid, m, m.quote).add(debt(uid, m, m.base).multiply(m.last));
        BigDecimal room = assets.subtract(debts).multiply(BigDecimal.valueOf(MULTIPLES.get(m.symbol) - 1)).subtract(debts).max(BigDecimal.ZERO);
        return coin.equals(m.quote) ? room.setScale(8, RoundingMode.DOWN).stripTrailingZeros()
                : room.divide(m.last, m.volumePrecision, RoundingMode.DOWN).stripTrailingZeros();
    }

    /** The account of a pair as the margin page's order form reads it, coin by coin. */
    private JsonObject symbolBalance(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.user().uid;
        State.Market m = market(c.need("symbol"));
        JsonObject data = AccountApi.obj("symbol", m.symbol, "baseCoin", m.base, "quoteCoin", m.quote,
                "baseCoinBalance", state.balance(account(uid, m.symbol), m.base).toPlainString(),
                "countCoinBalance", state.balance(account(uid, m.symbol), m.quote).toPlainString());
        for (String[] side : new String[][]{{"base", m.base}, {"quote", m.quote}}) {
            String[] terms = LOAN_TERMS.get(side[1]);
            data.addProperty(side[0] + "BorrowBalance", debt(uid, m, side[1]).toPlainString());
            data.addProperty(side[0] + "CanBorrow", canBorrow(uid, m, side[1]).toPlainString());
            data.addProperty(side[0] + "InterestRate", terms[0]);
            data.addProperty(side[0] + "MinBorrow", terms[1]);
        }
        return data;
    }

    private JsonObject create(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.user().uid;
        State.Market m = market(c.need("symbol"));
        String side = c.need("side").toUpperCase();
        if (!side.equals("BUY") && !side.equals("SELL")) throw new ExchangeServer.Failure("10001", "Bad side: " + side);
        int type = "2".equals(c.param("type")) ? 2 : 1;
        BigDecimal volume = new BigDecimal(c.need("volume"));
        BigDecimal price = type == 2 ? m.last : new BigDecimal(c.need("price"));
        if (volume.signum() <= 0 || price.signum() <= 0) throw new ExchangeServer.Failure("10001", "Price and volume must be positive");
        String key = account(uid, m.symbol);
        String coin = "BUY".equals(side) ? m.quote : m.base;
        BigDecimal cost = "BUY".equals(side) ? volume.multiply(price) : volume;
        BigDecimal shortfall = cost.subtract(state.balance(key, coin));
        if (shortfall.signum() > 0) {
            if (!"1".equals(c.param("isAuto"))) throw new ExchangeServer.Failure("10004", "Insufficient balance");
            String[] terms = LOAN_TERMS.get(coin);
            BigDecimal borrow = shortfall.max(new BigDecimal(terms[1]));
            if (borrow.compareTo(canBorrow(uid, m, coin)) > 0) throw new ExchangeServer.Failure("10006", "More than the account can borrow");
            accounts.loans(uid).add(AccountApi.obj("id", nextLoanId++, "symbol", m.symbol, "base", m.base, "quote", m.quote, "coin", coin,
                    "borrowMoney", borrow.toPlainString(), "interestRate", terms[0],
                    "interest", borrow.multiply(new BigDecimal(terms[0])).stripTrailingZeros().toPlainString(),
                    "ctime", System.currentTimeMillis(), "status", "1"));
            state.credit(key, coin, borrow);
        }
        state.credit(key, coin, cost.negate());
        State.Order o = state.addOrder(key, m.symbol, side, type, price, volume);
        o.status = SpotApi.OPEN;
        spot.match(m, o);
        return AccountApi.obj("order_id", o.id);
    }

    /** Cancels an open order of the user's margin account; what it still locks goes back to the account. */
    private JsonObject cancel(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.user().uid, id = c.need("orderId");
        for (State.Order o : state.orders) {
            if (!String.valueOf(o.id).equals(id) || !o.uid.equals(account(uid, o.symbol))) continue;
            if (!isOpen(o)) throw new ExchangeServer.Failure("10005", "The order is no longer open");
            o.status = SpotApi.CANCELLED;
            State.Market m = state.markets.get(o.symbol);
            BigDecimal left = o.volume.subtract(o.dealVolume);
            if ("BUY".equals(o.side)) state.credit(o.uid, m.quote, left.multiply(o.price));
            else state.credit(o.uid, m.base, left);
            return new JsonObject();
        }
        throw new ExchangeServer.Failure("10005", "No such order: " + id);
    }

    /** The open orders of the user's margin account of the pair, newest first. */
    private JsonObject openOrders(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String key = account(c.user().uid, market(c.need("symbol")).symbol);
        List<State.Order> open = new ArrayList<>();
        for (State.Order o : state.orders) if (o.uid.equals(key) && isOpen(o)) open.add(0, o);
        return spot.page(c, open);
    }
}
