package com.cydavo.http.error;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns request params (a Map or a plain object) into name/value strings: a query string for GET
 * and a map for form bodies. Objects are flattened with Gson, so field names follow its naming;
 * null values are left out, nested objects and arrays become their JSON text.
 */
public class ParamEncoder {

    /**
     * "a=1&b=2", or "" for null or empty params. With urlEncode each name and value is
     * URL-encoded as UTF-8.
     */
    public static String encodeQuery(Object params, boolean urlEncode) {
        Map<String, String> map = toParamMap(params, urlEncode);
        StringBuilder builder = new StringBuilder();
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                builder.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * The params as an ordered map, or null for null params or params that are not an object.
     */
    public static Map<String, String> toParamMap(Object params, boolean urlEncode) {
        if (params == null) {
            return null;
        }
        JsonElement tree = new Gson().toJsonTree(params);
        if (!tree.isJsonObject()) {
            return null;
        }
        Map<String, String> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : ((JsonObject) tree).entrySet()) {
            JsonElement value = entry.getValue();
            if (value == null || value.isJsonNull()) {
                continue;
            }
            String text = value.isJsonPrimitive() ? value.getAsString() : value.toString();
            String name = entry.getKey();
            if (urlEncode) {
                name = encode(name);
                text = encode(text);
            }
            map.put(name, text);
        }
        return map;
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
