/*
 * Handles java.sql.Timestamp by handing the work to the adapter the Gson instance holds for
 * java.util.Date, and converts that adapter's result on read. The factory looks up that adapter
 * each time create is called for Timestamp, so timestamps use whatever date handling the Gson
 * setup has.
 */
package app.sqltypes;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class TimestampAdapter extends TypeAdapter<Timestamp> {

    public static final TimestampAdapterFactory factory = new TimestampAdapterFactory();

    public final TypeAdapter<Date> dateAdapter;

    public TimestampAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader in) throws IOException {
        // A null from the date adapter stays null. Otherwise only the milliseconds carry over, so
        // any nanos below a millisecond come back as zero.
        Date date = dateAdapter.read(in);
        if (date != null) {
            return new Timestamp(date.getTime());
        }
        return null;
    }

    @Override
    public void write(JsonWriter out, Timestamp value) throws IOException {
        // A Timestamp is a java.util.Date, so it is passed on unchanged.
        dateAdapter.write(out, value);
    }

    public static final class TimestampAdapterFactory implements TypeAdapterFactory {

        @SuppressWarnings("unchecked")
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            if (type.getRawType() == Timestamp.class) {
                // The anonymous TypeToken subclass captures java.util.Date as the type to look up.
                TypeAdapter<Date> dateAdapter = gson.getAdapter(new TypeToken<Date>() {
                });
                return (TypeAdapter<T>) new TimestampAdapter(dateAdapter);
            }
            return null;
        }
    }
}
