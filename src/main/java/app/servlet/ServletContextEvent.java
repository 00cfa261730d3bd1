package app.servlet;

import java.util.EventObject;

import app.request.RequestBase;

/**
 * servlet 事件数据。
 *
 * 核心功能：
 * - 向观察者传递事件源 servlet 上下文以及相关的请求对象。
 *
 * 核心技术：
 * - 继承通用事件抽象。
 */
public class ServletContextEvent extends EventObject {

    private static final long serialVersionUID = -7467864054698729101L;

    /**
     * 请求对象。
     */
    public final transient RequestBase request;

    /**
     * 创建一个事件对象。
     *
     * @param source 触发事件的 servlet 上下文对象
     * @param request 请求对象
     */
    public ServletContextEvent(final ServletContext source, final RequestBase request) {
	super(source);
	// request is transient, so it is null after deserialization.
	this.request = request;
    }

    /**
     * 获取触发事件的 servlet 上下文对象。
     *
     * @return servlet 上下文对象
     */
    final public ServletContext getServletContext() {
	// The cast holds because the constructor accepts only a ServletContext source.
	return (ServletContext)super.getSource();
    }
}
