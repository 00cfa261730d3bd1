package loader;

/** A unit of loading work. */
public interface Loadable {
}
