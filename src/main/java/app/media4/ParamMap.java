/*
 * A plain HashMap with Object keys and values and no added behavior.
 */
package app.media4;

import java.util.HashMap;

public final class ParamMap extends HashMap<Object, Object> {
}
