/*
 * Wraps one sound service reference in an immutable holder that a player can keep.
 */
package org.pelrirel.android.v6.sound;

public final class ServiceHolder {
    public final SoundService service;

    public ServiceHolder(SoundService service) {
        this.service = service;
    }
}
