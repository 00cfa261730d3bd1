/*
 * Empty subclass of Gson's TypeToken that lets callers hand Gson a captured type.
 */
package app.livetv;

import com.google.gson.reflect.TypeToken;

public final class ChannelListType extends TypeToken {
}
