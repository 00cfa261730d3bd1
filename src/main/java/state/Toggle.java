package state;

/** Something that is on or off. */
public interface Toggle {
    boolean isOn();
}
