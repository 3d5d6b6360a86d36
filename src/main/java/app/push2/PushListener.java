/*
 * Single no-argument callback, signalling that something has changed.
 */
package app.push2;

public interface PushListener {

    void onChanged();
}
