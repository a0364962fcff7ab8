// Part of the stand-in exchange server: the verification codes that the app's security sheets send
// (by SMS or mail) before an operation. A code is drawn for the phone or mail given, or for the
// signed-in user's account when none is given, and kept under that target and the operation type.
package stub.server;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VerifyCodeApi {
    private final SecureRandom random = new SecureRandom();
    /** "target|operationType" -> the last code sent. */
    final Map<String, String> codes = new ConcurrentHashMap<>();

    public VerifyCodeApi(ExchangeServer server) {
        server.route("v4/common/smsValidCode", c -> send(c, c.param("mobileNumber")));
        server.route("v4/common/emailValidCode", c -> send(c, c.param("email")));
    }

    private Object send(ExchangeServer.Call c, String given) throws ExchangeServer.Failure {
        String target = given == null || given.isEmpty() ? c.user().account : given;
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(target + "|" + c.need("operationType"), code);
        return "";
    }
}
