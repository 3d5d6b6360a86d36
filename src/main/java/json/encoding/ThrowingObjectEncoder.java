/*
 * A fallback encoder that always fails, throwing EncodingException that names the canonical class
 * of the object it could not encode.
 */
package json.encoding;

import com.google.firebase.encoders.EncodingException;

public final class ThrowingObjectEncoder implements e7.c {
    @Override
    public final void a(Object obj, Object context) {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
