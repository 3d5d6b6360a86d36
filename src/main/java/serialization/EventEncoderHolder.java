package serialization;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the events of a report back from their JSON form.
 */
public final class EventEncoderHolder {

    private EventEncoderHolder() {
    }

    /**
     * Reads one value of a report from JSON.
     */
    public interface JsonParserCallback {
        Object readJson(JsonReader jsonReader) throws IOException;
    }

    /**
     * Reads the next JSON value: an object as a Map of its names, an array as a List, a number as a
     * Double, a boolean as a Boolean, null as null and anything else as a String.
     */
    public static Object parse(JsonReader jsonReader) {
        try {
            switch (jsonReader.peek()) {
                case BEGIN_OBJECT:
                    Map<String, Object> object = new LinkedHashMap<>();
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        object.put(jsonReader.nextName(), parse(jsonReader));
                    }
                    jsonReader.endObject();
                    return object;
                case BEGIN_ARRAY:
                    List<Object> array = new ArrayList<>();
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        array.add(parse(jsonReader));
                    }
                    jsonReader.endArray();
                    return array;
                case NUMBER:
                    return jsonReader.nextDouble();
                case BOOLEAN:
                    return jsonReader.nextBoolean();
                case NULL:
                    jsonReader.nextNull();
                    return null;
                default:
                    return jsonReader.nextString();
            }
        } catch (IOException e) {
            throw new IllegalStateException("Unreadable report JSON", e);
        }
    }
}
