package com.bumptech.glide.load.data;

import app.event.BusEvent;

import app.dns.DnsHolder;
import app.media4.DohConfig;
import java.util.Map;

/**
 * Outlined calls, gates and table-slice readers of the app.
 */
public class u6e6u6e7u6e1u6e5 {

    /** The holder of the DNS-over-HTTPS server that the HTTP clients resolve through. */
    public static DnsHolder ۦۥ۟۟() {
        return DohConfig.dnsHolder;
    }

    public static Object _ۣۨۢ(Object map, Object key, Object value) {
        return ((Map) map).put(key, value);
    }

    public static int _ۤۤۡۨ(Object event) {
        return ((BusEvent) event).type;
    }
}
