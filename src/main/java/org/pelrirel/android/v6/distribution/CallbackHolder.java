/*
 * Only holds a nested callback interface with no arguments.
 */
package org.pelrirel.android.v6.distribution;

public final class CallbackHolder {
    public interface Callback {
        void call();
    }
}
