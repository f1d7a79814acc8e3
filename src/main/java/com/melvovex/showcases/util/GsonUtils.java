/*
 * Shared JSON helpers built on one Gson instance and one JsonParser. The Gson reads and writes
 * enums as lowercase strings through the nested factory. The other helpers turn an object keyed by
 * ids into a map, walk nested objects by a chain of keys, read a long with a default, deserialize
 * one entry of an id map and parse a string into an object. Most of them answer null or a default
 * for absent or mismatched input instead of throwing, but getIdMapping throws on a non-numeric
 * key.
 */
package com.melvovex.showcases.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class GsonUtils {

    //-------------------------------------------------------------------
    // private static and members

    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new LowercaseEnumTypeAdapterFactory())
            .create();

    /**
     * Reused by toJsonObjectOrNull for every parse.
     */
    private static final JsonParser PARSER = new JsonParser();

    //-------------------------------------------------------------------
    // public methods

    public static <T> T from(JsonElement elem, Class<T> cls) {
        // Both from overloads use the shared Gson, so enums in the result follow the lowercase
        // rule; the Type overload handles generic types such as a List of some class.
        return GSON.fromJson(elem, cls);
    }

    public static <T> T from(JsonElement elem, Type type) {
        return GSON.fromJson(elem, type);
    }

    /**
     * Turn a JsonObject into a map of id -> JsonElement.
     * @throws IllegalArgumentException if a key wasnt a long
     */
    public static Map<Long, JsonElement> getIdMapping(JsonObject input) throws IllegalArgumentException  {
        // A null object or one with no members yields null, not an empty map, so callers must
        // check for null.
        Map<Long, JsonElement> retval = null;

        // check parameters, set the return value as well
        if (input != null) {
            Set<Map.Entry<String,JsonElement>> entrySet = input.entrySet();

            if (entrySet != null && !entrySet.isEmpty()) {

                retval = new HashMap<Long,JsonElement>();

                for (Map.Entry<String,JsonElement> e : entrySet) {
                    // Turn the key into a long.
                    long val;
                    try {
                        // "12" becomes 12 and "007" becomes 7, and keys that parse to the same
                        // number keep whichever entry comes last; one non-numeric key such as
                        // "abc" aborts the whole mapping.
                        val = Long.valueOf(e.getKey());
                    }
                    catch (NumberFormatException nfe) {
                        throw new IllegalArgumentException("Found an id which wasnt a number: " + e.getKey());
                    }

                    retval.put(val, e.getValue());
                }
            }

        }

        return retval;
    }

    /**
     * Turn a JsonObject into a map of string id -> JsonElement.
     */
    public static Map<String, JsonElement> getStringIdMapping(JsonObject input) throws IllegalArgumentException  {
        // Same null-for-null-or-empty rule as getIdMapping, but keys are kept as the strings they
        // are.
        Map<String, JsonElement> retval = null;

        // check parameters, set the return value as well
        if (input != null) {
            Set<Map.Entry<String,JsonElement>> entrySet = input.entrySet();

            if (entrySet != null && !entrySet.isEmpty()) {

                retval = new HashMap<String,JsonElement>();

                for (Map.Entry<String,JsonElement> e : entrySet) {
                    String val;
                    try {
                        val = e.getKey();
                    }
                    catch (NumberFormatException nfe) {
                        throw new IllegalArgumentException("Found an id which wasnt a string: " + e.getKey());
                    }

                    retval.put(val, e.getValue());
                }
            }

        }

        return retval;
    }

    /**
     * Get the subobject from the input object,
     * passing in all the keys to the subobject, if any
     */
    public static JsonObject getAsJsonObject(JsonObject obj, String... keys) {
        // For {"a":{"b":{}}}, keys a,b return the inner {}, while a,c or a path through a number
        // or array return null; calling with no keys at all also returns null, not obj.
        JsonObject object = null;

        if (obj != null && keys != null && keys.length != 0) {
            JsonElement tempObj = obj;
            for (String key : keys) {
                tempObj = tempObj.getAsJsonObject().get(key);

                if (tempObj != null && tempObj.isJsonObject()) {
                    object = tempObj.getAsJsonObject();
                }
                else {
                    object = null;
                    break;
                }
            }

        }

        return object;
    }

    /**
     * Get the long value found by following all the keys from the input object.
     * If at any point a value cant be found, return defVal.
     */
    public static long getAsLong(final JsonObject obj, long defVal, String... keys) {

        if (obj != null && keys != null && keys.length != 0) {

            // When a middle key is missing, currentObj becomes null and the remaining keys are
            // skipped, so the method ends at defVal.
            JsonObject currentObj = obj;
            int len = keys.length;
            for (int i = 0; i < len; ++i) {
                if (currentObj != null) {
                    // Only the last key names the value; {"user":{"id":"42"}} with keys user,id
                    // gives 42, and so does a numeric 42.
                    if (i == len - 1) { // get value
                        JsonElement elem = currentObj.get(keys[i]);

                        if (elem != null && elem.isJsonPrimitive()) {
                            JsonPrimitive primitive = elem.getAsJsonPrimitive();
                            if (primitive.isNumber()) {
                                return primitive.getAsLong();
                            }
                            else if (primitive.isString() && TextUtils.isDigitsOnly(primitive.getAsString())) {
                                // Only digit strings are parsed, so "-5" or "1.5" as strings fall
                                // to defVal, as do "" and digits beyond a long's range.
                                try {
                                    return Long.valueOf(primitive.getAsString());
                                } catch (NumberFormatException e) {
                                    return defVal;
                                }
                            }
                            else {
                                return defVal;
                            }
                        }
                        else {
                            return defVal;
                        }

                    }
                    else { // get obj; anything but an object ends with defVal
                        currentObj = getAsJsonObject(currentObj, keys[i]);
                    }
                }
            }
        }

        return defVal;
    }

    /**
     * Grabs the object with the specified id & type from the mapping
     */
    public static <T> T extract(long id, Map<Long, JsonElement> mapping, Class<T> cls) {
        // A null mapping or class, or no entry for the id, gives null; otherwise the entry is
        // deserialized with the lowercase-enum Gson.
        T result = null;

        if (mapping != null && cls != null) {
            JsonElement json = mapping.get(id);
            if (json != null) {
                result = GSON.fromJson(json, cls);
            }
        }

        return result;
    }

    public static JsonObject toJsonObjectOrNull(String json) {
        JsonObject retval;

        try {
            // getAsJsonObject throws for valid JSON that is not an object, such as an array, so
            // that case is logged and returns null just like malformed text.
            retval = PARSER.parse(json).getAsJsonObject();

        } catch (Exception ex) {
            Timber.e(ex, "Error parsing json: %s", json);

            retval = null;
        }
        return retval;
    }


    // used to substitute enums for lowercase
    private static class LowercaseEnumTypeAdapterFactory implements TypeAdapterFactory {
        /**
         * Returning null for non-enum types lets Gson fall back to its normal adapters.
         */
        @Override public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            Class<T> rawType = (Class<T>) type.getRawType();
            if (!rawType.isEnum()) {
                return null;
            }

            // Built once per enum type, with keys taken from each constant's toString in
            // lowercase, so a constant that overrides toString is matched by that text, not by its
            // name.
            final Map<String, T> lowercaseToConstant = new HashMap<>();
            for (T constant : rawType.getEnumConstants()) {
                lowercaseToConstant.put(toLowercase(constant), constant);
            }

            return new TypeAdapter<T>() {
                @Override public void write(JsonWriter out, T value) throws IOException {
                    if (value == null) {
                        out.nullValue();
                    } else {
                        out.value(toLowercase(value));
                    }
                }

                @Override public T read(JsonReader reader) throws IOException {
                    if (reader.peek() == JsonToken.NULL) {
                        reader.nextNull();
                        return null;
                    } else {
                        // The JSON string must already be lowercase: "active" finds the constant
                        // whose lowercased text is active, but "Active" or an unknown string
                        // yields null rather than an error.
                        return lowercaseToConstant.get(reader.nextString());
                    }
                }
            };
        }

        private String toLowercase(Object o) {
            return o.toString().toLowerCase(Locale.US);
        }
    }

}
