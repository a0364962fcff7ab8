// Part of the stand-in exchange server: the futures market's state (instruments with their trades,
// futures users' accounts, positions, orders and plan orders) and the JSON that the futures SDK
// reads from it (snake_case keys). Seeded with two perpetual instruments, a market maker's resting
// orders and one futures user.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

public class FuturesState {
    /** The futures user that the state is seeded with. */
    public static final String DEMO_UID = "2000000000010001";
    static final String MAKER_UID = "0";

    public static class Instrument {
        public final int id;
        public final String symbol;
        public final String base;
        public final String quote;
        /** Decimals of a price; the book's level key is the price in these units. */
        public final int pxScale;
        public BigDecimal open;
        public BigDecimal last;
        public final List<Trade> trades = new ArrayList<>();

        Instrument(int id, String base, String quote, String price, int pxScale) {
            this.id = id;
            this.base = base;
            this.quote = quote;
            this.symbol = base + quote;
            this.pxScale = pxScale;
            open = last = new BigDecimal(price);
        }
    }

    public static class Trade {
        final long tid;
        final BigDecimal px;
        final long qty;
        final int side;
        final long time;

        Trade(long tid, BigDecimal px, long qty, int side, long time) {
            this.tid = tid;
            this.px = px;
            this.qty = qty;
            this.side = side;
            this.time = time;
        }
    }

    public static class Order {
        public final long oid;
        public final String uid;
        public final int instrumentId;
        /** 1 buy, 2 sell. */
        public final int side;
        /** 1 limit, 2 market. */
        public final int category;
        public final BigDecimal px;
        public final long qty;
        public long cumQty;
        /** 1 new, 2 partly filled (both open), 4 cancelled. */
        public int status = 1;
        public final boolean plan;
        final String createdAt = now();
        String updatedAt = createdAt;

        Order(long oid, String uid, int instrumentId, int side, int category, BigDecimal px, long qty, boolean plan) {
            this.oid = oid;
            this.uid = uid;
            this.instrumentId = instrumentId;
            this.side = side;
            this.category = category;
            this.px = px;
            this.qty = qty;
            this.plan = plan;
        }

        boolean isOpen() {
            return status == 1 || status == 2;
        }
    }

    public static class Position {
        final long pid;
        final String uid;
        final int instrumentId;
        final int side;
        final long qty;
        final BigDecimal avgOpenPx;
        /** 1 held, 2 closed. */
        int status = 1;
        final String createdAt = now();

        Position(long pid, String uid, int instrumentId, int side, long qty, BigDecimal avgOpenPx) {
            this.pid = pid;
            this.uid = uid;
            this.instrumentId = instrumentId;
            this.side = side;
            this.qty = qty;
            this.avgOpenPx = avgOpenPx;
        }
    }

    public final Map<Integer, Instrument> instruments = new LinkedHashMap<>();
    /** uid -> coin -> available margin. */
    public final Map<String, Map<String, BigDecimal>> accounts = new LinkedHashMap<>();
    public final List<Position> positions = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    private long nextId = 5000;

    public FuturesState() {
        seed(new Instrument(1, "BTC", "USDT", "42000.0", 1), "0.5");
        seed(new Instrument(2, "ETH", "USDT", "2200.00", 2), "0.05");
        accounts.put(DEMO_UID, new LinkedHashMap<>());
        accounts.get(DEMO_UID).put("USDT", new BigDecimal("10000"));
        positions.add(new Position(nextId++, DEMO_UID, 1, 1, 5, new BigDecimal("41800.0")));
        addOrder(DEMO_UID, 1, 1, 1, new BigDecimal("41990.0"), 2, false);
        addOrder(DEMO_UID, 1, 2, 1, new BigDecimal("43000.0"), 5, true);
    }

