/*
 * Stand-in for the Wappier SDK's UuidGenerator (not served by the registry).
 */
package sdk.wappier.com;

import android.content.Context;

import java.util.UUID;

/**
 * Makes the install's random identifier.
 */
public class UuidGenerator {
    public UuidGenerator(Context context) {
    }

    /** A new random UUID. */
    public UUID generate() {
        return UUID.randomUUID();
    }
}
