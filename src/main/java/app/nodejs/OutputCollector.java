/*
 * Collects a stream's text line by line into a shared StringBuilder, meant to run on its own
 * thread. Lines are joined by newlines, with no trailing newline. Mode 0 keeps everything. Any
 * other mode stops storing near 262144 characters but still reads the stream to its end. An
 * IOException ends collection silently.
 */
package app.nodejs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * 在后台线程里把输入流逐行收集进 StringBuilder 的 Runnable。
 * mode 为 0 时不限长度；其它 mode 最多收集 262144 个字符，超出部分截断并只追加一次提示，
 * output 为 null 时只读取不保存。
 */
public final class OutputCollector implements Runnable {
    public final int mode;
    public final InputStream stream;
    public final StringBuilder output;

    public OutputCollector(InputStream stream, StringBuilder output, int mode) {
        this.mode = mode;
        this.stream = stream;
        this.output = output;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream, StandardCharsets.UTF_8))) {
                    String line;
                    while (true) {
                        line = reader.readLine();
                        if (line == null) {
                            break;
                        }
                        // A separator is added only when the builder already holds text.
                        if (this.output.length() > 0) {
                            this.output.append('\n');
                        }
                        this.output.append(line);
                    }
                } catch (IOException unused) {
                    // ignore
                }
                return;
            default:
                boolean truncated = false;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(this.stream, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        StringBuilder out = this.output;
                        if (out == null) {
                            // With a null builder the lines are still read, so the stream is
                            // drained.
                            continue;
                        }
                        // Reached when an earlier line filled the builder exactly, or after the
                        // notice was written. The notice is added once; after that, truncated
                        // makes every later line be skipped.
                        if (out.length() >= 262144) {
                            if (truncated) {
                                continue;
                            }
                            out.append("\n…(输出过长已截断)");
                        } else {
                            if (out.length() > 0) {
                                out.append('\n');
                            }
                            // Example: length 262140 plus the separator leaves room 3, so the line
                            // "abcdef" adds "abc" and then the notice.
                            int room = 262144 - out.length();
                            if (line.length() <= room) {
                                out.append(line);
                                continue;
                            }
                            out.append(line, 0, Math.max(0, room)).append("\n…(输出过长已截断)");
                        }
                        truncated = true;
                    }
                } catch (IOException unused) {
                    // ignore
                }
                return;
        }
    }
}
