// Part of the stand-in exchange server: the verification codes that the app's security sheets send
// (by SMS or mail) before an operation. A code is drawn for the phone or mail given, or for the
// signed-in user's account when none is given, and kept under that target and the operation type.
// The handlers that take a code check it here, or against the user's authenticator.
package stub.server;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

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

    /**
     * Refuses the request unless each code that it carries under these names is the user's: the
     * code last sent to the user's own phone or mail for the operation (for any operation when
     * null), or the current code of the user's authenticator. The screens don't name the two kinds
     * alike (the loans send the authenticator's code as jyCode), so either kind passes under any name.
     */
    void check(ExchangeServer.Call c, String operationType, String... names) throws ExchangeServer.Failure {
        State.User u = c.user();
        for (String name : names) {
            String code = c.param(name);
            if (code == null || code.isEmpty()) continue;
            boolean sent = operationType != null ? code.equals(codes.get(u.account + "|" + operationType))
                    : codes.entrySet().stream().anyMatch(e -> e.getKey().startsWith(u.account + "|") && e.getValue().equals(code));
            if (!sent && !authenticates(u, code)) throw new ExchangeServer.Failure("10014", "Wrong verification code");
        }
    }

    /** A bound authenticator's code of this 30-second step, or of the step before or after (a phone's clock may be off). */
    private static boolean authenticates(State.User u, String code) {
        long now = System.currentTimeMillis();
        for (int step = -1; u.googleStatus == 1 && step <= 1; step++) {
            if (code.equals(authenticatorCode(u, now + step * 30_000L))) return true;
        }
        return false;
    }

    /** What the user's authenticator shows at a time: six digits of the HMAC-SHA1 of the 30-second step under the user's key (RFC 6238). */
    public static String authenticatorCode(State.User u, long millis) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(u.googleKey, "HmacSHA1"));
            byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(millis / 30_000L).array());
            int at = h[h.length - 1] & 0xf;
            int bits = (h[at] & 0x7f) << 24 | (h[at + 1] & 0xff) << 16 | (h[at + 2] & 0xff) << 8 | (h[at + 3] & 0xff);
            return String.format("%06d", bits % 1_000_000);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
