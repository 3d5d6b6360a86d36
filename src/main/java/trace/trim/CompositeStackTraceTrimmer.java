/*
 * Shortens stack traces longer than 1024 frames by trying the configured trimmers in order. If
 * none gets the trace within the limit, a HeadTailStackTraceTrimmer keeps its head and tail
 * instead.
 */
package trace.trim;

public final class CompositeStackTraceTrimmer implements StackTraceTrimmer {
    public final StackTraceTrimmer[] trimmers;
    public final HeadTailStackTraceTrimmer defaultTrimmer = new HeadTailStackTraceTrimmer();

    public CompositeStackTraceTrimmer(StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] originalStackTrace) {

        // Traces of 1024 frames or fewer come back as the same array, and no trimmer is consulted.
        if (originalStackTrace.length <= 1024) {
            return originalStackTrace;
        }

        StackTraceTrimmer[] trimmers = this.trimmers;
        int length = trimmers.length;
        StackTraceElement[] current = originalStackTrace;
        for (int i = 0; i < length; i++) {
            StackTraceTrimmer trimmer = trimmers[i];
            // The loop ends at the first result within 1024 frames; with an empty trimmer list,
            // the fallback below handles the trace.
            if (current.length <= 1024) {
                break;
            }

            current = trimmer.trim(originalStackTrace);
        }

        // Fall back to keeping head and tail when no trimmer got below the limit
        if (current.length > 1024) {
            current = defaultTrimmer.trim(current);
        }
        return current;
    }
}
