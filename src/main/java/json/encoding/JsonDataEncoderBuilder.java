/*
 * Collects encoder tables of the shape JsonValueWriter takes, plus a fallback that throws.
 * objectEncoders holds types written as JSON objects; valueEncoders holds types written as single
 * values. String, Boolean and UTC Date encoders are preset as value encoders. Registering a class
 * in one table removes it from the other, so these calls leave each class with at most one
 * encoder.
 */
package json.encoding;

import androidx.annotation.NonNull;

import e7.f;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public final class JsonDataEncoderBuilder implements f7.a_2<JsonDataEncoderBuilder> {
    public static final ThrowingObjectEncoder defaultEncoder;
    public static final StringEncoder stringEncoder;
    public static final BooleanEncoder booleanEncoder;
    public static final DateEncoder dateEncoder;
    public final ThrowingObjectEncoder fallbackEncoder;
    public boolean ignoreNullValues;
    public final HashMap objectEncoders;
    public final HashMap valueEncoders;

    public static final class DateEncoder implements e7.e {
        public static final SimpleDateFormat isoFormat;

        static {
            // Dates are written in UTC with millisecond precision and a literal Z; Locale.US keeps
            // the output digits ASCII whatever the device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            isoFormat = simpleDateFormat;
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        @Override
        public final void a(@NonNull Object obj, @NonNull Object context) throws IOException {
            ((f) context).e(isoFormat.format((Date) obj));
        }
    }

    static {
        defaultEncoder = new ThrowingObjectEncoder();
        stringEncoder = new StringEncoder();
        booleanEncoder = new BooleanEncoder();
        dateEncoder = new DateEncoder();
    }

    public JsonDataEncoderBuilder() {
        HashMap objectMap = new HashMap();
        this.objectEncoders = objectMap;
        HashMap valueMap = new HashMap();
        this.valueEncoders = valueMap;
        this.fallbackEncoder = defaultEncoder;
        // Null values are written as JSON null unless this flag is later set to true.
        this.ignoreNullValues = false;
        valueMap.put(String.class, stringEncoder);
        objectMap.remove(String.class);
        valueMap.put(Boolean.class, booleanEncoder);
        objectMap.remove(Boolean.class);
        valueMap.put(Date.class, dateEncoder);
        objectMap.remove(Date.class);
    }

    @Override
    @NonNull
    public final JsonDataEncoderBuilder a(@NonNull Class cls, @NonNull e7.c encoder) {
        this.objectEncoders.put(cls, encoder);
        this.valueEncoders.remove(cls);
        return this;
    }
}
