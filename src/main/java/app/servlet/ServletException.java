package app.servlet;

/**
 * servlet 执行时发生错误抛出的异常的基本类。
 *
 * 核心功能：
 * - 作为通用的 servlet 异常类型。
 *
 * 核心技术：
 * - 相比于通用异常，增加了对底层异常的引用。
 */
public class ServletException extends Exception {

    /**
     * 底层引发异常对象（可能为空）。
     */
    private Throwable rootCause;

    /**
     * 创建指定异常信息的异常对象。
     *
     * @param message 错误信息
     */
    public ServletException(String message) {
        // This constructor leaves rootCause null, so getRootCause() returns null.
        super(message);
    }

    /**
     * 创建指定原始异常对象的异常对象。
     *
     * @param rootCause 原始底层异常
     */
    public ServletException(Exception rootCause) {
        // Throwable(cause) takes its message from rootCause.toString(), or null when rootCause is
        // null.
        super(rootCause);
        this.rootCause = rootCause;
    }

    /**
     * 创建指定原始异常对象、异常信息的异常对象。
     *
     * @param message 错误信息
     * @param rootCause 原始底层异常
     */
    public ServletException(String message, Exception rootCause) {
        super(message, rootCause);
        this.rootCause = rootCause;
    }

    /**
     * 获取原始底层异常。
     *
     * @return 原始异常
     */
    public final Throwable getRootCause() {
        return rootCause;
    }
}
