package app.servlet;

/**
 * 表示一个 servlet 因为某种原因不可用。
 *
 * 分为永久不可用和暂时不可用。
 * - 暂时不可用时，不可用秒数记为 -1，表示具体时间未知。
 */
public class UnavailableException extends ServletException
{
    private Servlet servlet;
    private boolean permanent;
    private int seconds;

    /**
     * 创建永久不可用的异常，含有错误信息。
     *
     * @param msg 异常信息
     */
    public UnavailableException(String msg) {
	super (msg);
	// seconds stays 0 here, but getUnavailableSeconds reports -1 for permanent cases.
	this.permanent = true;
    }

    /**
     * 创建临时不可用的异常，含有错误信息。
     *
     * @param msg 异常信息
     * @param seconds 恢复秒数（不被使用，不可用时间始终记为未知）
     */
    public UnavailableException(String msg, int seconds) {
	super (msg);
	this.seconds = -1;
	this.permanent = false;
    }

    /**
     * 获取 servlet 不可用时间，负数为未知。
     *
     * @return 不可用时间
     */
    public final int getUnavailableSeconds() {
	// Both constructors lead to -1 here: permanent returns -1, and the temporary constructor
	// stores -1.
	return permanent ? -1 : seconds;
    }

    /**
     * servlet 是否永久不可用。
     */
    public final boolean isPermanent() {
	return permanent;
    }
}
