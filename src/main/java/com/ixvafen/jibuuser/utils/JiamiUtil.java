package com.ixvafen.jibuuser.utils;

import android.util.Base64;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Packs request parameters into getsign's single "parameter" field: the map as JSON (Gson), in
 * UTF-8, as standard Base64 with padding and without line breaks. The server decodes it the same
 * way back.
 */
public class JiamiUtil {

    public static String jiami(Map<String, Object> map) {
        String json = new Gson().toJson(map);
        return Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
