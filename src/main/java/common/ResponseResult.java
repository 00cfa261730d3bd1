package common;

/** Parsed RTSP response: status code, header map and text body. */
public final class ResponseResult {
    public final int kind;
    public int statusCode;
    public Object headers;
    public Object body;

    public ResponseResult(int kind, byte unused) {
        this.kind = kind;
    }
}
