/*
 * Contract for reducing a stack trace array to a possibly shorter one.
 */
package trace.trim;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTraceElement);
}
