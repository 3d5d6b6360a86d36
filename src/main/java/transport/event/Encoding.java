/*
 * Wraps a single non-null name as a value object. Two instances are equal exactly when their names
 * are equal, and the hash is derived only from the name, so equal instances always hash alike.
 */
package transport.event;

import app.analytics.DialogAnimationCallbacks;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {
    public final String name;

    public Encoding(@NonNull String name) {
        // The explicit check keeps the name non-null, which lets equals, hashCode and toString
        // dereference it without any guard.
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        String otherName = ((Encoding) o).name;
        return this.name.equals(otherName);
    }

    @Override
    public final int hashCode() {
        return name.hashCode() ^ 0xf4243;
    }

    @Override
    @NonNull
    public final String toString() {
        return DialogAnimationCallbacks.appendBoth(new StringBuilder("Encoding{name=\""), name, "\"}");
    }
}
