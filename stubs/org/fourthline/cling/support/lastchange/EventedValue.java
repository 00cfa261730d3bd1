// Stand-in for Cling's org.fourthline.cling.support.lastchange.EventedValue: one value from a LastChange event.
package org.fourthline.cling.support.lastchange;

/**
 * A state variable value reported by a renderer's LastChange event.
 */
public class EventedValue<V> {

    private final V value;

    public EventedValue(V value) {
        this.value = value;
    }

    public V getValue() {
        return value;
    }
}
