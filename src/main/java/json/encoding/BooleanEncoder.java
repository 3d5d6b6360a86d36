/*
 * Unboxes a Boolean and passes it to the context, which writes it as a bare JSON boolean.
 */
package json.encoding;

import e7.f;

import java.io.IOException;

public final class BooleanEncoder implements e7.e {
    @Override
    public final void a(Object obj, Object context) throws IOException {
        ((f) context).f(((Boolean) obj).booleanValue());
    }
}
