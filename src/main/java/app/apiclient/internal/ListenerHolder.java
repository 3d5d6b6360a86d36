/*
 * Generic holder with a nested key type, ListenerKey, which defines its own equality and hash.
 */
package app.apiclient.internal;

import androidx.annotation.Nullable;

public final class ListenerHolder<L> {

    public static final class ListenerKey<L> {
        @Override // java.lang.Object
        public final boolean equals(@Nullable Object obj) {
            // Same instance compares equal at once, and any object that is not a ListenerKey, null
            // included, compares unequal.
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerKey)) {
                return false;
            }
            throw null;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            System.identityHashCode(null);
            throw null;
        }
    }
}
