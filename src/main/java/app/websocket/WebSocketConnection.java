/*
 * Bridges an OkHttp WebSocket to a shared HttpResponse. The listener callbacks write the handshake
 * status, headers, received messages and an open or closed flag into state, while send and close
 * act on the socket field. Each callback writes under the monitor of state, so readers that lock
 * it see the fields change together.
 */
package app.websocket;

import org.json.JSONArray;

import app.http.HttpResponse;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * One script WebSocket over OkHttp: records the handshake and received messages into its state,
 * sends text (kind 1) or binary (kind 2) frames, and closes.
 */
public final class WebSocketConnection extends WebSocketListener {
    public final HttpResponse state;
    /**
     * Volatile, so other threads see the socket once it is set; while it is null, send returns
     * false and close does nothing.
     */
    public volatile WebSocket socket;

    public WebSocketConnection(HttpResponse state) {
        this.state = state;
    }

    public boolean send(int kind, ByteString data) {
        WebSocket ws = socket;
        if (ws == null) {
            return false;
        }
        // Kind 1 sends the bytes decoded as UTF-8 text, and any other kind sends a binary frame;
        // the result is whether OkHttp accepted the frame.
        return kind == 1 ? ws.send(data.utf8()) : ws.send(data);
    }

    public void close() {
        WebSocket ws = socket;
        if (ws != null) {
            // Code 1000 is a normal closure, sent with no reason.
            ws.close(1000, null);
        }
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        synchronized (state) {
            state.code = response.code();
            state.message = response.message();
            // Headers are stored as "Name: value" strings in response order, and value TRUE marks
            // the socket as open.
            JSONArray headers = new JSONArray();
            for (int i = 0; i < response.headers().size(); i++) {
                headers.put(response.headers().name(i) + ": " + response.headers().value(i));
            }
            state.headers = headers;
            state.value = Boolean.TRUE;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        synchronized (state) {
            // Text is appended to items and also replaces text as the latest message.
            state.items.put(text);
            state.text = text;
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        synchronized (state) {
            // Binary messages are appended to items as lowercase hex.
            state.items.put(bytes.hex());
        }
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        synchronized (state) {
            state.value = Boolean.FALSE;
            state.code = code;
            state.message = reason;
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        synchronized (state) {
            state.value = Boolean.FALSE;
            // A null exception message is stored as the string "null"; code changes only when a
            // failure response exists.
            state.message = String.valueOf(t.getMessage());
            if (response != null) {
                state.code = response.code();
            }
        }
    }
}
