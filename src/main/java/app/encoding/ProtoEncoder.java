/*
 * Serializes an object to a byte stream. It looks up a TypeEncoder keyed by the object's exact
 * class in objectEncoders and runs it against a fresh ProtobufDataEncoderContext, which also gets
 * the value encoders and the fallback encoder for nested fields.
 */
package app.encoding;

import androidx.annotation.NonNull;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import encoderconfig.Configurable;

import encoders.Encoder;
import encoders.TypeEncoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class ProtoEncoder {
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;
    public final TypeEncoder<Object> fallbackEncoder;

    public ProtoEncoder(HashMap objectEncoders, HashMap valueEncoders, UnsupportedTypeEncoder fallbackEncoder) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
    }

    public void encode(@NonNull Object obj, @NonNull ByteArrayOutputStream outputStream) throws IOException {
        Encoder encoder;
        Object value = obj;
        ProtobufDataEncoderContext context = new ProtobufDataEncoderContext(outputStream, this.objectEncoders, this.valueEncoders, this.fallbackEncoder);
        // A null object writes nothing, though the context has already been created by then.
        if (value == null) {
            return;
        }

        // Lookup uses getClass(), so a subclass with no entry of its own raises EncodingException
        // even when its parent class is registered.
        Encoder dataPrefixEncoder = (TypeEncoder) this.objectEncoders.get(obj.getClass());
        encoder = dataPrefixEncoder;
        if (dataPrefixEncoder != null) {

            encoder.encode(value, context);
        } else {
            throw new EncodingException("No encoder for " + String.valueOf(obj.getClass()));
        }
    }

    public static final class Configurator implements Configurable<Configurator> {
        public static final UnsupportedTypeEncoder DEFAULT_ENCODER = new UnsupportedTypeEncoder();
    }
}
