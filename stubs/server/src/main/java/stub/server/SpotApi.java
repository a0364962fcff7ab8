// Part of the stand-in exchange server: spot orders (the trade page's order form, its open orders
// and the order lists). An order locks its cost (quote coin for a buy, base coin for a sell), fills
// against the opposite open orders whose price it reaches (best price first, at the resting order's
// price; each fill moves the market's last price and volume) and rests with what is left until it
// is cancelled, which returns what is still locked. Paths: order/create (refused until the pair
// opens), order/cancel, order/symbol/batchCancel, open orders (order/list/new,
// current/order/list/new), history (order/entrust_search, v4|v5/order/entrust_history), an
// order's deals (trade/list_by_order), order/trade_limit_info (what is left of a pair's daily
// limit, which order/create keeps), order/create_overcharge_onekey (repays the overcharged coin),
// opening/leftTime and the ETF pair's FAQ and net value (etfAct/faqInfo, etfAct/netValue). A
// market order's volume is the quote amount to spend for a buy, the base amount for a sell; it
// deals against the book and leaves nothing.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SpotApi {
    static final int OPEN = 1;
    static final int FILLED = 2;
    static final int PART_FILLED = 3;
    static final int CANCELLED = 4;
    /** The most orders that one cancel-all cancels (the config's batchCancelMaxCount). */
    static final int BATCH_CANCEL_MAX = 20;

    private final State state;

    public SpotApi(ExchangeServer server) {
        this.state = server.state;
        server.route("order/create", this::create);
        server.route("order/cancel", c -> cancel(c.user(), c.need("orderId")));
        server.route("order/symbol/batchCancel", this::cancelAll);
        server.route("order/list/new", this::openOrders);
        server.route("current/order/list/new", this::openOrders);
        server.route("order/entrust_search", c -> history(c, c.user().uid));
        server.route("v4/order/entrust_history", c -> history(c, c.user().uid));
        server.route("v5/order/entrust_history", c -> history(c, c.user().uid));
        server.route("trade/list_by_order", this::orderTrades);
        server.route("order/trade_limit_info", this::limits);
        server.route("order/create_overcharge_onekey", this::repayOvercharge);
        server.route("etfAct/faqInfo", c -> {
            JsonObject faq = new JsonObject();
            faq.addProperty("domainName", ExchangeServer.HOST);
            faq.addProperty("faqUrl", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/etfAct/faq");
            return faq;
        });
        server.route("etfAct/netValue", this::etfNetValue);
        // A pair that opens later gives the seconds left until it opens.
        server.route("opening/leftTime", c -> {
            JsonObject left = new JsonObject();
            left.addProperty("time", Math.max(0, (market(c.need("symbol")).openTime - System.currentTimeMillis()) / 1000));
            return left;
        });
    }

    private State.Market market(String symbol) throws ExchangeServer.Failure {
        State.Market m = symbol == null ? null : state.markets.get(symbol.toLowerCase());
        if (m == null) throw new ExchangeServer.Failure("10003", "No such trading pair: " + symbol);
        return m;
    }

    /** What an order locks: the quote amount (price x volume) of a buy, the volume of a sell. */
    private static BigDecimal locked(State.Order o, BigDecimal volume) {
        return "BUY".equals(o.side) ? volume.multiply(o.price) : volume;
    }

    private static String lockedCoin(State.Market m, State.Order o) {
        return "BUY".equals(o.side) ? m.quote : m.base;
    }

    /** What the user's open orders still lock, per coin. */
    static Map<String, BigDecimal> locked(State state, String uid) {
        Map<String, BigDecimal> locked = new HashMap<>();
        for (State.Order o : state.orders) {
            if (o.uid.equals(uid) && isOpen(o)) {
                locked.merge(lockedCoin(state.markets.get(o.symbol), o), locked(o, o.volume.subtract(o.dealVolume)), BigDecimal::add);
            }
        }
        return locked;
    }

    private Object create(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User u = c.user();
        State.Market m = market(c.need("symbol"));
        if (m.openTime > System.currentTimeMillis()) {
            throw new ExchangeServer.Failure("10008", m.base + "/" + m.quote + " opens at " + String.format("%tF %<tT", m.openTime));
        }
        String side = c.need("side").toUpperCase();
        if (!side.equals("BUY") && !side.equals("SELL")) throw new ExchangeServer.Failure("10001", "Bad side: " + side);
        int type = "2".equals(c.param("type")) ? 2 : 1;
        BigDecimal volume = number(c.need("volume"));
        // A market order has no price of its own.
        BigDecimal price = type == 2 ? BigDecimal.ZERO : number(c.need("price"));
        if (volume.signum() <= 0 || (type == 1 && price.signum() <= 0)) throw new ExchangeServer.Failure("10001", "Price and volume must be positive");
        boolean marketBuy = type == 2 && "BUY".equals(side);
        BigDecimal cost = "BUY".equals(side) && !marketBuy ? volume.multiply(price) : volume;
        String coin = "BUY".equals(side) ? m.quote : m.base;
        if (state.balance(u.uid, coin).compareTo(cost) < 0) throw new ExchangeServer.Failure("10004", "Insufficient balance");
        BigDecimal base = marketBuy ? volume.divide(m.last, m.volumePrecision, RoundingMode.DOWN) : volume;
        if (m.dailyLimit != null && base.compareTo(left(u.uid, m, side)) > 0) throw new ExchangeServer.Failure("10006", "Over the pair's daily limit");
        state.credit(u.uid, coin, cost.negate());
        State.Order o = state.addOrder(u.uid, m.symbol, side, type, price, volume);
        o.status = OPEN;
        match(m, o);
        if (type == 2) {
            // Nothing of a market order rests: what it did not deal goes back.
            o.status = o.dealVolume.signum() > 0 ? FILLED : CANCELLED;
            state.credit(u.uid, coin, cost.subtract(marketBuy ? o.dealMoney : o.dealVolume));
        }
        JsonObject data = new JsonObject();
        data.addProperty("order_id", o.id);
        return data;
    }

    static boolean isOpen(State.Order o) {
        return o.status == OPEN || o.status == PART_FILLED;
    }

    /** Fills the new order against the opposite open orders that its price reaches (a market order: all), best first. */
    void match(State.Market m, State.Order taker) {
        boolean buy = "BUY".equals(taker.side);
        boolean market = taker.type == 2;
        List<State.Order> book = new ArrayList<>();
        for (State.Order o : state.orders) {
            if (o != taker && o.symbol.equals(m.symbol) && isOpen(o) && !o.side.equals(taker.side)
                    && (market || (buy ? o.price.compareTo(taker.price) <= 0 : o.price.compareTo(taker.price) >= 0))) book.add(o);
        }
        // Best price first (lowest ask for a buy, highest bid for a sell), then the oldest.
        book.sort((a, b) -> buy ? a.price.compareTo(b.price) : b.price.compareTo(a.price));
        for (State.Order maker : book) {
            BigDecimal qty = maker.volume.subtract(maker.dealVolume).min(market && buy
                    ? taker.volume.subtract(taker.dealMoney).divide(maker.price, m.volumePrecision, RoundingMode.DOWN)
                    : taker.volume.subtract(taker.dealVolume));
            if (qty.signum() <= 0) break;
            fill(m, maker, qty, maker.price);
            fill(m, taker, qty, maker.price);
            state.addTrade(m.symbol, taker.side, maker.price, qty, buy ? taker : maker, buy ? maker : taker);
            m.last = maker.price;
            m.high = m.high.max(maker.price);
            m.low = m.low.min(maker.price);
            m.vol = m.vol.add(qty);
        }
    }

    /** Part of an order dealt at a price: the buyer gets base coin and back what his price locked above it, the seller quote coin. */
    private void fill(State.Market m, State.Order o, BigDecimal qty, BigDecimal price) {
        o.dealVolume = o.dealVolume.add(qty);
        o.dealMoney = o.dealMoney.add(price.multiply(qty));
        o.status = o.dealVolume.compareTo(o.volume) >= 0 ? FILLED : PART_FILLED;
        if ("BUY".equals(o.side)) {
            state.credit(o.uid, m.base, qty);
            if (o.type != 2) state.credit(o.uid, m.quote, o.price.subtract(price).multiply(qty));
        } else {
            state.credit(o.uid, m.quote, price.multiply(qty));
        }
    }

    private Object cancel(State.User u, String orderId) throws ExchangeServer.Failure {
        for (State.Order o : state.orders) {
            if (String.valueOf(o.id).equals(orderId) && o.uid.equals(u.uid)) {
                if (!isOpen(o)) throw new ExchangeServer.Failure("10005", "The order is no longer open");
                o.status = CANCELLED;
                State.Market m = market(o.symbol);
                state.credit(u.uid, lockedCoin(m, o), locked(o, o.volume.subtract(o.dealVolume)));
                return new JsonObject();
            }
        }
        throw new ExchangeServer.Failure("10005", "No such order: " + orderId);
    }

    private Object cancelAll(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User u = c.user();
        String symbol = market(c.need("symbol")).symbol;
        int cancelled = 0;
        for (State.Order o : new ArrayList<>(state.orders)) {
            if (cancelled < BATCH_CANCEL_MAX && o.uid.equals(u.uid) && o.symbol.equals(symbol) && isOpen(o)) {
                cancel(u, String.valueOf(o.id));
                cancelled++;
            }
        }
        return new JsonObject();
    }

    /** The deals of one of the user's orders: price, volume and the fee in the coin that it got. */
    private Object orderTrades(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User u = c.user();
        String id = c.need("orderId");
        JsonArray list = new JsonArray();
        for (State.Trade t : state.trades) {
            State.Order o = String.valueOf(t.buy.id).equals(id) ? t.buy : String.valueOf(t.sell.id).equals(id) ? t.sell : null;
            if (o == null || !o.uid.equals(u.uid)) continue;
            State.Market m = market(t.symbol);
            JsonObject j = new JsonObject();
            j.addProperty("id", t.id);
            j.addProperty("price", t.price.toPlainString());
            j.addProperty("volume", t.volume.toPlainString());
            // This market charges no fees.
            j.addProperty("fee", "0");
            j.addProperty("feeCoin", o == t.buy ? m.base : m.quote);
            j.addProperty("ctime", t.time);
            list.add(j);
        }
        JsonObject data = new JsonObject();
        data.add("tradeList", list);
        return data;
    }

    /** What the user may still buy or sell of the pair's base coin today: its daily limit less what the user dealt today. */
    private BigDecimal left(String uid, State.Market m, String side) {
        long today = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
        BigDecimal dealt = BigDecimal.ZERO;
        for (State.Trade t : state.trades) {
            State.Order mine = "BUY".equals(side) ? t.buy : t.sell;
            if (t.symbol.equals(m.symbol) && t.time >= today && mine.uid.equals(uid)) dealt = dealt.add(t.volume);
        }
        return m.dailyLimit.subtract(dealt).max(BigDecimal.ZERO);
    }

    /** The daily limits of the pair (info "1" where there is one) with what is left of them. */
    private Object limits(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User u = c.user();
        State.Market m = market(c.need("symbol"));
        JsonObject data = new JsonObject();
        data.addProperty("trade_limit_buy_info", m.dailyLimit == null ? "0" : "1");
        data.addProperty("trade_limit_sell_info", m.dailyLimit == null ? "0" : "1");
        if (m.dailyLimit != null) {
            data.addProperty("trade_symbol_buy_limit", left(u.uid, m, "BUY").toPlainString());
            data.addProperty("trade_symbol_sell_limit", left(u.uid, m, "SELL").toPlainString());
        }
        return data;
    }

    /** Repays what the user owes of the overcharged coin: from that coin first, the rest in the pair's quote coin at the last price. */
    private Object repayOvercharge(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User u = c.user();
        State.Market m = market(c.need("symbol"));
        BigDecimal owed = state.overcharged.getOrDefault(u.uid, BigDecimal.ZERO);
        if (!m.base.equals(State.OVERCHARGE_COIN) || owed.signum() == 0) throw new ExchangeServer.Failure("10007", "Nothing to repay");
        BigDecimal fromCoin = owed.min(state.balance(u.uid, m.base));
        BigDecimal rest = owed.subtract(fromCoin).multiply(m.last);
        if (state.balance(u.uid, m.quote).compareTo(rest) < 0) throw new ExchangeServer.Failure("10004", "Insufficient balance");
        state.credit(u.uid, m.base, fromCoin.negate());
        state.credit(u.uid, m.quote, rest.negate());
        state.overcharged.remove(u.uid);
        return new JsonObject();
    }

    /** An ETF pair's net value: its market's last price. */
    private Object etfNetValue(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.Market m = market(c.need("base") + c.need("quote"));
        if (!m.etf) throw new ExchangeServer.Failure("10003", "Not an ETF: " + m.symbol);
        JsonObject data = new JsonObject();
        data.addProperty("price", m.last.setScale(m.pricePrecision, RoundingMode.DOWN).toPlainString());
        return data;
    }

    /** The orders of a holder (a user, or a user's margin account) that pass the request's filters (symbol or base/quote coins, side), newest first. */
    private List<State.Order> orders(ExchangeServer.Call c, String uid, boolean open) {
        String symbol = c.param("symbol");
        String base = c.param("baseCoin");
        String quote = c.param("quoteCoin");
        String side = c.param("side");
        String status = c.param("status");
        List<State.Order> found = new ArrayList<>();
        for (int i = state.orders.size() - 1; i >= 0; i--) {
            State.Order o = state.orders.get(i);
            State.Market m = state.markets.get(o.symbol);
            if (!o.uid.equals(uid) || isOpen(o) != open) continue;
            if (empty(symbol) ? !matches(base, m.base) || !matches(quote, m.quote) : !symbol.equalsIgnoreCase(o.symbol)) continue;
            if (!matches(side, o.side)) continue;
            if (!open && !empty(status) && !"-1".equals(status) && !status.equals(String.valueOf(o.status))) continue;
            found.add(o);
        }
        return found;
    }

    private Object openOrders(ExchangeServer.Call c) throws ExchangeServer.Failure {
        State.User u = c.user();
        JsonObject data = page(c, orders(c, u.uid, true));
        String symbol = c.param("symbol");
        if (!empty(symbol)) {
            State.Market m = market(symbol);
            data.addProperty("countCoinBalance", state.balance(u.uid, m.quote).toPlainString());
            data.addProperty("baseCoinBalance", state.balance(u.uid, m.base).toPlainString());
        }
        return data;
    }

    /** The holder's finished orders, within the request's days. */
    JsonObject history(ExchangeServer.Call c, String uid) throws ExchangeServer.Failure {
        List<State.Order> found = orders(c, uid, false);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            // The range is whole days: from the start of startTime to the end of endTime.
            long from = empty(c.param("startTime")) ? 0 : day.parse(c.param("startTime")).getTime();
            long to = empty(c.param("endTime")) ? Long.MAX_VALUE : day.parse(c.param("endTime")).getTime() + 24 * 3600 * 1000L;
            found.removeIf(o -> o.ctime < from || o.ctime >= to);
        } catch (java.text.ParseException e) {
            throw new ExchangeServer.Failure("10001", "Bad date: " + e.getMessage());
        }
        return page(c, found);
    }

    /** One page of orders: {count, orderList, time}. */
    JsonObject page(ExchangeServer.Call c, List<State.Order> orders) {
        int page = Math.max(1, (int) number(c.param("page"), 1));
        int size = Math.max(1, (int) number(c.param("pageSize"), 50));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(orders.size(), page * size); i++) list.add(json(orders.get(i)));
        JsonObject data = new JsonObject();
        data.addProperty("count", orders.size());
        data.add("orderList", list);
        data.addProperty("time", System.currentTimeMillis());
        return data;
    }

    private JsonObject json(State.Order o) {
        State.Market m = state.markets.get(o.symbol);
        JsonObject j = new JsonObject();
        j.addProperty("id", String.valueOf(o.id));
        j.addProperty("side", o.side);
        j.addProperty("side_msg", "BUY".equals(o.side) ? "Buy" : "Sell");
        j.addProperty("type", o.type);
        j.addProperty("baseCoin", m.base);
        j.addProperty("countCoin", m.quote);
        j.addProperty("price", o.price.setScale(m.pricePrecision, RoundingMode.DOWN).toPlainString());
        j.addProperty("volume", o.volume.toPlainString());
        j.addProperty("deal_volume", o.dealVolume.toPlainString());
        j.addProperty("status", o.status);
        j.addProperty("status_text", STATUS_TEXT[o.status]);
        j.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(o.ctime)));
        return j;
    }

    private static final String[] STATUS_TEXT = {"New", "Open", "Filled", "Partly filled", "Cancelled"};

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static boolean matches(String filter, String value) {
        return empty(filter) || filter.equalsIgnoreCase(value);
    }

    private static BigDecimal number(String s) throws ExchangeServer.Failure {
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            throw new ExchangeServer.Failure("10001", "Not a number: " + s);
        }
    }

    private static long number(String s, long fallback) {
        try {
            return empty(s) ? fallback : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
