/*
 * Writes a JSON text as UTF-8 into a named file, creating the folder first and replacing any
 * earlier content.
 */
package storage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * Writes a JSON text to a file in a folder.
 */
public class Jsons {

    public static void put(String json, String dir, String fileName) {
        File folder = new File(dir);
        folder.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // I/O failures surface unchecked, so callers need no throws clause.
            throw new UncheckedIOException(e);
        }
    }
}
