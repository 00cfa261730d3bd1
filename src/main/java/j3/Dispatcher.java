/*
 * Opens WebSockets for scripts through one shared OkHttpClient and exposes them to QuickJS
 * objects. connect builds the request from url and headers and lets the WebSocketConnection
 * receive the socket's events. bindConnection then installs six functions on the script object.
 * These forward sends to the connection and read its state through JsValueCallback. connections is
 * a concurrent map keyed by response id, and the script's close removes that entry.
 */
package j3;

import com.quickjs.JSFunction;
import com.quickjs.JSObject;
import com.quickjs.JavaVoidCallback;

import app.http.HttpResponse;
import app.nodejs.JsValueCallback;
import app.nodejs.TextTaskRunnable;
import app.websocket.WebSocketConnection;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Registry of the WebSockets that scripts open, by id. Opens them over OkHttp and gives each
 * script object its methods: send(text), sendHex(hex), close(), messages(), isOpen(), lastMessage().
 */
public final class Dispatcher {
    public static final Dispatcher instance = new Dispatcher();
    public final Object connections = new j$.util.concurrent.ConcurrentHashMap<String, Object>();
    public final OkHttpClient client = new OkHttpClient();

    public static Dispatcher getInstance() {
        return instance;
    }

    public WebSocketConnection connect(String url, Headers headers, HttpResponse response) {
        WebSocketConnection connection = new WebSocketConnection(response);
        Request request = new Request.Builder().url(url).headers(headers).build();
        // The connection serves as the socket's listener and keeps the returned socket in its
        // socket field for later use.
        connection.socket = client.newWebSocket(request, connection);
        return connection;
    }

    public void bindConnection(JSObject socket, WebSocketConnection connection, HttpResponse response) {
        // send and sendHex differ only in the first TextTaskRunnable argument, 1 and 0. Because
        // run is called directly, each one works synchronously on the thread that calls the script
        // function.
        socket.set("send", new JSFunction(socket.getContext(), (JavaVoidCallback) (receiver, args) ->
                new TextTaskRunnable(1, args.getString(0), connection).run()));
        socket.set("sendHex", new JSFunction(socket.getContext(), (JavaVoidCallback) (receiver, args) ->
                new TextTaskRunnable(0, args.getString(0), connection).run()));
        socket.set("close", new JSFunction(socket.getContext(), (JavaVoidCallback) (receiver, args) -> {
            connection.close();
            ((j$.util.concurrent.ConcurrentHashMap) connections).remove(response.id);
        }));
        socket.set("messages", new JSFunction(socket.getContext(), new JsValueCallback(response, 0)));
        socket.set("isOpen", new JSFunction(socket.getContext(), new JsValueCallback(response, 1)));
        socket.set("lastMessage", new JSFunction(socket.getContext(), new JsValueCallback(response, 2)));
    }
}
