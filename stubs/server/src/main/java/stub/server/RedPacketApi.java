// Part of the stand-in exchange server: red packets (red_packet/...). Each coin that can be sent
// has its limits (the amount of one packet, the number of packets); a packet is paid from the
// sender's spot balance and kept with the link that shares it.
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RedPacketApi {
    /** coin -> the least and the most that one packet holds. */
    static final Map<String, BigDecimal[]> LIMITS = new LinkedHashMap<>();
    static final int MAX_COUNT = 100, EXPIRE_HOURS = 24;
    static final String DEFAULT_TIP = "Best wishes";

    static {
        LIMITS.put("USDT", new BigDecimal[]{new BigDecimal("0.1"), new BigDecimal("100")});
        LIMITS.put("BTC", new BigDecimal[]{new BigDecimal("0.00001"), new BigDecimal("0.01")});
        LIMITS.put("ETH", new BigDecimal[]{new BigDecimal("0.0001"), new BigDecimal("0.1")});
    }

    private final State state;
    private final List<JsonObject> packets = new ArrayList<>();

    RedPacketApi(ExchangeServer server) {
        state = server.state;
        server.route("red_packet/index", this::index);
        server.route("red_packet/toPay", c -> {
            BigDecimal amount = check(c);
            return AccountApi.obj("coinSymbol", c.need("coinSymbol"), "amount", amount.toPlainString());
        });
        server.route("red_packet/create_new", this::create);
    }

    /** The coins that can be sent, each with the user's balance of it and its limits. */
    private JsonObject index(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.user().uid;
        JsonArray symbols = new JsonArray();
        for (Map.Entry<String, BigDecimal[]> e : LIMITS.entrySet()) {
            symbols.add(AccountApi.obj("coinSymbol", e.getKey(), "amount", state.balance(uid, e.getKey()).toPlainString(),
                    "expiredHour", EXPIRE_HOURS, "generalStatus", 1, "randomStatus", 1, "singleAmountMin", e.getValue()[0],
                    "singleAmountMax", e.getValue()[1], "singleCountMax", MAX_COUNT));
        }
        return AccountApi.obj("defaultTip", DEFAULT_TIP, "symbolList", symbols);
    }

    /** The amount of a packet of count parts, within the coin's limits and the sender's balance. */
    private BigDecimal check(ExchangeServer.Call c) throws ExchangeServer.Failure {
        String uid = c.user().uid, coin = c.need("coinSymbol");
        BigDecimal[] limits = LIMITS.get(coin);
        if (limits == null) throw new ExchangeServer.Failure("10016", "Red packets of " + coin + " are not open");
        BigDecimal amount;
        int count;
        try {
            amount = new BigDecimal(c.need("amount"));
            count = Integer.parseInt(c.need("count"));
        } catch (NumberFormatException e) {
            throw new ExchangeServer.Failure("10004", "Invalid parameter: amount or count");
        }
        BigDecimal each = count <= 0 ? BigDecimal.ZERO : amount.divide(BigDecimal.valueOf(count), 8, RoundingMode.DOWN);
        if (count <= 0 || count > MAX_COUNT || each.compareTo(limits[0]) < 0 || each.compareTo(limits[1]) > 0) {
            throw new ExchangeServer.Failure("10017", "A packet of " + coin + " holds " + limits[0].toPlainString() + " to "
                    + limits[1].toPlainString() + ", in at most " + MAX_COUNT + " parts");
        }
        if (state.balance(uid, coin).compareTo(amount) < 0) throw new ExchangeServer.Failure("10005", "Insufficient balance");
        return amount;
    }

    /** Pays the packet from the sender's balance and keeps it; the answer is what its poster shows. */
    private JsonObject create(ExchangeServer.Call c) throws ExchangeServer.Failure {
        BigDecimal amount = check(c);
        State.User user = c.user();
        String coin = c.need("coinSymbol"), tip = c.param("tip");
        state.credit(user.uid, coin, amount.negate());
        JsonObject packet = AccountApi.obj("id", packets.size() + 1, "uid", user.uid, "coinSymbol", coin, "amount", amount.toPlainString(),
                "count", c.need("count"), "tip", tip == null || tip.isEmpty() ? DEFAULT_TIP : tip);
        packets.add(packet);
        return AccountApi.obj("qrCodeContent", "http://" + ExchangeServer.HOST + ":" + ExchangeServer.HTTP_PORT + "/red_packet/receive?id="
                + packet.get("id").getAsString(), "coinSymbol", coin, "senderName", user.nickName, "backgroundImage", "");
    }
}
