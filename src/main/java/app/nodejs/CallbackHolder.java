/*
 * Mutable holder pairing one HTTP response with one WebSocket connection; no logic.
 */
package app.nodejs;

import app.http.HttpResponse;
import app.websocket.WebSocketConnection;

/**
 * 持有 WebSocket 连接与响应对象
 */
public final class CallbackHolder {
    public HttpResponse response;
    public WebSocketConnection listener;
}
