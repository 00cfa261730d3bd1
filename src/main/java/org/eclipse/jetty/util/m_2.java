package org.eclipse.jetty.util;

import java.util.Map;

/** An entry of the string map o_2: key in k, value in f. */
public class m_2 implements Map.Entry<String, Object> {
    public final String k;
    public Object f;

    public m_2(String k, Object f) {
        this.k = k;
        this.f = f;
    }

    @Override
    public String getKey() {
        return k;
    }

    @Override
    public Object getValue() {
        return f;
    }

    @Override
    public Object setValue(Object value) {
        Object old = f;
        f = value;
        return old;
    }

    @Override
    public String toString() {
        return k + "=" + f;
    }
}
