/*
 * TypeEncoder that accepts nothing: every call throws EncodingException naming the object's
 * canonical class name.
 */
package app.encoding;

import com.google.firebase.encoders.EncodingException;

import encoders.TypeEncoder;

public final class UnsupportedTypeEncoder implements TypeEncoder {
    @Override
    public final void encode(Object obj, Object target) {
        throw new EncodingException("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
    }
}
