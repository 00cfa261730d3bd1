package app.nodejs;

/** One logged-in Stalker (MAG) portal: the load.php endpoint, the box MAC and the bearer token. */
public final class StalkerSession {
    public final String itemId;
    public final String portalUrl;
    public final String apiUrl;
    public final String mac;
    public volatile String token;

    public StalkerSession(String itemId, String portalUrl, String apiUrl, String mac) {
        this.itemId = itemId;
        this.portalUrl = portalUrl;
        this.apiUrl = apiUrl;
        this.mac = mac;
    }
}
