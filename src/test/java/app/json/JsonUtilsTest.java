/*
 * Checks JsonUtils array reading against one shared answer object. It covers the class of the
 * array returned, the values after conversion, null for an absent key, the class given to empty
 * arrays, and the exception a string converter throws.
 */
package app.json;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Serializable;
import org.junit.Test;

/** The array reading that every answer parser uses: typed by its converter, absent keys give null. */
public class JsonUtilsTest {
    /**
     * Each array mixes kinds on purpose: ids holds an integer and a fraction, and names holds a
     * string and a number.
     */
    private final JsonObject answer = JsonParser.parseString("{\"ids\":[4,2.7],\"names\":[\"a\",5]}").getAsJsonObject();

    @Test
    public void arraysAreTypedByTheirConverter() {
        Serializable[] ids = JsonUtils.getArray(answer, "ids", JsonUtils.ElementConverter.integerConverter);
        assertTrue(ids instanceof Integer[]);
        // 2.7 comes back as 2, so the integer converter truncates a fraction rather than refusing
        // it.
        assertArrayEquals(new Integer[] {4, 2}, ids);
        assertNull(JsonUtils.getArray(answer, "missing", JsonUtils.ElementConverter.integerConverter));
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void rawConvertersGiveTheElementsCommonClass() {
        JsonUtils.ElementConverter raw = new JsonUtils.ElementConverter() {
            @Override
            public Serializable convert(JsonElement element) {
                return element.getAsString();
            }
        };
        Serializable[] names = JsonUtils.getArray(answer, "names", raw);
        assertTrue(names instanceof String[]);
        // getAsString turns the number 5 into "5", and the array takes the values' common class
        // String, not Serializable.
        assertArrayEquals(new String[] {"a", "5"}, names);
        // an empty array: the class of what the converter makes of an empty object, else Serializable
        JsonUtils.ElementConverter dates = element -> new java.util.Date(element.getAsJsonObject().size());
        assertTrue(JsonUtils.convertArray(new JsonArray(), dates) instanceof java.util.Date[]);
        assertTrue(JsonUtils.convertArray(new JsonArray(), raw).getClass() == Serializable[].class);
    }

    @Test(expected = IllegalArgumentException.class)
    public void aStringConverterRefusesNumbers() {
        // The 5 in names makes this throw: unlike the raw getAsString converter above,
        // stringConverter refuses numbers.
        JsonUtils.getArray(answer, "names", JsonUtils.ElementConverter.stringConverter);
    }
}
