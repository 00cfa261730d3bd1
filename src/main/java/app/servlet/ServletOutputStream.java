package app.servlet;

import java.io.CharConversionException;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * servlet 输出流。
 *
 * 核心功能：
 * - 包含基础写入接口。
 *
 * 核心技术：
 * - 继承输出流抽象以获取兼容性。
 */
public abstract class ServletOutputStream extends OutputStream {

    /**
     * The bundle loads with the class; if it is missing, class initialization fails.
     */
    public static final ResourceBundle localStrings =
     ResourceBundle.getBundle("javax.servlet.LocalStrings");
    /**
     * 输出字符串。
     *
     * @param s 输出字符串
     * @exception CharConversionException 字符超出 ISO-8859-1 范围时抛出
     */
    public void print(String s) throws IOException {
	// Null prints as the four characters "null" instead of throwing.
	if (s==null) {
	    s="null";
        }

	int len=s.length();
	for (int i = 0; i<len; i++) {
	    char c=s.charAt (i);
            
	    //
	    // XXX
	    // This code really should honor the encoding selected by
	    // servlets using this output stream ... it doesn't.
	    //
            
	    if ((c & 0xff00) != 0) {	// high order bits disallowed
		// Any char above 0xFF is rejected, for example 0x20AC; 0x00–0xFF pass. Characters before
		// it have already been written.
		String errMsg = localStrings.getString("err.not_iso8859_1");
		Object[] errArgs = new Object[1];
		errArgs[0] = Character.valueOf(c);
		errMsg = MessageFormat.format(errMsg, errArgs);
		throw new CharConversionException (errMsg);
	    }

	    // write(int) keeps the low 8 bits, which equal c after the check above.
	    write (c);
	}
    }
}
