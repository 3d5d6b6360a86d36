package json;

import androidx.annotation.NonNull;

import java.util.HashMap;

public final class JsonUtils {
    /**
     * Writes keys and values as quoted strings in HashMap iteration order. A null value becomes
     * null, as in {"a":"1","b":null}, and an empty map gives {}.
     */
    public static void appendMapAsJson(@NonNull StringBuilder sb, @NonNull HashMap<String, String> hashMap) {
        sb.append("{");
        boolean first = true;
        for (String key : hashMap.keySet()) {
            if (!first) {
                sb.append(",");
            }
            String value = hashMap.get(key);
            sb.append("\"").append(key).append("\":");
            if (value == null) {
                sb.append("null");
            } else {
                sb.append("\"").append(value).append("\"");
            }
            first = false;
        }
        sb.append("}");
    }
}
