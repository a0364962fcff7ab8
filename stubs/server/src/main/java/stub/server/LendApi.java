// Part of the stand-in exchange server: crypto-backed loans (/loan/...). A loan pays out the loan
// coin (less its fee) against collateral taken from the user's balance; interest accrues on the
// borrowed amount each period. The risk rate is the debt over the collateral's market value, and
// a loan whose risk reaches the liquidation line is closed with its collateral.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LendApi {
    static final String LOAN_COIN = "USDT";
    static final String[] MORT_COINS = {"BTC", "ETH"};
    static final BigDecimal PLEDGE_RATE = new BigDecimal("50");
    static final BigDecimal LIQUIDATION_RISK = new BigDecimal("90");
    static final BigDecimal INTEREST_RATE = new BigDecimal("0.0001");
    static final long PERIOD_MS = 3600 * 1000L;
    static final BigDecimal FEE_RATE = new BigDecimal("0.001");
    static final BigDecimal MIN = new BigDecimal("100"), MAX = new BigDecimal("100000");
    static final BigDecimal HUNDRED = new BigDecimal(100);

    /** type: 1 borrow, 2 interest, 3 added collateral, 4 repay, 5 liquidation; debt: what was owed after it. */
    static class Trade {
        final int type;
        final BigDecimal amount;
        final BigDecimal fee;
        final long time;
        final BigDecimal debt;

        Trade(int type, BigDecimal amount, BigDecimal fee, long time, BigDecimal debt) {
            this.type = type;
            this.amount = amount;
            this.fee = fee;
            this.time = time;
            this.debt = debt;
        }
    }

    static class Loan {
        final String orderNum;
        final String uid;
        final String mortCoin;
        final BigDecimal loanAmount;
        final long ctime = System.currentTimeMillis();
        BigDecimal mortAmount, debt, interest = BigDecimal.ZERO, repaid = BigDecimal.ZERO;
        long accruedTo = ctime;
        /** 0 ongoing, 1 liquidated, 2 repaid. */
        int status;
        final List<Trade> trades = new ArrayList<>();

        Loan(String orderNum, String uid, String mortCoin, BigDecimal loanAmount, BigDecimal mortAmount) {
            this.orderNum = orderNum;
            this.uid = uid;
            this.mortCoin = mortCoin;
            this.loanAmount = loanAmount;
            this.mortAmount = mortAmount;
            debt = loanAmount;
        }
    }

    private final State state;
    private final Map<String, Loan> loans = new LinkedHashMap<>();
    private long nextOrder = 1;
    /** The loans' verification codes: sent for operation 101, or the authenticator's (as jyCode). */
    private final VerifyCodeApi codes;

    LendApi(ExchangeServer server) {
        state = server.state;
        codes = server.codes;
        server.route("/loan/index", this::index);
        server.route("/loan/next", this::borrow);
        server.route("/loan/order", this::order);
        server.route("/loan/gain", this::gain);
        server.route("/loan/myLending", this::myLending);
        server.route("/loan/history", this::history);
        // The app reads the add-collateral page from loan/addMort and adds it through
        // /loan/toAddMort (the reply types of its interface); repaying is the other way round.
        server.route("/loan/addMort", call -> page(loan(call)));
        server.route("/loan/toAddMort", this::addMort);
        server.route("/loan/toRepay", call -> repayPage(loan(call)));
        server.route("/loan/repay", this::repay);
        // Whether the user has a loan on record (asked after a sign-in): isExist "1" or "0".
        server.route("/loan/existRecord", call -> {
            String uid = call.user().uid;
            JsonObject data = new JsonObject();
            data.addProperty("isExist", loans.values().stream().anyMatch(l -> l.uid.equals(uid)) ? "1" : "0");
            return data;
        });
    }

    /** The price of the collateral coin in the loan coin, from its market. */
    private BigDecimal price(String mortCoin) throws ExchangeServer.Failure {
        State.Market m = state.markets.get((mortCoin + LOAN_COIN).toLowerCase());
        if (m == null) throw new ExchangeServer.Failure("10003", "No market for " + mortCoin);
        return m.last;
    }

    /** What the user may borrow against each collateral coin, with the user's balance of it. */
    private Object index(ExchangeServer.Call call) throws ExchangeServer.Failure {
        State.User user = call.user();
        JsonObject coin = new JsonObject();
        coin.addProperty("loanCoin", LOAN_COIN);
        JsonArray morts = new JsonArray(), pairs = new JsonArray();
        for (String mort : MORT_COINS) {
            morts.add(mort);
            JsonObject p = new JsonObject();
            p.addProperty("symbol", mort + "/" + LOAN_COIN);
            p.addProperty("loanCoinId", 1);
            p.addProperty("price", price(mort).toPlainString());
            p.addProperty("pledgeRate", PLEDGE_RATE.toPlainString());
            p.addProperty("loanAmountMin", MIN.toPlainString());
            p.addProperty("loanAmountMax", MAX.toPlainString());
            p.addProperty("interestPeriod", String.valueOf(PERIOD_MS / 3600000));
            p.addProperty("interestRate", INTEREST_RATE.toPlainString());
            p.addProperty("feeRate", FEE_RATE.toPlainString());
            p.addProperty("balance", state.balance(user.uid, mort).toPlainString());
            pairs.add(p);
        }
        coin.add("mortCoinList", morts);
        JsonArray coins = new JsonArray();
        coins.add(coin);
        JsonObject data = new JsonObject();
        data.add("loanCoinMap", coins);
        data.add("loanMortMap", pairs);
        return data;
    }

    /**
     * Takes a loan of loanAmount against mortCoin: the collateral (the loan over the price and the
     * pledge rate) leaves the balance and the loan, less its fee, arrives.
     */
    private Object borrow(ExchangeServer.Call call) throws ExchangeServer.Failure {
        State.User user = call.user();
        codes.check(call, "101", "smsCode", "jyCode", "googleCode");
        String mort = call.need("mortCoin").toUpperCase();
        BigDecimal amount = number(call, "loanAmount");
        if (amount.compareTo(MIN) < 0 || amount.compareTo(MAX) > 0)
            throw new ExchangeServer.Failure("10004", "The loan must be between " + MIN + " and " + MAX);
        BigDecimal pledge = amount.multiply(HUNDRED).divide(price(mort).multiply(PLEDGE_RATE), 8, RoundingMode.UP);
        if (state.balance(user.uid, mort).compareTo(pledge) < 0)
            throw new ExchangeServer.Failure("10005", "Insufficient balance");
        Loan loan = new Loan(String.valueOf(nextOrder++), user.uid, mort, amount, pledge);
        BigDecimal fee = amount.multiply(FEE_RATE);
        state.credit(user.uid, mort, pledge.negate());
        state.credit(user.uid, LOAN_COIN, amount.subtract(fee));
        loan.trades.add(new Trade(1, amount, fee, loan.ctime, loan.debt));
        loans.put(loan.orderNum, loan);
        JsonObject data = new JsonObject();
        data.addProperty("orderNum", loan.orderNum);
        return data;
    }

    /** The loan with its records, newest first. */
    private Object order(ExchangeServer.Call call) throws ExchangeServer.Failure {
        Loan loan = loan(call);
        JsonObject order = new JsonObject();
        order.addProperty("orderNum", loan.orderNum);
        order.addProperty("loanCoin", LOAN_COIN);
        order.addProperty("mortCoin", loan.mortCoin);
        order.addProperty("loanAmount", loan.loanAmount.toPlainString());
        order.addProperty("mortAmount", loan.mortAmount.toPlainString());
        order.addProperty("currRepay", plain(loan.debt));
        order.addProperty("cumulativeInterest", plain(loan.interest));
        order.addProperty("cumulativeRepay", plain(loan.repaid));
        order.addProperty("status", loan.status);
        BigDecimal risk = risk(loan);
        order.addProperty("currRisk", risk.setScale(0, RoundingMode.DOWN).toPlainString());
        order.addProperty("riskLevel", risk.compareTo(new BigDecimal(70)) < 0 ? 1 : risk.compareTo(new BigDecimal(80)) < 0 ? 2
                : risk.compareTo(LIQUIDATION_RISK) < 0 ? 3 : 4);
        order.addProperty("loanRisk", LIQUIDATION_RISK.toPlainString());
        // The price at which the risk reaches the liquidation line.
        order.addProperty("price", loan.mortAmount.signum() == 0 ? "0" : plain(loan.debt.multiply(HUNDRED)
                .divide(loan.mortAmount.multiply(LIQUIDATION_RISK), 8, RoundingMode.UP)));
        JsonArray trades = new JsonArray();
        List<Trade> all = new ArrayList<>();
        for (Trade t : loan.trades) if (t.type != 2) all.add(0, t);
        for (Trade t : page(call, all)) {
            JsonObject o = new JsonObject();
            o.addProperty("type", t.type);
            o.addProperty("amount", t.type == 3 || t.type == 5 ? t.amount.toPlainString() : plain(t.amount));
            o.addProperty("fee", plain(t.fee));
            o.addProperty("loanCoin", LOAN_COIN);
            o.addProperty("mortCoin", loan.mortCoin);
            o.addProperty("mortAmount", loan.mortAmount.toPlainString());
            o.addProperty("currRepay", plain(t.debt));
            o.addProperty("ctime", GridApi.time(t.time));
            trades.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("order", order);
        data.add("trades", trades);
        return data;
    }

    /** The interest charged on the loan, one record a period, newest first. */
    private Object gain(ExchangeServer.Call call) throws ExchangeServer.Failure {
        Loan loan = loan(call);
        List<Trade> all = new ArrayList<>();
        for (Trade t : loan.trades) if (t.type == 2) all.add(0, t);
        JsonArray records = new JsonArray();
        for (Trade t : page(call, all)) {
            JsonObject o = new JsonObject();
            o.addProperty("type", 2);
            o.addProperty("loanCoin", LOAN_COIN);
            o.addProperty("mortCoin", loan.mortCoin);
            o.addProperty("loanAmount", plain(t.amount));
            o.addProperty("ctime", GridApi.time(t.time));
            records.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return data;
    }

    /** The user's ongoing loans with their totals per coin. */
    private Object myLending(ExchangeServer.Call call) throws ExchangeServer.Failure {
        State.User user = call.user();
        BigDecimal repay = BigDecimal.ZERO, loaned = BigDecimal.ZERO;
        Map<String, BigDecimal> mort = new LinkedHashMap<>();
        JsonArray list = new JsonArray();
        for (Loan loan : mine(user)) {
            if (loan.status != 0) continue;
            repay = repay.add(loan.debt);
            loaned = loaned.add(loan.loanAmount);
            mort.merge(loan.mortCoin, loan.mortAmount, BigDecimal::add);
            JsonObject o = (JsonObject) order(call, loan).get("order");
            o.addProperty("ctime", GridApi.time(loan.ctime));
            list.add(o);
        }
        JsonArray morts = new JsonArray();
        for (Map.Entry<String, BigDecimal> e : mort.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("mortCoin", e.getKey());
            o.addProperty("mortAmount", e.getValue().toPlainString());
            morts.add(o);
        }
        JsonObject loanCoin = new JsonObject();
        loanCoin.addProperty("loanCoin", LOAN_COIN);
        loanCoin.addProperty("loanAmount", loaned.toPlainString());
        JsonArray loanCoins = new JsonArray();
        loanCoins.add(loanCoin);
        JsonObject data = new JsonObject();
        data.addProperty("loanCoin", LOAN_COIN);
        data.addProperty("currRepay", plain(repay));
        data.add("loanList", list);
        data.add("mortCoinList", morts);
        data.add("loanCoinList", loanCoins);
        return data;
    }

    /** The user's repaid or liquidated loans, newest first. */
    private Object history(ExchangeServer.Call call) throws ExchangeServer.Failure {
        List<Loan> done = new ArrayList<>();
        for (Loan loan : mine(call.user())) if (loan.status != 0) done.add(0, loan);
        JsonArray records = new JsonArray();
        for (Loan loan : page(call, done)) {
            JsonObject o = new JsonObject();
            o.addProperty("orderNum", loan.orderNum);
            o.addProperty("loanCoin", LOAN_COIN);
            o.addProperty("loanAmount", loan.loanAmount.toPlainString());
            o.addProperty("mortCoin", loan.mortCoin);
            o.addProperty("mortAmount", loan.mortAmount.toPlainString());
            o.addProperty("orderStatus", loan.status);
            o.addProperty("ctime", GridApi.time(loan.ctime));
            records.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("records", records);
        return data;
    }

    /** Adds amount of the collateral coin from the balance to the loan. */
    private Object addMort(ExchangeServer.Call call) throws ExchangeServer.Failure {
        Loan loan = ongoing(call);
        codes.check(call, "101", "jyCode", "googleCode");
        BigDecimal amount = number(call, "amount");
        if (amount.signum() <= 0 || state.balance(loan.uid, loan.mortCoin).compareTo(amount) < 0)
            throw new ExchangeServer.Failure("10005", "Insufficient balance");
        state.credit(loan.uid, loan.mortCoin, amount.negate());
        loan.mortAmount = loan.mortAmount.add(amount);
        loan.trades.add(new Trade(3, amount, BigDecimal.ZERO, System.currentTimeMillis(), loan.debt));
        return page(loan);
    }

    /** Repays amount (at most the debt) from the loan coin balance; a paid-off loan returns its collateral. */
    private Object repay(ExchangeServer.Call call) throws ExchangeServer.Failure {
        codes.check(call, null, "smsAuthCode", "googleCode");
        Loan loan = ongoing(call);
        BigDecimal amount = number(call, "amount").min(loan.debt);
        if (amount.signum() <= 0 || state.balance(loan.uid, LOAN_COIN).compareTo(amount) < 0)
            throw new ExchangeServer.Failure("10005", "Insufficient balance");
        state.credit(loan.uid, LOAN_COIN, amount.negate());
        loan.debt = loan.debt.subtract(amount);
        loan.repaid = loan.repaid.add(amount);
        loan.trades.add(new Trade(4, amount, BigDecimal.ZERO, System.currentTimeMillis(), loan.debt));
        if (loan.debt.signum() == 0) {
            loan.status = 2;
            state.credit(loan.uid, loan.mortCoin, loan.mortAmount);
        }
        return page(loan);
    }

    /** The add-collateral and repay pages: the loan, the balance and the collateral that brings the risk back to the pledge rate. */
    private JsonObject page(Loan loan) throws ExchangeServer.Failure {
        BigDecimal price = price(loan.mortCoin);
        BigDecimal needed = loan.debt.multiply(HUNDRED).divide(price.multiply(PLEDGE_RATE), 8, RoundingMode.UP).subtract(loan.mortAmount);
        JsonObject data = new JsonObject();
        data.addProperty("loanCoin", LOAN_COIN);
        data.addProperty("mortCoin", loan.mortCoin);
        data.addProperty("loanAmount", loan.loanAmount.toPlainString());
        data.addProperty("mortAmount", loan.mortAmount.toPlainString());
        data.addProperty("currRepay", plain(loan.debt));
        data.addProperty("cumulativeInterest", plain(loan.interest));
        data.addProperty("cumulativeRepay", plain(loan.repaid));
        data.addProperty("currRisk", risk(loan).intValue());
        data.addProperty("loanPrice", price.toPlainString());
        data.addProperty("balance", state.balance(loan.uid, loan.mortCoin).toPlainString());
        data.addProperty("suggestAmount", needed.max(BigDecimal.ZERO).stripTrailingZeros().toPlainString());
        return data;
    }

    /** The repay page: the whole debt is due; the suggestion is as much of it as the loan coin balance covers. */
    private JsonObject repayPage(Loan loan) throws ExchangeServer.Failure {
        JsonObject data = page(loan);
        data.addProperty("balance", plain(loan.debt));
        data.addProperty("suggestAmount", plain(loan.debt.min(state.balance(loan.uid, LOAN_COIN))));
        return data;
    }

    private JsonObject order(ExchangeServer.Call call, Loan loan) throws ExchangeServer.Failure {
        JsonObject params = new JsonObject();
        params.addProperty("orderNum", loan.orderNum);
        return (JsonObject) order(new ExchangeServer.Call(call.path, params, call.headers, state));
    }

    private BigDecimal risk(Loan loan) throws ExchangeServer.Failure {
        BigDecimal value = loan.mortAmount.multiply(price(loan.mortCoin));
        return value.signum() == 0 ? HUNDRED : loan.debt.multiply(HUNDRED).divide(value, 2, RoundingMode.UP);
    }

    /** Charges the interest of each whole period since the last look, then liquidates a loan past the line. */
    private void accrue(Loan loan) throws ExchangeServer.Failure {
        if (loan.status != 0) return;
        for (long now = System.currentTimeMillis(); loan.accruedTo + PERIOD_MS <= now; ) {
            loan.accruedTo += PERIOD_MS;
            BigDecimal interest = loan.loanAmount.multiply(INTEREST_RATE);
            loan.debt = loan.debt.add(interest);
            loan.interest = loan.interest.add(interest);
            loan.trades.add(new Trade(2, interest, BigDecimal.ZERO, loan.accruedTo, loan.debt));
        }
        if (risk(loan).compareTo(LIQUIDATION_RISK) >= 0) {
            loan.status = 1;
            loan.trades.add(new Trade(5, loan.mortAmount, BigDecimal.ZERO, System.currentTimeMillis(), loan.debt));
        }
    }

    private List<Loan> mine(State.User user) throws ExchangeServer.Failure {
        List<Loan> list = new ArrayList<>();
        for (Loan loan : loans.values()) {
            if (!loan.uid.equals(user.uid)) continue;
            accrue(loan);
            list.add(loan);
        }
        return list;
    }

    private Loan loan(ExchangeServer.Call call) throws ExchangeServer.Failure {
        State.User user = call.user();
        Loan loan = loans.get(call.need("orderNum"));
        if (loan == null || !loan.uid.equals(user.uid)) throw new ExchangeServer.Failure("10008", "No such loan");
        accrue(loan);
        return loan;
    }

    private Loan ongoing(ExchangeServer.Call call) throws ExchangeServer.Failure {
        Loan loan = loan(call);
        if (loan.status != 0) throw new ExchangeServer.Failure("10009", "The loan is closed");
        return loan;
    }

    private static <T> List<T> page(ExchangeServer.Call call, List<T> all) {
        int page = Math.max(1, parse(call.param("page"), 1));
        int size = Math.max(1, parse(call.param("pageSize"), 20));
        int from = Math.min(all.size(), (page - 1) * size);
        return all.subList(from, Math.min(all.size(), from + size));
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static BigDecimal number(ExchangeServer.Call call, String name) throws ExchangeServer.Failure {
        try {
            return new BigDecimal(call.need(name));
        } catch (NumberFormatException e) {
            throw new ExchangeServer.Failure("10004", "Invalid parameter: " + name);
        }
    }

    private static String plain(BigDecimal v) {
        return v.setScale(4, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}
