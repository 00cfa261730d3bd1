/*
 * Collects each console message a script prints into a list supplied by the caller, dropping the
 * log level.
 */
package app.nodejs;

import com.quickjs.plugin.ConsolePlugin;

import java.util.ArrayList;

public final class ConsoleCollector extends ConsolePlugin {

    public final ArrayList lines;

    public ConsoleCollector(ArrayList lines) {
        this.lines = lines;
    }

    @Override
    public final void println(int level, String message) {
        this.lines.add(message);
    }
}
