/*
 * Converts java.sql.Date values to and from JSON strings like "Mar 7, 2021", and a JSON null maps
 * to null in both directions. Gson finds the adapter through the static factory. The factory
 * builds a new adapter each time it is asked for java.sql.Date, so every adapter has its own
 * formatter and locks on itself.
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
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends TypeAdapter<Date> {

    public static final SqlDateAdapterFactory factory = new SqlDateAdapterFactory();

    /**
     * The pattern and month names follow the default locale. SimpleDateFormat is not thread-safe,
     * so both read and write use it only inside a synchronized block.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public Date read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }

        String s = in.nextString();
        try {
            java.util.Date date;
            synchronized (this) {
                // Parsing uses the default time zone, so "Mar 7, 2021" gives midnight of that day
                // in that zone.
                date = format.parse(s);
            }
            return new Date(date.getTime());
        } catch (ParseException e) {
            // The message carries the rejected text, for example "2021-03-07", and the JSON path,
            // so the bad field can be found.
            throw new JsonSyntaxException("Failed parsing '" + s + "' as SQL Date; at path " + in.getPath(), e);
        }
    }

    @Override
    public void write(JsonWriter out, Date value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }

        String dateFormat;
        synchronized (this) {
            dateFormat = format.format(value);
        }

        out.value(dateFormat);
    }

    private static final class SqlDateAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            // Returning null lets Gson try other factories for any type other than java.sql.Date.
            return type.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateAdapter() : null;
        }
    }
}
