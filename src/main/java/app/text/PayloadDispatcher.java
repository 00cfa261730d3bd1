/*
 * Declares one call that takes an Object and a Serializable and returns an Object.
 */
package app.text;

import java.io.Serializable;

/**
 * Two-argument dispatch contract.
 */
public interface PayloadDispatcher {
    Object dispatch(Object firstArg, Serializable secondArg);
}
