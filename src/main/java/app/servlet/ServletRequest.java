package app.servlet;

/** A request handed to a servlet. */
public interface ServletRequest {
    Object getAttribute(String name);
}
