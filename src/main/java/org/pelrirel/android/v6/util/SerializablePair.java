package org.pelrirel.android.v6.util;

import android.util.Pair;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.profile.MyProfileTabEntity;

/**
 * Stores a pair of serializable objects
 *
 * @param <F> - Type of first object stored
 * @param <S> - Type of second object stored
 */
public class SerializablePair<F, S> implements Serializable {

    public final F first;
    public final S second;

    public SerializablePair(MyProfileTabEntity.DigitalReward f, MyProfileTabEntity.DigitalReward s) {
        this.first = (F) f;
        this.second = (S) s;
    }

    @Override
    public final boolean equals(final Object o) {
        // Equality is tested against SerializablePair or android.util.Pair. Each element is compared
        // with equals, and null matches only null.
        if (o instanceof SerializablePair<?, ?>) {
            final SerializablePair<?, ?> sp = (SerializablePair<?, ?>) o;
            return (sp.first == null ? this.first == null : sp.first.equals(this.first))
                    && (sp.second == null ? this.second == null : sp.second.equals(this.second));
        }
        if (!(o instanceof Pair<?, ?>)) {
            return false;
        }

        final Pair<?, ?> p = (Pair<?, ?>) o;
        return (p.first == null ? this.first == null : p.first.equals(this.first))
                && (p.second == null ? this.second == null : p.second.equals(this.second));
    }

    @Override
    public final int hashCode() {
        // Null elements hash as 0. With XOR, (a, b) and (b, a) get the same hash.
        final int fCode = this.first == null ? 0 : this.first.hashCode();
        final int sCode = this.second == null ? 0 : this.second.hashCode();
        return fCode ^ sCode;
    }
}
