package app.media4;

import app.dns.DnsHolder;

/**
 * The secure-DNS choices of the settings ("off", then six public DNS-over-HTTPS servers, in the
 * order the settings list them) and the holder of the current choice.
 */
public final class DohConfig {
    public static final String[] URLS = {
            "",
            "https://doh.pub/dns-query",
            "https://dns.alidns.com/dns-query",
            "https://doh.360.cn/dns-query",
            "https://dns.google/dns-query",
            "https://dns.adguard.com/dns-query",
            "https://dns.quad9.net/dns-query"};

    public static final DnsHolder dnsHolder = new DnsHolder();

    private DohConfig() {
    }

    /** The server URL for a settings index; "" for off or an unknown index. */
    public static String getUrl(int index) {
        return index > 0 && index < URLS.length ? URLS[index] : "";
    }
}