    /** The instrument, its maker's five levels a side one step apart, and a trade a minute. */
    private void seed(Instrument in, String step) {
        instruments.put(in.id, in);
        BigDecimal tick = new BigDecimal(step);
        for (int i = 1; i <= 5; i++) {
            BigDecimal away = tick.multiply(BigDecimal.valueOf(i));
            addOrder(MAKER_UID, in.id, 2, 1, in.last.add(away), 10L * i, false);
            addOrder(MAKER_UID, in.id, 1, 1, in.last.subtract(away), 10L * i, false);
        }
        long minute = 60_000L;
        long start = System.currentTimeMillis() / minute * minute - 20 * minute;
        for (int i = 0; i < 20; i++) {
            BigDecimal px = in.last.add(tick.multiply(BigDecimal.valueOf(i % 5 - 2)));
            in.trades.add(0, new Trade(nextId++, px, 1 + i % 3, 1 + i % 2, start + i * minute));
        }
        in.open = in.trades.get(in.trades.size() - 1).px;
    }

    public Order addOrder(String uid, int instrumentId, int side, int category, BigDecimal px, long qty, boolean plan) {
        Order o = new Order(nextId++, uid, instrumentId, side, category, px, qty, plan);
        orders.add(o);
        return o;
    }

    static String now() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    // ---- JSON ----

    JsonObject instrumentJson(Instrument in) {
        JsonObject j = new JsonObject();
        j.addProperty("instrument_id", in.id);
        j.addProperty("symbol", in.symbol);
        j.addProperty("name_en", in.symbol + " perpetual");
        j.addProperty("base_coin", in.base);
        j.addProperty("quote_coin", in.quote);
        j.addProperty("margin_coin", in.quote);
        j.addProperty("contract_type", 1);
        j.addProperty("is_reverse", false);
        j.addProperty("face_value", "0.001");
        j.addProperty("px_unit", BigDecimal.ONE.movePointLeft(in.pxScale).toPlainString());
        j.addProperty("qty_unit", "1");
        j.addProperty("min_leverage", "1");
        j.addProperty("max_leverage", "100");
        j.addProperty("default_leverage", 10);
        j.addProperty("status", 1);
        return j;
    }

    JsonObject tickerJson(Instrument in) {
        BigDecimal high = in.last, low = in.last;
        long qty = 0;
        for (Trade t : in.trades) {
            high = high.max(t.px);
            low = low.min(t.px);
            qty += t.qty;
        }
        BigDecimal change = in.last.subtract(in.open);
        JsonObject j = new JsonObject();
        j.addProperty("instrument_id", in.id);
        j.addProperty("last_px", in.last.toPlainString());
        j.addProperty("open", in.open.toPlainString());
        j.addProperty("close", in.last.toPlainString());
        j.addProperty("high", high.toPlainString());
        j.addProperty("low", low.toPlainString());
        j.addProperty("qty24", String.valueOf(qty));
        j.addProperty("change_value", change.toPlainString());
        j.addProperty("change_rate", change.divide(in.open, 4, BigDecimal.ROUND_HALF_UP).toPlainString());
        j.addProperty("fair_px", in.last.toPlainString());
        j.addProperty("index_px", in.last.toPlainString());
        j.addProperty("timestamp", System.currentTimeMillis());
        return j;
    }

    /** One side of the book from the open limit orders: [key, price, volume], best level first. */
    JsonArray levels(Instrument in, int side, int count) {
        TreeMap<BigDecimal, Long> book = side == 1 ? new TreeMap<>(java.util.Collections.reverseOrder()) : new TreeMap<>();
        for (Order o : orders) {
            if (o.instrumentId == in.id && o.side == side && o.isOpen() && !o.plan && o.category == 1) {
                book.merge(o.px, o.qty - o.cumQty, Long::sum);
            }
        }
        JsonArray a = new JsonArray();
        for (Map.Entry<BigDecimal, Long> e : book.entrySet()) {
            if (count > 0 && a.size() >= count) break;
            a.add(level(in, e.getKey(), e.getValue()));
        }
        return a;
    }

    JsonArray level(Instrument in, BigDecimal px, long volume) {
        JsonArray l = new JsonArray();
        l.add(px.movePointRight(in.pxScale).longValue());
        l.add(px.toPlainString());
        l.add(volume);
        return l;
    }

