/*
 * Converts between JSON text and objects through one shared Jackson mapper, and turns every parse
 * or write failure into a null result instead of an exception, so callers must check for null.
 */
package com.ixvoro.android.androidlibs.common.json;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

/**
 * JSON 与对象互转 (Jackson)
 */
public class ClassNames {

    /**
     * Unknown JSON properties are skipped rather than failing, so a payload such as
     * {"a":1,"extra":2} still fills the known field a.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, TypeReference<T> type) {
        try {
            return mapper.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }

    public static String toJson(Object value) {
        try {
            return mapper.writeValueAsString(value);
        } catch (IOException e) {
            return null;
        }
    }
}
