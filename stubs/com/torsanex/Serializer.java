/*
 * Stand-in for a class of the torsanex client SDK that its sources name but lack: the string form of the
 * flat string maps that the SDK and its web pages exchange (dialog arguments, bridge messages).
 */
package com.torsanex;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes and reads a string map as URL-encoded "key=value" pairs joined by "&".
 */
final class Serializer {
    private Serializer() {
    }

    /** True for null or "". */
    static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /** The map as "key=value&..." (a null map or value gives an empty string). */
    static String serialize(Map<String, String> map) {
        StringBuilder out = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (out.length() > 0) {
                    out.append('&');
                }
                out.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
            }
        }
        return out.toString();
    }

    /** The map that serialize wrote; empty for null or "". A pair without "=" gets an empty value. */
    static Map<String, String> parse(String text) {
        Map<String, String> map = new HashMap<String, String>();
        if (isEmpty(text)) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
