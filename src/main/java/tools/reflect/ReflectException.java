package tools.reflect;

/**
 * A failed reflective lookup or call made through ReflectInvoker.
 */
public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
