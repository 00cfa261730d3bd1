/*
 * Resolves host names for OkHttp, returning the configured address for an overridden host and
 * otherwise deferring to the system resolver; the shared INSTANCE holds the table.
 */
package app.media4;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/** Host overrides (host name to address), consulted before the system resolver. */
public final class HostResolver implements Dns {
    public static final HostResolver INSTANCE = new HostResolver();

    /**
     * A concurrent map, since setHost may run while other threads look hosts up.
     */
    public final ConcurrentHashMap<String, String> hosts = new ConcurrentHashMap<>();

    /** Maps host to address; an empty address removes the mapping. */
    public void setHost(String host, String address) {
        if (host == null) {
            return;
        }
        if (address == null || address.trim().isEmpty()) {
            hosts.remove(host.trim());
        } else {
            hosts.put(host.trim(), address.trim());
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // setHost trimmed the keys but the looked-up name is not trimmed, so matching is exact and
        // case-sensitive.
        String address = hosts.get(hostname);
        if (address != null) {
            return Collections.singletonList(InetAddress.getByName(address));
        }
        return Dns.SYSTEM.lookup(hostname);
    }
}
