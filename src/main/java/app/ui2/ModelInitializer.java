package app.ui2;

/** One entry of a view-model factory's initializer list. */
public final class ModelInitializer {
}
