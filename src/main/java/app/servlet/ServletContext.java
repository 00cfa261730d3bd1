package app.servlet;

/** The container a servlet runs in. */
public interface ServletContext {
    Object getAttribute(String name);
}
