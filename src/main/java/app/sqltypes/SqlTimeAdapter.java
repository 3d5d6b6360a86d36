/*
 * Converts java.sql.Time values to and from 12-hour JSON strings like "02:30:15 PM", and a JSON
 * null maps to null both ways. The static factory creates a new adapter for each java.sql.Time
 * request, and each adapter has its own formatter and lock.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends TypeAdapter<Time> {

    public static final SqlTimeAdapterFactory factory = new SqlTimeAdapterFactory();

    /**
     * hh runs from 1 to 12 and a is the AM/PM marker, both taken from the default locale. Read and
     * write share this formatter, and it is not thread-safe.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public Time read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String s = in.nextString();
        try {
            synchronized (this) {
                // Only the time of day is kept, on 1 January 1970 in the default time zone. For
                // example, "12:00:00 AM" becomes that day's midnight.
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Time; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Time value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String timeFormat;
        synchronized (this) {
            // Only the time of day is written, and the date part is dropped.
            timeFormat = format.format(value);
        }

        out.value(timeFormat);
    }

    private static final class SqlTimeAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson try other factories for any other type.
            return type.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeAdapter() : null;
        }
    }
}
