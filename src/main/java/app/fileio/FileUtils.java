/*
 * Static helpers on java.io.File: a byte-stream copy, whole-file read and write through a byte
 * array, and recursive delete. copyFile lets IOException reach the caller. The read and write
 * helpers catch IOException and deleteRecursively catches any Exception; each prints the stack
 * trace and reports failure as null, false or nothing. The static block compiles a pattern and
 * keeps no reference to it.
 */
package app.fileio;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

public abstract class FileUtils {
    public static final int FLAG_NONE = 0;

    static {
        Pattern.compile("^http.*\\.(js|txt|json|m3u)$", Pattern.CASE_INSENSITIVE | Pattern.MULTILINE);
    }

    /**
     * 文件拷贝
     * @param in 输入文件
     * @param out 输出文件
     */
    public static void copyFile(File in, File out) throws IOException {
        // Both streams start as null so the finally block can tell which ones were opened before a
        // failure.
        InputStream is = null;
        OutputStream op = null;
        try {
            is = new FileInputStream(in);
            op = new FileOutputStream(out);
            byte buffer[] = new byte[1024];
            int length = is.read(buffer);
            // read returns -1 at end of stream, which ends the loop; each chunk written is at most
            // 1024 bytes.
            while (length > 0) {
                op.write(buffer, 0, length);
                length = is.read(buffer);
            }
        } finally {
            // The nested try/finally closes the output stream even when closing the input throws.
            try {
                if (is != null) {
                    is.close();
                }
            } finally {
                if (op != null) {
                    op.close();
                }
            }
        }
    }
    /**
     * 读取文件内容
     * @param file
     * @return byte[]
     */
    public static byte[] readBytes(File file) {
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            try {
                byte[] buffer = new byte[bis.available()];
                bis.read(buffer);
                return buffer;
            } finally {
                bis.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, for example when the file is missing, so callers must
        // handle null.
        return null;
    }

    /**
     * 递归删除目录及目录下的文件
     * @param dir 将要删除的文件目录
     */
    public static void deleteRecursively(File dir) {
        try {
            if (!dir.exists()) {
                return;
            }
            // Children are deleted first because File.delete fails on a non-empty directory; the
            // result of each delete is not checked.
            if (dir.isDirectory()) {
                // 递归删除目录中的子目录下
                File[] files = dir.listFiles();
                for (File file : files) {
                    deleteRecursively(file);
                }
            }
            dir.delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入文件内容
     * @param byteArray 字节数组
     * @param file 写入文件
     * @return boolean
     */
    public static boolean writeBytes(byte[] byteArray, File file) {
        try {
            // The old file is removed before writing, so the new bytes replace its contents.
            if (file.exists()) {
                file.delete();
            }
            OutputStream os = new BufferedOutputStream(new FileOutputStream(file));
            try {
                os.write(byteArray);
            } finally {
                os.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
