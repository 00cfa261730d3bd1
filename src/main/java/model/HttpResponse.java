package model;

import org.json.JSONObject;

/** A fetched HTTP response: final URL, status code, headers as JSON and the body bytes. */
public final class HttpResponse {
    public String url;
    public int code;
    public JSONObject headers;
    public Object body;
}
