/*
 * Converts JSON text into Java maps: jsonToMap parses an object and walks it recursively through
 * toMap and convertValue, turning nested objects into maps, arrays into lists and JSON null into
 * null, while jsonToStringMap reads one level with string values. Both entry points return an
 * empty map instead of throwing when the input is empty, invalid or fails to parse.
 */
package app.util;

import com.google.android.gms.internal.firebase_auth_api.LogAndTimeFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class JsonUtils.
 */
public final class JsonUtils {

    /**
     * Json to map.
     *
     * @param json the json
     * @return the hash map
     */
    public static HashMap<String, Object> jsonToMap(String json) {
        // isValidJson also accepts array text, so input like "[1]" passes this check, then fails
        // in the JSONObject constructor and returns an empty map from the catch.
        if (!StringUtils.isEmpty(json) && isValidJson(json)) {
            try {
                return toMap(new JSONObject(json));
            } catch (JSONException ex) {
                LogAndTimeFormat.logError("JsonUtils", "Error in creating map from string json", ex);
                return new HashMap<>();
            }
        }
        return new HashMap<>();
    }

    /**
     * Json to map.
     *
     * @param json the json
     * @return the hash map
     */
    public static HashMap<String, String> jsonToStringMap(String json) {
        if (StringUtils.isEmpty(json) || !isValidJson(json)) return new HashMap<>();
        try {
            HashMap<String, String> map = new HashMap<>();
            JSONObject jObject = new JSONObject(json);

            for (Iterator<String> iter = jObject.keys(); iter.hasNext(); ) {
                String key = iter.next();
                // getString turns non-string values into their text form, so {"a":1} maps a to
                // "1".
                map.put(key, jObject.getString(key));
            }
            return map;
        } catch (Exception ex) {
            LogAndTimeFormat.logError("JsonUtils", "Error in creating map from string json", ex);
            return new HashMap<>();
        }
    }

    /**
     * Tries an object first, then an array; the text counts as valid when either parse succeeds,
     * so bare scalars such as "5" return false.
     */
    public static boolean isValidJson(String value) {
        try {
            new JSONObject(value);
        } catch (Exception ex) {
            try {
                new JSONArray(value);
            } catch (Exception ex1) {
                return false;
            }
        }
        return true;
    }

    public static HashMap<String, Object> toMap(JSONObject jsonObject) throws JSONException {
        HashMap<String, Object> map = new HashMap<>();
        Iterator<String> keysItr = jsonObject.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            // Each value is converted before it is stored, so nested objects and arrays become
            // maps and lists.
            map.put(key, convertValue(jsonObject.get(key)));
        }
        return map;
    }

    /**
     * Converts a JSON value to plain Java types: JSON null to null, objects to maps, arrays to lists.
     */
    public static Object convertValue(Object value) throws JSONException {
      if (value == JSONObject.NULL) {
        return null;
      }
      if (value instanceof JSONObject) {
        return toMap((JSONObject) value);
      }
      if (value instanceof JSONArray) {
        JSONArray array = (JSONArray) value;
        ArrayList<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
          // Recursion handles arrays nested inside arrays, and element order is kept.
          list.add(convertValue(array.get(i)));
        }
        return list;
      }
      return value;
    }
}
