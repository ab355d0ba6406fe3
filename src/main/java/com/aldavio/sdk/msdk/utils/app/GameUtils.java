package com.aldavio.sdk.msdk.utils.app;

import org.json.JSONObject;

import java.util.Map;

public class GameUtils {

    /**
     * A map of texts as a JSON object's text.
     */
    public static String mapToJson(Map<String, String> map) {
        return new JSONObject(map).toString();
    }
}
