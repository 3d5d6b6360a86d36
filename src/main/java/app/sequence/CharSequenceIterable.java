/*
 * Exposes a b_2 value as a Java Iterable; each iterator call creates a new b_2.a over the stored
 * value, cast to Iterator<Object>.
 */
package app.sequence;

import java.util.Iterator;

import kotlin.text.b_2;

import app.base2.BaseMarker;

public final class CharSequenceIterable implements Iterable<Object>, BaseMarker {
    public final b_2 text;

    public CharSequenceIterable(b_2 text) {
        this.text = text;
    }

    @Override
    public final Iterator<Object> iterator() {
        return (Iterator<Object>)(Iterator)new b_2.a(text);
    }
}
