// Part of the stand-in exchange server: the push client ids that the app reports (push/saveCid),
// each kept for the user who was signed in when it came, or for none.
package stub.server;

import com.google.gson.JsonObject;

public class PushApi {
    public PushApi(ExchangeServer server) {
        server.route("push/saveCid", c -> {
            String uid;
            try {
                uid = c.user().uid;
            } catch (ExchangeServer.Failure signedOut) {
                uid = "";
            }
            server.state.pushClients.put(c.need("cid"), uid);
            return new JsonObject();
        });
    }
}
