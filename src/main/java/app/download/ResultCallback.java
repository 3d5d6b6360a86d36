/*
 * A single-method, no-argument callback interface.
 */
package app.download;

public interface ResultCallback {
    void onResult();
}
