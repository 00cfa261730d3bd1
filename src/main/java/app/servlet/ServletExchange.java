package app.servlet;

/**
 * servlet 抽象请求交换类。
 *
 * 核心功能：
 * - 承载请求对象与响应对象。
 */
public abstract class ServletExchange {

    /**
     * 请求对象。
     */
    public ServletRequest request;

    /**
     * 响应对象。
     */
    public ServletResponse response;

}
