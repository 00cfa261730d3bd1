package app.dns;

import okhttp3.HttpUrl;

/**
 * Holds the DNS-over-HTTPS server chosen in the settings; null means the system resolver.
 */
public final class DnsHolder {
    public volatile HttpUrl dohUrl;
}
