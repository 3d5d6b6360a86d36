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
        for (String str : hashMap.keySet()) {
            if (!first) {
                sb.append(",");
            }
            String str2 = hashMap.get(str);
            sb.append("\"").append(str).append("\":");
            if (str2 == null) {
                sb.append("null");
            } else {
                sb.append("\"").append(str2).append("\"");
            }
            first = false;
        }
        sb.append("}");
    }
}
