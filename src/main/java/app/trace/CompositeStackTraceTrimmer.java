package app.trace;

/**
 * An implementation of {@link StackTraceTrimmer} that tries all of the {@link StackTraceTrimmer}
 * instances that are passed to its constructor looking for one that will make the provided stack
 * trace fit within the 1024 element limit. In the unlikely event that none of them do this, a
 * {@link StackTraceTruncator} is applied as a fall back.
 */
public final class CompositeStackTraceTrimmer implements StackTraceTrimmer {

    public final StackTraceTrimmer[] trimmers;
    public final StackTraceTruncator fallback;

    public CompositeStackTraceTrimmer(StackTraceTrimmer ... trimmers) {
        this.trimmers = trimmers;
        this.fallback = new StackTraceTruncator();
    }

    @Override
    public StackTraceElement[] trim(StackTraceElement[] elements) {
        // Traces of 1024 elements or fewer are returned unchanged.
        if (elements.length <= 1024) {
            // The stack does not need to be trimmed.
            return elements;
        }
        StackTraceElement[] original = elements;
        for (StackTraceTrimmer trimmer : trimmers) {
            if (elements.length <= 1024) {
                break;
            }
            // Each trimmer gets the untrimmed trace, not the previous trimmer's result. The first
            // one that brings it down to 1024 or fewer wins.
            elements = trimmer.trim(original);
        }
        // Also reached when no trimmers were passed in.
        if (elements.length > 1024) {
            return fallback.trim(elements);
        }
        return elements;
    }
}
