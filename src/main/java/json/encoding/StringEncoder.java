/*
 * Passes a String to the context, which JsonValueWriter writes as a bare JSON string.
 */
package json.encoding;

import e7.f;

import java.io.IOException;

public final class StringEncoder implements e7.e {
    @Override
    public final void a(Object obj, Object context) throws IOException {
        ((f) context).e((String) obj);
    }
}
