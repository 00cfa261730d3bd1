package app.servlet;

/**
 * servlet 响应接口。
 *
 * 核心功能：
 * - 包含基础响应输出等接口。
 */
public interface ServletResponse {

    /**
     * 声明响应类型。
     *
     * @param type 响应类型
     */
    public void setContentType(String type);

    /**
     * 获取响应输出流。
     *
     * @return 输出流对象
     */
    public ServletOutputStream getWriter();

    /**
     * 指定专属状态码。
     *
     * @param sc 状态码
     */
    public void setStatus(int sc);

    /**
     * 判断当前请求是否已提交并发送回客户端。
     *
     * @return 提交返回 true，否则 false
     */
    public boolean isCommitted();
}
