/*
 * Streams values as JSON through android.util.JsonWriter. It serves as the sink both for object
 * encoders, which write named fields, and for value encoders, which write bare values. writeValue
 * chooses a representation by type, in order: null, numbers, arrays, collections and maps,
 * registered object encoders, registered value encoders, enum names, and finally the fallback
 * encoder. Nested values recurse back through writeValue, so encoders can emit structures of any
 * depth.
 */
package json.encoding;

import android.util.Base64;
import android.util.JsonWriter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.firebase.encoders.EncodingException;

import java.io.IOException;
import java.io.Writer;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonValueWriter implements e7.d_2, e7.f {

    public final boolean ignoreNullValues;
    /**
     * Final and set to true in the constructor, so checkActive never throws for this writer.
     */
    public final boolean active;

    public final JsonWriter jsonWriter;
    public final Map<Class<?>, e7.c<?>> objectEncoders;
    public final Map<Class<?>, e7.e<?>> valueEncoders;
    public final e7.c<Object> fallbackEncoder;

    public JsonValueWriter(@NonNull Writer writer, @NonNull HashMap objectEncoders,
                    @NonNull HashMap valueEncoders, ThrowingObjectEncoder fallbackEncoder,
                    boolean ignoreNullValues) {
        this.active = true;
        this.jsonWriter = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    @NonNull
    public final e7.d_2 a(@NonNull e7.b_2 field, boolean boolValue) throws IOException {
        checkActive();
        // The name written comes from field.a; the value follows immediately, which keeps each
        // name paired with its value.
        jsonWriter.name(field.a);
        checkActive();
        jsonWriter.value(boolValue);
        return this;
    }

    @Override
    @NonNull
    public final e7.d_2 b(@NonNull e7.b_2 field, @Nullable Object obj) throws IOException {
        // Unlike the primitive overloads, this goes through writeNamedValue, so ignoreNullValues
        // can drop both the name and the value.
        writeNamedValue(obj, field.a);
        return this;
    }

    @Override
    @NonNull
    public final e7.d_2 c(@NonNull e7.b_2 field, long longValue) throws IOException {
        checkActive();
        jsonWriter.name(field.a);
        checkActive();
        jsonWriter.value(longValue);
        return this;
    }

    @Override
    @NonNull
    public final e7.d_2 d(@NonNull e7.b_2 field, int intValue) throws IOException {
        checkActive();
        jsonWriter.name(field.a);
        checkActive();
        jsonWriter.value(intValue);
        return this;
    }

    @Override
    @NonNull
    public final e7.f e(@Nullable String str) throws IOException {
        checkActive();
        // Writes a bare value with no name, as value encoders need when writing inside an array or
        // after a name.
        jsonWriter.value(str);
        return this;
    }

    @Override
    @NonNull
    public final e7.f f(boolean boolValue) throws IOException {
        checkActive();
        jsonWriter.value(boolValue);
        return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public final JsonValueWriter writeValue(@Nullable Object value) throws IOException {
        // Null is always written as JSON null here; only writeNamedValue honours ignoreNullValues.
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (value instanceof Number) {
            jsonWriter.value((Number)value);
            return this;
        }
        if (value.getClass().isArray()) {
            if (value instanceof byte[]) {
                checkActive();
                // A byte array becomes a single Base64 string without line breaks, not a JSON
                // array; for example, bytes 1, 2, 3 become "AQID".
                jsonWriter.value(Base64.encodeToString((byte[])value, Base64.NO_WRAP));
                return this;
            }
            jsonWriter.beginArray();
            if (value instanceof int[]) {
                int[] arr = (int[]) value;
                int length = arr.length;
                for (int j = 0; j < length; j++) {
                    jsonWriter.value(arr[j]);
                }
            } else if (value instanceof long[]) {
                long[] arr = (long[])value;
                int len = arr.length;
                for(int i = 0; i < len; i++) {
                    long item = arr[i];
                    checkActive();
                    jsonWriter.value(item);
                }
            } else if (value instanceof double[]) {
                double[] arr = (double[]) value;
                int len = arr.length;
                for(int i = 0; i < len; i++) {
                    jsonWriter.value(arr[i]);
                }
            } else if (value instanceof boolean[]) {
                boolean[] arr = (boolean[]) value;
                int len = arr.length;
                for (int i = 0; i < len; i++) {
                    jsonWriter.value(arr[i]);
                }
            } else if (value instanceof Number[]) {
                Number[] arr = (Number[]) value;
                int len = arr.length;
                for(int i = 0; i < len; i++) {
                    writeValue(arr[i]);
                }
            } else {
                Object[] arr = (Object[])value;
                int len = arr.length;
                for(int i = 0; i < len; i++) {
                    writeValue(arr[i]);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // Any Collection becomes a JSON array in iteration order; for example, a List of 1 and "a"
        // writes [1,"a"].
        if (value instanceof Collection) {
            Collection coll = (Collection)value;
            jsonWriter.beginArray();
            Iterator it = coll.iterator();
            while(it.hasNext()) {
                Object item = it.next();
                writeValue(item);
            }
            jsonWriter.endArray();
            return this;
        }
        if (value instanceof Map) {
            Map map = (Map) value;
            jsonWriter.beginObject();
            Iterator it = map.entrySet().iterator();
            while(it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object key = entry.getKey();
                try {
                    // With ignoreNullValues set, a map of a to null and b to 1 writes {"b":1};
                    // otherwise it writes {"a":null,"b":1}.
                    writeNamedValue(entry.getValue(), (String) key);
                } catch (ClassCastException e) {
                    // A non-String key fails the cast and is reported with its value and type;
                    // output already written for earlier entries stays in the stream.
                    throw new EncodingException(String.format(
                            "Only String keys are currently supported in maps, got %s of type %s instead.",
                            key,
                            key.getClass()
                    ), e);
                }
            }
            jsonWriter.endObject();
            return this;
        }
        // From here on, lookups use the exact runtime class, so a subclass of a registered type
        // does not match and falls through to the enum check or the fallback.
        Class clazz = value.getClass();
        e7.a_2 objectEncoder = this.objectEncoders.get(clazz);
        if (objectEncoder != null) {
            // Object encoders write named fields between these braces, while value encoders below
            // write one bare value with no braces.
            jsonWriter.beginObject();
            objectEncoder.a(value, this);
            jsonWriter.endObject();
        } else {
            clazz = value.getClass();
            objectEncoder = this.valueEncoders.get(clazz);
            if (objectEncoder != null) {
                objectEncoder.a(value, this);
            } else if (value instanceof Enum) {
                String name = ((Enum) value).name();
                checkActive();
                // An enum without a registered encoder is written as its constant name; for
                // example, a constant RED becomes "RED".
                jsonWriter.value(name);
            } else {
                // beginObject is written before the fallback runs, so when the fallback throws, as
                // ThrowingObjectEncoder does, the stream is left with an open object.
                jsonWriter.beginObject();
                this.fallbackEncoder.a(value, this);
                jsonWriter.endObject();
            }
        }
        return this;
    }

    @NonNull
    public final JsonValueWriter writeNamedValue(@Nullable Object value, @NonNull String name) throws IOException {
        // With ignoreNullValues set, a null value writes neither name nor value; otherwise a null
        // still gets its name, followed by JSON null.
        if (this.ignoreNullValues) {
            if (value == null) {
                return this;
            }
            checkActive();
            jsonWriter.name(name);
            writeValue(value);
            return this;
        }
        checkActive();
        jsonWriter.name(name);
        if (value == null) {
            jsonWriter.nullValue();
            return this;
        }
        writeValue(value);
        return this;
    }

    public final void checkActive() throws IOException {
        if (this.active) {
            return;
        }
        throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
    }
}
