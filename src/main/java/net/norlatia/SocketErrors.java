package net.norlatia;

/**
 * Tells socket errors that may be ignored from real failures.
 */
public final class SocketErrors {
    /**
     * An AssertionError carrying a cause and a "getsockname failed" message is a known platform
     * failure when closing a socket, and may be ignored.
     */
    public static boolean isIgnorable(AssertionError error) {
        return error.getCause() != null && error.getMessage() != null
                && error.getMessage().contains("getsockname failed");
    }
}
