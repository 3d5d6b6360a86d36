/*
 * Provides one shared, non-null PlatformRandom instance built with argument 0.
 */
package app.constants;

import app.random.PlatformRandom;

import org.jetbrains.annotations.NotNull;

public final class Defaults {

    @NotNull
    public static final PlatformRandom EMPTY = new PlatformRandom(0);
}
