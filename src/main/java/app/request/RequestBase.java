package app.request;

/** The request a servlet-context event was raised for. */
public class RequestBase {
}
