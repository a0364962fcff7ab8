// Part of the stand-in exchange server: grid trading strategies (/grid/...). A strategy splits a
// price range into levels; it holds a buy order at each level below the market price and a sell
// order at each level above it (the base coin for the sells is bought at the start). Whenever the
// market price crosses a level, that order fills and the opposite order takes its place one level
// away; each sell is one completed grid, worth the gap between two levels.
// A stopped strategy keeps the price of its stop; grid/market/getGridEarings gives each pair's
// 7-day grid income.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GridApi {
    static final BigDecimal FEE = new BigDecimal("0.001");
    static final BigDecimal HUNDRED = new BigDecimal(100);
    static final long YEAR_MS = 365L * 24 * 3600 * 1000;

    static class Fill {
        final String side;
        final BigDecimal price;
        final BigDecimal volume;
        final long time = System.currentTimeMillis();

        Fill(String side, BigDecimal price, BigDecimal volume) {
            this.side = side;
            this.price = price;
            this.volume = volume;
        }
    }

    /** One completed grid: the sell and the buy one level below it, and what it earned. */
    static class Cycle {
        final Fill buy;
        final Fill sell;
        final BigDecimal profit;

        Cycle(Fill buy, Fill sell, BigDecimal profit) {
            this.buy = buy;
            this.sell = sell;
            this.profit = profit;
        }
    }

    static class Grid {
        final String id = String.valueOf(System.nanoTime());
        final String uid;
        final State.Market market;
        final BigDecimal min, max, total, qty, initialBase, initialQuote;
        final BigDecimal[] levels;
        /** Per level: "BUY", "SELL" or null. */
        final String[] orders;
        final Fill[] lastBuy;
        final long ctime = System.currentTimeMillis();
        long endTime;
        /** The market price when the strategy stopped, which its income is counted at from then on. */
        BigDecimal endPrice;
        boolean cancelled;
        BigDecimal lastPrice, base, quote;
        final List<Cycle> cycles = new ArrayList<>();

        Grid(String uid, State.Market market, BigDecimal min, BigDecimal max, int count, BigDecimal total) {
            this.uid = uid;
            this.market = market;
            this.min = min;
            this.max = max;
            this.total = total;
            levels = new BigDecimal[count + 1];
            orders = new String[count + 1];
            lastBuy = new Fill[count + 1];
            BigDecimal gap = max.subtract(min).divide(new BigDecimal(count), market.pricePrecision, RoundingMode.DOWN);
            BigDecimal price = market.last;
            BigDecimal cost = BigDecimal.ZERO;
            for (int i = 0; i <= count; i++) {
                levels[i] = i == count ? max.setScale(market.pricePrecision, RoundingMode.DOWN) : min.add(gap.multiply(new BigDecimal(i)));
                int c = levels[i].compareTo(price);
                orders[i] = c < 0 ? "BUY" : c > 0 ? "SELL" : null;
                if (orders[i] != null) cost = cost.add(c < 0 ? levels[i] : price);
            }
            qty = cost.signum() == 0 ? BigDecimal.ZERO : total.divide(cost, market.volumePrecision, RoundingMode.DOWN);
            int sells = 0;
            for (String o : orders) if ("SELL".equals(o)) sells++;
            base = qty.multiply(new BigDecimal(sells));
            quote = total.subtract(base.multiply(price));
            initialBase = base;
            initialQuote = quote;
            lastPrice = price;
        }

        /** Fills the orders that the market price has crossed since the last look. */
        void sync() {
            BigDecimal now = market.last;
            if (cancelled || now.compareTo(lastPrice) == 0) return;
            boolean down = now.compareTo(lastPrice) < 0;
            for (int k = 0; k < levels.length; k++) {
                int i = down ? levels.length - 1 - k : k;
                BigDecimal l = levels[i];
                if (down && "BUY".equals(orders[i]) && l.compareTo(now) >= 0 && l.compareTo(lastPrice) < 0) {
                    orders[i] = null;
                    lastBuy[i] = new Fill("BUY", l, qty);
                    base = base.add(qty);
                    quote = quote.subtract(l.multiply(qty)).subtract(fee(l));
                    if (i + 1 < levels.length) orders[i + 1] = "SELL";
                } else if (!down && "SELL".equals(orders[i]) && l.compareTo(now) <= 0 && l.compareTo(lastPrice) > 0) {
                    orders[i] = null;
                    Fill sell = new Fill("SELL", l, qty);
                    base = base.subtract(qty);
                    quote = quote.add(l.multiply(qty)).subtract(fee(l));
                    if (i > 0) {
                        orders[i - 1] = "BUY";
                        BigDecimal profit = l.subtract(levels[i - 1]).multiply(qty).subtract(fee(l)).subtract(fee(levels[i - 1]));
                        cycles.add(0, new Cycle(lastBuy[i - 1], sell, profit));
                    }
                }
            }
            lastPrice = now;
        }

        BigDecimal fee(BigDecimal price) {
            return price.multiply(qty).multiply(FEE);
        }

        BigDecimal gridProfit() {
            BigDecimal p = BigDecimal.ZERO;
            for (Cycle c : cycles) p = p.add(c.profit);
            return p;
        }

        long runTime() {
            return (cancelled ? endTime : System.currentTimeMillis()) - ctime;
        }
    }

    private final State state;
    private final Map<String, Grid> grids = new LinkedHashMap<>();
    /** Checked strategies waiting for their confirmation, by token. */
    private final Map<String, Grid> pending = new HashMap<>();

    GridApi(ExchangeServer server) {
        state = server.state;
        server.route("/grid/create", this::create);
        server.route("/grid/confirm", this::confirm);
        server.route("/grid/orderList", this::orderList);
        server.route("/grid/order/detail", this::detail);
        server.route("/grid/processing/entrust", this::processing);
        server.route("/grid/completedList", this::completed);
        server.route("/grid/cancel", this::cancel);
        server.route("/grid/market/getGridEarings", this::earnings);
    }

    /**
     * Each asked pair (comma-separated symbols) with its 7-day grid income in percent: what its
     * strategies' grids completed in the last 7 days earned, over the amount of those strategies.
     */
    private Object earnings(ExchangeServer.Call call) throws ExchangeServer.Failure {
        long since = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
        JsonObject data = new JsonObject();
        for (String symbol : call.need("symbols").split(",")) {
            State.Market market = state.markets.get(symbol.trim().toLowerCase());
            if (market == null) continue;
            BigDecimal profit = BigDecimal.ZERO, amount = BigDecimal.ZERO;
            for (Grid g : grids.values()) {
                g.sync();
                if (g.market != market || (g.cancelled && g.endTime < since)) continue;
                amount = amount.add(g.total);
                for (Cycle c : g.cycles) if (c.sell.time >= since) profit = profit.add(c.profit);
            }
            data.addProperty(market.symbol, percent(profit, amount));
        }
        return data;
    }

    /**
     * Checks a new strategy (symbol, priceMin, priceMax, count, totalAmount) and returns its plan
     * with a token to confirm it. Unless warning is "false", a range that leaves out the market
     * price (104425), a grid that earns less than its fees (104426) or an amount per grid below
     * the market's smallest (104427) comes back as a warning instead.
     */
    private Object create(ExchangeServer.Call call) throws ExchangeServer.Failure {
        State.User user = call.user();
        State.Market market = state.markets.get(call.need("symbol").toLowerCase());
        if (market == null) throw new ExchangeServer.Failure("10003", "No such market");
        BigDecimal min = number(call, "priceMin"), max = number(call, "priceMax"), total = number(call, "totalAmount");
        int count = number(call, "count").intValue();
        if (min.signum() <= 0 || max.compareTo(min) <= 0 || count < 2 || total.signum() <= 0)
            throw new ExchangeServer.Failure("10004", "Invalid grid parameters");
        if (state.balance(user.uid, market.quote).compareTo(total) < 0)
            throw new ExchangeServer.Failure("10005", "Insufficient balance");
        Grid grid = new Grid(user.uid, market, min, max, count, total);
        JsonObject data = new JsonObject();
        BigDecimal gap = grid.levels[1].subtract(grid.levels[0]);
        if (!"false".equals(call.param("warning"))) {
            String warning = market.last.compareTo(min) < 0 || market.last.compareTo(max) > 0 ? "104425"
                    : gap.compareTo(max.multiply(FEE).multiply(new BigDecimal(2))) <= 0 ? "104426"
                    : grid.qty.signum() == 0 ? "104427" : null;
            if (warning != null) {
                data.addProperty("code", Integer.parseInt(warning));
                data.addProperty("msg", warning.equals("104425") ? "The market price is outside the range"
                        : warning.equals("104426") ? "Each grid earns less than its fees" : "The amount per grid is too small");
                return data;
            }
        }
        String token = UUID.randomUUID().toString();
        pending.put(token, grid);
        data.addProperty("code", 0);
        data.addProperty("token", token);
        data.addProperty("baseCoin", market.base);
        data.addProperty("quoteCoin", market.quote);
        data.addProperty("priceMin", min.toPlainString());
        data.addProperty("priceMax", max.toPlainString());
        data.addProperty("entrustCount", String.valueOf(count));
        data.addProperty("singleBuy", grid.qty.multiply(min).setScale(market.pricePrecision, RoundingMode.DOWN).toPlainString());
        data.addProperty("singleSell", grid.qty.toPlainString());
        data.addProperty("annualizedReturn", gap.divide(min, 6, RoundingMode.DOWN).multiply(HUNDRED).setScale(2, RoundingMode.DOWN).toPlainString());
        return data;
    }

    /** Starts a checked strategy: its amount leaves the user's balance. */
    private Object confirm(ExchangeServer.Call call) throws ExchangeServer.Failure {
        State.User user = call.user();
        Grid grid = pending.remove(call.need("token"));
        if (grid == null || !grid.uid.equals(user.uid)) throw new ExchangeServer.Failure("10006", "The grid check has expired");
        if (state.balance(user.uid, grid.market.quote).compareTo(grid.total) < 0)
            throw new ExchangeServer.Failure("10005", "Insufficient balance");
        state.credit(user.uid, grid.market.quote, grid.total.negate());
        grids.put(grid.id, grid);
        JsonObject data = new JsonObject();
        data.addProperty("id", grid.id);
        return data;
    }

    /** The user's strategies, newest first: stopped ones for status 1, running ones otherwise; symbol "" is every market. */
    private Object orderList(ExchangeServer.Call call) throws ExchangeServer.Failure {
        State.User user = call.user();
        String symbol = call.param("symbol");
        boolean stopped = "1".equals(call.param("status"));
        List<Grid> mine = new ArrayList<>();
        for (Grid g : grids.values()) {
            g.sync();
            if (g.uid.equals(user.uid) && g.cancelled == stopped
                    && (symbol == null || symbol.isEmpty() || g.market.symbol.equalsIgnoreCase(symbol))) mine.add(0, g);
        }
        JsonArray orders = new JsonArray();
        for (Grid g : page(call, mine)) orders.add(summary(g));
        JsonObject data = new JsonObject();
        data.add("orders", orders);
        return data;
    }

    private Object detail(ExchangeServer.Call call) throws ExchangeServer.Failure {
        Grid g = grid(call);
        JsonObject data = summary(g);
        data.addProperty("orderNum", g.id);
        data.addProperty("entrustCount", String.valueOf(g.levels.length - 1));
        data.addProperty("amountBase", g.initialBase.toPlainString());
        data.addProperty("amountQuote", g.initialQuote.setScale(g.market.pricePrecision, RoundingMode.DOWN).toPlainString());
        data.addProperty("currentBaseAmount", g.base.toPlainString());
        data.addProperty("currentQuoteAmount", g.quote.setScale(g.market.pricePrecision, RoundingMode.DOWN).toPlainString());
        data.addProperty("endTime", g.cancelled ? time(g.endTime) : "");
        return data;
    }

    /** The open orders: buy prices from the highest, sell prices from the lowest. */
    private Object processing(ExchangeServer.Call call) throws ExchangeServer.Failure {
        Grid g = grid(call);
        JsonArray buys = new JsonArray(), sells = new JsonArray();
        for (int i = g.levels.length - 1; i >= 0; i--) if ("BUY".equals(g.orders[i])) buys.add(g.levels[i].toPlainString());
        for (int i = 0; i < g.levels.length; i++) if ("SELL".equals(g.orders[i])) sells.add(g.levels[i].toPlainString());
        JsonObject data = new JsonObject();
        data.add("buys", buys);
        data.add("sells", sells);
        data.addProperty("buyCount", buys.size());
        data.addProperty("sellCount", sells.size());
        return data;
    }

    /** The completed grids of the grid whose id the app sends as symbol, newest first, each with its buy and sell fill. */
    private Object completed(ExchangeServer.Call call) throws ExchangeServer.Failure {
        Grid g = grid(call, "symbol");
        JsonArray list = new JsonArray();
        for (Cycle c : page(call, g.cycles)) {
            JsonObject cycle = new JsonObject();
            cycle.addProperty("profit", c.profit.setScale(g.market.pricePrecision, RoundingMode.DOWN).toPlainString());
            cycle.addProperty("showTime", time(c.sell.time));
            JsonArray records = new JsonArray();
            for (Fill f : new Fill[]{c.sell, c.buy}) {
                if (f == null) continue;
                JsonObject r = new JsonObject();
                r.addProperty("ctime", time(f.time));
                r.addProperty("orderSide", f.side);
                r.addProperty("price", f.price.toPlainString());
                r.addProperty("volume", f.volume.toPlainString());
                r.addProperty("money", f.price.multiply(f.volume).setScale(g.market.pricePrecision, RoundingMode.DOWN).toPlainString());
                r.addProperty("tradeFee", g.fee(f.price).setScale(g.market.pricePrecision, RoundingMode.UP).toPlainString());
                records.add(r);
            }
            cycle.add("records", records);
            list.add(cycle);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", String.valueOf(g.cycles.size()));
        data.addProperty("baseCoin", g.market.base);
        data.addProperty("quoteCoin", g.market.quote);
        data.add("completedList", list);
        return data;
    }

    /** Stops a strategy: its open orders are cancelled and its coins go back to the balance. */
    private Object cancel(ExchangeServer.Call call) throws ExchangeServer.Failure {
        Grid g = grid(call);
        if (!g.cancelled) {
            g.cancelled = true;
            g.endTime = System.currentTimeMillis();
            g.endPrice = g.market.last;
            state.credit(g.uid, g.market.base, g.base);
            state.credit(g.uid, g.market.quote, g.quote);
            java.util.Arrays.fill(g.orders, null);
        }
        // The orders that are still standing could not be cancelled.
        int standing = 0;
        for (String o : g.orders) if (o != null) standing++;
        JsonObject data = new JsonObject();
        data.addProperty("errorNum", standing);
        return data;
    }

    private JsonObject summary(Grid g) {
        BigDecimal value = g.base.multiply(g.cancelled ? g.endPrice : g.market.last).add(g.quote);
        BigDecimal totalProfit = value.subtract(g.total);
        BigDecimal gridProfit = g.gridProfit();
        int scale = g.market.pricePrecision;
        JsonObject o = new JsonObject();
        o.addProperty("id", g.id);
        o.addProperty("baseCoin", g.market.base);
        o.addProperty("quoteCoin", g.market.quote);
        o.addProperty("priceMin", g.min.toPlainString());
        o.addProperty("priceMax", g.max.toPlainString());
        o.addProperty("step", g.levels[1].subtract(g.levels[0]).divide(g.min, 6, RoundingMode.DOWN).multiply(HUNDRED).setScale(2, RoundingMode.DOWN).toPlainString());
        o.addProperty("totalAmount", g.total.toPlainString());
        o.addProperty("totalProfit", totalProfit.setScale(scale, RoundingMode.DOWN).toPlainString());
        o.addProperty("totalProfitPercent", percent(totalProfit, g.total));
        o.addProperty("gridProfitAmount", gridProfit.setScale(scale, RoundingMode.DOWN).toPlainString());
        o.addProperty("profitPercent", percent(gridProfit, g.total));
        o.addProperty("profitAmount", totalProfit.subtract(gridProfit).setScale(scale, RoundingMode.DOWN).toPlainString());
        long run = Math.max(g.runTime(), 24L * 3600 * 1000);
        o.addProperty("annualizedReturn", percent(gridProfit.multiply(new BigDecimal(YEAR_MS)).divide(new BigDecimal(run), 8, RoundingMode.DOWN), g.total));
        o.addProperty("overCount", String.valueOf(g.cycles.size()));
        o.addProperty("ctime", time(g.ctime));
        o.addProperty("runTime", String.valueOf(g.runTime()));
        o.addProperty("isCancelled", g.cancelled);
        o.addProperty("miningSwitch", false);
        o.addProperty("miningIncome", "0");
        o.addProperty("returnCoin", g.market.quote);
        return o;
    }

    private Grid grid(ExchangeServer.Call call) throws ExchangeServer.Failure {
        return grid(call, "id");
    }

    private Grid grid(ExchangeServer.Call call, String idParam) throws ExchangeServer.Failure {
        State.User user = call.user();
        Grid g = grids.get(call.need(idParam));
        if (g == null || !g.uid.equals(user.uid)) throw new ExchangeServer.Failure("10007", "No such grid");
        g.sync();
        return g;
    }

    private static <T> List<T> page(ExchangeServer.Call call, List<T> all) {
        int page = Math.max(1, parse(call.param("page"), 1));
        int size = Math.max(1, parse(call.param("pageSize"), 10));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static BigDecimal number(ExchangeServer.Call call, String name) throws ExchangeServer.Failure {
        try {
            return new BigDecimal(call.need(name));
        } catch (NumberFormatException e) {
            throw new ExchangeServer.Failure("10004", "Invalid parameter: " + name);
        }
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String percent(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? "0" : part.multiply(HUNDRED).divide(whole, 2, RoundingMode.DOWN).toPlainString();
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }
}
