/*
 * Cuts an over-long stack trace to maxDepth frames by keeping its first and last frames and
 * dropping the middle.
 */
package trace.trim;

public final class HeadTailStackTraceTrimmer implements StackTraceTrimmer {
    public final int maxDepth = 1024;

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] originalStackTrace) {

        int depth = originalStackTrace.length;
        int maxDepth = this.maxDepth;
        if (depth <= maxDepth) {
            return originalStackTrace;
        }
        // With maxDepth 1024 and a 3000-frame trace, indices 0–511 and 2488–2999 are kept; an odd
        // maxDepth would give the head the extra frame.
        int halfMaxDepth = maxDepth / 2;
        int stackTraceOffset = maxDepth - halfMaxDepth;
        StackTraceElement[] trimmedStackTrace = new StackTraceElement[maxDepth];

        System.arraycopy(originalStackTrace, 0, trimmedStackTrace, 0, stackTraceOffset);
        System.arraycopy(originalStackTrace, originalStackTrace.length - halfMaxDepth,
                trimmedStackTrace, stackTraceOffset, halfMaxDepth);
        return trimmedStackTrace;
    }
}
