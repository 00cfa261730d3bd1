/*
 * Runnable that sends its text over a WebSocket connection: any nonzero mode encodes it with
 * ByteCodec.encodeText and sends with code 1, mode 0 decodes it as hex and sends with code 2.
 */
package app.nodejs;

import app.codec.ByteCodec;
import app.websocket.WebSocketConnection;

public final class TextTaskRunnable implements Runnable {

    public final int mode;
    public final WebSocketConnection callback;
    public final String text;

    public TextTaskRunnable(int mode, String text, WebSocketConnection callback) {
        this.mode = mode;
        this.callback = callback;
        this.text = text;
    }

    @Override
    public final void run() {
        String payload = this.text;
        if (this.mode != 0) {
            WebSocketConnection ws = this.callback;
            ws.getClass();
            ws.send(1, ByteCodec.encodeText(payload));
            return;
        }
        // 模式 0：按十六进制内容发送二进制帧
        String lower = payload.toLowerCase();
        WebSocketConnection ws = this.callback;
        ws.send(2, ByteCodec.decodeHex(lower));
    }
}
