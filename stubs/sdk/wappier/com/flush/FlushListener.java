/*
 * Stand-in for the Wappier SDK's flush.FlushListener (not served by the registry).
 */
package sdk.wappier.com.flush;

/** Told when a flush of the stored events has finished. */
public interface FlushListener {
    void onCompletedFlush();
}
