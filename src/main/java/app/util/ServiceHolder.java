/*
 * Wraps a ConfigReader and rejects null at construction.
 */
package app.util;

import common.Preconditions;

public final class ServiceHolder {
    public final ConfigReader reader;

    public ServiceHolder(ConfigReader reader) {
        Preconditions.checkNotNull(reader);
        this.reader = reader;
    }
}
