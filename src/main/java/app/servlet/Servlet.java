package app.servlet;

/**
 * 服务接口。
 *
 * 核心功能：
 * - 接收请求并将结果写回响应。
 */
public interface Servlet {

    /**
     * 初始化服务实例。
     *
     * @param config 服务配置
     */
    public void init(ServletConfig config);


    /**
     * 业务逻辑处理请求分发。
     *
     * @param req 请求对象
     * @param res 响应对象
     * @exception ServletException 通用服务异常
     */
    public void service(ServletRequest req, ServletResponse res)
    throws ServletException;

    /**
     * 销毁服务，释放服务绑定的资源。
     */
    public void destroy();
    
}
