package app.futures.model;

/**
 * The futures user that the SDK is bound to: its id and name, and for a cloud merchant the access
 * key, secret key and channel that the socket sign-in sends.
 */
public class CloudConfig {

    private String userId;
    private String userName;
    private String accessKey;
    private String secretKey;
    private String channel;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getChannel() {
        return channel;
    }

}
