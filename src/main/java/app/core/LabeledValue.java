/*
 * Immutable pairing of a ConfigReader with a string key, both fixed by the constructor and exposed
 * as public final fields.
 */
package app.core;

import app.config.ConfigReader;

public final class LabeledValue {

    public final ConfigReader provider;
    public final String key;

    public LabeledValue(ConfigReader provider, String key) {
        this.provider = provider;
        this.key = key;
    }
}
