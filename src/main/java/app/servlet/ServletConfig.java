package app.servlet;

import java.util.Enumeration;

/**
 * 抽象服务配置接口。
 *
 * 提供加载一个服务所需的配置信息。
 */
public interface ServletConfig {

    /**
     * 根据配置名称获取初始化的配置值。
     *
     * @param name 配置名称
     * @return 配置值
     */
    public String getInitParameter(String name);

    /**
     * 获取所有可用初始化配置名称。
     *
     * @return 配置名称集合
     */
    public Enumeration getInitParameterNames();

    /**
     * 获取当前配置对应的运行时环境。
     *
     * @return 运行时环境
     */
    public ServletContext getServletContext();

    /**
     * 获取当前配置中 servlet 的名称。
     *
     * @return 配置模块名称
     */
    public String getServletName();

}
