// Stand-in for the TVBus SDK's com.tvbus.engine.TVCore. The native P2P engine is not available, so no
// channel can be joined: every start ends with an onStop whose errno is -1.
package com.tvbus.engine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The process-wide engine object. Events go to the listener on the engine's own thread, in the
 * order they happen: onInited when TVService starts, onStart and then onStop for each start, and
 * onQuit when the service stops.
 */
public final class TVCore {

    private static TVCore instance;

    private final ExecutorService events = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "tvcore-events");
        thread.setDaemon(true);
        return thread;
    });
    private volatile TVListener listener;
    private volatile int playPort;
    private volatile int servPort;
    private volatile boolean inited;

    private TVCore() {
    }

    public static synchronized TVCore getInstance() {
        if (instance == null) {
            instance = new TVCore();
        }
        return instance;
    }

    public void setPlayPort(int port) {
        playPort = port;
    }

    public void setServPort(int port) {
        servPort = port;
    }

    public void setTVListener(TVListener listener) {
        this.listener = listener;
    }

    public void start(String url) {
        start(url, null);
    }

    public void start(String url, String accessCode) {
        post(Event.START, json("url", url));
        post(Event.STOP, json("errno", -1));
    }

    public void stop() {
    }

    void init() {
        inited = true;
        post(Event.INITED, json("tvcore", 0));
    }

    void quit() {
        inited = false;
        post(Event.QUIT, json("tvcore", 0));
    }

    private enum Event { INITED, START, STOP, QUIT }

    private void post(Event event, String result) {
        events.execute(() -> {
            TVListener target = listener;
            if (target == null) {
                return;
            }
            switch (event) {
                case INITED:
                    target.onInited(result);
                    break;
                case START:
                    target.onStart(result);
                    break;
                case STOP:
                    target.onStop(result);
                    break;
                default:
                    target.onQuit(result);
                    break;
            }
        });
    }

    private static String json(String key, Object value) {
        try {
            return new JSONObject().put(key, value).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
