package app.encoding;

import com.google.firebase.encoders.proto.ProtobufDataEncoderContext;

import encoders.EncoderContext;
import encoders.TypeEncoder;

import java.io.IOException;
import java.util.Map;

/**
 * Encodes a {@link Map.Entry} by adding its key and its value to the encoder context.
 */
public final class MapEntryEncoder implements TypeEncoder {

    /**
     * Writes the entry's key first, then its value. obj must be a Map.Entry and target an
     * EncoderContext, or the casts throw ClassCastException.
     */
    @Override
    public final void encode(Object obj, Object target) throws IOException {
        Map.Entry entry = (Map.Entry) obj;
        EncoderContext encoderContext = (EncoderContext) target;
        encoderContext.add(ProtobufDataEncoderContext.g, entry.getKey());
        encoderContext.add(ProtobufDataEncoderContext.h, entry.getValue());
    }
}
