/*
 * Marker interface with no methods; ClickDispatcher casts the stored listener to a concrete type
 * before using it.
 */
package app.live;

public interface AddressSelectListener {
}
