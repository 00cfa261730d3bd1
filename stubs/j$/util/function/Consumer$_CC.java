// Stand-in for the desugared-library companion class j$.util.function.Consumer$_CC (default methods of Consumer).
package j$.util.function;

import java.util.Objects;
import java.util.function.Consumer;

/**
 * Holds the default method of Consumer for classes that call it statically.
 */
public final class Consumer$_CC {

    private Consumer$_CC() {
    }

    /**
     * Returns a consumer that passes each value to first and then to after.
     */
    public static <T> Consumer<T> $default$andThen(Consumer<T> first, Consumer<? super T> after) {
        Objects.requireNonNull(after);
        return value -> {
            first.accept(value);
            after.accept(value);
        };
    }
}
