package org.eclipse.jetty.util;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** String map that ignores ASCII case: a(key) gets, d(value, key) puts, b(bytes, offset, length) finds an entry by key bytes. */
public class o_2 {
    public final int mode;
    private final Map<String, m_2> entries = new LinkedHashMap<>();

    public o_2(int mode) {
        this.mode = mode;
    }

    public Object a(String key) {
        m_2 entry = key == null ? null : entries.get(key.toLowerCase(Locale.US));
        return entry == null ? null : entry.f;
    }

    public void d(Object value, String key) {
        entries.put(key.toLowerCase(Locale.US), new m_2(key, value));
    }

    public Map.Entry b(byte[] bytes, int offset, int length) {
        return entries.get(new String(bytes, offset, length, StandardCharsets.ISO_8859_1).toLowerCase(Locale.US));
    }

    @Override
    public String toString() {
        return entries.values().toString();
    }
}
