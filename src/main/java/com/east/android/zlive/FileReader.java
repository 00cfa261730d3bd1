package com.east.android.zlive;

/**
 * Reads a file as text.
 */
public class FileReader {

    public static String read(String path) {
        return _u6dfu6e3u6e1u6e4u6e1._۟ۧ۟ۦ۟(path);
    }
}
