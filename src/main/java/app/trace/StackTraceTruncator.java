package app.trace;

/**
 * An implementation of {@link StackTraceTrimmer} that truncates the stack trace. This should only be
 * used as a fall-back option
 */
public final class StackTraceTruncator implements StackTraceTrimmer {

    // The stack trace is truncated at this number of elements.
    public final int maxDepth = 1024;

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        if (elements.length <= maxDepth) {
            return elements;
        }
        // Keeps the first 512 and last 512 frames and drops the middle. For example, 3000 frames
        // keep indices 0-511 and 2488-2999.
        int maxDepthFirstHalf = maxDepth / 2;
        int maxDepthSecondHalf = maxDepth - maxDepthFirstHalf;
        StackTraceElement[] newElements = new StackTraceElement[maxDepth];
        System.arraycopy(elements, 0, newElements, 0, maxDepthFirstHalf);
        System.arraycopy(elements, elements.length - maxDepthSecondHalf, newElements, maxDepthFirstHalf,
                maxDepthSecondHalf);
        return newElements;
    }

}
