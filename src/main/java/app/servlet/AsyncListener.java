package app.servlet;

import java.util.EventListener;

/**
 * 异步事件观察者。
 *
 * 核心功能：
 * - 定义异步请求处理在启动、完成、超时或者错误时的回调。
 */
public interface AsyncListener extends EventListener {

    /**
     * 当异步请求处理开始时回调。
     *
     * @param event 异步事件对象
     */
    public void onStartAsync(ServletExchange event);

    /**
     * 当异步请求处理完毕时回调。
     *
     * @param event 异步事件对象
     */
    public void onComplete(ServletExchange event);

    /**
     * 当异步请求处理超时时回调。
     *
     * @param event 异步事件对象
     */
    public void onTimeout(ServletExchange event);

    /**
     * 当异步请求处理发生异常时回调。
     *
     * @param event 异步事件对象
     */
    public void onError(ServletExchange event);
}
