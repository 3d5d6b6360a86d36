package json;

import androidx.annotation.NonNull;

import java.util.HashMap;

import org.json.JSONObject;

public final class JsonUtils {
    /**
     * Writes keys and values as quoted, escaped JSON strings in HashMap iteration order. A null
     * value becomes null, as in {"a":"1","b":null}, and an empty map gives {}.
     */
    public static void appendMapAsJson(@NonNull StringBuilder sb, @NonNull HashMap<String, String> hashMap) {
        sb.append("{");
        boolean first = true;
        for (String key : hashMap.keySet()) {
            if (!first) {
                sb.append(",");
            }
            String value = hashMap.get(key);
            sb.append(JSONObject.quote(key)).append(":");
            if (value == null) {
                sb.append("null");
            } else {
                sb.append(JSONObject.quote(value));
            }
            first = false;
        }
        sb.append("}");
    }
}
