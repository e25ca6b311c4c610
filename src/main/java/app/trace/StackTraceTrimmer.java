package app.trace;

/**
 * Shortens a stack trace that is too deep to be reported whole.
 */
public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] elements);
}
