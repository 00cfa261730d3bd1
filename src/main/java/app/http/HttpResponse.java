package app.http;

import org.json.JSONArray;

/**
 * State of one script WebSocket: handshake status, message and headers, the script's id, the
 * messages received so far (items), whether it is open (value) and the last text message (text).
 */
public final class HttpResponse {
    public int code;
    public String message;
    public JSONArray headers;
    public String id;
    public JSONArray items = new JSONArray();
    public Object value = Boolean.FALSE;
    public Object text = "";
}
