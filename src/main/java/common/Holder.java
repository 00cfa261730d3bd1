package common;

/** A mutable slot holding one value for a posted task. */
public class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
