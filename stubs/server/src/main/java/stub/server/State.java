// Part of the stand-in exchange server: the state that its answers are computed from (users and
// their sessions, markets, balances, orders, web pages). Seeded with a few markets, one user and
// the pages of customer service, the community, identity verification and the ETF FAQ.
package stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {

    public static class User {
        public final String uid;
        public final String account;
        public String password;
        public String nickName;
        public String token;
        /** Identity verification: 1 verified, 0 pending, 3 not yet (the app opens verification for 3); the advanced and fund levels: 1 verified. */
        public int authLevel = 3, advancedAuthLevel, fundAuthLevel;
        /** The fund (capital) password, null until set; the avatar's file and the language, as uploaded and chosen. */
        public String fundPwd, avatar, language;
        /** The security flags that the screens read (user info): authenticator bound, trading allowed, fund password set. */
        public int googleStatus = 1, accountStatus, payCheckStatus = 1;
        public String countryCode = "+86";
        /** The key that the user's authenticator (VerifyCodeApi) draws its codes from. */
        public final byte[] googleKey = UUID.randomUUID().toString().getBytes();

        User(String uid, String account, String password, String nickName) {
            this.uid = uid;
            this.account = account;
            this.password = password;
            this.nickName = nickName;
        }

        /** 1 where the user has a phone: signed up with a mobile number. */
        public int mobileStatus() {
            return account.contains("@") ? 0 : 1;
        }
    }

    public static class Market {
        public final String symbol;
        public final String base;
        public final String quote;
        public final int pricePrecision;
        public final int volumePrecision;
        public BigDecimal open;
        public BigDecimal last;
        public BigDecimal high;
        public BigDecimal low;
        public BigDecimal vol = BigDecimal.ZERO;
        /** What one user may buy and sell of the base coin a day (null: no limit); an ETF pair's net value is its market's. */
        public BigDecimal dailyLimit;
        public boolean etf;
        /** When trading opens (ms); 0 for a pair that is open. */
        public long openTime;

        Market(String base, String quote, String price, int pricePrecision, int volumePrecision) {
            this.base = base;
            this.quote = quote;
            this.symbol = (base + quote).toLowerCase();
            this.pricePrecision = pricePrecision;
            this.volumePrecision = volumePrecision;
            open = last = high = low = new BigDecimal(price);
        }

        /** The price change since the open, as a fraction ("0.0123"). */
        public BigDecimal rose() {
            return open.signum() == 0 ? BigDecimal.ZERO
                    : last.subtract(open).divide(open, 4, BigDecimal.ROUND_HALF_UP);
        }
    }

    public static class Order {
        public final long id;
        public final String uid;
        public final String symbol;
        public final String side;
        public final int type;
        public final BigDecimal price;
        public final BigDecimal volume;
        public BigDecimal dealVolume = BigDecimal.ZERO;
        /** The quote coin dealt (what a market buy's volume, a quote amount, is spent against). */
        public BigDecimal dealMoney = BigDecimal.ZERO;
        public int status;
        public long ctime = System.currentTimeMillis();

        Order(long id, String uid, String symbol, String side, int type, BigDecimal price, BigDecimal volume) {
            this.id = id;
            this.uid = uid;
            this.symbol = symbol;
            this.side = side;
            this.type = type;
            this.price = price;
            this.volume = volume;
        }
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Market> markets = new LinkedHashMap<>();
    /** uid -> coin -> available amount. */
    public final Map<String, Map<String, BigDecimal>> balances = new HashMap<>();
    public final List<Order> orders = new ArrayList<>();
    /** Push client id -> the uid of the user it was reported for, "" for none. */
    public final Map<String, String> pushClients = new HashMap<>();
    /** The web pages that the server shows, by path: {title, html}. */
    public final Map<String, String[]> pages = new HashMap<>();

    /** One deal between two orders, at the resting order's price. */
    public static class Trade {
        public final long id;
        public final String symbol, takerSide;
        public final BigDecimal price, volume;
        public final Order buy, sell;
        public final long time = System.currentTimeMillis();

        Trade(long id, String symbol, String takerSide, BigDecimal price, BigDecimal volume, Order buy, Order sell) {
            this.id = id;
            this.symbol = symbol;
            this.takerSide = takerSide;
            this.price = price;
            this.volume = volume;
            this.buy = buy;
            this.sell = sell;
        }
    }

    public final List<Trade> trades = new ArrayList<>();
    /** The coin that the exchange may credit in excess (isOvercharge); uid -> what each user owes back of it. */
    public static final String OVERCHARGE_COIN = "ETH";
    public final Map<String, BigDecimal> overcharged = new HashMap<>();
    private long nextOrderId = 1000;

    public State() {
        addMarket(new Market("BTC", "USDT", "42000.00", 2, 6));
        addMarket(new Market("ETH", "USDT", "2200.00", 2, 4));
        addMarket(new Market("ETH", "BTC", "0.052380", 6, 4));
        // ETH/BTC opens two hours after the server starts.
        markets.get("ethbtc").openTime = System.currentTimeMillis() + 2 * 3600_000L;
        User demo = addUser("demo@example.com", "Demo1234", "demo");
        demo.authLevel = demo.advancedAuthLevel = 1;
        pages.put("service", new String[]{"Customer service", "<h1>Customer service</h1><p>Write to support@example.com.</p>"});
        pages.put("community", new String[]{"Community", "<h1>Community</h1><p>News of the exchange's pairs and events.</p>"});
        pages.put("kyc/page", new String[]{"Identity verification", "<h1>Identity verification</h1><p>Have your ID card ready.</p>"});
        pages.put("etfAct/faq", new String[]{"ETF FAQ", "<h1>ETF FAQ</h1><p>An ETF pair's net value is its market's last price.</p>"});
        credit(demo.uid, "USDT", new BigDecimal("10000"));
        credit(demo.uid, "BTC", new BigDecimal("0.5"));
        credit(demo.uid, "ETH", new BigDecimal("3"));
        overcharged.put(demo.uid, new BigDecimal("0.2"));
        markets.get("ethbtc").etf = true;
        markets.get("ethbtc").dailyLimit = new BigDecimal("10");
    }

    public void addMarket(Market m) {
        markets.put(m.symbol, m);
    }

    public User addUser(String account, String password, String nickName) {
        User u = new User(String.valueOf(10000 + users.size() + 1), account, password, nickName);
        users.put(account, u);
        return u;
    }

    /** Signs the user in: a new session token replaces the old one. Null if account or password is wrong. */
    public User login(String account, String password) {
        User u = users.get(account);
        if (u == null || !u.password.equals(password)) return null;
        u.token = UUID.randomUUID().toString().replace("-", "");
        return u;
    }

    public User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    public Map<String, BigDecimal> balancesOf(String uid) {
        return balances.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    public BigDecimal balance(String uid, String coin) {
        return balancesOf(uid).getOrDefault(coin.toUpperCase(), BigDecimal.ZERO);
    }

    public void credit(String uid, String coin, BigDecimal amount) {
        balancesOf(uid).merge(coin.toUpperCase(), amount, BigDecimal::add);
    }

    public Order addOrder(String uid, String symbol, String side, int type, BigDecimal price, BigDecimal volume) {
        Order o = new Order(nextOrderId++, uid, symbol, side, type, price, volume);
        orders.add(o);
        return o;
    }

    public Trade addTrade(String symbol, String takerSide, BigDecimal price, BigDecimal volume, Order buy, Order sell) {
        Trade t = new Trade(trades.size() + 1, symbol, takerSide, price, volume, buy, sell);
        trades.add(t);
        return t;
    }
}
