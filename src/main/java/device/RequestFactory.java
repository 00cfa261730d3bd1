/*
 * Builds Dispatchers that all share one SizeCache, passing the method wrapped in Options along
 * with the given handler.
 */
package device;

import options.Options;

import sizes.SizeCache;

import dispatch.Dispatcher;

public abstract class RequestFactory {

    public static final SizeCache defaultCodec = new SizeCache(5);

    public static Dispatcher create(int method, Handler2 RHS) { return new Dispatcher(new Options(method), RHS, defaultCodec, 4); }
}
