package app.image;

import java.io.IOException;

public final class HttpStatusException extends IOException {

    private static final long serialVersionUID = 1L;
    private final int statusCode;

    /**
     * 构造 HttpStatusException。
     *
     * @param message 异常消息
     * @param statusCode 相关的 HTTP 状态码
     */
    public HttpStatusException(String message, int statusCode, IOException body) {
        // The code is folded into the message, e.g. "Not found, status code: 404"; body becomes
        // the cause.
        super(message + ", status code: " + statusCode, body);
        this.statusCode = statusCode;
    }
}
