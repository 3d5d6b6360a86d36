/*
 * Abstracts where a Runnable runs: submit hands it to the implementation.
 */
package concurrent.exec;

public interface Executor {
    void submit(Runnable runnable);
}