    JsonObject depthJson(Instrument in, int count) {
        JsonObject j = new JsonObject();
        j.add("asks", levels(in, 2, count));
        j.add("bids", levels(in, 1, count));
        return j;
    }

    JsonArray tradesJson(Instrument in) {
        JsonArray a = new JsonArray();
        for (Trade t : in.trades) {
            JsonObject j = new JsonObject();
            j.addProperty("tid", t.tid);
            j.addProperty("instrument_id", in.id);
            j.addProperty("px", t.px.toPlainString());
            j.addProperty("qty", String.valueOf(t.qty));
            j.addProperty("side", t.side);
            j.addProperty("created_at", t.time);
            a.add(j);
        }
        return a;
    }

    /** Candles of the trades, oldest first, each stamped with its period's start (ms). */
    JsonArray candlesJson(Instrument in, long periodMs) {
        TreeMap<Long, JsonObject> candles = new TreeMap<>();
        for (int i = in.trades.size() - 1; i >= 0; i--) {
            Trade t = in.trades.get(i);
            long start = t.time / periodMs * periodMs;
            JsonObject c = candles.get(start);
            if (c == null) {
                c = new JsonObject();
                c.addProperty("timestamp", start);
                c.addProperty("open", t.px.toPlainString());
                c.addProperty("high", t.px.toPlainString());
                c.addProperty("low", t.px.toPlainString());
                c.addProperty("qty", 0);
                candles.put(start, c);
            }
            c.addProperty("close", t.px.toPlainString());
            c.addProperty("high", t.px.max(new BigDecimal(c.get("high").getAsString())).toPlainString());
            c.addProperty("low", t.px.min(new BigDecimal(c.get("low").getAsString())).toPlainString());
            c.addProperty("qty", c.get("qty").getAsLong() + t.qty);
        }
        JsonArray a = new JsonArray();
        candles.values().forEach(a::add);
        return a;
    }

    JsonArray accountsJson(String uid) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : accounts.get(uid).entrySet()) {
            // An open order holds its value's margin: face value 0.001 at the default leverage 10.
            BigDecimal frozen = BigDecimal.ZERO;
            for (Order o : orders) {
                if (o.uid.equals(uid) && o.isOpen() && !o.plan) {
                    frozen = frozen.add(o.px.multiply(BigDecimal.valueOf(o.qty - o.cumQty)).movePointLeft(4));
                }
            }
            JsonObject j = new JsonObject();
            j.addProperty("coin_code", e.getKey());
            j.addProperty("available_vol", e.getValue().subtract(frozen).toPlainString());
            j.addProperty("freeze_vol", frozen.toPlainString());
            j.addProperty("cash_vol", e.getValue().toPlainString());
            j.addProperty("realised_vol", "0");
            j.addProperty("earnings_vol", "0");
            j.addProperty("bonus_vol", "0");
            a.add(j);
        }
        return a;
    }

    JsonObject positionJson(Position p) {
        JsonObject j = new JsonObject();
        j.addProperty("pid", p.pid);
        j.addProperty("instrument_id", p.instrumentId);
        j.addProperty("side", p.side);
        j.addProperty("cur_qty", String.valueOf(p.qty));
        j.addProperty("avg_open_px", p.avgOpenPx.toPlainString());
        j.addProperty("position_type", 1);
        j.addProperty("status", p.status);
        j.addProperty("created_at", p.createdAt);
        j.addProperty("updated_at", p.createdAt);
        return j;
    }

    JsonObject orderJson(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("oid", o.oid);
        j.addProperty("instrument_id", o.instrumentId);
        j.addProperty("px", o.px.toPlainString());
        j.addProperty("qty", String.valueOf(o.qty));
        j.addProperty("cum_qty", String.valueOf(o.cumQty));
        j.addProperty("side", o.side);
        j.addProperty("category", o.category);
        j.addProperty("status", o.status);
        j.addProperty("created_at", o.createdAt);
        j.addProperty("updated_at", o.updatedAt);
        return j;
    }
}
