package bitmap;

import androidx.media3.extractor.Extractor;

import com.google.common.base.Function;

/** Function chosen by kind; 19 gives an extractor's implementation class name, for error messages. */
public final class Sized implements Function<Object, Object> {
    public final int kind;

    public Sized(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        switch (kind) {
            case 19:
                return ((Extractor) input).getUnderlyingImplementation().getClass().getSimpleName();
            default:
                return input;
        }
    }
}
