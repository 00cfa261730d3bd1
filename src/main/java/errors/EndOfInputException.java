package errors;

import java.io.EOFException;

/**
 * The peer closed its side while a connection was being handled.
 */
public class EndOfInputException extends EOFException {
    public EndOfInputException(String message) {
        super(message);
    }
}
